package click;

import android.view.View;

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
                // TODO(gap): eraser of the blur preview: toggle an erase mode on fragment.imageEffectView
                //  (button shown selected while on) in which finger strokes (a round brush) clear the
                //  blur layer so the unblurred source shows there, with undo of the last stroke; the
                //  erased layer is what imageEffectView.getBitmap() then returns for Done.
                break;
        }
    }
}
