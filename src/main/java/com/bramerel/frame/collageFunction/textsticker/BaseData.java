package com.bramerel.frame.collageFunction.textsticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What a sticker or a text on the photo keeps: canvasMatrix places it on screen (its content is
 * drawn at xPos, yPos through it), and imageSaveMatrix, when set, is the same placement taken
 * relative to the photo (canvasMatrix times the inverse of the photo's matrix), so the editors
 * can rebuild canvasMatrix when the photo is panned or zoomed. Null means the item stays where
 * it is on screen.
 */
public abstract class BaseData implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public MyMatrix canvasMatrix = new MyMatrix();
    public MyMatrix imageSaveMatrix;
    public float xPos;
    public float yPos;

    public BaseData() {
    }

    /**
     * Reads what writeToParcel wrote, in the same order.
     */
    protected BaseData(Parcel in) {
        float[] values = new float[9];
        in.readFloatArray(values);
        canvasMatrix.setValues(values);
        if (in.readInt() == 1) {
            in.readFloatArray(values);
            imageSaveMatrix = new MyMatrix();
            imageSaveMatrix.setValues(values);
        }
        xPos = in.readFloat();
        yPos = in.readFloat();
    }

    public MyMatrix getCanvasMatrix() {
        return canvasMatrix;
    }

    public MyMatrix getImageSaveMatrix() {
        return imageSaveMatrix;
    }

    /**
     * Stores the current placement relative to the photo: canvasMatrix followed by the inverse
     * of imageMatrix. Left unchanged when imageMatrix cannot be inverted.
     */
    public void saveImageMatrix(Matrix imageMatrix) {
        Matrix inverse = new Matrix();
        if (imageMatrix.invert(inverse)) {
            MyMatrix saved = new MyMatrix(canvasMatrix);
            saved.postConcat(inverse);
            imageSaveMatrix = saved;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] values = new float[9];
        canvasMatrix.getValues(values);
        dest.writeFloatArray(values);
        dest.writeInt(imageSaveMatrix != null ? 1 : 0);
        if (imageSaveMatrix != null) {
            imageSaveMatrix.getValues(values);
            dest.writeFloatArray(values);
        }
        dest.writeFloat(xPos);
        dest.writeFloat(yPos);
    }
}
