/*
 * Drawing tool over the editor's picture. initViews stacks two views in rootImage that share one
 * fit matrix: a BackgroundView of sourceBitmap with touch turned off, and above it a DrawingView
 * linked to the undo and redo masks. It also lists the brush sets under the "draw" assets and the
 * stroke shapes under "shape/stroke", loads the first of each and attaches tab and slider
 * listeners built with this fragment. Done hands drawView's result bitmap to EditActivity. The
 * remaining methods tint, fade and scale bitmaps and map slider values.
 */
package com.filter.pictures.stack.plugins.receivers;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.ShapeBitmapLoader;
import com.bramerel.editor.view.CircleSizePaint;

import background.BackgroundView;

import app.ui.base.BaseMvpFragment;

import brush.BrushRenderer;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorPickerPositiveListener;

import mvp.MvpPresenter;
import mvp.MvpView;

import dialog.NoOpColorChangeListener;
import dialog.DialogCancelListener;

import drawing.DrawingView;

import gesture.GestureController;

import helper.PreviewTouchListener;
import helper.TabTintHelper;

import utils.ImageUtils;
import utils.MatrixUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import listener.DrawEventListener;
import listener.HardnessSeekListener;
import listener.SizeSeekListener;
import listener.ToolClickListener;

import text.TextDrawFragment;

public class DrawImageFragment extends BaseMvpFragment {
    /**
     * Brush size for the draw tab; selectDrawMode sets it back to 22 each time.
     */
    public int brushSize = 22;
    /**
     * fillBrushSize and eraserSize are pixel sizes worked out from dp in initViews, so they follow
     * screen density.
     */
    public int fillBrushSize;
    public int eraserSize;
    public Bitmap baseBitmap;
    /**
     * The picture being drawn on. The BrushRenderer, both views and the fit matrix are all built
     * from it in initViews.
     */
    public Bitmap sourceBitmap;
    public BrushRenderer brushRenderer;
    public DrawingView drawView;
    public int screenWidth, screenHeight;

    @BindView(R.id.btnBack)
    public ImageButton btnBack;

    @BindView(R.id.btnDone)
    public ImageButton btnDone;

    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;

    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;

    @BindView(R.id.BtnPreview)
    public ImageButton btnPreview;

    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;

    @BindView(R.id.maskUndo)
    public View maskUndo;

    @BindView(R.id.maskRedo)
    public View maskRedo;

    @BindView(R.id.llDraw)
    public View llDraw;

    @BindView(R.id.imvDraw)
    public ImageView imvDraw;

    @BindView(R.id.tvDraw)
    public TextView tvDraw;

    @BindView(R.id.llEraser)
    public View llEraser;

    @BindView(R.id.imvEraser)
    public ImageView imvEraser;

    @BindView(R.id.tvEraser)
    public TextView tvEraser;

    @BindView(R.id.llText)
    public View llText;

    @BindView(R.id.imvText)
    public ImageView imvText;

    @BindView(R.id.tvText)
    public TextView tvText;

    @BindView(R.id.sbTitle)
    public TextView tvSbTitle;

    @BindView(R.id.textAmount)
    public TextView tvAmount;

    @BindView(R.id.seekBarAmount)
    public SeekBar sbSize;

    @BindView(R.id.sbTitleHardness)
    public TextView tvSbTitleHardness;

    @BindView(R.id.textAmountHardness)
    public TextView tvAmountHardness;

    @BindView(R.id.seekBarAmountHardness)
    public SeekBar sbHardness;

    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;
    @BindView(R.id.llSb)
    public LinearLayout llSb;

    @BindView(R.id.llShape)
    public View llShape;

    @BindView(R.id.imvShape)
    public ImageView imvShape;

    @BindView(R.id.tvShape)
    public TextView tvShape;

    public DrawingView shapeView;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    public DecimalFormat decimalFormat;
    public DisplayMetrics displayMetrics;
    public AlertDialog.Builder dialogBuilder;
    public List<Bitmap> brushBitmaps;
    public List<String> brushAssetPaths;
    public FragmentActivity activity;
    /**
     * Subfolder names under "draw", filled in initViews; loadBrushes takes an index into this
     * array.
     */
    public String drawFolders[];

    public List<String> shapeStrokeNames;

    public int currentDrawIndex = 0;
    public GestureController.TouchGestureCallback gestureCallback;
    /**
     * Found through the activity's layout, not this fragment's; refreshImageView adds it to
     * rootImage.
     */
    public ImageView copedImageView;

