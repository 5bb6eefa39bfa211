/*
 * A RecyclerView adapter over a fixed array of drawable resource ids, with one item per id. Each
 * item inflates item_editor_image. Its holder finds the ImageView once, so binding only sets the
 * drawable for that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilalor.photocutout.photoeditor.R;

/** Shows each drawable of the array as one image item of a horizontal list. */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {

    public final Context context;
    public final int[] images;

    public ImageListAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_editor_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Positions map directly onto the array, so position 0 shows images[0].
        holder.imageView.setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            // The lookup runs once for each holder; when RecyclerView recycles the holder, later
            // binds reuse this reference.
            imageView = itemView.findViewById(R.id.editor_item_image);
        }
    }
}
