package com.bramerel.editor.features.picphoto.crop;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The app's copy of uCrop's UCropView, members called only: the image view with the crop
 * overlay on top, both filling this view, which fills its parent.
 */
public class UCropView extends FrameLayout {
    public final GestureCropImageView cropImageView;
    public final OverlayView overlayView;

    public UCropView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
