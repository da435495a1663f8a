/*
 * Serves two click actions, chosen by mode. With mode 0, target is a StickerFragment whose
 * presenter view has a current sticker, and the click opens an AdjustFragment on that sticker's
 * bitmap inside the edit activity. With any other mode, target is a gallery thumbnail holder, and
 * the click looks up that thumbnail's image path and starts the share screen with it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.filter.pictures.metasploit.space.high.ShareActivity;
import com.filter.pictures.server.ActivityUtils;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.reflect.StickerFragment;
import com.filter.pictures.services.presenter.gui.AdjustFragment;

import app.ui.base.GridAdapter;
import app.ui.gallery.GalleryFragment;

public final class AdjustShareClickListener implements View.OnClickListener {
    /**
     * The expected type depends on mode, so pairing a mode with the wrong kind of target fails
     * with a ClassCastException in onClick.
     */
    public final Object target;
    public final int mode;

    public AdjustShareClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Acts on the presenter's view rather than on target itself.
                StickerFragment stickerFragment = (StickerFragment) ((StickerFragment) target).presenter.view;
                // With no current sticker the click does nothing.
                if (stickerFragment.currentSticker != null) {
                    AdjustFragment adjustFragment = new AdjustFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("param1", null);
                    arguments.putString("param2", null);
                    adjustFragment.setArguments(arguments);
                    adjustFragment.toolType = 25;
                    adjustFragment.sourceBitmap = stickerFragment.currentSticker.getSavedStickerBitmap();
                    // editBitmap starts with the same pixels as sourceBitmap, so the adjust screen
                    // has its own bitmap to change.
                    adjustFragment.editBitmap = Bitmap.createBitmap(adjustFragment.sourceBitmap);
                    // If isAlive rejects the editor, the adjust fragment is built but never shown.
                    if (ActivityUtils.isAlive(stickerFragment.editor)) {
                        ((EditActivity) stickerFragment.editor).replaceFragment(adjustFragment, "adjustFragment");
                    }
                }
                break;
            default:
                GridAdapter.ThumbViewHolder holder = (GridAdapter.ThumbViewHolder) target;
                GridAdapter.ItemClickListener listener = holder.adapter.listener;
                // Without an item listener on the adapter, the thumbnail click is ignored.
                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    GalleryFragment fragment = ((GalleryFragment.ThumbClickListener) listener).outer;
                    // Only folder 0's image list is read, and the holder's adapter position
                    // indexes into it.
                    String imgPath = fragment.folders.get(0).imagePaths.get(position);
                    Intent intent = new Intent(fragment.context, ShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_CHOOSE", imgPath);
                    bundle.putInt("fromAct", 1);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}
