/*
 * Shows GridViewItem thumbnails in a RecyclerView, and each cell loads its image on a background
 * ThumbnailLoader task. While a task runs, the cell's ImageView holds an AsyncDrawable that shows
 * the shared placeholder bitmap and keeps a reference to the task. A recycled cell uses that
 * reference to find and cancel a stale load before it starts one for its new position.
 */
package app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.AdjustShareClickListener;

import com.filter.pictures.R;
import com.filter.pictures.server.GridViewItem;

import java.util.ArrayList;
import java.util.List;

import loader.ThumbnailLoader;

public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<GridViewItem> items;
    public final Context context;
    public final int thumbSize;
    public final Bitmap placeholder;

    public ItemClickListener listener;
    public interface ItemClickListener {}

    public GridAdapter(FragmentActivity context, ArrayList list)
    {
        this.items = list;
        this.context = context;

        // Decoded once here and shared by every AsyncDrawable this adapter creates.
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.album_placeholder);

        // Passed unchanged to every ThumbnailLoader as its size argument.
        thumbSize = 400;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false);
        return new ThumbViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
        // The adapter position doubles as the task's item id, so a matching id means the cell is
        // already loading this position.
        long id = position;
        ImageView thumb = thumbHolder.thumb;
        GridViewItem item = items.get(position);

        Drawable drawable;
        ThumbnailLoader currentTask;
        if (thumb != null && (drawable = thumb.getDrawable()) instanceof ThumbnailLoader.AsyncDrawable)
        {
            currentTask = ((ThumbnailLoader.AsyncDrawable) drawable).taskReference.get();
        }
        else
        {
            currentTask = null;
        }

        // A task already loading this position is kept; any other one is cancelled
        if (currentTask != null)
        {
            long currentId = currentTask.itemId;
            // Position 0 gives id 0, which this test excludes. Rebinding position 0 onto a task
            // with itemId 0 cancels the task and starts a new one, while position 3 over itemId 3
            // returns early.
            if (currentId != 0L && currentId == id)
            {
                return;
            }
            // Sets the old task's cancelled flag and cancels its future before the replacement
            // task is created.
            currentTask.cancelled.set(true);
            currentTask.future.cancel(true);
        }

        ThumbnailLoader myTask = new ThumbnailLoader((FragmentActivity) context, thumb, item, thumbSize);
        // The placeholder is installed before execute, so the cell stops showing the previous
        // item's image, and a later bind can find myTask through this drawable.
        thumb.setImageDrawable(new ThumbnailLoader.AsyncDrawable(context.getResources(), placeholder, myTask));

        myTask.execute(new Long[]{id});
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView thumb;
        // The adapter this holder belongs to, for AdjustShareClickListener.
        public final GridAdapter adapter = GridAdapter.this;

        public ThumbViewHolder(View view)
        {
            super(view);
            this.thumb = view.findViewById(R.id.album_thumb);
            // Each holder gets its own AdjustShareClickListener, built from the holder and the
            // constant 1.
            this.thumb.setOnClickListener(new AdjustShareClickListener(this, 1));
        }
    }
}
