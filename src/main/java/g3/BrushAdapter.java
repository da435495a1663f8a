/*
 * Shows each asset path as a fixed-size square picture in a RecyclerView row. onCreateViewHolder
 * builds the padded ImageView, onBindViewHolder decodes the picture through loadPreview and paints
 * the highlight for selectedPosition, and a click reports the holder's current position to
 * listener. Changing selectedPosition does not redraw rows by itself; the caller has to notify the
 * adapter.
 */
package g3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Row of brush previews, one per asset path (the first picture of each brush folder). The row
 * at selectedPosition has a highlighted background; -1 highlights none. A tap tells listener the
 * position; the listener moves the selection.
 */
public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushHolder> {
    public final List<String> assetPaths;
    public OnBrushSelectedListener listener;
    public int selectedPosition = -1;

    public BrushAdapter(List<String> assetPaths) {
        this.assetPaths = assetPaths;
    }

    @Override
    public BrushHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48 dp in pixels; padding is an eighth of it and half the padding goes to each side
        // margin, e.g. at density 2: size 96, padding 12, margins 6.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, parent.getResources().getDisplayMetrics());
        int padding = size / 8;
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(padding / 2, 0, padding / 2, 0);
        imageView.setLayoutParams(params);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BrushHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final BrushHolder holder, int position) {
        // Decodes the asset again on every bind; a failed read gives null and leaves the picture
        // empty.
        holder.imageView.setImageBitmap(loadPreview(holder.imageView, assetPaths.get(position)));
        holder.imageView.setBackgroundColor(position == selectedPosition ? 0x80FFC107 : Color.TRANSPARENT);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not the bound one, so it stays right after
                // rows move; NO_POSITION is skipped.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onBrushSelected(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetPaths.size();
    }

    /**
     * Opens the path inside the assets folder; try-with-resources closes the stream, and null is
     * returned if opening fails.
     */
    public static Bitmap loadPreview(View view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final class BrushHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public BrushHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public interface OnBrushSelectedListener {
        void onBrushSelected(int position);
    }
}
