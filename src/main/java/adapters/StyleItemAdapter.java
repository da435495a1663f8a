package adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.process.source.StyleItem;

import java.util.ArrayList;

/**
 * A strip of colour swatches (the text tool's colour, background and shadow lists). A tap marks
 * the swatch and hands its position and item to listener.
 */
public class StyleItemAdapter extends RecyclerView.Adapter<StyleItemAdapter.Holder> {

    /** Told which swatch was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, StyleItem item);
    }

    public final ArrayList<StyleItem> items;
    public OnItemClickListener listener;
    /** The marked swatch; -1 marks none. */
    public int selectedPosition = -1;

    public StyleItemAdapter(ArrayList<StyleItem> items) {
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView swatch = new TextView(parent.getContext());
        int size = (int) (36 * density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = (int) (4 * density);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        swatch.setGravity(Gravity.CENTER);
        swatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return new Holder(swatch);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        StyleItem item = items.get(position);
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(item.getColor());
        // The marked swatch gets a thick yellow ring, the others a thin grey one.
        if (position == selectedPosition) {
            shape.setStroke((int) (3 * density), Color.parseColor("#FFC107"));
        } else {
            shape.setStroke((int) density, Color.GRAY);
        }
        holder.swatch.setBackground(shape);
        holder.swatch.setText(item.isNone() ? "none" : "");
        holder.swatch.setTextColor(Color.WHITE);
        holder.swatch.setOnClickListener(new SwatchClick(this, holder));
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Marks the swatch at position (redrawing the old and new marks) and tells the listener. */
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
        if (listener != null) {
            listener.onItemClick(position, items.get(position));
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView swatch;

        public Holder(TextView swatch) {
            super(swatch);
            this.swatch = swatch;
        }
    }

    /** A swatch tap selects the holder's current position. */
    public static final class SwatchClick implements View.OnClickListener {
        public final StyleItemAdapter adapter;
        public final Holder holder;

        public SwatchClick(StyleItemAdapter adapter, Holder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            adapter.select(holder.getAdapterPosition());
        }
    }
}
