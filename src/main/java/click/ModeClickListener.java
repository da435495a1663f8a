package click;

import android.graphics.Color;
import android.view.View;

import app.blur.ImageEffectView;

import com.filter.pictures.server.EffectFragment;

/**
 * Buttons of EffectFragment by mode. Mode 2: the eraser button of the blur family.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final EffectFragment fragment;
    public final int mode;

    public ModeClickListener(EffectFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 2:
                // Toggles erase mode on the blur preview; the button is highlighted while it is on.
                ImageEffectView effectView = fragment.imageEffectView;
                effectView.eraseMode = !effectView.eraseMode;
                view.setSelected(effectView.eraseMode);
                view.setBackgroundColor(effectView.eraseMode ? 0x80FFC107 : Color.TRANSPARENT);
                break;
        }
    }
}
