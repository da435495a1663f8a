/*
 * With mode 0, resets the skew view's four corner handles to the sticker's current source points,
 * hands the points back to the sticker view, and redraws. Any other mode starts the eraser on the
 * fragment's presenter view.
 */
package app.ui.listeners;

import android.view.View;

import com.filter.pictures.server.reflect.StickerFragment;

import stickerview.StickerEditorView;
import stickerview.StickerSkewView;

public final class StickerMatrixClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerFragment fragment;

    public StickerMatrixClickListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                StickerFragment stickerFragment = (StickerFragment) fragment.presenter.view;
                StickerSkewView view1 = stickerFragment.skewSticker;
                // With no skew view in place, the click does nothing.
                if (view1 != null) {
                    // Clearing dstPoints first means that if getSrc2 returns null, dstPoints stays
                    // null and the corners and sticker are left unchanged.
                    view1.dstPoints = null;
                    StickerEditorView iv = view1.stickerView;
                    view1.dstPoints = iv.getSrc2();
                    if (view1.dstPoints != null) {
                        // Move the four corner handles onto the current source points
                        view1.corners[0][0] = view1.dstPoints[0];
                        view1.corners[0][1] = view1.dstPoints[1];
                        view1.corners[1][0] = view1.dstPoints[2];
                        view1.corners[1][1] = view1.dstPoints[3];
                        view1.corners[2][0] = view1.dstPoints[4];
                        view1.corners[2][1] = view1.dstPoints[5];
                        view1.corners[3][0] = view1.dstPoints[6];
                        view1.corners[3][1] = view1.dstPoints[7];
                        // The points just read as the sticker's source now become its destination,
                        // and the skew view's own srcPoints become the new source.
                        iv.setSrc2(view1.srcPoints);
                        iv.setDst2(view1.dstPoints);
                        // Redraws the handles at their new corner positions.
                        view1.invalidate();
                    }
                }
                break;
            default:
                ((StickerFragment) fragment.presenter.view).startEraser();
                break;
        }
    }
}
