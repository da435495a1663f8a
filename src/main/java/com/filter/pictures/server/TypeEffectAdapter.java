/*
 * Binds a FilterItem list to labelled tiles and tracks a single highlighted position. A tap is
 * dropped while locked or when its position is unknown, otherwise it reaches the click listener
 * and then the selection listener. The highlight moves only when select is called, and
 * onBindViewHolder chooses each tile's background from selectedPosition and marked.
 */
package com.filter.pictures.server;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;

import java.util.ArrayList;

import model.FilterItem;

/**
 * Horizontal list of the effects of the current family, one labelled tile per FilterItem. A tap
 * goes to onItemClickListener, then to onItemSelectedListener, which moves the highlight itself
 * (select). marked draws the selected tile in the marked colour. While lockItems is set, taps do
 * nothing.
 */
public final class TypeEffectAdapter extends RecyclerView.Adapter<TypeEffectAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSelectedListener {
        void onEffectSelected(int position);
    }

    public ArrayList<FilterItem> items;
    /**
     * -1 means no tile is highlighted; no position matches it, so every tile binds with the normal
     * background.
     */
    public int selectedPosition = -1;
    public int lastSelectedPosition = -1;
    public boolean lockItems;
    public boolean marked;
    public OnItemClickListener onItemClickListener;
    public OnItemSelectedListener onItemSelectedListener;

    /**
     * Highlights position and redraws it and the previously selected tile.
     */
    public final void select(int position) {
        // Example: select(3) while tile 1 is highlighted sets lastSelectedPosition to 1 and
        // redraws tiles 3 and 1; on the first select the previous value is -1.
        lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(lastSelectedPosition);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_type, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(items.get(position).name);
        int background = R.drawable.effect_item_normal;
        if (position == selectedPosition) {
            // marked changes only the highlighted tile's look; every other tile keeps the normal
            // background.
            background = marked ? R.drawable.effect_item_marked : R.drawable.effect_item_selected;
        }
        holder.name.setBackgroundResource(background);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items is set.
        return items == null ? 0 : items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvEffectName);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION when the holder's position is not known, such
            // as while the data is changing; the tap is then dropped instead of indexing items.
            if (lockItems || position == RecyclerView.NO_POSITION) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onEffectSelected(position);
            }
        }
    }
}
