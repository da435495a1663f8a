/*
 * Receives a StickerEditorView's edit-mode callbacks for one StickerFragment and applies them to
 * that fragment's fields. onStickerAdded builds a new sticker view from a bitmap and a matrix by
 * filling its fields directly, adds it to stickerLayout and selects it. onStickerSelected makes a
 * sticker current, hides the picker and shows the option menu. onStickerDeselected clears the
 * current sticker unless one of the option panels counted by isOptionShowing is open.
 */
package com.filter.pictures.server.reflect;

import app.ui.listeners.StickerPostRunnable;
import app.ui.listeners.UiChangeListener;
import core.StickerSelectedListener;
import gesture.TouchTracker;
import stickerview.StickerEditorView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.filter.pictures.R;
import com.filter.pictures.server.IconTintHelper;
import com.bramerel.editor.sticker.StickerData;

public final class StickerViewListener implements StickerEditorView.EditModeListener {

    /**
     * Fragment whose fields these callbacks read and update.
     */
    public final StickerFragment owner;


    @Override
    public final void onStickerAdded(Bitmap bitmap, Matrix matrix) {

        StickerFragment fragment = owner;
        Context context = fragment.getContext();
        // Built from a context alone, then set up field by field below, where later values read
        // earlier ones such as the icon sizes and the screen size.
        StickerEditorView sticker = new StickerEditorView(context);
        sticker.scaleLimit = 2.0f;
        sticker.iconRadius = sticker.defaultIconRadius;
        Paint guidePaint = new Paint();
        sticker.guidePaint = guidePaint;
        sticker.borderPath = new Path();
        sticker.selectionPath = new Path();
        sticker.dragging = false;
        sticker.touchMatrix = new Matrix();
        sticker.pinching = false;
        sticker.moving = false;
        sticker.activePointerId = -1;
        sticker.scaleFactor = 1.0f;
        sticker.iconTouched = false;
        sticker.defaultIconRadius = 40.0f;
        sticker.touchSlop = 30.0f;
        sticker.lastTouchPoint = new PointF();
        sticker.touchPoints = new float[2];
        Matrix deleteIconMatrix = new Matrix();
        sticker.deleteIconMatrix = deleteIconMatrix;
        StickerEditorView.RotationListener rotationListener = sticker.new RotationListener();
        sticker.showGuides = false;
        sticker.viewScale = 1.0f;
        Matrix resizeIconMatrix = new Matrix();
        sticker.resizeIconMatrix = resizeIconMatrix;
        sticker.lastRotation = 0.0f;
        sticker.lastDistance = 0.0f;
        sticker.matrixValues = new float[9];
        sticker.savedMatrixValues = new float[9];
        sticker.showBorder = false;
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sticker.iconPaint = iconPaint;
        sticker.centerPoint = new PointF();
        sticker.bitmapAlpha = 255;
        sticker.skewX = 0.0f;
        sticker.skewY = 0.0f;
        sticker.rotationSteps = 0;
        sticker.translateX = 0;
        sticker.translateY = 0;
        sticker.corners = new float[4][2];
        sticker.downX = 0.0f;
        sticker.downY = 0.0f;
        sticker.lastX = 0.0f;
        sticker.lastY = 0.0f;
        sticker.rotationDegrees = 0.0f;
        sticker.iconHalfSize = 30;
        sticker.stickerBitmap = bitmap;
        Bitmap deleteIconSource = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.ic_delete_sticker);
        sticker.deleteIcon = deleteIconSource;
        Bitmap resizeIconSource = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.ic_scale_sticker);
        Bitmap flipIconSource = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.ic_flip_sticker);
        // Icon half-size is 10 dp. At density 3 that is 30 px, so each icon is scaled to 60 x 60.
        sticker.iconHalfSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                sticker.getResources().getDisplayMetrics());
        int iconSize = sticker.iconHalfSize * 2;
        sticker.deleteIcon = Bitmap.createScaledBitmap(deleteIconSource, iconSize, iconSize, false);
        Bitmap resizeIcon = Bitmap.createScaledBitmap(resizeIconSource, iconSize, iconSize, false);
        sticker.resizeIcon = resizeIcon;
        sticker.flipIcon = Bitmap.createScaledBitmap(flipIconSource, iconSize, iconSize, false);
        sticker.scaleDetector = new ScaleGestureDetector(context, sticker.new ScaleListener());
        sticker.rotationDetector = new TouchTracker(rotationListener);
        float screenWidth = sticker.getResources().getDisplayMetrics().widthPixels;
        sticker.screenWidth = screenWidth;
        float screenHeight = sticker.getResources().getDisplayMetrics().heightPixels;
        sticker.screenHeight = screenHeight;
        float minSide = Math.min(screenWidth, screenHeight);
        sticker.minScreenSide = minSide;
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sticker.borderPaint = borderPaint;
        borderPaint.setColor(Color.RED);
        Paint.Style style = Paint.Style.STROKE;
        borderPaint.setStyle(style);
        borderPaint.setStrokeWidth(2.0f);
        sticker.bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        StickerData data = new StickerData("");
        sticker.stickerData = data;
        // Canvas scale relative to a 1080 px short side: a 1080 x 2340 screen gives ratio 1, and a
        // 720 x 1560 screen gives about 0.667.
        float ratio = minSide / 1080.0f;
        data.canvasMatrix.postScale(ratio, ratio);
        sticker.stickerData.canvasMatrix.postTranslate(0.1f, 0.1f);
        // xPos centres the bitmap horizontally in unscaled units, and yPos puts it a third of the
        // way down. With ratio 1 on a 1080 x 2340 screen, a 400 px wide bitmap gets xPos 340 and
        // yPos 780.
        sticker.stickerData.xPos = (screenWidth / ratio - sticker.bitmapRect.width()) / 2.0f;
        sticker.stickerData.yPos = screenHeight / (ratio * 3.0f);
        // Touch slop is 1/15 of the screen width and the default icon radius 1/14 of it: 72 and
        // about 77 px on a 1080 px screen.
        sticker.touchSlop = screenWidth / 15.0f;
        float defaultIconRadius = screenWidth / 14.0f;
        sticker.defaultIconRadius = defaultIconRadius;
        sticker.refreshBounds();
        sticker.gestureDetector = new GestureDetector(context, sticker.new GestureListener());
        Paint bitmapPaint = new Paint();
        sticker.bitmapPaint = bitmapPaint;
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        iconPaint.setColor(Color.WHITE);
        // A twentieth of the short side minus 20: 1080 gives 34. A short side of 500 px or less
        // gives 5 or less, and the default radius is used instead.
        float iconRadius = minSide / 20.0f - 20.0f;
        sticker.iconRadius = iconRadius;
        if (iconRadius <= 5.0f) {
            sticker.iconRadius = defaultIconRadius;
        }
        float iconWidth = resizeIcon.getWidth();
        sticker.iconWidth = iconWidth;
        deleteIconMatrix.reset();
        resizeIconMatrix.reset();
        // Icons are scaled so their width is twice iconRadius and centred on the delete (top-left)
        // and resize (bottom-right) corners. Both are then scaled by 1/viewScale around those
        // corners.
        float iconScale = sticker.iconRadius * 2.0f / iconWidth;
        deleteIconMatrix.postScale(iconScale, iconScale);
        RectF bounds = sticker.stickerBounds;
        float halfIcon = iconWidth * iconScale / 2.0f;
        deleteIconMatrix.postTranslate(bounds.left - halfIcon, bounds.top - halfIcon);
        resizeIconMatrix.postScale(iconScale, iconScale);
        resizeIconMatrix.postTranslate(bounds.right - halfIcon, bounds.bottom - halfIcon);
        sticker.viewScale = sticker.getScale();
        float inverseScale = 1.0f / sticker.viewScale;
        resizeIconMatrix.postScale(inverseScale, inverseScale, bounds.right, bounds.bottom);
        deleteIconMatrix.postScale(inverseScale, inverseScale, bounds.left, bounds.top);
        sticker.bitmapWidth = bitmap.getWidth();
        sticker.bitmapHeight = bitmap.getHeight();
        guidePaint.setColor(Color.GRAY);
        guidePaint.setStyle(style);
        // Guide stroke is 1/220 of the screen width, about 4.9 px on 1080, with dashes of the same
        // length; 5 is used when the width is 0.
        float guideWidth = screenWidth / 220.0f;
        if (guideWidth <= 0.0f) {
            guideWidth = 5.0f;
        }
        guidePaint.setStrokeWidth(guideWidth);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{guideWidth, guideWidth}, 0.0f));
        // Centre lines in bitmap coordinates, each overshooting by a fifth of the bitmap size at
        // both ends.
        sticker.verticalGuide = new Path();
        sticker.verticalGuide.moveTo(sticker.bitmapWidth / 2.0f, -sticker.bitmapHeight / 5.0f);
        sticker.verticalGuide.lineTo(sticker.bitmapWidth / 2.0f, sticker.bitmapHeight * 6.0f / 5.0f);
        sticker.horizontalGuide = new Path();
        sticker.horizontalGuide.moveTo(-sticker.bitmapWidth / 5.0f, sticker.bitmapHeight / 2.0f);
        sticker.horizontalGuide.lineTo(sticker.bitmapWidth * 6.0f / 5.0f, sticker.bitmapHeight / 2.0f);

        fragment.newSticker = sticker;
        sticker.setTextAndStickerSelectedListener(new StickerSelectedListener(fragment.stickerLayout));
        fragment.newSticker.setStickerViewEditModeListener(fragment.stickerViewListener);
        fragment.newSticker.setUiListener(new UiChangeListener(fragment, 0));
        // The caller's matrix object is shifted 100 px right in place and then becomes the new
        // sticker's matrix at origin.
        matrix.postTranslate(100, 0);
        fragment.newSticker.setMatrixAtOrigin(matrix);
        fragment.selectSticker(fragment.newSticker);
        fragment.stickerLayout.addView(fragment.newSticker);

        fragment.stickerBitmaps.put(fragment.newSticker, fragment.newSticker.getSavedStickerBitmap());
        // The copy becomes the current sticker, and keeps its place relative to the photo.
        onStickerSelected(fragment.newSticker);
        // View.post holds the runnable until the sticker is attached, so it runs after the addView
        // above.
        fragment.newSticker.post(new StickerPostRunnable(fragment, 0));


    }

    @Override
    public final void onStickerSelected(StickerEditorView s) {

        // Hides the picker and resets the shop icon. The option menu is shown only when no counted
        // panel is open, so an open panel stays on screen.
        owner.currentSticker = s;
        owner.layoutBottomSticker.setVisibility(View.INVISIBLE);
        owner.btnShopSticker.setImageResource(R.drawable.ic_shop);
        IconTintHelper.applyNormalTint(owner.editor, owner.btnShopSticker);
        owner.bottomVisible = false;
        if (!owner.isOptionShowing()) {
            owner.showOptionMenu();

        }


    }

    @Override
    public final void onStickerDeselected() {
        // While a counted panel is open, a deselect changes nothing, so the panel keeps acting on
        // the same sticker.
        if (!owner.isOptionShowing()) {
            owner.currentSticker = null;
            owner.hideAllOptions();
            owner.buttonDone.setVisibility(View.VISIBLE);
            owner.llOptionMenu.setVisibility(View.INVISIBLE);
            owner.layoutBottomSticker.bringToFront();

        }
    }

	public StickerViewListener(StickerFragment stickerFragment) {

		owner = stickerFragment;
	}
}
