package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Prepares the backdrop picture of an editor screen off the main thread and shows it in an
 * ImageView: the bitmap itself, or, when blur is true, a soft copy (scaled down to an eighth and
 * back up with filtering).
 */
public final class BitmapLoadTask implements Runnable {
    public final Context context;
    public final Bitmap bitmap;
    public final boolean blur;
    public ImageView target;

    public BitmapLoadTask(Context context, Bitmap bitmap, Boolean blur) {
        this.context = context;
        this.bitmap = bitmap;
        this.blur = blur;
    }

    /**
     * Starts the work; the result is set on target on the main thread.
     */
    public final void execute(ImageView target) {
        this.target = target;
        new Thread(this, "BitmapLoadTask").start();
    }

    @Override
    public void run() {
        final Bitmap result;
        if (blur) {
            int width = Math.max(1, bitmap.getWidth() / 8);
            int height = Math.max(1, bitmap.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
            result = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        } else {
            result = bitmap;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.setImageBitmap(result);
            }
        });
    }
}
