/*
 * Binds each date group by clearing the row's grid and adding one square thumbnail per file name.
 * Thumbnails are decoded synchronously during the bind, and a picture that fails to decode shows
 * the placeholder instead. Each thumbnail's click listener carries the absolute path built for it.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;
import com.filter.pictures.services.AlbumActivity;

import java.io.File;
import java.util.List;

import storage.StoragePaths;
import utils.ImageUtils;

/**
 * The album's list: one row per day, its date over a grid of that day's pictures. A group holds
 * only file names, so each picture's file is rebuilt from the album folder
 * (StoragePaths.picturesPath / save_folder). Tapping a picture hands its path to itemClickListener.
 */
public final class PhotoGroupAdapter extends RecyclerView.Adapter<PhotoGroupAdapter.GroupHolder> {
    // Longer side of a decoded thumbnail, in pixels.
    public static final int THUMB_SIZE = 240;

    /**
     * Held by reference; the adapter neither copies nor sorts it.
     */
    public final List<AlbumActivity.DateGroup> groups;
    /**
     * May be null; taps then do nothing.
     */
    public OnPhotoClickListener itemClickListener;

    public interface OnPhotoClickListener {
        void onPhotoClick(String path);
    }

    public PhotoGroupAdapter(List<AlbumActivity.DateGroup> groups) {
        this.groups = groups;
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    @Override
    public final GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_group, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public final void onBindViewHolder(GroupHolder holder, int position) {
        AlbumActivity.DateGroup group = groups.get(position);
        Context context = holder.itemView.getContext();
        File folder = new File(StoragePaths.picturesPath, context.getString(R.string.save_folder));
        holder.date.setText(group.date);
        // A recycled row still holds the previous group's thumbnails, which would otherwise pile
        // up.
        holder.photos.removeAllViews();
        // Cells are the full screen width over the grid's column count: 1080 px over 3 columns
        // gives 360 px squares.
        int side = context.getResources().getDisplayMetrics().widthPixels / holder.photos.getColumnCount();
        for (String name : group.photos) {
            // Captured by the click listener below, so each thumbnail reports its own file.
            final String path = new File(folder, name).getAbsolutePath();
            ImageView thumb = new ImageView(context);
            thumb.setId(R.id.album_thumb);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Decoded on the calling thread at every bind, so scrolling back to a row decodes its
            // pictures again.
            Bitmap bitmap = ImageUtils.loadBitmap(context, Uri.fromFile(new File(path)), 0, THUMB_SIZE);
            if (bitmap != null) {
                thumb.setImageBitmap(bitmap);
            } else {
                thumb.setImageResource(R.drawable.album_placeholder);
            }
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onPhotoClick(path);
                    }
                }
            });
            // Every cell gets the same square side, so the grid's columns fill the screen width.
            holder.photos.addView(thumb, new ViewGroup.LayoutParams(side, side));
        }
    }

    public static final class GroupHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final GridLayout photos;

        public GroupHolder(View view) {
            super(view);
            // Looked up once per holder and reused across binds.
            date = view.findViewById(R.id.tv_group_date);
            photos = view.findViewById(R.id.grid_group_photos);
        }
    }
}
