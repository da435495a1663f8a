package com.filter.pictures.server;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;

import java.util.ArrayList;

import app.ui.base.PairItem;

/**
 * The editor's icon-and-label menus (main menu and tool grid): one item per PairItem, the
 * selected item drawn with its selected icon and a highlighted label.
 */
public final class EditorMenuAdapter extends RecyclerView.Adapter<EditorMenuAdapter.ItemHolder> {

    /**
     * Told the adapter position of a tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public final ArrayList<PairItem> items;

    /**
     * "editMain" marks the editor's main menu: its items always take taps, and the tapped item
     * stays selected until a tool closes (closeFragment sets selectedPosition back to -1).
     */
    public String type;
    public OnItemClickListener listener;
    /**
     * Applied to every item view; null leaves items at their own size.
     */
    public LinearLayout.LayoutParams layoutParams;
    /**
     * Outside the main menu, items take taps only when clickable is set, and a tap moves the
     * selection to the tapped item only when autoSelect is set.
     */
    public boolean clickable;
    public boolean autoSelect;
    /**
     * Colour resource of the selected item's label.
     */
    public int highlightColor = R.color.text_select_main;
    /**
     * -1 selects nothing.
     */
    public int selectedPosition = -1;

    public EditorMenuAdapter(Context context, ArrayList<PairItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (6 * density);
        item.setPadding(padding, padding, padding, padding);
        if (layoutParams != null) {
            item.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));
        } else {
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ImageView icon = new ImageView(context);
        int iconSize = (int) (32 * density);
        item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        item.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ItemHolder(item, icon, label);
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        PairItem item = items.get(position);
        boolean selected = position == selectedPosition;
        // PairItem keeps the normal icon in code and the selected icon in size.
        holder.icon.setImageResource(selected ? item.size : item.code);
        holder.label.setText(item.label);
        holder.label.setTextColor(ContextCompat.getColor(context, selected ? highlightColor : R.color.text_main));
        holder.itemView.setSelected(selected);
    }

    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView label;

        public ItemHolder(View itemView, ImageView icon, TextView label) {
            super(itemView);
            this.icon = icon;
            this.label = label;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            boolean mainMenu = "editMain".equals(type);
            if (!mainMenu && !clickable) {
                return;
            }
            // The listener runs first: it may clear an old selection (the editor's menus reset
            // each other), and the tapped item is selected after it.
            if (listener != null) {
                listener.onItemClick(position);
            }
            if (mainMenu || autoSelect) {
                int previous = selectedPosition;
                selectedPosition = position;
                if (previous >= 0 && previous != position) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(position);
            }
        }
    }
}
