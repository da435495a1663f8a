/*
 * Shows the fragment's filter items in a list and tracks which one was tapped. onBindViewHolder
 * reads the fragment's previews and names by position and picks the row background from
 * selectedPosition. A tap in ViewHolder updates selectedPosition, asks for the old and new rows to
 * be rebound, then has the fragment apply that filter to the picture.
 */
package com.filter.pictures.server;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;

/**
 * The list of the filter screen: one preview and name per filter of the fragment; the tapped one
 * is highlighted and shown on the picture (FilterFragment.onFilterSelected).
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    public final FilterFragment fragment;
    /**
     * Stays -1 until the first tap, so no row starts highlighted.
     */
    public int selectedPosition = -1;

    public FilterAdapter(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageBitmap(fragment.previews.get(position));
        // previews must hold at least as many bitmaps as names, since the row count comes from
        // names.
        holder.name.setText(fragment.names.get(position));
        holder.name.setBackgroundResource(position == selectedPosition ? R.drawable.effect_item_selected : R.drawable.effect_item_normal);
    }

    @Override
    public final int getItemCount() {
        return fragment.names.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgFilter);
            name = view.findViewById(R.id.tvFilterName);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            // A tap on a row that has no adapter position, such as one being removed, is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(position);
            fragment.onFilterSelected(position);
        }
    }
}
