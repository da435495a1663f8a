package callback;

import android.graphics.Bitmap;

import com.filter.pictures.server.EffectFragment;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Result of EffectFragment's GL preview. Mode 3: the rendered image of the FT/BT lists on Done;
 * it arrives on the GL thread, so it is handed to the UI thread and saved there like the other
 * families' results (EffectFragment.saveResult).
 */
public final class SaveCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final EffectFragment fragment;
    public final int mode;

    public SaveCallback(EffectFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void get(final Bitmap bitmap) {
        switch (mode) {
            case 3:
                fragment.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.saveResult(bitmap);
                    }
                });
                break;
        }
    }
}
