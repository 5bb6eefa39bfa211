package unnamed;

import android.content.Context;
import android.os.Build;

public class ColorResolver {

    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }
}
