/*
 * Turns taps on RecyclerView items into callbacks that carry the item's adapter position. One
 * click listener is shared by every attached child. When tapped, it resolves the view's holder and
 * forwards the position to onItemClickListener, which can be set or replaced at any time.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilalor.photocutout.photoeditor.R;

/**
 * Gives a RecyclerView item clicks: every attached item view gets a click listener that reports
 * the item's adapter position. The helper is kept as the list's tag R.id.item_click_support.
 */
public class RecyclerItemClickHelper {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive while no listener is set are ignored.
            if (onItemClickListener != null) {
                int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
                // The adapter position is NO_POSITION while the item is being removed or the
                // adapter is updating, so such a click is dropped rather than reported with a
                // stale index.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, position, v);
                }
            }
        }
    };

    public final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    view.setOnClickListener(clickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    public RecyclerItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The constructor registers immediately, so children attached from then on get clicks;
        // children already attached before this point are not given the listener here.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }
}
