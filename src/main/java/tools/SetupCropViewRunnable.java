package tools;

import android.view.View;

import com.filter.pictures.server.EditActivity;

/**
 * Posted by onBitmapEdited after the first edit of an editor launched straight into a tool.
 */
public final class SetupCropViewRunnable implements Runnable {
    public final EditActivity target;
    public final int mode;

    public SetupCropViewRunnable(EditActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 5:
                // Shows the edited bitmap in the crop view, then takes away progressView, which
                // covered the editor while the launch tool was open.
                target.setupCropView();
                target.progressView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
