package loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.filter.pictures.server.GridViewItem;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads one grid thumbnail off the main thread and shows it, unless it was cancelled or its view
 * has since been given to another load (the view's AsyncDrawable names the load it waits for).
 */
public final class ThumbnailLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public final FragmentActivity activity;
    public final WeakReference<ImageView> imageRef;
    public final GridViewItem item;
    public final int size;
    // The position this load is for; set when it starts.
    public long itemId;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public Future<?> future;

    public ThumbnailLoader(FragmentActivity activity, ImageView imageView, GridViewItem item, int size) {
        this.activity = activity;
        this.imageRef = new WeakReference<>(imageView);
        this.item = item;
        this.size = size;
    }

    public final void execute(Long... ids) {
        itemId = ids[0];
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = item.getThumbnail(size);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(bitmap);
                    }
                });
            }
        });
    }

    final void onLoaded(Bitmap bitmap) {
        ImageView imageView = imageRef.get();
        if (cancelled.get() || bitmap == null || imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AsyncDrawable && ((AsyncDrawable) drawable).taskReference.get() == this) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The placeholder shown while a load runs; it holds its load weakly.
     */
    public static final class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<ThumbnailLoader> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailLoader task) {
            super(res, bitmap);
            taskReference = new WeakReference<>(task);
        }
    }
}
