package com.bramerel.editor.features.picphoto.crop;

import android.content.Context;
import android.widget.ImageView;

/**
 * The app's copy of uCrop's GestureCropImageView, members called only: shows its bitmap whole,
 * fitted and centred in the view (no zoom or rotate gestures).
 */
public class GestureCropImageView extends ImageView {
    /**
     * Width over height of the crop area; 0 until set.
     */
    public float targetAspectRatio;
    /**
     * Whether a rotate gesture may turn the image; this copy has no gestures.
     */
    public boolean rotateEnabled = true;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }
}
