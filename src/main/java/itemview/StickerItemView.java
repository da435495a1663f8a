package itemview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

/**
 * A sticker on the sticker layer: a view covering the layer that draws its item through the
 * canvas matrix of its data. StickerFragment re-places every child through setMatrix when the
 * photo moves, and is told through the touch-up listener when the user has moved an item.
 */
public abstract class StickerItemView extends View {

    /**
     * Told when a touch on the item ends (the item may have been moved, turned or scaled).
     */
    public interface OnDecorateViewTouchUp {
        void onTouchUp(StickerItemView view);
    }

    public OnDecorateViewTouchUp onDecorateViewTouchUp;

    public StickerItemView(Context context) {
        super(context);
    }

    public abstract BaseData getData();

    /**
     * Replaces the matrix the item is drawn through (its data's canvas matrix).
     */
    public void setMatrix(Matrix matrix) {
        getData().getCanvasMatrix().set(matrix);
    }

    public final void setOnDecorateViewTouchUp(OnDecorateViewTouchUp listener) {
        this.onDecorateViewTouchUp = listener;
    }

    public final void notifyTouchUp() {
        if (onDecorateViewTouchUp != null) {
            onDecorateViewTouchUp.onTouchUp(this);
        }
    }
}
