package com.filter.pictures.server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;

import java.util.List;

import app.ui.base.PairItem;

/**
 * Menu of a tool screen: one row per PairItem (icon, selected icon, label) with the selected row
 * highlighted. A tap selects the row and reports startIndex + its position to onMenuSelectListener.
 * Used by EffectFragment (mode menu) and BrushFragment (brush tools).
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    public interface OnMenuSelectListener {
        void onMenuSelected(int position);
    }

    public int startIndex;
    public int selectedPosition = -1;
    public List<PairItem> items;
    public Activity activity;
    public OnMenuSelectListener onMenuSelectListener;
    public boolean showTitle = true;
    public boolean showIcon = true;

    public MenuAdapter() {
    }

    public MenuAdapter(List<PairItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Moves the highlight without reporting a selection: the old row (if any) and the new one are
     * redrawn.
     */
    public final void setSelectedPosition(int position) {
        int old = selectedPosition;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        selectedPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_menu, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        PairItem item = items.get(position);
        boolean selected = position == selectedPosition;
        // code is the normal icon, size the selected one (PairItem's argument order)
        holder.icon.setImageResource(selected ? item.size : item.code);
        holder.icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        holder.title.setText(item.label);
        holder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), selected ? R.color.menu_text_selected : R.color.menu_text_normal));
        holder.itemView.setSelected(selected);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgMenuIcon);
            title = view.findViewById(R.id.tvMenuTitle);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(position);
            if (onMenuSelectListener != null) {
                onMenuSelectListener.onMenuSelected(startIndex + position);
            }
        }
    }
}
