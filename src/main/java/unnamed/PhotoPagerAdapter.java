package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.prilalor.photocutout.photoeditor.R;

import java.util.ArrayList;

/**
 * Pages over image file paths; the list is the caller's own, so a removal there shows after
 * refresh().
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<String> imagePaths;

    public PhotoPagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView, since instantiateItem returns the view it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.creation_pager_item, container, false);
        // A path that fails to decode gives a null bitmap and an empty page.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Every page is rebuilt after a change, so a removed path never keeps its old page.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
