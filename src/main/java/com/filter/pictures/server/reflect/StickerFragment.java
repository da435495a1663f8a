/*
 * Lets the user place and edit stickers over a photo. The inner ImageEditorView draws imageBitmap
 * through imageMatrix. Pinch and drag change that matrix, and each change reaches the stickers in
 * stickerLayout through getCombinedMatrix and updateStickerMatrices. A sticker picked in the child
 * StickerMenuFragment arrives in onStickerPicked and becomes currentSticker, which the option
 * panels edit one at a time; eraser and skew work on a temporary view in flEraserSticker. Done
 * renders the photo and stickers into one bitmap for EditActivity. showConfirmDialog closes the
 * innermost open panel before falling back to the base dialog, and imageBitmap must be set before
 * onCreateView or no editor view is built.
 */
package com.filter.pictures.server.reflect;

import adapter.ColorAdapter;
import app.ui.base.BaseMvpFragment;
import app.ui.listeners.AdjustShareClickListener;
import app.ui.listeners.ColorPickerClickListener;
import app.ui.listeners.ColorSelectListener;
import app.ui.listeners.EffectClickListener;
import app.ui.listeners.FitScaleUpdateListener;
import app.ui.listeners.PostInitRunnable;
import app.ui.listeners.ScaleUpdateListener;
import app.ui.listeners.SkewClickListener;
import app.ui.listeners.StickerActionClickListener;
import app.ui.listeners.StickerFragmentClickListener;
import app.ui.listeners.StickerHierarchyListener;
import app.ui.listeners.StickerMatrixClickListener;
import app.ui.listeners.StickerPostRunnable;
import app.ui.listeners.TranslateXUpdateListener;
import app.ui.listeners.TranslateYUpdateListener;
import app.ui.listeners.UiChangeListener;
import core.StickerSelectedListener;
import gesture.TouchTracker;
import itemview.StickerItemView;
import listener.OptionListener;
import listener.StickerMenuListener;
import loader.BitmapLoadTask;
import mvp.MvpPresenter;
import mvp.MvpView;
import stickerview.StickerEditorView;
import stickerview.StickerEraserView;
import stickerview.StickerSkewView;
import utils.ImageUtils;
import utils.MatrixUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.pictures.R;
import com.filter.pictures.process.source.ColorItem;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.IconTintHelper;
import com.filter.pictures.services.presenter.coroutines.StickerMenuFragment;
import com.filter.pictures.thread.invoke.event.StickerPresenter;
import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;
import com.bramerel.editor.sticker.StickerData;
import com.bramerel.editor.view.CircleSizePaint;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerFragment extends BaseMvpFragment
        implements StickerMenuListener, OptionListener {

    /**
     * Photo-to-screen fit built by fitImage: scale by imageScale, then move by imageOffsetX and
     * imageOffsetY. Unlike imageMatrix, gestures do not change it.
     */
    public Matrix viewMatrix;
    /**
     * Built in fitImage with the same scale and offset as viewMatrix.
     */
    public Matrix maskMatrix;
    public Bitmap previewBitmap;
    public StickerPresenter presenter;
    public Bitmap imageBitmap;
    /**
     * Shared result of getCombinedMatrix. It is reset on each call, so a caller that keeps the
     * reference sees it change on the next call.
     */
    public final Matrix combinedMatrix = new Matrix();
    /**
     * Reset to identity in each getCombinedMatrix call before being concatenated, so it leaves the
     * combined result equal to imageMatrix.
     */
    public final Matrix offsetMatrix = new Matrix();
    public Bitmap thumbBitmap;
    /**
     * Display size in pixels, read in onCreateView before ImageEditorView is built, because its
     * constructor and fitImage lay the photo out from these values; both stay 0 when imageBitmap
     * is null.
     */
    public int screenWidth = 0, screenHeight = 0;
    /**
     * Maps bitmap pixels to editor-view pixels. fitImage creates it on its first call, and scroll,
     * pinch, the snap-back animations and setScaleMatrix change it in place; startEraser hands it
     * to the eraser view through setPipMatrix.
     */
    public Matrix imageMatrix;
    /**
     * The only constructor sets it to -1, the value for which fitImage and drawContent place and
     * draw imageBitmap through imageMatrix.
     */
    public final int mode;
    @BindView(R.id.fl_eraser_sticker)
    FrameLayout flEraserSticker;
    @BindView(R.id.buttonVertical)
    ImageButton buttonVertical;
    @BindView(R.id.buttonHorizontal)
    ImageButton buttonHorizontal;
    @BindView(R.id.buttonRotateRight)
    ImageButton buttonRotateRight;
    @BindView(R.id.buttonRotateLeft)
    ImageButton buttonRotateLeft;
    @BindView(R.id.main_editor_view)
    RelativeLayout mainEditorView;
    /**
     * Built in onCreateView only when imageBitmap is non-null; the Done path reads its fit values
     * and startMatrix.
     */
    public ImageEditorView editorView;

    @BindView(R.id.imvEraser)
    ImageView imvEraser;
    @BindView(R.id.txtZoom)
    TextView textZoom;
    @BindView(R.id.textReDraw)
    TextView textReDraw;
    @BindView(R.id.imvZoom)
    ImageView imvZoom;
    @BindView(R.id.imvReDraw)
    ImageView imvReDraw;
    @BindView(R.id.txtEraser)
    TextView txtEraser;
    @BindView(R.id.btZoom)
    LinearLayout btZoom;
    @BindView(R.id.imvReDrawll)
    LinearLayout imvReDrawll;
    @BindView(R.id.imvEraserll)
    LinearLayout imvEraserll;

    @BindView(R.id.rcy_topic_sticker)
    RecyclerView rcyTopicSticker;
    @BindView(R.id.rcyDetails)
    RecyclerView rcyDetails;
    @BindView(R.id.fml_edit_sponsored)
    FrameLayout fml_edit_sponsored;
    public FragmentActivity fragmentActivity;
    public FragmentActivity editor;
    public String title;
    public String defaultTitle;


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_function_v2;
    }

    @Override
    public final MvpPresenter createPresenter() {
        return presenter;
    }

    @Override
    public final MvpView createView() {
        return this;
    }

    @BindView(R.id.ll_sticker_group)
    ConstraintLayout llStickerGroup;
    @BindView(R.id.layout_bottom_sticker)
    FrameLayout layoutBottomSticker;
    @BindView(R.id.ll_skew)
    RelativeLayout llSkew;
    @BindView(R.id.ll_eraser)
    RelativeLayout llEraser;
    @BindView(R.id.ll_blur)
    ConstraintLayout llBlur;
    @BindView(R.id.ll_transparent)
    RelativeLayout llTransparent;
    @BindView(R.id.ll_rotate)
    RelativeLayout llRotate;
    @BindView(R.id.ll_shop)
    RelativeLayout llShop;
    @BindView(R.id.ll_option_menu)
    LinearLayout llOptionMenu;
    @BindView(R.id.ll_adjust)
    ConstraintLayout llAdjust;
    @BindView(R.id.ll_effect)
    ConstraintLayout llEffect;

    @BindView(R.id.ll_option_skew)
    ConstraintLayout llOptionSkew;
    @BindView(R.id.reset_skew)
    ConstraintLayout resetSkew;
    @BindView(R.id.ll_option_eraser)
    LinearLayout llOptionEraser;
    @BindView(R.id.btn_picker)
    ImageButton btnPicker;
    @BindView(R.id.btn_back_color)
    ImageButton btnBackColor;


    @BindView(R.id.sb_blur)
    AppCompatSeekBar sbBlur;
    @BindView(R.id.ll_option_blur)
    ConstraintLayout llOptionBlur;
    @BindView(R.id.ll_option_transparent)
    ConstraintLayout llOptionTransparent;
    @BindView(R.id.btn_shop_sticker)
    ImageButton btnShopSticker;
    @BindView(R.id.skb_sticker_opacity)
    AppCompatSeekBar skbStickerOpacity;
    @BindView(R.id.ll_option_rotate)
    ConstraintLayout llOptionRotate;
    @BindView(R.id.done_skew)
    ImageButton doneSkew;
    @BindView(R.id.done_eraser)
    View doneEraser;
    @BindView(R.id.doneTransparent)
    ImageButton doneTransparent;
    @BindView(R.id.doneBlur)
    ImageButton doneBlur;
    @BindView(R.id.doneRotate)
    ImageButton doneRotate;
    @BindView(R.id.applyHeader)
    LinearLayout applyHeader;

    @BindView(R.id.reColor)
    RecyclerView reColor;
    @BindView(R.id.ll_color)
    RelativeLayout llColor;
    @BindView(R.id.ll_option_color)
    ConstraintLayout llOptionColor;

    public ColorAdapter colorAdapter;

    /**
     * Filled once in initViews with "none" first and the resource colors after it.
     */
    public final ArrayList<ColorItem> colorList = new ArrayList<>();
    /**
     * Non-null only while the eraser panel is open: startEraser sets it and applyEraser clears it.
     * Undo, redo and the eraser tool buttons leave it alone when it is null.
     */
    public StickerEraserView eraserView;
    /**
     * Set by startSkew and cleared by applySkewSticker once the skew is applied.
     */
    public StickerSkewView skewSticker;
    @BindView(R.id.buttonCancel)
    View buttonCancel;
    @BindView(R.id.buttonDone)
    View buttonDone;
    @BindView(R.id.buttonUndo)
    View buttonUndo;
    @BindView(R.id.buttonRedo)
    View buttonRedo;

    @BindView(R.id.seekBarSize)
    SeekBar seekBarSize;
    @BindView(R.id.seek_bar_hardness)
    SeekBar seekBarHardness;
    @BindView(R.id.circleSizePaint)
    CircleSizePaint circleSizePaint;

    /**
     * Opacity of currentSticker saved when the opacity panel opens, so restoreAlpha can put it
     * back when that panel is left through showConfirmDialog.
     */
    public int stickerAlpha = 255;

    /**
     * Sticker the option panels act on. StickerViewListener.onStickerSelected sets it, and a
     * deselect clears it only when no option panel is showing; the show methods read its values,
     * so they need it non-null.
     */
    public StickerEditorView currentSticker;
    /**
     * Most recently created sticker, set in onStickerPicked and in
     * StickerViewListener.onStickerAdded.
     */
    public StickerEditorView newSticker;
    public TextStickerFrameLayout stickerLayout;
    /**
     * Each added sticker mapped to the bitmap it returned from getSavedStickerBitmap at the moment
     * it was added.
     */
    public final HashMap<StickerEditorView, Bitmap> stickerBitmaps = new HashMap<>();
    /**
     * Set to false whenever layoutBottomSticker, the picker area, is hidden.
     */
    public boolean bottomVisible = true;

    /**
     * One listener shared by all sticker views, so edit-mode callbacks from any sticker update
     * this fragment.
     */
    public final StickerViewListener stickerViewListener = new StickerViewListener(this);

    /**
     * Serves both the opacity and the blur slider, told apart by the slider's view id.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.skb_sticker_opacity) {
                // Progress of 25 or below is ignored, so the sticker keeps the last value above 25
                // and cannot be made nearly invisible from this slider.
                if (progress > 25) {

                    if (currentSticker != null) {
                        currentSticker.setBitmapAlpha(progress);

                    }
                }
            } else if (seekBar.getId() == R.id.sb_blur) {
                if (currentSticker != null) {
                    // The blur radius is a quarter of the progress, clamped to 0..25 and then
                    // truncated. Progress 61 gives 15.25 and is sent as 15, and progress 100 gives
                    // 25; showBlurOption applies the inverse, times 4.
                    float value = progress / 4f;
                    if (value > 25.0f) {
                        value = 25;
                    }
                    if (value < 0) {
                        value = 0;
                    }
                    currentSticker.setBlurSticker((int) value);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. The editor view, background image and hierarchy
        // listener are only set up when imageBitmap was supplied.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) view;
        float density = getResources().getDisplayMetrics().density;
        if (imageBitmap != null) {
            // Size of the default display, read first so the ImageEditorView constructor below can
            // fit the photo to it.
            WindowManager windowManager = getActivity().getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
            // Must come after the size is read, because the constructor calls fitImage with
            // screenWidth and screenHeight.
            editorView = new ImageEditorView(getActivity());
            mainEditorView = rootView.findViewById(R.id.main_editor_view);
            mainEditorView.addView(editorView);
            ImageView imageView = rootView.findViewById(R.id.img_background);
            // The background ImageView gets imageBitmap through a BitmapLoadTask rather than
            // through a direct setImageBitmap.
            new BitmapLoadTask(getContext(), imageBitmap, Boolean.FALSE).execute(imageView);
            stickerLayout = rootView.findViewById(R.id.text_sticker_layout);
            // StickerHierarchyListener receives the add and remove callbacks for sticker views in
            // this layout.
            stickerLayout.setOnHierarchyChangeListener(new StickerHierarchyListener(this));
        }
        return view;
    }

    @Override
    public final void bindListeners() {
        // The title arguments are forwarded to the picker, and its listener is this fragment, so a
        // pick arrives in onStickerPicked.
        StickerMenuFragment stickerMenuFragment = new StickerMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("defaultTitle", defaultTitle);
        stickerMenuFragment.setArguments(bundle);
        stickerMenuFragment.listener = this;

        // The picker's container is in this fragment's layout, so it is a child fragment: it
        // goes when this screen goes.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_sticker, stickerMenuFragment, null);
        // Commits even after the state has been saved; in that case the picker is not part of the
        // saved state.
        transaction.commitAllowingStateLoss();


        // Raised after the picker is added, so the shop button and its row stay drawn above it.
        btnShopSticker.bringToFront();
        llShop.bringToFront();
    }

    @Override
    public final void initViews() {

        // Kept for startSkew, which builds the skew view with it.
        fragmentActivity = getActivity();

        circleSizePaint.setShow(false);
        // Where one listener class is used twice, the int argument is all that tells the two uses
        // apart; for example, StickerMatrixClickListener gets 1 on the eraser entry and 0 on reset
        // skew.
        llSkew.setOnClickListener(new SkewClickListener(this, 0));
        llEraser.setOnClickListener(new StickerMatrixClickListener(this, 1));
        llBlur.setOnClickListener(new ColorPickerClickListener(this, 1));
        llTransparent.setOnClickListener(new StickerFragmentClickListener(this, 0));
        llAdjust.setOnClickListener(new AdjustShareClickListener(this, 0));
        llEffect.setOnClickListener(new EffectClickListener(this, 0));
        llRotate.setOnClickListener(new StickerActionClickListener(this, 0));
        resetSkew.setOnClickListener(new StickerMatrixClickListener(this, 0));
        llColor.setOnClickListener(new OptionColorClickListener(this));
        btnPicker.setOnClickListener(new ColorPickerClickListener(this, 0));
        btnBackColor.setOnClickListener(new StickerFragmentClickListener(this, 1));
        btnShopSticker.setOnClickListener(new StickerToggleClickListener(this));
        // Both sliders share seekBarListener, which switches on the slider's id.
        skbStickerOpacity.setOnSeekBarChangeListener(seekBarListener);
        sbBlur.setOnSeekBarChangeListener(seekBarListener);
        doneSkew.setOnClickListener(new EffectClickListener(this, 1));
        doneEraser.setOnClickListener(new StickerActionClickListener(this, 1));
        doneTransparent.setOnClickListener(new ConfirmClickListener(this));
        doneBlur.setOnClickListener(new BlurDoneClickListener(this));
        doneRotate.setOnClickListener(new RotateDoneClickListener(this));
        seekBarHardness.setOnSeekBarChangeListener(new HardnessSeekListener(this));
        seekBarSize.setOnSeekBarChangeListener(new SizeSeekListener(this));

        // Position 0 of the list is "none", so the resource color at index i lands at adapter
        // position i + 1.
        String[] colorsTxt = getResources().getStringArray(R.array.default_photo_colors);
        colorList.add(new ColorItem("none"));
        for (int i = 0; i < colorsTxt.length; i++) {
            colorList.add(new ColorItem(colorsTxt[i]));
        }

        colorAdapter = new ColorAdapter(colorList);
        colorAdapter.listener = new ColorSelectListener(this);
        // Resource ids ColorAdapter is given for marking the selected entry.
        colorAdapter.selectedColor = R.color.colorPrimary;
        colorAdapter.selectedIcon = R.drawable.ic_left_filter_selected;
        reColor.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        reColor.setAdapter(colorAdapter);
        // applyHeader is raised above the panels, as it is again on each finger-up in
        // ImageEditorView.
        applyHeader.bringToFront();
    }


    @Override
    public final void readArguments() {
        // Creates the presenter and points its view back at this fragment. createPresenter returns
        // this field, so it is null there if readArguments has not run first, and
        // showConfirmDialog relies on presenter.view being this fragment.
        StickerPresenter stickerPresenter = new StickerPresenter();
        stickerPresenter.view = this;
        presenter = stickerPresenter;
    }

    public StickerFragment() {
        // -1 is the mode in which the photo is drawn through imageMatrix.
        mode = -1;
    }

    /**
     * A sticker picked in StickerMenuFragment: a sticker view is built for its bitmap, fitted to
     * 40% of the screen (initSticker), added on top of the others and selected, which hides the
     * picker and shows the option menu.
     */
    @Override
    public final void onStickerPicked(Bitmap bitmap, String path) {
        StickerEditorView sticker = new StickerEditorView(getContext(), bitmap, path);
        // Select callbacks go to a StickerSelectedListener over stickerLayout, and edit-mode
        // callbacks go to the shared stickerViewListener.
        sticker.setTextAndStickerSelectedListener(new StickerSelectedListener(stickerLayout));
        sticker.setStickerViewEditModeListener(stickerViewListener);
        newSticker = sticker;
        // The sticker is fitted and selected before addView, so it joins the layout already
        // selected and above the stickers added before it.
        initSticker(sticker);
        selectSticker(sticker);
        stickerLayout.addView(sticker);
        stickerBitmaps.put(sticker, sticker.getSavedStickerBitmap());
        stickerViewListener.onStickerSelected(sticker);
    }

    /**
     * Full-size view that draws the photo through imageMatrix. Scroll and pinch post-multiply
     * imageMatrix and call refreshMatrix so the stickers follow. On finger-up it animates back to
     * minScale and, if the photo no longer covers contentRect, back to targetMatrix.
     */
    public final class ImageEditorView extends View {
        /** The screen this view belongs to. */
        public final StickerFragment fragment = StickerFragment.this;
        /**
         * imageOffsetX, imageOffsetY and imageScale are the fit from fitImage: the scale that fits
         * the bitmap on screen and the offset that centres it. The Done path repeats the same
         * calculation.
         */
        public float imageOffsetX;
        public float imageOffsetY;
        public float imageScale;
        /**
         * Screen height minus the toolbar height, the vertical space the fit may use.
         */
        public float availableHeight;
        /**
         * Both are set to screenWidth, so screenWidth minus fitWidth, the x offset in the
         * fit-by-width case, is 0.
         */
        public float viewWidth, fitWidth;
        /**
         * Passed to ImageUtils.getMaxSize to get the longest side of the image rendered on Done.
         */
        public final int maxSize = 1280;
        public final RectF imageRect = new RectF();
        public final RectF boundsRect = new RectF();
        public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public final RectF clipRect = new RectF();
        /**
         * In degrees.
         */
        public final float snapThreshold = 4f;
        public float rotation = 0f;
        public final Paint guidePaint = new Paint();
        /**
         * imageMatrix right after the constructor's fit. Done resets imageMatrix to it before
         * rendering.
         */
        public final Matrix startMatrix = new Matrix();
        public final ScaleGestureDetector scaleDetector;
        public final GestureDetector gestureDetector;
        public final float imageWidth, imageHeight;
        /**
         * Zoom level below which a finger-up animates the photo back up.
         */
        public float minScale = 1.0f;
        /**
         * Start value of the snap-back scale animation, stored for its update listener.
         */
        public float currentScale = 0f;
        /**
         * Centre lines in bitmap coordinates; the scaled pair below holds their copies mapped
         * through imageMatrix at draw time.
         */
        public final Path horizontalGuide = new Path();
        public final Path verticalGuide = new Path();
        public final Path scaledHorizontal = new Path();
        public final Path scaledVertical = new Path();
        /**
         * Midpoint of the two pointers from the latest two-finger event, used as the pinch pivot.
         */
        public float focusX, focusY;
        /**
         * Copy of imageMatrix taken at ACTION_DOWN; animateToBounds animates the scale and
         * translation back to it.
         */
        public final Matrix targetMatrix = new Matrix();
        /**
         * When true, drawContent draws the centre guides over the photo.
         */
        public boolean snapped = false;
        /**
         * cen and points are reused by getCenterOfImage, so a call allocates nothing unless they
         * were nulled.
         */
        public PointF cen = new PointF();
        public float[] points = new float[2];
        /**
         * Fit scale and offsets that fitImage uses to rebuild imageMatrix.
         */
        public float scale, offsetX, offsetY;
        /**
         * Both start as the bitmap bounds. baseRect keeps them, and animateToBounds overwrites
         * fullRect with baseRect mapped through imageMatrix.
         */
        public final RectF fullRect, baseRect;
        /**
         * Inner area the photo is expected to cover. It is built on the first onDraw with a
         * non-zero width and is null before that.
         */
        public RectF contentRect;
        /**
         * 100 dp in pixels, set together with contentRect.
         */
        public int edgeMargin = 0;


        public ImageEditorView(FragmentActivity launchActivity) {
            super(launchActivity);
            Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            // Snaps the image rotation to the nearest right angle
            new TouchTracker.OnRotationGestureListener() {
                @Override
                public void onRotation(TouchTracker detector) {
                    float angle = detector.angle;
                    float[] values = new float[9];
                    imageMatrix.getValues(values);
                    float currentAngle = Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
                    if (currentAngle != 0f && currentAngle != 90f && currentAngle != 180f && currentAngle != -180f
                            && currentAngle != -90f || !(Math.abs(rotation - angle) < snapThreshold)) {
                        float target;
                        if (Math.abs(currentAngle - rotation + angle) < snapThreshold) {
                            target = rotation;
                            angle = target - currentAngle;
                            snapped = true;
                        } else if (Math.abs(90f - (currentAngle - rotation + angle)) < snapThreshold) {
                            target = rotation + 90f;
                            angle = target - currentAngle;
                            snapped = true;
                        } else if (Math.abs(180f - (currentAngle - rotation + angle)) < snapThreshold) {
                            target = rotation + 180f;
                            angle = target - currentAngle;
                            snapped = true;
                        } else if (Math.abs(-180f - (currentAngle - rotation + angle)) < snapThreshold) {
                            target = rotation - 180f;
                            angle = target - currentAngle;
                            snapped = true;
                        } else if (!(Math.abs(-90f - (currentAngle - rotation + angle)) < snapThreshold)) {
                            snapped = false;
                        } else {
                            target = rotation - 90f;
                            angle = target - currentAngle;
                            snapped = true;
                        }
                        PointF center = getCenterOfImage();
                        imageMatrix.postRotate(rotation - angle, center.x, center.y);
                        rotation = angle;
                        invalidate();
                        return;
                    }
                    snapped = true;
                }
            };

            // Pinch scaling pivots on focusX and focusY. onTouchEvent feeds the detector before it
            // updates the focus, so the pivot is the midpoint from the previous two-finger event.
            ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scaleFactor = detector.getScaleFactor();
                    imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                    refreshMatrix();
                    invalidate();
                    return true;
                }
            };

            GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // negating them moves the photo with the finger.
                    imageMatrix.postTranslate(-distanceX, -distanceY);
                    refreshMatrix();
                    invalidate();
                    return true;
                }
            };

            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            viewWidth = screenWidth;
            fitWidth = screenWidth;
            resetGuides();

            // fitImage creates imageMatrix when it is null, so it must run before startMatrix
            // copies it below.
            fitImage();
            scaleDetector = new ScaleGestureDetector(launchActivity, scaleListener);
            gestureDetector = new GestureDetector(launchActivity, gestureListener);
            imageWidth = imageBitmap.getWidth();
            imageHeight = imageBitmap.getHeight();
            RectF bounds = new RectF(0, 0, imageWidth, imageHeight);


            // The dash length is 1/40 of the screen width, and the stroke is 1/6 of that: a 1080
            // px screen gives 27 px dashes 4.5 px thick. 5 is used when the width is 0.
            float lineLength = screenWidth / 40f;
            if (lineLength <= 0) lineLength = 5f;

            float strokeWidth = lineLength / 6f;
            if (strokeWidth <= 0) strokeWidth = 5f;

            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{lineLength, lineLength}, 0f));
            guidePaint.setStyle(Paint.Style.STROKE);
            // imageWidth and imageHeight hold the bitmap size now; the earlier calls ran while
            // these final fields still read 0, so this call gives the guides their real size.
            resetGuides();

            // Snapshot that Done restores before rendering.
            startMatrix.set(imageMatrix);
            // The runnable is queued on this thread's looper, so it runs after the constructor and
            // the code that called it have returned.
            new Handler().post(new PostInitRunnable(this, 0));

            fullRect = new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
            baseRect = new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
        }


        /**
         * Called after each gesture step and at the end of each animation. imageRect becomes the
         * photo's on-screen rectangle, boundsRect stays the plain bitmap rectangle, and the
         * stickers get the new combined matrix.
         */
        public final void refreshMatrix() {
            imageRect.set(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
            imageMatrix.mapRect(imageRect);
            boundsRect.set(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
            updateStickerMatrices(getCombinedMatrix());
        }

        /**
         * Runs on finger-up. With edgeMargin 275 px on a 1080 x 2340 view, contentRect spans
         * 275,825 to 805,1515. If a drag leaves the photo's left edge at 300, fullRect no longer
         * contains it, and three 200 ms animators take the scale, x and y back to targetMatrix.
         */
        public final void animateToBounds() {
            // Chiếu baseRect lên imageMatrix
            imageMatrix.mapRect(fullRect, baseRect);

            if (!fullRect.contains(contentRect)) {
                currentScale = MatrixUtils.getScale(imageMatrix);

                // Animate scale về giá trị đích
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(currentScale, MatrixUtils.getScale(targetMatrix));
                scaleAnimator.setDuration(200);
                scaleAnimator.addUpdateListener(new ScaleUpdateListener(this, 0));
                scaleAnimator.addListener(new ResetScaleListener());
                scaleAnimator.start();

                // Animate TranslateX
                float[] currentValuesX = new float[9];
                imageMatrix.getValues(currentValuesX);
                float[] targetValuesX = new float[9];
                targetMatrix.getValues(targetValuesX);
                // MTRANS_X and MTRANS_Y index the translation entries in the nine matrix values.
                ValueAnimator xAnimator = ValueAnimator.ofFloat(currentValuesX[Matrix.MTRANS_X], targetValuesX[Matrix.MTRANS_X]);
                xAnimator.setDuration(200);
                xAnimator.addUpdateListener(new TranslateXUpdateListener(this));
                xAnimator.addListener(new ResetTranslateXListener());
                xAnimator.start();

                // Animate TranslateY
                float[] currentValuesY = new float[9];
                imageMatrix.getValues(currentValuesY);
                float[] targetValuesY = new float[9];
                targetMatrix.getValues(targetValuesY);
                ValueAnimator yAnimator = ValueAnimator.ofFloat(currentValuesY[Matrix.MTRANS_Y], targetValuesY[Matrix.MTRANS_Y]);
                yAnimator.setDuration(200);
                yAnimator.addUpdateListener(new TranslateYUpdateListener(this));
                yAnimator.addListener(new ResetTranslateYListener());
                yAnimator.start();
            }
        }

        /**
         * Shared by onDraw and by the Done render, which sets a canvas matrix first. A null or
         * recycled bitmap is skipped rather than drawn.
         */
        public final void drawContent(Canvas canvas) {
            if (mode != -1) {
                clipRect.set(0, 0, screenWidth, screenHeight);
            } else {
                if (imageBitmap != null && !imageBitmap.isRecycled()) {
                    canvas.drawBitmap(imageBitmap, imageMatrix, bitmapPaint);
                }
            }

            if (snapped) {
                // The guides are mapped through imageMatrix, so they move, scale and rotate with
                // the photo.
                horizontalGuide.transform(imageMatrix, scaledHorizontal);
                verticalGuide.transform(imageMatrix, scaledVertical);
                canvas.drawPath(scaledHorizontal, guidePaint);
                canvas.drawPath(scaledVertical, guidePaint);
            }

        }

        /**
         * True when the bitmap scaled to viewWidth fits within availableHeight. With viewWidth
         * 1080, a 2000 x 1500 bitmap gets scale 0.54 and height 810, so this holds for any
         * availableHeight of 810 or more.
         */
        public final boolean isTall(Bitmap bitmap) {
            float scaledWidth = viewWidth / bitmap.getWidth();
            return availableHeight >= bitmap.getHeight() * scaledWidth;
        }

        /**
         * Uses fit-by-width when isTall holds and fit-by-height otherwise, centred on screen. On a
         * 1080 x 2340 screen with a 150 px toolbar (availableHeight 2190), a 1000 x 3000 bitmap
         * would be 3240 tall at width 1080. It is therefore fit by height with scale 0.73, offsetX
         * 540 - 365 = 175 and offsetY 1170 - 1095 = 75.
         */
        public final void fitImage() {
            if (imageBitmap != null) {
                fitWidth = screenWidth;
                resetGuides();

                viewWidth = screenWidth;
                float srcWidth = imageBitmap.getWidth();
                float srcHeight = imageBitmap.getHeight();
                float dstWidth = imageBitmap.getWidth();
                float dstHeight = imageBitmap.getHeight();

                // Chọn tỉ lệ cần thiết để fit và giữ tỉ lệ
                float scale = Math.max(srcWidth / dstWidth, srcHeight / dstHeight);

                // The toolbar height comes from resources and is subtracted from the screen
                // height.
                availableHeight = screenHeight - 0 - getResources().getDimension(R.dimen.toolbar_height) - 0;
                if (isTall(imageBitmap)) {
                    imageScale = viewWidth / imageBitmap.getWidth();
                    imageOffsetX = (int) ((screenWidth - fitWidth) / 2);
                } else {
                    imageScale = availableHeight / imageBitmap.getHeight();
                    imageOffsetX = screenWidth / 2f - imageBitmap.getWidth() * imageScale / 2;
                }
                imageOffsetY = (screenHeight + 0f) / 2f - imageBitmap.getHeight() * imageScale / 2;

                // In mode -1, imageMatrix is rebuilt from scratch with the same fit, dropping any
                // zoom, pan or mirror left on it.
                if (mode == -1) {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }

                    imageMatrix.reset();
                    if (isTall(imageBitmap)) {
                        this.scale = viewWidth / imageBitmap.getWidth();
                        offsetX = (int) ((screenWidth - fitWidth) / 2);
                    } else {
                        this.scale = availableHeight / imageBitmap.getHeight();
                        offsetX = screenWidth / 2f - imageBitmap.getWidth() * this.scale / 2;
                    }
                    this.offsetY = (screenHeight + 0f) / 2f - imageBitmap.getHeight() * this.scale / 2;

                    imageMatrix.postScale(this.scale, this.scale);
                    imageMatrix.postTranslate(offsetX, offsetY);
                } else {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }
                    imageMatrix.reset();
                    imageMatrix.postScale(scale, scale);
                }

                float offsetX = -(dstWidth * scale - srcWidth) / 2;
                float offsetY = -(dstHeight * scale - srcHeight) / 2;

                // A fresh Matrix is made on each call, so anything holding the previous viewMatrix
                // keeps the old fit.
                viewMatrix = new Matrix();
                viewMatrix.reset();
                viewMatrix.postScale(imageScale, imageScale);
                viewMatrix.postTranslate(imageOffsetX, imageOffsetY);

                maskMatrix = new Matrix();
                maskMatrix.reset();
                maskMatrix.postScale(imageScale, imageScale);

                if (mode != -1) {
                    imageMatrix.postScale(imageScale, imageScale);
                }
                maskMatrix.postTranslate(imageOffsetX, imageOffsetY);
                if (mode != -1) {
                    imageMatrix.postTranslate(imageOffsetX + offsetX, imageOffsetY + offsetY);
                    throw null;
                }
                // Stickers are re-placed for the rebuilt imageMatrix.
                updateStickerMatrices(getCombinedMatrix());
            }
        }


        /**
         * horizontalGuide runs down the middle at x = width/2, and verticalGuide runs across at y
         * = height/2. Each overshoots by a fifth of the bitmap size at both ends and is given in
         * bitmap coordinates.
         */
        public final void resetGuides() {
            horizontalGuide.reset();
            verticalGuide.reset();
            horizontalGuide.moveTo(imageWidth / 2f, -imageHeight / 5f);
            horizontalGuide.lineTo(imageWidth / 2f, imageHeight * 6 / 5f);
            verticalGuide.moveTo(-imageWidth / 5f, imageHeight / 2f);
            verticalGuide.lineTo(imageWidth * 6 / 5f, imageHeight / 2f);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            // Both detectors see each event first. A two-pointer event then only updates the pinch
            // focus and returns, so the up and down handling below runs only while one pointer is
            // down.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            if (event.getPointerCount() == 2) {
                focusX = (event.getX(0) + event.getX(1)) / 2f;
                focusY = (event.getY(0) + event.getY(1)) / 2f;
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                // Keeps the header and shop row above the panels after each touch.
                applyHeader.bringToFront();
                llShop.bringToFront();
                float currentScale = MatrixUtils.getScale(imageMatrix);
                // If the user zoomed out below minScale, a 200 ms animation raises the scale back
                // to it.
                if (currentScale < minScale) {
                    this.currentScale = currentScale;
                    ValueAnimator animator = ValueAnimator.ofFloat(currentScale, minScale);
                    animator.setDuration(200);
                    animator.addUpdateListener(new FitScaleUpdateListener(this, 0));
                    animator.addListener(new FitScaleListener());
                    animator.start();
                }
                // The bounds check runs after the scale check on each finger-up.
                animateToBounds();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The matrix at touch-down is the target the bounds animation returns to.
                targetMatrix.set(imageMatrix);
            }
            return true;
        }

        /**
         * Maps the bitmap centre through imageMatrix. It returns the shared cen object, which the
         * next call overwrites, so a caller that needs the point later must copy it.
         */
        public PointF getCenterOfImage() {
            if (cen == null) {
                cen = new PointF();
            }
            if (points == null) {
                points = new float[2];
            }

            float cx = imageWidth / 2f;
            float cy = imageHeight / 2f;

            points[0] = cx;
            points[1] = cy;
            imageMatrix.mapPoints(points);
            cen.set(points[0], points[1]);
            return cen;
        }

        public float[] getCenterOfMask() {
            throw null;
        }


        @Override
        public final void onDraw(Canvas canvas) {
            // contentRect is built once the width is known, with 100 dp side margins and 300 dp
            // top and bottom margins. At density 2, a 1080 x 2000 view gives 200,600 to 880,1400.
            if (contentRect == null && getWidth() != 0) {
                edgeMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100,
                        getContext().getResources().getDisplayMetrics()
                );
                contentRect = new RectF(
                        edgeMargin,
                        (int) (edgeMargin * 3f),
                        getWidth() - edgeMargin,
                        getHeight() - (int) (edgeMargin * 3f)
                );
            }
            drawContent(canvas);
        }

        /**
         * Code 0 re-fits the photo. Codes 2 and 3 rotate it by +90 and -90 degrees, and codes 4
         * and 5 mirror it horizontally and vertically, all around the centre taken before the
         * change. Values outside 0 to 5 change nothing but still re-sync and redraw, and
         * postInvalidate allows calls from any thread.
         */
        public void setScaleMatrix(int rotation) {
            PointF center = getCenterOfImage();
            if (rotation == 0) {
                fitImage();
            } else if (rotation == 1) {
                throw null;
            } else if (rotation == 3) {
                imageMatrix.postRotate(-90, center.x, center.y);
            } else if (rotation == 2) {
                imageMatrix.postRotate(90, center.x, center.y);
            } else if (rotation == 4) {
                imageMatrix.postScale(-1, 1, center.x, center.y);
            } else if (rotation == 5) {
                imageMatrix.postScale(1, -1, center.x, center.y);
            }
            updateStickerMatrices(getCombinedMatrix());
            postInvalidate();
        }

        /**
         * End of the scale animation of animateToBounds: the stickers are placed for the final
         * matrix.
         */
        public final class ResetScaleListener extends AnimatorListenerAdapter {
            @Override
            public void onAnimationEnd(Animator animation) {
                refreshMatrix();
                invalidate();
            }
        }

        /**
         * End of the x translation animation of animateToBounds.
         */
        public final class ResetTranslateXListener extends AnimatorListenerAdapter {
            @Override
            public void onAnimationEnd(Animator animation) {
                refreshMatrix();
                invalidate();
            }
        }

        /**
         * End of the y translation animation of animateToBounds.
         */
        public final class ResetTranslateYListener extends AnimatorListenerAdapter {
            @Override
            public void onAnimationEnd(Animator animation) {
                refreshMatrix();
                invalidate();
            }
        }

        /**
         * End of the snap back to minScale after a pinch.
         */
        public final class FitScaleListener extends AnimatorListenerAdapter {
            @Override
            public void onAnimationEnd(Animator animation) {
                refreshMatrix();
                invalidate();
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        editor = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // title falls back to defaultTitle when the "title" key is missing or maps to null.
            defaultTitle = arguments.getString("defaultTitle");
            title = arguments.getString("title", defaultTitle);
        }

        Activity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_loading, null);
        builder.setView(view);

        LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottie_animation);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation("9329-loading_chuLoading.json");

        builder.setCancelable(false);

        Dialog dialog = builder.create();
        dialog.setCancelable(false);

    }

    /**
     * Handles the bottom-bar buttons and the eraser tool buttons by view id.
     */
    @OnClick({R.id.btZoom, R.id.buttonCancel, R.id.buttonDone,
            R.id.buttonHorizontal, R.id.buttonRedo, R.id.buttonRotateLeft, R.id.buttonRotateRight,
            R.id.buttonUndo, R.id.buttonVertical,
            R.id.imvEraserll, R.id.imvReDrawll})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.buttonDone:
                // Rendering only happens when ImageUtils.isEditActivity accepts the host activity;
                // otherwise a toast is shown and nothing is saved.
                if (ImageUtils.isEditActivity(editor)) {
                    EditActivity editActivity = (EditActivity) editor;
                    ImageEditorView editorView = this.editorView;

                    // Reset lại matrix trạng thái chỉnh sửa
                    imageMatrix.set(editorView.startMatrix);
                    editorView.refreshMatrix();

                    int maxSize = ImageUtils.getMaxSize(editorView.maxSize);
                    if (mode != -1) {
                        throw null;
                    }

                    // Repeats fitImage's fit to find where the photo sits on screen and at what
                    // scale.
                    float xOffset, yOffset, scale;
                    float width = imageBitmap.getWidth();
                    float height = imageBitmap.getHeight();

                    if (editorView.isTall(imageBitmap)) {
                        // Ảnh cao hơn view: scale theo chiều rộng
                        scale = editorView.viewWidth / imageBitmap.getWidth();
                        xOffset = (int) ((screenWidth - editorView.fitWidth) / 2);
                    } else {
                        // Ảnh thấp hơn view: scale theo chiều cao
                        scale = editorView.availableHeight / imageBitmap.getHeight();
                        xOffset = screenWidth / 2f - imageBitmap.getWidth() * scale / 2;
                    }
                    yOffset = (screenHeight + 0f) / 2f - imageBitmap.getHeight() * scale / 2;


                    // Tính kích thước thực của ảnh sau khi scale
                    int scaledWidth = (int) (width * scale);
                    int scaledHeight = (int) (height * scale);

                    // resizeScale maps the fitted photo's longer side to maxSize. If maxSize were
                    // 1280, a 2000 x 1500 bitmap fitted at 0.54 gives 1080 x 810, resizeScale
                    // about 1.185 and an output of 1280 x 960. It can enlarge as well as shrink.
                    float resizeScale = (float) maxSize / Math.max(scaledHeight, scaledWidth);

                    // Kích thước đích cuối cùng sau khi scale lần 2
                    int finalWidth = (int) (scaledWidth * resizeScale);
                    int finalHeight = (int) (scaledHeight * resizeScale);

                    // Tạo Bitmap để vẽ ảnh cuối cùng
                    Bitmap bitmap = Bitmap.createBitmap(finalWidth > 0 ? finalWidth : scaledWidth,
                            finalHeight > 0 ? finalHeight : scaledHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    // Tạo matrix dùng để vẽ ảnh chính
                    Matrix matrix = new Matrix();
                    matrix.reset();

                    // Dịch ảnh về vị trí gốc, scale lại và đưa vào canvas
                    matrix.postTranslate(-xOffset, -yOffset);
                    matrix.postScale(resizeScale, resizeScale);
                    canvas.setMatrix(matrix);

                    // Vẽ ảnh chính
                    editorView.drawContent(canvas);

                    // Vẽ từng sticker (nếu có)
                    for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                        // Each sticker gets the same shift and scale after its own canvas matrix,
                        // so it keeps its place relative to the photo. Children that are not
                        // StickerEditorView are skipped, as are null or recycled sticker bitmaps.
                        Matrix stickerMatrix = new Matrix();
                        View v = stickerLayout.getChildAt(i);
                        if (v instanceof StickerEditorView) {
                            StickerEditorView stickerView = (StickerEditorView) v;

                            StickerData data = stickerView.getStickerData();
                            stickerMatrix.set(data.getCanvasMatrix());

                            // Dịch sticker tương ứng với ảnh chính
                            stickerMatrix.postTranslate(-xOffset, -yOffset);
                            stickerMatrix.postScale(resizeScale, resizeScale);
                            canvas.setMatrix(stickerMatrix);

                            // Vẽ sticker lên canvas
                            Bitmap b = stickerView.getSavedStickerBitmap();
                            if (b != null && !b.isRecycled()) {
                                canvas.drawBitmap(b, data.xPos, data.yPos, stickerView.bitmapPaint);
                            }
                        }
                    }

                    // The result goes to the activity, then this fragment removes itself.
                    editActivity.onBitmapEdited(bitmap);

                    // Đóng màn hình edit
                    FragmentManager fragmentManager = editor.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(this);
                    transaction.commitAllowingStateLoss();
                } else {
                    Toast.makeText(editor, "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonUndo:
                // Undo drops the newest bitmap from bitmapHistory and restores the one that is now
                // last; startEraser seeds the history with one copy of the sticker.
                if (eraserView != null) {
                    ArrayList<Bitmap> history = eraserView.bitmapHistory;
                    history.remove(history.size() - 1);
                    eraserView.restoreLastBitmap();
                    eraserView.updateUndoRedoState();
                    eraserView.invalidate();
                }
                break;
            case R.id.buttonRedo:
                // Redo takes the redoHistory entry at the index equal to bitmapHistory's size.
                // With 3 entries in history, redoHistory[3] becomes the fourth, so the two lists
                // line up by index.
                if (eraserView != null) {
                    ArrayList<Bitmap> history = eraserView.bitmapHistory;
                    int size = history.size();
                    history.add(eraserView.redoHistory.get(size));
                    eraserView.restoreLastBitmap();
                    eraserView.updateUndoRedoState();
                    eraserView.invalidate();
                }
                break;
            case R.id.buttonVertical:
                if (currentSticker != null) {
                    // flip(1, -1) mirrors top to bottom; the horizontal button uses (-1, 1).
                    currentSticker.flip(1f, -1f);
                }
                break;
            case R.id.buttonHorizontal:
                if (currentSticker != null) {
                    currentSticker.flip(-1f, 1f);
                }
                break;
            case R.id.buttonRotateLeft:
                if (currentSticker != null)
                    currentSticker.rotate(-90f);
                break;
            case R.id.buttonRotateRight:
                if (currentSticker != null)
                    currentSticker.rotate(90f);
                break;
            // The zoom tool puts the eraser view in zoom mode and highlights only the zoom icon
            // and label.
            case R.id.btZoom:
                if (eraserView != null)
                    eraserView.setZoomMode(true);
                IconTintHelper.applyNormalTint(editor, imvEraser);
                IconTintHelper.applyNormalTint(editor, imvReDraw);
                IconTintHelper.applySelectedTint(editor, imvZoom);

                textReDraw.setTextColor(getResources().getColor(R.color.black));
                txtEraser.setTextColor(getResources().getColor(R.color.black));
                textZoom.setTextColor(getResources().getColor(R.color.selected_tool_color));

                break;
            case R.id.imvEraserll:
                if (eraserView != null) {
                    eraserView.setZoomMode(false);
                    // Mode 2 is the mode startEraser opens in, and resetToolColors highlights the
                    // eraser tool to match.
                    eraserView.setMode(2);
                }
                resetToolColors();
                break;
            case R.id.imvReDrawll:
                if (eraserView != null) {
                    eraserView.setZoomMode(false);
                    // Mode 3 goes with the redraw tool, highlighted here instead of the eraser.
                    eraserView.setMode(3);
                }
                IconTintHelper.applyNormalTint(editor, imvEraser);
                IconTintHelper.applySelectedTint(editor, imvReDraw);
                IconTintHelper.applyNormalTint(editor, imvZoom);

                textReDraw.setTextColor(getResources().getColor(R.color.selected_tool_color));
                txtEraser.setTextColor(getResources().getColor(R.color.black));
                textZoom.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.buttonCancel:
                // The super call goes straight to the base dialog and skips this class's override,
                // which closes open panels first.
                super.showConfirmDialog();
                break;
        }

    }


    /**
     * The argument is only checked for null. The field combinedMatrix is applied, which is the
     * object each caller here passes through getCombinedMatrix. Every child must be a
     * StickerItemView for the cast, and children without a saved matrix are skipped; the others
     * get their canvas matrix followed by combinedMatrix, so photo pan and zoom carry them along.
     */
    public final void updateStickerMatrices(Matrix combined) {

        if (combined != null) {
            if (stickerLayout != null && stickerLayout.getChildCount() > 0) {
                int childCount = this.stickerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    StickerItemView child = (StickerItemView) this.stickerLayout.getChildAt(i);
                    BaseData baseData = child.getData();
                    MyMatrix matrix = baseData.getImageSaveMatrix();
                    if (matrix == null) {
                        continue;
                    }
                    child.setMatrix(matrix);
                    MyMatrix m = new MyMatrix(baseData.getCanvasMatrix());
                    m.postConcat(combinedMatrix);
                    child.setMatrix(m);
                    child.postInvalidate();
                }
            }
        }
        // Eraser or skew views in this frame are redrawn so they follow the moved photo.
        if (flEraserSticker != null) {
            for (int i = 0; i < flEraserSticker.getChildCount(); i++) {
                flEraserSticker.getChildAt(i).invalidate();
            }
        }

    }

    /**
     * Returns the shared combinedMatrix set to imageMatrix followed by the freshly reset
     * offsetMatrix, which equals imageMatrix.
     */
    public final Matrix getCombinedMatrix() {
        combinedMatrix.reset();
        offsetMatrix.reset();
        combinedMatrix.set(imageMatrix);
        combinedMatrix.postConcat(offsetMatrix);
        return combinedMatrix;
    }

    /**
     * INVISIBLE keeps each panel's layout space. Callers show the one panel they need right after
     * this call.
     */
    public final void hideAllOptions() {

        llStickerGroup.setVisibility(View.INVISIBLE);
        llOptionMenu.setVisibility(View.INVISIBLE);
        llOptionEraser.setVisibility(View.INVISIBLE);
        llOptionSkew.setVisibility(View.INVISIBLE);
        llOptionTransparent.setVisibility(View.INVISIBLE);
        llOptionRotate.setVisibility(View.INVISIBLE);
        llOptionBlur.setVisibility(View.INVISIBLE);
        llOptionColor.setVisibility(View.INVISIBLE);

    }


    /**
     * Given to the eraser view in startEraser; disabled buttons are dimmed to half alpha.
     */
    public final StickerEraserView.UndoRedoListener undoRedoListener =
            new StickerEraserView.UndoRedoListener() {

                public final void onUndoEnabled() {
                    buttonUndo.setEnabled(true);
                    buttonUndo.setAlpha(1.0f);
                }

                public final void onUndoDisabled() {
                    buttonUndo.setEnabled(false);
                    buttonUndo.setAlpha(0.5f);
                }

                public final void onRedoEnabled() {
                    buttonRedo.setEnabled(true);
                    buttonRedo.setAlpha(1.0f);
                }

                public final void onRedoDisabled() {
                    buttonRedo.setEnabled(false);
                    buttonRedo.setAlpha(0.5f);
                }

            };

    /**
     * Fits the sticker bitmap to the screen with MatrixUtils.getFitMatrix, then scales by 0.4
     * around its mapped centre, so it shrinks to 40% of its fitted size in place. If the centre
     * maps to (540, 1170), it stays at (540, 1170).
     */
    public final void initSticker(StickerEditorView s) {
        float scaleFactor = 0.4f;

        Matrix scaleMatrix = MatrixUtils.getFitMatrix(s.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        float[] covertLocation = new float[]{
                (float) s.getSavedStickerBitmap().getWidth() / 2, (float) s.getSavedStickerBitmap().getHeight() / 2
        };
        scaleMatrix.mapPoints(covertLocation);
        scaleMatrix.postScale(scaleFactor, scaleFactor, covertLocation[0], covertLocation[1]);
        s.setMatrixAtOrigin(scaleMatrix);
        s.setUiListener(new UiChangeListener(this, 0));
        // The new sticker starts without its border.
        s.showBorder = false;
        s.invalidate();
        // View.post holds the runnable until the sticker is attached, so it runs after the addView
        // that follows in onStickerPicked.
        s.post(new StickerPostRunnable(this, 0));


    }

    /**
     * Deselects each StickerEditorView in the layout, then selects s, which need not be in the
     * layout yet.
     */
    public final void selectSticker(StickerEditorView s) {
        if (stickerLayout != null && stickerLayout.getChildCount() > 0) {

            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                View v = stickerLayout.getChildAt(i);
                if (v == null || !(v instanceof StickerEditorView)) {
                    continue;
                }

                ((StickerEditorView) v).setViewSelected(false);
            }
        }
        s.setViewSelected(true);
    }

    public final void showBlurOption() {
        btnShopSticker.setVisibility(View.INVISIBLE);
        hideAllOptions();
        llOptionBlur.setVisibility(View.VISIBLE);
        int blurSticker = currentSticker.getBlurSticker();
        // The slider shows blur times 4, capped at 100 from blur 25 up: blur 10 shows 40.
        // currentSticker must be non-null here.
        sbBlur.setProgress(blurSticker >= 25 ? 100 : (blurSticker > 0 ? blurSticker * 4 : 0));

    }

    public final void showTransparentOption() {
        hideAllOptions();
        llOptionTransparent.setVisibility(View.VISIBLE);
        skbStickerOpacity.setProgress(currentSticker.getBitmapAlpha());
        buttonDone.setVisibility(View.INVISIBLE);
        // Saved so restoreAlpha can undo slider changes when this panel is left through
        // showConfirmDialog.
        stickerAlpha = currentSticker.getBitmapAlpha();
        btnShopSticker.setVisibility(View.INVISIBLE);

    }

    /**
     * Puts back the opacity saved by showTransparentOption and shows the shop button again.
     */
    public final void restoreAlpha() {
        if (currentSticker != null) {
            currentSticker.setBitmapAlpha(stickerAlpha);

        }
        btnShopSticker.setVisibility(View.VISIBLE);

    }

    public final void showRotateOption() {
        btnShopSticker.setVisibility(View.INVISIBLE);
        hideAllOptions();
        llOptionRotate.setVisibility(View.VISIBLE);
        buttonDone.setVisibility(View.INVISIBLE);
        btnShopSticker.setVisibility(View.INVISIBLE);
    }

    public final void showShopButton() {

        btnShopSticker.setVisibility(View.VISIBLE);
    }

    public final void showDoneButton() {

        buttonDone.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a StickerEraserView over currentSticker by setting its fields directly. Both
     * histories start with a copy of the sticker bitmap, so undo has one base state and redo lines
     * up by index.
     */
    public final void startEraser() {
        hideAllOptions();
        llOptionEraser.setVisibility(View.VISIBLE);
        btnShopSticker.setVisibility(View.INVISIBLE);
        eraserView = null;
        FragmentActivity activity = getActivity();
        StickerEditorView sticker = currentSticker;
        StickerEraserView eraser = new StickerEraserView(activity);
        eraser.touching = false;
        eraser.lastX = 0f;
        eraser.lastY = 0f;
        eraser.erasePath = new Path();
        eraser.bitmapHistory = new ArrayList<>();
        eraser.redoHistory = new ArrayList<>();
        eraser.drawMatrix = new Matrix();
        eraser.brushSize = 50f;
        eraser.brushHardness = 50f;
        eraser.drawing = false;
        eraser.bitmapAlpha = 255;
        eraser.mode = 2;
        eraser.pathChanged = false;
        eraser.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                eraser.getResources().getDisplayMetrics());
        MyMatrix canvasMatrix = sticker.stickerData.canvasMatrix;
        eraser.canvasMatrix = canvasMatrix;
        Bitmap savedStickerBitmap = sticker.getSavedStickerBitmap();
        eraser.sourceBitmap = savedStickerBitmap;
        eraser.bitmapHistory.add(Bitmap.createBitmap(savedStickerBitmap));
        eraser.redoHistory.add(Bitmap.createBitmap(savedStickerBitmap));
        // The gesture and scale listeners are inner classes bound to this eraser instance.
        eraser.gestureDetector = new GestureDetector(activity, eraser.new GestureListener());
        eraser.scaleDetector = new ScaleGestureDetector(activity, eraser.new ScaleListener());
        // Empty drawing surface with the same size and config as the sticker bitmap.
        Bitmap drawBitmap = Bitmap.createBitmap(savedStickerBitmap.getWidth(), savedStickerBitmap.getHeight(),
                savedStickerBitmap.getConfig());
        eraser.drawBitmap = drawBitmap;
        eraser.drawCanvas = new Canvas(drawBitmap);
        eraserView = eraser;

        SharedPreferences shared = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int sizeEraser = shared.getInt("size", 50);
        int hardness = shared.getInt("hardness", 50);
        // The brush size is a percentage of a fifth of the sticker width, taken with integer
        // division: width 1003 and size 50 give 200 * 50 / 100 = 100 px.
        eraserView.setSizeEraser((int) ((currentSticker.stickerBitmap.getWidth() / 5 - 0f) * sizeEraser / 100f + 0f));

        eraserView.setBitmapAlpha(currentSticker.getBitmapAlpha());
        eraserView.setHardnessEraser(hardness);
        eraserView.setPipMatrix(imageMatrix);
        eraserView.setCallbackListener(new EraserCallbackListener(this));

        eraserView.setUndoRedoStageChangeListener(undoRedoListener);

        flEraserSticker.addView(eraserView);
        flEraserSticker.setVisibility(View.VISIBLE);
        // The sticker is hidden while the eraser view shows it; applyEraser restores the alpha
        // from the eraser view.
        currentSticker.setBitmapAlpha(0);
        // Undo and redo start disabled; undoRedoListener enables them as the eraser's history
        // changes.
        buttonUndo.setEnabled(false);
        buttonRedo.setEnabled(false);
        buttonRedo.setVisibility(View.VISIBLE);
        buttonUndo.setVisibility(View.VISIBLE);
        applyHeader.bringToFront();
        llShop.bringToFront();

        // The slider holds the size percentage, not the brush size in pixels.
        seekBarSize.setProgress(sizeEraser);
        seekBarHardness.setProgress(eraserView.getHardness());
        resetToolColors();
        // Done stays hidden until the eraser result is applied or dropped.
        buttonDone.setVisibility(View.INVISIBLE);

    }

    public final void showOptionMenu() {

        hideAllOptions();
        llOptionMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a StickerSkewView over currentSticker. The corners are listed clockwise from
     * top-left, and source and destination points are identical, so the view starts with no
     * distortion.
     */
    public final void startSkew() {
        hideAllOptions();
        llOptionSkew.setVisibility(View.VISIBLE);
        btnShopSticker.setVisibility(View.INVISIBLE);
        FragmentActivity activity = this.fragmentActivity;
        StickerEditorView sticker = this.currentSticker;
        Bitmap savedStickerBitmap = sticker.getSavedStickerBitmap();
        StickerSkewView skewView = new StickerSkewView(activity);
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        skewView.fillPaint = fillPaint;
        float[][] points = new float[4][2];
        skewView.touchPoint = new float[2];
        Matrix inverseMatrix = new Matrix();
        skewView.inverseMatrix = inverseMatrix;
        float[][] corners = new float[4][2];
        skewView.corners = corners;
        skewView.drawMatrix = new Matrix();
        Matrix offsetTranslate = new Matrix();
        skewView.offsetX = 0;
        skewView.offsetY = 0;
        skewView.bitmapAlpha = 255;
        skewView.stickerView = sticker;
        skewView.bitmap = savedStickerBitmap;
        // inverseMatrix is the inverse of the sticker's canvas matrix.
        sticker.stickerData.canvasMatrix.invert(inverseMatrix);
        fillPaint.setColor(Color.WHITE);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        skewView.borderPaint = borderPaint;
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                skewView.getResources().getDisplayMetrics()));
        skewView.stickerScale = sticker.getScale();
        skewView.bitmapWidth = savedStickerBitmap.getWidth();
        skewView.bitmapHeight = savedStickerBitmap.getHeight();
        float width = skewView.bitmapWidth;
        float height = skewView.bitmapHeight;
        RectF rect = new RectF(0f, 0f, width, height);
        points[0][0] = rect.left;
        points[0][1] = rect.top;
        points[1][0] = rect.right;
        points[1][1] = rect.top;
        points[2][0] = rect.right;
        points[2][1] = rect.bottom;
        points[3][0] = rect.left;
        points[3][1] = rect.bottom;
        int extraWidth = savedStickerBitmap.getWidth() * 4;
        int extraHeight = savedStickerBitmap.getHeight() * 4;
        Bitmap bitmap = Bitmap.createBitmap(savedStickerBitmap.getWidth() + extraWidth,
                savedStickerBitmap.getHeight() + extraHeight, savedStickerBitmap.getConfig());
        offsetTranslate.postTranslate(extraWidth / 2, extraHeight / 2);
        new Canvas(bitmap);
        for (int i = 0; i < 4; i++) {
            corners[i][0] = points[i][0];
            corners[i][1] = points[i][1];
        }
        skewView.srcPoints = new float[]{points[0][0], points[0][1], points[1][0], points[1][1],
                points[2][0], points[2][1], points[3][0], points[3][1]};
        skewView.dstPoints = new float[]{points[0][0], points[0][1], points[1][0], points[1][1],
                points[2][0], points[2][1], points[3][0], points[3][1]};

        skewSticker = skewView;

        skewView.setBitmapAlpha(currentSticker.getBitmapAlpha());
        // The sticker is hidden while the skew view draws it, as in startEraser.
        currentSticker.setBitmapAlpha(0);
        flEraserSticker.setVisibility(View.VISIBLE);
        flEraserSticker.addView(skewSticker);
        buttonDone.setVisibility(View.INVISIBLE);
        // Cancel is hidden too, so the panel is left through its done button or showConfirmDialog,
        // and both apply the skew.
        buttonCancel.setVisibility(View.INVISIBLE);

    }

    /**
     * Highlights the eraser tool and resets the other two; used when the eraser opens and when it
     * closes.
     */
    public final void resetToolColors() {
        IconTintHelper.applySelectedTint(editor, imvEraser);
        IconTintHelper.applyNormalTint(editor, imvReDraw);
        IconTintHelper.applyNormalTint(editor, imvZoom);
        txtEraser.setTextColor(getResources().getColor(R.color.selected_tool_color));

        textReDraw.setTextColor(getResources().getColor(R.color.black));
        textZoom.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * With isDone true, the eraser result replaces the sticker bitmap and the sticker's rotation,
     * skew and translation fields are zeroed; with false, the result is dropped. Both paths
     * restore the sticker's alpha and remove the eraser view. When eraserView is null, only the
     * shop button is shown.
     */
    public final void applyEraser(boolean isDone) {
        btnShopSticker.setVisibility(View.VISIBLE);
        if (eraserView != null) {
            if (isDone) {
                currentSticker.setStickerSource(eraserView.getSourceBitmap());
                // Xóa các biến đổi đã lưu của sticker
                currentSticker.rotationSteps = 0;
                currentSticker.skewY = 0f;
                currentSticker.skewX = 0f;
                currentSticker.translateX = 0;
                currentSticker.translateY = 0;
            }
            currentSticker.setBitmapAlpha(eraserView.getBitmapAlpha());
            flEraserSticker.setVisibility(View.GONE);
            flEraserSticker.removeView(eraserView);
            eraserView = null;
            buttonRedo.setVisibility(View.INVISIBLE);
            buttonUndo.setVisibility(View.INVISIBLE);
            resetToolColors();
            buttonDone.setVisibility(View.VISIBLE);
        }

    }

    public final void applySkewSticker() {
        currentSticker.setStickerSource(skewSticker.getSourceBitmap());
        currentSticker.setBitmapAlpha(skewSticker.getBitmapAlpha());
        // preTranslate applies the skew offsets in the sticker's own coordinates, before its
        // canvas matrix. skewSticker must be non-null here.
        currentSticker.getCanvasMatrix().preTranslate(skewSticker.offsetX, skewSticker.offsetY);
        currentSticker.commit();
        flEraserSticker.removeView(skewSticker);
        flEraserSticker.setVisibility(View.GONE);
        skewSticker = null;
        buttonDone.setVisibility(View.VISIBLE);
        buttonCancel.setVisibility(View.VISIBLE);
        btnShopSticker.setVisibility(View.VISIBLE);

    }

    /**
     * Only the opacity, rotate, blur and color panels count; the eraser and skew panels do not.
     * StickerViewListener uses this to leave an open panel alone on select and to keep
     * currentSticker on deselect.
     */
    public final boolean isOptionShowing() {

        return llOptionTransparent.getVisibility() == View.VISIBLE || llOptionRotate.getVisibility() == View.VISIBLE
                || llOptionBlur.getVisibility() == View.VISIBLE
                || llOptionColor.getVisibility() == View.VISIBLE;


    }


    /**
     * Closes one level per call, in this order: the picker, the eraser (result dropped), opacity
     * (alpha restored), rotate, skew (result kept), blur and color. Only when none of these is
     * open does it fall back to the base dialog.
     */
    @Override
    public final void showConfirmDialog() {

        if (layoutBottomSticker.getVisibility() == View.VISIBLE) {
            layoutBottomSticker.setVisibility(View.INVISIBLE);

            bottomVisible = false;
            btnShopSticker.setImageResource(R.drawable.ic_shop);
            IconTintHelper.applyNormalTint(editor, btnShopSticker);

        } else if (this.eraserView != null) {
            // presenter.view was set to this fragment in readArguments, so these calls act on this
            // same object.
            StickerFragment fragment = (StickerFragment) presenter.view;
            fragment.applyEraser(false);
            fragment.showOptionMenu();
        } else if (llOptionTransparent.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            currentSticker.showBorder = true;
            currentSticker.invalidate();
            StickerFragment fragment = (StickerFragment) presenter.view;
            fragment.showOptionMenu();
            fragment.showDoneButton();
            fragment.restoreAlpha();
        } else if (llOptionRotate.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            currentSticker.showBorder = true;
            currentSticker.invalidate();
            StickerFragment fragment = (StickerFragment) presenter.view;
            fragment.showOptionMenu();
            fragment.showDoneButton();
            fragment.showShopButton();
        } else if (llOptionSkew.getVisibility() == View.VISIBLE) {
            StickerFragment fragment = (StickerFragment) presenter.view;
            fragment.applySkewSticker();
            fragment.showOptionMenu();
        } else if (llOptionBlur.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            currentSticker.showBorder = true;
            currentSticker.invalidate();
            hideAllOptions();
            showOptionMenu();
        } else if (llOptionColor.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            currentSticker.showBorder = true;
            currentSticker.invalidate();
            llOptionColor.setVisibility(View.INVISIBLE);
            showOptionMenu();
        } else {

            super.showConfirmDialog();
        }


    }
}
