/*
 * Builds each swatch in code as a 36 dp circular TextView and fills it with the StyleItem's
 * colour. The ring follows MarkedTextAdapter's selectedPosition. onSelected forwards the marked
 * position, with its item, to listener.
 */
package adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.process.source.StyleItem;

import java.util.ArrayList;

/**
 * A strip of colour swatches (the text tool's colour, background and shadow lists). A tap marks
 * the swatch (MarkedTextAdapter) and hands its position and item to listener.
 */
public class StyleItemAdapter extends MarkedTextAdapter {

    /** Told which swatch was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, StyleItem item);
    }

    /**
     * May be null, which getItemCount treats as an empty strip.
     */
    public final ArrayList<StyleItem> items;
    /**
     * Null means taps only move the mark.
     */
    public OnItemClickListener listener;

    public StyleItemAdapter(ArrayList<StyleItem> items) {
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView swatch = new TextView(parent.getContext());
        // Pixel sizes truncate: at density 2.5 the swatch is 90 px and the margin 10 px.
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
            // A 1 dp ring, truncated; at density 1.5 it is 1 px.
            shape.setStroke((int) density, Color.GRAY);
        }
        holder.text.setBackground(shape);
        // The empty string clears a none label left on a recycled holder.
        holder.text.setText(item.isNone() ? "none" : "");
        holder.text.setTextColor(Color.WHITE);
        // ItemClick reads the holder's position at tap time; select() drops NO_POSITION and any
        // other out-of-range value.
        holder.text.setOnClickListener(new ItemClick(this, holder));
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onSelected(int position) {
        if (listener != null) {
            // Before this runs, select() has range-checked the position and redrawn both marks.
            listener.onItemClick(position, items.get(position));
        }
    }
}
