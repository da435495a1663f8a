package stickerbase;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

/**
 * A sticker or text on the text layer: the view covers the layer and draws its item through the
 * item's canvas matrix (BaseData.canvasMatrix).
 */
public abstract class BaseStickerView extends View {

    public BaseStickerView(Context context) {
        super(context);
    }

    /** The item's data, placement included. */
    public abstract BaseData getData();

    /**
     * Places the item: its canvas matrix takes the values of matrix (the view redraws).
     */
    public void setMatrix(Matrix matrix) {
        getData().getCanvasMatrix().set(matrix);
        invalidate();
    }
}
