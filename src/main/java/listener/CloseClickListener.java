package listener;

import android.app.Activity;
import android.view.View;

/**
 * Click listener taking (target, mode) and switching on mode.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public CloseClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 17:
                // The album's cancel button closes the album.
                ((Activity) target).finish();
                break;
        }
    }
}
