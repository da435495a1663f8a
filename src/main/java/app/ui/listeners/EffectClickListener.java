/*
 * With mode 0, opens an EffectFragment on the current sticker's bitmap inside the edit activity.
 * Any other mode applies the skew to the sticker and then returns to the option menu. Both paths
 * act on the fragment's presenter view, not on the fragment held here.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.filter.pictures.server.ActivityUtils;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.EffectFragment;
import com.filter.pictures.server.reflect.StickerFragment;

public final class EffectClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerFragment fragment;

    public EffectClickListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The sticker state is read from the presenter's view, which may be a different
                // StickerFragment instance from the field.
                StickerFragment editView = (StickerFragment) fragment.presenter.view;
                // With no current sticker the click does nothing.
                if (editView.currentSticker != null) {
                    EffectFragment effectFragment = new EffectFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("param1", null);
                    arguments.putString("param2", null);
                    effectFragment.setArguments(arguments);
                    effectFragment.saveMode = 32;
                    effectFragment.sourceBitmap = editView.currentSticker.getSavedStickerBitmap();
                    // maskBitmap starts with the same pixels as sourceBitmap, giving the effect
                    // screen a second bitmap separate from the sticker's saved one.
                    effectFragment.maskBitmap = Bitmap.createBitmap(effectFragment.sourceBitmap);
                    // The effect fragment is shown only while ActivityUtils.isAlive accepts the
                    // host returned by getActivity().
                    if (ActivityUtils.isAlive(editView.getActivity())) {
                        ((EditActivity) editView.getActivity()).replaceFragment(effectFragment, "effectFragment");
                    }
                }
                break;
            default:
                // This path runs for any mode other than 0.
                StickerFragment stickerFragment = (StickerFragment) fragment.presenter.view;
                // The skew is applied before the option menu is shown.
                stickerFragment.applySkewSticker();
                stickerFragment.showOptionMenu();
                break;
        }
    }
}
