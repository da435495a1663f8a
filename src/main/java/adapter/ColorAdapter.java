/*
 * Shows a list of ColorItem entries as circular swatches built in code, with no layout file. The
 * constructor takes the starting selection from the items' own selected flags. A tap goes through
 * select(), which rewrites every flag and rebinds the whole list, before the listener hears of it.
 * Each bind paints a fresh oval, so the ring and the top icon follow selectedPosition alone.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.process.source.ColorItem;

import java.util.ArrayList;

/**
 * A row of colour dots (the sticker colour panel, the brush colours). A tap selects the dot and
 * tells the listener. The selected dot gets a ring in selectedColor and the selectedIcon on top
 * (both resource ids, 0 for none). The "none" entry shows the word instead of a colour.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    /**
     * Told the entry the user tapped, after it is selected.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(ColorItem item, int position);
    }

    /**
     * Held by reference, not copied; select() writes the selected flag of these same objects, so
     * the caller sees the change.
     */
    public final ArrayList<ColorItem> items;
    public OnColorSelectedListener listener;
    /** Colour resource of the selected dot's ring. */
    public int selectedColor;
    /** Drawable resource drawn over the selected dot. */
    public int selectedIcon;
    /**
     * Stays -1 when no item arrives flagged as selected.
     */
    public int selectedPosition = -1;

    public ColorAdapter(ArrayList<ColorItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                // A later flagged item overwrites an earlier one, so with several flags the last
                // wins, though the other flags stay true until select() runs.
                selectedPosition = i;
            }
        }
    }

    /**
     * Makes position the only selected entry and redraws the row.
     */
    public final void select(int position) {
        // No range check: a position outside the list clears every flag and leaves no dot ringed.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = i == position;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Sizes go through dp(), which truncates: at density 2.625, 40 dp gives 105 px and 4 dp
        // gives 10 px.
        int size = dp(context, 40);
        int margin = dp(context, 4);
        FrameLayout root = new FrameLayout(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        root.setLayoutParams(params);

        View dot = new View(context);
        root.addView(dot, new FrameLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(size, size));
        ImageView mark = new ImageView(context);
        mark.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Children stack in the order they are added, so the mark, half the cell and centred, sits
        // above the label and the dot.
        root.addView(mark, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        return new ColorHolder(root, dot, label, mark);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        ColorItem item = items.get(position);
        Context context = holder.itemView.getContext();
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // The none entry gets a thin grey outline; a selection ring set below replaces it, since
        // the drawable keeps one stroke.
        if (item.isNone()) {
            shape.setColor(Color.WHITE);
            shape.setStroke(dp(context, 1), Color.GRAY);
            holder.label.setText("none");
        } else {
            // colorValue must be a string Color.parseColor accepts, such as #RRGGBB; otherwise the
            // bind throws.
            shape.setColor(Color.parseColor(item.colorValue));
            holder.label.setText(null);
        }
        boolean selected = position == selectedPosition;
        // selectedColor is a colour resource id, resolved here for the 3 dp ring; 0 leaves the
        // selected dot without a ring.
        if (selected && selectedColor != 0) {
            shape.setStroke(dp(context, 3), ContextCompat.getColor(context, selectedColor));
        }
        holder.dot.setBackground(shape);
        if (selected && selectedIcon != 0) {
            holder.mark.setImageResource(selectedIcon);
        } else {
            // A recycled holder may still carry the icon, so an unselected dot clears it.
            holder.mark.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound one can be stale after
                // inserts or moves; NO_POSITION means the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Selecting first lets the listener see the updated flags and selectedPosition.
                select(adapterPosition);
                if (listener != null) {
                    listener.onColorSelected(items.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public final View dot;
        public final TextView label;
        public final ImageView mark;

        public ColorHolder(View itemView, View dot, TextView label, ImageView mark) {
            super(itemView);
            this.dot = dot;
            this.label = label;
            this.mark = mark;
        }
    }
}
