/*
 * Fills the album-selector grid from a list of GridViewItem. A row shows a name with a formatted
 * image count, or, for an unnamed item, a badge with its count. Rows are recycled through a
 * ViewHolder stored as the view's tag. Thumbnails load in a ThumbnailLoadTask while the ImageView
 * holds an AsyncDrawable that shows the placeholder and weakly points to its task. That link lets
 * getView cancel a stale load on a recycled row, and lets a finished task check it is still
 * current before setting its bitmap. items, context, inflater and placeholder are read directly,
 * so they must be set before the adapter is used.
 */
package com.filter.pictures.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.frame.async.MyAsyncTask2;

import java.lang.ref.WeakReference;
import java.util.List;

public final class GridItemAdapter extends BaseAdapter {

    public static final int DEFAULT_ID = 0;

    public List<GridViewItem> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Format applied to an item's imageCount; getView replaces null with "%d" on first use.
     */
    public String countFormat;
    public Bitmap placeholder;

    @SuppressLint("NewApi")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; its child lookups are cached in
        // the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_album_selector, null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.textView1);
            holder.countText = convertView.findViewById(R.id.imageCountTV);
            holder.thumb = convertView.findViewById(R.id.albumImageView);
            holder.titleContainer = convertView.findViewById(R.id.overlayLayout);
            holder.badge = convertView.findViewById(R.id.badge);
            holder.badgeIcon = convertView.findViewById(R.id.badgeIcon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = items.get(position).name;

        // A null or empty name hides the title overlay and shows the badge instead, but only for a
        // positive count.
        if (title == null || title.length() == 0) {
            if(holder.titleContainer.getVisibility() == View.VISIBLE)
                holder.titleContainer.setVisibility(View.GONE);

            // For example, a count of 3 shows "3", while 0 hides both badge and icon.
            if (items.get(position).badgeCount > 0) {
                holder.badge.setText("" + items.get(position).badgeCount);

                // Visibility changes only when it differs, and the badge and its icon switch
                // together.
                if (holder.badge.getVisibility() == View.INVISIBLE) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if(holder.badge.getVisibility() == View.VISIBLE) {
                    holder.badge.setVisibility(View.INVISIBLE);
                    holder.badgeIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (holder.titleContainer.getVisibility() == View.GONE)
                holder.titleContainer.setVisibility(View.VISIBLE);

            holder.titleText.setText(items.get(position).name);

            if (this.countFormat == null)
                countFormat = "%d";

            // With the default "%d" and an imageCount of 12, this shows "12".
            holder.countText.setText(String.format(this.countFormat, items.get(position).imageCount));

            // Named rows never show the badge, so a recycled view that showed one hides it here.
            if(holder.badge.getVisibility() == View.VISIBLE) {
                holder.badge.setVisibility(View.INVISIBLE);
                holder.badgeIcon.setVisibility(View.INVISIBLE);
            }
        }

        /** Load the thumbnail asynchronously */
        long id = position;
        // The row position serves as the load id, compared below with the id an earlier task
        // recorded for this ImageView.
        ImageView thumb = holder.thumb;
        GridViewItem item = items.get(position);

        ThumbnailLoadTask oldTask = null;

        // A recycled ImageView may still hold the AsyncDrawable of an earlier load; its task is
        // reached through the weak reference, which reads null once that task is collected.
        if (thumb != null) {
            Drawable drawable = thumb.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                oldTask = ((AsyncDrawable) drawable).taskRef.get();
            }
        }

        boolean needAction = true;
        if (oldTask != null) {
            long oldId = oldTask.loadingId;
            // A task for another position is cancelled by both flag and future, as is one that has
            // not yet stored its id (0); a task already loading this position is kept. Position 0
            // also has id 0, so its task is always replaced. Example: a view reused from position
            // 5 for position 9 cancels the load for 5.
            if (oldId == 0 || oldId != id) {
                oldTask.cancelled.set(true);
                oldTask.future.cancel(true);
                oldTask = null;
            } else {
                needAction = false;
            }
        }

        if (needAction) {
            // The placeholder drawable is set before execute, so the ImageView already points to
            // this task when onPostExecute checks.
            ThumbnailLoadTask task = new ThumbnailLoadTask(thumb, item);
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholder, task);
            thumb.setImageDrawable(asyncDrawable);
            task.execute(id);
        }

        return convertView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /**
     * Placeholder drawable linking an ImageView to its pending load; the weak reference keeps the
     * drawable from holding the task alive.
     */
    public static final class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<ThumbnailLoadTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailLoadTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<>(task);
        }
    }

    /**
     * Loads one item's thumbnail for one ImageView; cancelled, future and execute come from
     * MyAsyncTask2.
     */
    public final class ThumbnailLoadTask extends MyAsyncTask2<Long, Void, Bitmap> {

        public final GridViewItem item;
        public final WeakReference<ImageView> imageRef;
        /**
         * Stays 0 until doInBackground stores the id passed to execute; getView reads it on the
         * main thread.
         */
        public long loadingId = 0;

        public ThumbnailLoadTask(ImageView imageView, GridViewItem item) {
            imageRef = new WeakReference<>(imageView);
            this.item = item;
        }

        @Override
        public final Bitmap doInBackground(Long... params) {
            loadingId = params[0];
            return item.getThumbnail();
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // A cancelled task drops its result, so a stale thumbnail is not shown.
            if (cancelled.get()) {
                bitmap = null;
            }

            if (imageRef != null && bitmap != null && !bitmap.isRecycled()) {
                ImageView imageView = imageRef.get();
                ThumbnailLoadTask task = null;

                if (imageView != null) {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable instanceof AsyncDrawable) {
                        AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                        task = asyncDrawable.taskRef.get();
                    }
                }

                // The bitmap is set only if the view still exists and its drawable still refers to
                // this task; a row rebound to a newer load refers to another task, so this result
                // is discarded.
                if (this == task && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    public static final class ViewHolder {
        public ImageView thumb;
        public TextView titleText;
        public TextView countText;
        public TextView badge;
        public View titleContainer;
        public View badgeIcon;
    }
}
