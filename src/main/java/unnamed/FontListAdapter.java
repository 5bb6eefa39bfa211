/*
 * Supplies font file names to a list view. Each row is a TextView that shows the file name without
 * its extension, rendered in the typeface loaded from that asset under fontsadd/.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilalor.photocutout.photoeditor.R;

/** One row per font file under assets "fontsadd/", showing the font's name written in it. */
public class FontListAdapter extends BaseAdapter {

    public final Context context;
    public final String[] fonts;

    public FontListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast assumes item_editor_font's root view is a
        // TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_editor_font, parent, false);
        }
        String name = fonts[position];
        // A new Typeface is created from the assets on every bind, including for recycled rows.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), "fontsadd/" + name));
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name such as ".ttf" whole, while "Plain.ttf" is shown as
        // "Plain".
        row.setText(dot > 0 ? name.substring(0, dot) : name);
        return row;
    }
}
