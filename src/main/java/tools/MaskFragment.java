package tools;

import com.filter.pictures.R;
import com.filter.pictures.server.ColorSplashFragment;
import com.filter.pictures.server.EditActivity;

/**
 * Mask tool (menu "mask", request 224; tag "maskFragment"): the colour-splash panel the other way
 * round. The editor's current picture shows as it is and the brush masks it with the grey filter
 * where it paints (MaskEditorView's second mode); Restore takes the filter off again. Done hands
 * the picture to the editor.
 */
public class MaskFragment extends ColorSplashFragment implements ColorSplashFragment.Listener {

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_mask;
    }

    @Override
    public final void readArguments() {
        // The tool works on the editor's current bitmap, with the grey filter.
        sourceBitmap = ((EditActivity) activity).currentBitmap;
        mode = "colorSplash";
        listener = this;
    }

    @Override
    public final void initViews() {
        super.initViews();
        maskView.setMode(0);
    }

    @Override
    public final void onClose() {
        ((EditActivity) activity).onBitmapEdited(maskView.getOriginalBitmap());
        closeFragment();
    }
}
