package adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import callback.FrameCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.FrameItem;

/**
 * Square cells of frame thumbnails; a tap tells frameCallback which frame was picked.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    public final ArrayList<FrameItem> items;
    public final Activity activity;
    public final FrameCallback frameCallback;
    /**
     * Side of a cell in pixels; the page sets it to a third of the screen width.
     */
    public int itemSize;
    /**
     * Layout of the thumbnail inside its cell.
     */
    public LinearLayout.LayoutParams layoutParams;

    public FrameAdapter(ArrayList<FrameItem> items, Activity activity, FrameCallback frameCallback) {
        this.items = items;
        this.activity = activity;
        this.frameCallback = frameCallback;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        cell.setGravity(Gravity.CENTER);
        int padding = itemSize / 12;
        cell.setPadding(padding, padding, padding, padding);
        ImageView thumb = new ImageView(activity);
        thumb.setAdjustViewBounds(true);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The thumbnail never grows past the cell, whatever the size of the picture.
        thumb.setMaxWidth(itemSize - 2 * padding);
        thumb.setMaxHeight(itemSize - 2 * padding);
        cell.addView(thumb, layoutParams != null ? new LinearLayout.LayoutParams(layoutParams) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new FrameHolder(cell, thumb);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        final FrameItem item = items.get(position);
        holder.thumb.setImageBitmap(loadThumbnail(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frameCallback != null) {
                    frameCallback.onFrameSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Decodes the frame from the assets or from its file, sampled down by powers of two to about
     * the cell size. Null when it cannot be read.
     */
    public final Bitmap loadThumbnail(FrameItem item) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(item, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int side = Math.max(itemSize, 1);
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= side) {
            options.inSampleSize *= 2;
        }
        return decode(item, options);
    }

    public final Bitmap decode(FrameItem item, BitmapFactory.Options options) {
        if (item.assetPath == null) {
            return BitmapFactory.decodeFile(item.path, options);
        }
        try (InputStream in = activity.getAssets().open(item.assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public FrameHolder(View itemView, ImageView thumb) {
            super(itemView);
            this.thumb = thumb;
        }
    }
}
