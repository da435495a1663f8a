package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip of text views of which one is marked (StyleItemAdapter's swatches, FontAdapter's font
 * samples). A tap marks the tapped item and hands its position to onSelected, which tells the
 * strip's listener.
 */
public abstract class MarkedTextAdapter extends RecyclerView.Adapter<MarkedTextAdapter.Holder> {
    /** The marked item; -1 marks none. */
    public int selectedPosition = -1;

    /** Tells the listener which item was marked. */
    public abstract void onSelected(int position);

    /** Marks the item at position (redrawing the old and new marks) and tells the listener. */
    public final void select(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
        onSelected(position);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /** A tap on an item selects the holder's current position. */
    public static final class ItemClick implements View.OnClickListener {
        public final MarkedTextAdapter adapter;
        public final Holder holder;

        public ItemClick(MarkedTextAdapter adapter, Holder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            adapter.select(holder.getAdapterPosition());
        }
    }
}