    /**
     * Passing this mode makes refreshImageView use ShapeBitmapLoader.loadDefaultBitmap; any other
     * value uses loadAlternateBitmap.
     */
    public static final int DEFAULT_MODE = 0;


    /**
     * Shows shape i in copedImageView and makes that view the last child of rootImage, so it draws
     * above the background and drawing views. Removing it first keeps addView from failing when
     * the view is already a child of rootImage, and adding it again moves it to the top.
     */
    public static void refreshImageView(DrawImageFragment editFragment, int n_mode, int i) {
        ImageView mallImageView = editFragment.copedImageView;
        editFragment.rootImage.removeView(mallImageView);
        Bitmap bitmap;
        if (n_mode == DEFAULT_MODE) {
            bitmap = ShapeBitmapLoader.loadDefaultBitmap(i, editFragment.activity);
        } else {
            bitmap = ShapeBitmapLoader.loadAlternateBitmap(i, editFragment.activity);
        }
        editFragment.copedImageView.setImageBitmap(bitmap);
        ImageView mallImageView1 = editFragment.copedImageView;
        editFragment.rootImage.addView(mallImageView1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jactivity_draw_image;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    /**
     * An open text overlay takes the back press first. The tag "textDrawFragment" must match the
     * tag the overlay was added with, or the press closes the screen like its back button.
     */
    public void onBackPressed() {
        TextDrawFragment textDrawFragment = (TextDrawFragment) getActivity().getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        if (textDrawFragment != null && textDrawFragment.isVisible()) {
            textDrawFragment.close();
        } else {
            closeFragment();
        }
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void initViews() {
        // Nothing hands the picture over when the editor opens this screen, so it is the
        // editor's current picture unless a caller has set it.
        if (sourceBitmap == null && activity instanceof EditActivity) {
            sourceBitmap = ((EditActivity) activity).currentBitmap;
        }
        brushBitmaps = new ArrayList<>();
        // Prints at most five decimals with no trailing zeros: 2.5 prints as "2.5" and 3.0 as "3".
        decimalFormat = new DecimalFormat("0.#####");
        displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // applyDimension with COMPLEX_UNIT_DIP multiplies by the display density, so 70 dp is 210
        // px at density 3.0 and 100 dp is 300 px.
        eraserSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, displayMetrics);
        fillBrushSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);

        brushAssetPaths = new ArrayList<>();

        // add event
        btnUndo.setOnClickListener(new ToolClickListener(this, 0));
        btnRedo.setOnClickListener(new ToolClickListener(this, 1));

        // findViewById returns null if the activity's layout has no such id.
        copedImageView = activity.findViewById(R.id.copedImage);

        brushRenderer = new BrushRenderer(getContext(), sourceBitmap, false);

        gestureCallback = new DrawEventListener(this);


        llDraw.setOnClickListener(new ToolClickListener(this, 2));
        llEraser.setOnClickListener(new ToolClickListener(this, 3));
        llText.setOnClickListener(new ToolClickListener(this, 4));
        llShape.setOnClickListener(new ToolClickListener(this, 5));



        sbSize.setOnSeekBarChangeListener(new SizeSeekListener(this));
        sbHardness.setOnSeekBarChangeListener(new HardnessSeekListener(this));

        brushAssetPaths.clear();
        try {
            // Each subfolder of "draw" is one brush set. An IOException stops the loop and keeps
            // the paths added so far.
            drawFolders = ImageUtils.assetFolders(getContext().getAssets(), "draw");
            for (int i = 0; i < drawFolders.length; i++) {
                String folderPath = "draw/" + drawFolders[i];
                // Each folder needs at least one file, because drawFile[0] is read without a
                // length check.
                String[] drawFile = getContext().getAssets().list(folderPath);
                // only the first file of each folder is used as its preview
                brushAssetPaths.add(folderPath+"/"+drawFile[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The names are gathered in a local list, so a failed listing sets shapeStrokeNames to
        // null.
        List<String> names = new ArrayList<>();
        try {
            String[] shapeArray = getContext().getAssets().list("shape/stroke");
            for (int i = 0; i < shapeArray.length;i++) {
                names.add(shapeArray[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            names = null;
        }
        shapeStrokeNames = names;
        // The picture area is the screen height less 106 dp. At 1920 px and density 3.0 that gives
        // 1920 - 318 = 1602 px, and the matrix fits the picture into screenWidth by that height.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, displayMetrics);
        int h = (int) (screenHeight - height);

        // Both layers get the same matrix, so strokes line up with the picture beneath them.
        Matrix ma = MatrixUtils.getFitMatrix(sourceBitmap, screenWidth, h);
        BackgroundView v = new BackgroundView(getContext(), sourceBitmap);
        v.setMatrixRoot(ma);
        // Touch is off on the background. drawView, added after it, is the top child of rootImage.
        v.setTouchEnabled(false);

        drawView = new DrawingView(getContext(), sourceBitmap);
        drawView.undoMask = maskUndo;
        drawView.redoMask = maskRedo;
        drawView.setCanvasMatrix(ma);
        drawView.setViewBg(v);

        rootImage.addView(v);
        rootImage.addView(drawView);

        // Loads the first brush folder and then gives drawView 10 by 10 copies of each brush;
        // filter false means nearest-neighbour scaling.
        loadBrushes(0);
        ArrayList<Bitmap> brushPreviews = new ArrayList<>();
        for (Bitmap bitmap : brushBitmaps) {
            brushPreviews.add(Bitmap.createScaledBitmap(bitmap, 10, 10, false));
        }
        drawView.setListBrush(brushPreviews);
        // The first stroke shape is drawView's starting shape, matching index 0 set next.
        // Try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContext().getAssets().open("shape/stroke/" + shapeStrokeNames.get(0))) {
            drawView.setShapeBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        drawView.setIndexShape(0);

        TabTintHelper.applySelectedTint(activity, imvDraw);
        tvDraw.setTextColor(getResources().getColor(R.color.text_select_main));

        btnPreview.setOnTouchListener(new PreviewTouchListener(this, 3));
        circleSizePaint.setShow(false);
    }

    @Override
    public void bindListeners() {

    }

    /**
     * Returns drawView to plain drawing by turning off eraser, text and shape modes. It then
     * resets the size to 22 and moves the highlight to the Draw tab. resetTabColors has to run
     * before the draw tint, or it would clear that tint.
     */
    public void selectDrawMode() {
        brushSize = 22;
        drawView.setErasering(false);
        drawView.setTexting(false);
        drawView.setIsShape(false);
        resetTabColors();
        TabTintHelper.applySelectedTint(activity, imvDraw);
        tvDraw.setTextColor(getResources().getColor(R.color.text_select_main));
    }

    @OnClick({R.id.btnBack, R.id.btnDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                closeFragment();
                break;
            case R.id.btnDone:
                // Saving needs ImageUtils.hasPermission to pass. The result reaches EditActivity
                // before the back stack is popped, and the early return means the toast shows only
                // when the check fails.
                if (ImageUtils.hasPermission(getActivity())) {
                    ((EditActivity) getActivity()).onBitmapEdited(this.drawView.getResultBitmap());
                    getActivity().getSupportFragmentManager().popBackStack();
                    closeFragment();
                    return;
                }
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Replaces brushBitmaps with every file of brush folder index, decoded in listing order. The
     * list is cleared first, so after an IOException it holds only the bitmaps decoded before the
     * failure. index must be within drawFolders.
     */
    public final void loadBrushes(int index) {
        brushBitmaps.clear();
        try {

                String[] drawFile = getContext().getAssets().list("draw/"+drawFolders[index]);
                for (int j = 0; j < drawFile.length; j++) {
                    try (InputStream in = getContext().getAssets().open("draw/"+drawFolders[index]+"/" + drawFile[j])) {
                        brushBitmaps.add(BitmapFactory.decodeStream(in));
                    }
                }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes nameFile from "shape/stroke" when isShapeStroke is true, and otherwise from
     * "shape/fill". It returns the shape filled with colorTint, using the method in tintBitmap.
     */
    public final Bitmap loadShapeBitmap(String nameFile, boolean isShapeStroke, int colorTint) {
        Bitmap crop = null;
        try {
            if (isShapeStroke) {
                try (InputStream in = getContext().getAssets().open("shape/stroke/" + nameFile)) {
                    crop = BitmapFactory.decodeStream(in);
                }
            } else {
                try (InputStream in = getContext().getAssets().open("shape/fill/" + nameFile)) {
                    crop = BitmapFactory.decodeStream(in);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tintBitmap(crop, colorTint);
    }

    /**
     * Returns a new bitmap of the same size and config, with bitmap drawn at opacity f cut to an
     * int for Paint.setAlpha (0 to 255). For example, f = 127.9 gives alpha 127, about half. The
     * input is left unchanged.
     */
    public final Bitmap applyAlpha(Bitmap bitmap, float f) {
        int currentAlpha = (int) f;
        Bitmap cimage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas ca = new Canvas(cimage);
        Paint paint = new Paint();
        paint.setAlpha(currentAlpha);
        ca.drawBitmap(bitmap, 0, 0, paint);
        return cimage;
    }

    /**
     * Makes a solid-colour copy of bitmap's shape. The rect fills the new bitmap with color, then
     * DST_IN scales each result pixel by the source pixel's alpha. Where bitmap has alpha 128, the
     * result is color at about half opacity, and transparent areas stay empty. bitmap's own RGB is
     * dropped.
     */
    public final Bitmap tintBitmap(Bitmap bitmap, int color) {

        Bitmap outBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(outBmp);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint pencil = new Paint();
        pencil.setAntiAlias(true);
        pencil.setColor(color);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        canvas.drawRect(rect, pencil);
        pencil.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, pencil);
        return outBmp;
    }

    /**
     * One n_size square copy of each brush in color, shaped by the brush's alpha (as tintBitmap
     * does). Each brush gets its own bitmap, and the fill is drawn without the DST_IN mode.
     */
    public final List<Bitmap> createBrushPreviews(int n_size, int color) {

        List<Bitmap> brushBitmapTintArray = new ArrayList<>();
        Rect rect = new Rect(0, 0, n_size, n_size);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        for (Bitmap bitmap : brushBitmaps) {
            // Each brush is scaled to n_size first so that its alpha covers the whole square the
            // colour fills.
            bitmap = Bitmap.createScaledBitmap(bitmap, n_size, n_size, false);

            Bitmap outBmp = Bitmap.createBitmap(n_size, n_size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBmp);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The Paint is shared between iterations and ends each one in DST_IN mode. Clearing
            // the mode here lets the rect paint normally, since DST_IN over an empty bitmap would
            // leave it blank.
            paint.setXfermode(null);
            canvas.drawRect(rect, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            brushBitmapTintArray.add(outBmp);
        }
        return brushBitmapTintArray;
    }

    /**
     * Maps value in [min, max] to 0..100. With value 30, min 10 and max 50: (30 - 10) * 100 / 40 =
     * 50. If min equals max, the float division gives Infinity or NaN.
     */
    public float progressOf(float value, float min, float max) {
        return (value - min) * 100f / (max - min);
    }

    /**
     * Maps i from 0..100 back to [min, max], the inverse of progressOf.
     */
    public float scaleValue(int i, float min, float max) {
        // With i = 50, min 10 and max 50: 40 * 50 / 100 + 10 = 30, which undoes the progressOf
        // example.
        return (max - min) * i / 100f + min;
    }

    /**
     * Clears the tint and text highlight on all four tabs; callers then highlight the tab they
     * select.
     */
    public final void resetTabColors() {
        TabTintHelper.clearTint(activity, imvDraw);
        TabTintHelper.clearTint(activity, imvEraser);
        TabTintHelper.clearTint(activity, imvText);
        TabTintHelper.clearTint(activity,imvShape);

        tvDraw.setTextColor(activity.getResources().getColor(R.color.text_main));
        tvEraser.setTextColor(activity.getResources().getColor(R.color.text_main));
        tvText.setTextColor(activity.getResources().getColor(R.color.text_main));
        tvShape.setTextColor(activity.getResources().getColor(R.color.text_main));
    }

    /**
     * Opens a colour picker that starts at white. Live changes go to NoOpColorChangeListener. The
     * OK button passes the chosen colour to callback through PhotoColorClickListener, and Cancel
     * goes to DialogCancelListener.
     */
    public final void showColorPicker(final ColorCallback callback) {
        ColorPickerDialog builder = new ColorPickerDialog(getContext());
        builder.dialogBuilder.setTitle("Color Picker");
        builder.setInitialColor(Color.WHITE);
        builder.setStyle(1);
        builder.pickerView.setDensity(12);

        builder.pickerView.addOnColorChangedListener(NoOpColorChangeListener.INSTANCE);

        builder.dialogBuilder.setPositiveButton("OK", new ColorPickerPositiveListener(builder, new app.ui.listeners.PhotoColorClickListener(callback, 17)));
        builder.dialogBuilder.setNegativeButton("Cancel", DialogCancelListener.INSTANCE);
        builder.create().show();
    }

    public interface ColorCallback {
        void onColorSelected(int color);
    }
}
