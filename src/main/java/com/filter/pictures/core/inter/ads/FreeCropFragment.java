/*
 * Runs a two-stage free-form crop over the editor's current picture. First a PreviewView on
 * rl_pick_path lets the user draw a lasso, and onPathClosed stores the lasso path and the cut-out
 * bitmap. Next either hands the path and a copy of the picture to the dispersion screen, when the
 * dispersion argument is set, or swaps the preview for a CropView whose eraser, restore and zoom
 * tools and undo and redo refine the cut-out, with brush size and hardness kept in the
 * setting_eraser preferences. Done trims the refined bitmap to its non-transparent bounds, passes
 * it to EditActivity.onBitmapEdited and pops the back stack.
 */
package com.filter.pictures.core.inter.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.DispersionParams;

import app.ui.base.BaseMvpFragment;

import helper.TabTintHelper;

import mvp.MvpPresenter;
import mvp.MvpView;

import utils.MatrixUtils;
import utils.ImageUtils;

import v4.CropConfig;

import crop.CropView;
import crop.PreviewView;

/**
 * Implementing PreviewView.Listener lets the preview report the closed lasso through onPathClosed.
 */
public class FreeCropFragment extends BaseMvpFragment implements PreviewView.Listener {

    /**
     * Spinner shown in place of Next while Next is handled; hideProgress swaps them back.
     */
    @BindView(R.id.progress_next)
    public ProgressBar progressNext;
    @BindView(R.id.rl_pick_path)
    public RelativeLayout rootImage;
    @BindView(R.id.ll_bottom)
    public RelativeLayout llBottom;
    @BindView(R.id.ll_top)
    public ConstraintLayout llTop;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fmlEditSponsored;
    @BindView(R.id.ll_edit_sponsored)
    public LinearLayout llEditSponsored;
    /**
     * Eraser tool bars, made visible when Next builds the CropView and hidden again by Back.
     */
    @BindView(R.id.bottom_eraser)
    public LinearLayout llBottomEraser;
    @BindView(R.id.top_eraser)
    public RelativeLayout llTopEraser;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnZoom)
    public LinearLayout btnZoom;
    @BindView(R.id.btnRedraw)
    public LinearLayout btnRedraw;
    @BindView(R.id.btnEraser)
    public LinearLayout btnEraser;
    @BindView(R.id.btn_cut)
    public LinearLayout btnCut;
    @BindView(R.id.btnClear)
    public LinearLayout btnClear;
    @BindView(R.id.btnCancelCrop)
    public ImageButton btnCancelCrop;
    @BindView(R.id.btnNext)
    public ImageButton btnNext;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.btnDone)
    public ImageButton btnDone;
    @BindView(R.id.imv_redraw)
    public ImageView imvRedraw;
    @BindView(R.id.imv_eraser)
    public ImageView imvEraser;
    @BindView(R.id.imv_zoom)
    public ImageView imvZoom;
    @BindView(R.id.txt_redraw)
    public TextView textRedraw;
    @BindView(R.id.txt_eraser)
    public TextView textEraser;
    @BindView(R.id.txt_zoom)
    public TextView textZoom;
    @BindView(R.id.image_cut)
    public ImageView imageCut;
    @BindView(R.id.txt_cut)
    public TextView textCut;
    @BindView(R.id.image_clear)
    public ImageView imageClear;
    @BindView(R.id.txt_clear)
    public TextView textClear;
    /**
     * Brush preview image, added to rootImage while a size or hardness thumb is dragged and
     * removed when it is released.
     */
    @BindView(R.id.img_preview)
    public ImageView previewSizeAndHardness;
    /**
     * Overlays on Undo and Redo: the CropView undo listener shows one while its action is
     * unavailable and hides it otherwise.
     */
    @BindView(R.id.mask_undo)
    public View maskUndo;
    @BindView(R.id.mask_redo)
    public View maskRedo;
    @BindView(R.id.seek_bar_hardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.seek_bar_size)
    public SeekBar seekBarSize;
    @BindView(R.id.txt_hardness)
    public TextView textHardness;
    @BindView(R.id.txt_size)
    public TextView textSize;
    public static final int DEFAULT_MODE = 0;
    /**
     * Lasso stage, built in initViews but added to rootImage only in the first layout callback.
     */
    public PreviewView previewView;
    /**
     * Refinement stage, null until Next builds it outside the dispersion branch; each such Next
     * builds a new one.
     */
    public CropView cropView;
    /**
     * originalBitmap is the editor's current picture from onCreate; editBitmap is null until
     * onPathClosed sets it, which is how Next tells that a lasso was drawn.
     */
    public Bitmap originalBitmap, editBitmap;
    /**
     * Maps the picture into the area above the bottom bar; set once in the first layout callback.
     */
    public Matrix fitMatrix;
    public int screenWidth;
    public int screenHeight;
    /**
     * The picture cut along the closed lasso, handed to the CropView when Next builds it.
     */
    public Bitmap cropBitmap;
    public boolean dispersion;
    /**
     * Closed lasso from onPathClosed; only the dispersion branch of Next reads it.
     */
    public Path path;
    /**
     * Acts only on drags by the user, setting the CropView's hardness, redrawing and saving
     * through updatePreview, and updating the label.
     */
    public SeekBar.OnSeekBarChangeListener hardnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                cropView.setHardness(progress);
                updatePreview(FreeCropFragment.this, 1, progress);
                textHardness.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The preview shows only while the thumb is held.
            rootImage.removeView(previewSizeAndHardness);
        }
    };
    /**
     * flag_change 0 draws a filled circle the size of the brush; any other value draws a circle in
     * a square twice the saved size whose rim is faded by the hardness. The preview is removed
     * before and added after, because addView throws on a view that still has a parent, so
     * repeated calls during a drag keep one copy in rootImage.
     */
    public static void updatePreview(FreeCropFragment fragment, int flag_change, int progress) {
        fragment.rootImage.removeView(fragment.previewSizeAndHardness);
        Bitmap bitmap = null;
        if (flag_change == 0) {
            //pre size
            int size = progress < 5 ? 5 : progress;
            bitmap = Bitmap.createBitmap(size + 10, size + 10, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
            // The floored size is saved, so progress below 5 is stored as 5.
            fragment.saveSetting(0, size);

        } else {//pre hardness
            // Maps progress to value progress/2 + 50, with progress/2 below 1 replaced by 4:
            // progress 60 gives value 80, lastValue 20 and percent 0.02.
            int value = progress / 2 < 1 ? 4 : progress / 2;
            value = value + 50;
            int lastValue = 100 - value;
            float percent = 0.001f * lastValue;


            // Diameter is twice the saved size: with the default 50 it is 100, center 50, and
            // percent 0.02 shrinks the radius to 49.
            int diameter = fragment.getSavedValue(0) * 2;
            float center = diameter / 2;
            float radius = center - (percent * center);
            int strokeWidth = 1;
            Bitmap bitmapCircle = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCircle);
            Paint paint1 = new Paint();
            paint1.setStrokeWidth(strokeWidth);
            paint1.setStyle(Paint.Style.FILL);
            canvas.drawCircle(center, center, radius, paint1);
            // The circle is drawn onto a second bitmap so the DST_IN stroke below fades that
            // copy's rim.
            bitmap = Bitmap.createBitmap(bitmapCircle.getWidth(), bitmapCircle.getHeight(), bitmapCircle.getConfig());
            Canvas variable = new Canvas(bitmap);
            int stroke = fragment.getSavedValue(0);
            Path path = new Path();
            path.addCircle(center, center, radius, Path.Direction.CW);
            variable.drawBitmap(bitmapCircle, 0, 0, null);
            Paint scalePaint = new Paint();
            // Under DST_IN the destination keeps only the source's alpha; with alpha 0 the stroke,
            // as wide as the saved size and centred on the rim, clears an outer band, and the blur
            // turns that band's edge into a soft falloff.
            scalePaint.setAlpha(0);
            scalePaint.setAntiAlias(true);
            scalePaint.setStyle(Paint.Style.STROKE);
            scalePaint.setStrokeJoin(Paint.Join.ROUND);
            scalePaint.setStrokeCap(Paint.Cap.ROUND);
            scalePaint.setStrokeWidth(stroke);
            scalePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // value is at least 54 by the mapping above, so only progress 100 and up gives a hard
            // edge. The blur radius is lastValue × stroke × 0.009, e.g. 20 × 50 gives 9 px.
            if (value >= 100 || value <= 0) {
                scalePaint.setMaskFilter(null);
            } else {
                if (value > 0) {
                    // make blur on inner circle(normal case)
                    scalePaint.setMaskFilter(new BlurMaskFilter((lastValue * stroke * 1.8f) / 200f, BlurMaskFilter.Blur.NORMAL));
                } else {
                    // more blur on inner circle case
                    scalePaint.setMaskFilter(new BlurMaskFilter((stroke * 1.8f) / 2f, BlurMaskFilter.Blur.NORMAL));
                }
            }


            variable.drawPath(path, scalePaint);
            // (value − 50) × 2 gives back progress for even values from 2 up (60 → 80 → 60), drops
            // one for odd ones, and stores 8 for progress 0 or 1.
            fragment.saveSetting(1, (value - 50) * 2);
        }
        fragment.previewSizeAndHardness.setImageBitmap(bitmap);
        fragment.rootImage.addView(fragment.previewSizeAndHardness);
    }

    /**
     * Reads size for mode 0 and hardness for any other mode from setting_eraser, defaulting to 50;
     * getActivity() is dereferenced, so the fragment must be attached.
     */
    public final int getSavedValue(int mode) {
        SharedPreferences prefs = getActivity().getSharedPreferences("setting_eraser", Context.MODE_PRIVATE);
        return prefs.getInt((mode == 0) ? "size" : "hardness", 50);
    }
    /**
     * All tool and navigation buttons land here and are told apart by id.
     */
    @OnClick({R.id.btnUndo, R.id.btnRedo, R.id.btnZoom, R.id.btnRedraw, R.id.btnEraser, R.id.btnClear
            , R.id.btnCancelCrop, R.id.btnNext, R.id.btnBack, R.id.btnDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Undo works on the erase history, or on the restore history in restore mode, and
            // rebuilds the working bitmap from the entry at the new index.
            case R.id.btnUndo:
                if (cropView != null) {
                    if (!cropView.restoreMode) {
                        if (cropView.eraseHistory.size() > 0) {
                            // Decrement then clamp at 0: index 2 moves to 1, while index 0 stays
                            // at 0 and reloads the first entry.
                            if (--cropView.eraseIndex < 0) {
                                cropView.eraseIndex = 0;
                            }
                            cropView.eraseBitmap = Bitmap.createBitmap(cropView.eraseHistory.get(cropView.eraseIndex));
                            cropView.currentPath = null;
                            cropView.lastPoint = null;
                        }
                    } else if (cropView.restoreHistory.size() > 0) {
                        if (--cropView.restoreIndex < 0) {
                            cropView.restoreIndex = 0;
                        }
                        cropView.restoreBitmap = Bitmap.createBitmap(cropView.restoreHistory.get(cropView.restoreIndex));
                        cropView.currentPath = null;
                        cropView.lastPoint = null;
                    }
                    cropView.updateUndoRedo();
                    cropView.invalidate();
                }
                break;
            case R.id.btnRedo:
                if (cropView != null) {
                    if (!cropView.restoreMode) {
                        if (cropView.eraseHistory.size() > 0) {
                            // Increment then clamp to the last entry: with 3 entries index 1 moves
                            // to 2, and index 2 stays at 2.
                            if (++cropView.eraseIndex == cropView.eraseHistory.size()) {
                                cropView.eraseIndex = cropView.eraseHistory.size() - 1;
                            }
                            cropView.eraseBitmap = Bitmap.createBitmap(cropView.eraseHistory.get(cropView.eraseIndex));
                            cropView.currentPath = null;
                            cropView.lastPoint = null;
                            cropView.invalidate();
                        }
                    } else if (cropView.restoreHistory.size() > 0) {
                        if (++cropView.restoreIndex == cropView.restoreHistory.size()) {
                            cropView.restoreIndex = cropView.restoreHistory.size() - 1;
                        }
                        cropView.restoreBitmap = Bitmap.createBitmap(cropView.restoreHistory.get(cropView.restoreIndex));
                        cropView.currentPath = null;
                        cropView.lastPoint = null;
                        cropView.invalidate();
                    }
                    cropView.updateUndoRedo();
                    cropView.invalidate();
                }
                break;
            // The tool cases call into cropView directly, so they need it to exist, which holds
            // once Next has run outside the dispersion branch.
            case R.id.btnZoom:
                cropView.zoomEnabled = true;
                deselectAllTools();
                if (btnZoom != null) {
                    imvZoom.setSelected(true);
                    textZoom.setSelected(true);
                }
                break;
            // Redraw switches the CropView to restore mode, so Undo and Redo then walk
            // restoreHistory.
            case R.id.btnRedraw:
                cropView.zoomEnabled = false;
                cropView.setRestore(true);
                deselectAllTools();
                if (btnRedraw != null) {

                    imvRedraw.setSelected(true);
                    textRedraw.setSelected(true);
                }
                break;
            // Eraser leaves restore mode; selectEraserTool also clears the redraw and zoom
            // highlights.
            case R.id.btnEraser:
                cropView.zoomEnabled = false;
                cropView.setRestore(false);
                selectEraserTool();

                break;
            // Clear empties the lasso points and path, shows the preview's original bitmap again,
            // marks the path open for drawing, then highlights Cut.
            case R.id.btnClear:
                if (previewView != null) {
                    previewView.cropPath = null;
                    previewView.displayBitmap = previewView.originalBitmap;
                    previewView.points.clear();
                    previewView.resetPath();
                    previewView.resetBitmap();
                    previewView.pathClosed = false;
                    previewView.invalidate();
                    selectCutTool();
                }
                break;
            case R.id.btnCancelCrop:
                closeFragment();
                break;
            // Next hides itself behind the spinner; each path that stays on this screen ends with
            // hideProgress, while a successful dispersion hand-off returns right after
            // replaceFragment.
            case R.id.btnNext:
                progressNext.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.INVISIBLE);
                if (dispersion) {
                    // editBitmap is set in onPathClosed, so Next is refused with a hint until a
                    // lasso has closed.
                    if (previewView == null || previewView.getPath() == null || editBitmap == null) {
                        hideProgress();
                        Toast.makeText(getActivity(), "Draw on the image to crop", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ImageUtils.hasPermission(getActivity())) {
                        Context context = getActivity();
                        // The fit area is the full screen width by the height less 156 dp: 2280 px
                        // at density 2.75 leaves 2280 − 429 = 1851 px.
                        Matrix matrix = MatrixUtils.getFitMatrix(originalBitmap,
                                context.getResources().getDisplayMetrics().widthPixels,
                                (int) (context.getResources().getDisplayMetrics().heightPixels
                                        - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156,
                                        context.getResources().getDisplayMetrics())));
                        DispersionParams dispersionParams = new DispersionParams();
                        Path pathOfImage = path;
                        Matrix inverse = new Matrix();
                        matrix.invert(inverse);
                        (dispersionParams.path = new Path()).addPath(pathOfImage, inverse);
                        // This replaces the inverse-mapped copy built just above, so the params
                        // carry the lasso as drawn, alongside the fit matrix.
                        dispersionParams.path = pathOfImage;
                        dispersionParams.matrix = matrix;
                        // A mutable ARGB_8888 copy, so the dispersion screen can paint on it
                        // without altering the editor's current bitmap.
                        dispersionParams.bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // The index of the editor's current picture in its history travels with the
                        // params to the dispersion fragment.
                        dispersionParams.editIndex = ((EditActivity) getActivity()).historyList.size() - 1;
                        ((EditActivity) getActivity()).replaceFragment(dispersionParams, "fragmentDispersion");
                        return;
                    } else {
                        hideProgress();
                        Toast.makeText(getActivity(), "Don't go to dispersion!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    if (previewView == null || previewView.getPath() == null || editBitmap == null) {
                        Toast.makeText(getActivity(), "Draw on the image to crop", Toast.LENGTH_SHORT).show();
                        hideProgress();
                        return;
                    }
                    // The preview leaves rootImage here; Back re-adds it, which needs it detached.
                    rootImage.removeView(previewView);

                    Bitmap bmpDelete = BitmapFactory.decodeResource(getResources(), R.drawable.jic_delete_newpic);
                    Bitmap bmpResize = BitmapFactory.decodeResource(getResources(), R.drawable.jic_resize_newpic);
                    CropConfig cropConfig = new CropConfig(getActivity(), editBitmap,
                            null, bmpDelete, bmpResize, null, null,
                            R.drawable.jic_add_newpic, R.drawable.jic_delete_newpic, R.drawable.jic_resize_newpic);

                    if (previewView != null) {
                        cropView = new CropView(getActivity(), cropConfig, previewView.getPath());
                    } else {
                        cropView = new CropView(getActivity(), cropConfig);
                    }
                    cropView.setCropBitmap(cropBitmap);
                    // enable true hides the overlay (GONE) to free the button; false shows it over
                    // the button.
                    cropView.setUndoListener(new CropView.UndoListener() {
                        @Override
                        public void onUndoButton(boolean enable) {
                            maskUndo.setVisibility((enable) ? View.GONE : View.VISIBLE);

                        }


                        @Override
                        public void onRedoButton(boolean enable) {
                            maskRedo.setVisibility((enable) ? View.GONE : View.VISIBLE);

                        }
                    });

                    // Crop area height is the screen less 206 dp (156 + 50): 2280 px at density
                    // 2.75 minus 566.5 gives 1713 after the int cast.
                    int cropHeight = (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156 + 50, getResources().getDisplayMetrics()));
                    cropView.setupMatrix(MatrixUtils.getFitMatrix(originalBitmap,
                            screenWidth, cropHeight));
                    selectEraserTool();
                    int valueSize = getSavedValue(0);
                    int valueHardness = getSavedValue(1);
                    textSize.setText(String.valueOf(valueSize));
                    textHardness.setText(String.valueOf(valueHardness));
                    // Set from code, so the listeners see fromUser false and neither redraw the
                    // preview nor save again.
                    seekBarSize.setProgress(valueSize);
                    seekBarHardness.setProgress(valueHardness);
                    cropView.undoMask = maskUndo;
                    cropView.redoMask = maskRedo;
                    // The crop view's stroke and blur are read back from the bars, which hold the
                    // saved numbers like the text fields.
                    cropView.setHardness(seekBarHardness.getProgress());
                    cropView.setStrokeWidth(seekBarSize.getProgress());
                    // Back removes this view again; a later Next adds a freshly built one.
                    rootImage.addView(cropView);
                    llBottomEraser.setVisibility(View.VISIBLE);
                    llTopEraser.setVisibility(View.VISIBLE);
                }

                hideProgress();
                break;
            // Back swaps the CropView for the preview and hides the eraser bars; the preview keeps
            // its closed lasso, so Next can run again.
            case R.id.btnBack:
                rootImage.removeView(cropView);
                rootImage.addView(previewView);
                llBottomEraser.setVisibility(View.INVISIBLE);
                llTopEraser.setVisibility(View.INVISIBLE);
                break;
            // Done acts only on a refined crop: without cropView, its path or its bitmap it
            // returns with nothing changed.
            case R.id.btnDone:
                if (cropView != null && cropView.getPath() != null && cropView.getCropBitmap() != null) {
                    if (ImageUtils.hasPermission(getActivity())) {
                        // The result is trimmed to its nonzero pixels: four scans find the first
                        // column, first row, last column and last row holding any pixel whose ARGB
                        // value is not 0, each later scan skipping what the earlier ones ruled
                        // out.
                        Bitmap bm = cropView.getCropBitmap();
                        int imgHeight = bm.getHeight();
                        int imgWidth = bm.getWidth();
                        // If no pixel is non-empty, none of the scans assigns, and the bounds stay
                        // at the full bitmap. The bounds are inclusive: largeX and largeY are the
                        // last column and row kept.
                        int smallX = 0;
                        int smallY = 0;
                        int largeX = imgWidth - 1;
                        int largeY = imgHeight - 1;

                        boolean breakFlag = false;
                        // yy walks the columns, xx walks the rows
                        int[] arrayOfPixels = new int[imgWidth * imgHeight];
                        // With stride equal to the width the array is row-major, so column c of
                        // row r sits at c + r × width.
                        bm.getPixels(arrayOfPixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
                        // leftmost column holding a non-transparent pixel
                        for (int yy = 0; yy < bm.getWidth(); yy++) {
                            for (int xx = 0; xx < bm.getHeight(); xx++) {
                                if (arrayOfPixels[yy + xx * bm.getWidth()] != 0) {
                                    smallX = yy;
                                    breakFlag = true;
                                    break;
                                }
                            }
                            if (breakFlag) {
                                break;
                            }
                        }

                        breakFlag = false;

                        // topmost row holding a non-transparent pixel, right of smallX
                        for (int xx = 0; xx < bm.getHeight(); xx++) {
                            // Starting at smallX skips columns already known to be empty.
                            for (int yy = smallX; yy < bm.getWidth(); yy++) {
                                if (arrayOfPixels[yy + xx * bm.getWidth()] != 0) {
                                    smallY = xx;
                                    breakFlag = true;
                                    break;
                                }
                            }
                            if (breakFlag) {
                                break;
                            }
                        }

                        breakFlag = false;

                        // rightmost column, scanned from the right edge
                        for (int yy = bm.getWidth() - 1; yy >= smallX; yy--) {
                            for (int xx = bm.getHeight() - 1; xx >= smallY; xx--) {
                                if (arrayOfPixels[yy + xx * bm.getWidth()] != 0) {
                                    largeX = yy;
                                    breakFlag = true;
                                    break;
                                }
                            }
                            if (breakFlag) {
                                break;
                            }
                        }

                        breakFlag = false;

                        // bottom row, scanned from the bottom edge
                        for (int xx = bm.getHeight() - 1; xx >= smallY; xx--) {
                            for (int yy = bm.getWidth() - 1; yy >= smallX; yy--) {
                                if (arrayOfPixels[yy + xx * bm.getWidth()] != 0) {
                                    largeY = xx;
                                    breakFlag = true;
                                    break;
                                }
                            }
                            if (breakFlag) {
                                break;
                            }
                        }
                        // Inclusive bounds add 1: content in columns 10..19 and rows 5..9 gives a
                        // 10×5 bitmap taken at (10, 5).
                        Bitmap cropped = Bitmap.createBitmap(bm, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
                        ((EditActivity) getActivity()).onBitmapEdited(cropped);
                        // The top back-stack entry is popped once the trimmed bitmap has been
                        // handed to the editor.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    return;
                }
                break;

        }
    }

    /**
     * btnEraser stands for the whole binding here: if it is bound, the eraser icon and label are
     * taken as bound too.
     */
    public void selectEraserTool() {
        deselectAllTools();
        if (btnEraser != null) {
            imvEraser.setSelected(true);

            textEraser.setSelected(true);
        }
    }

    /**
     * Clears Cut and Clear first, then highlights Cut and tints its icon.
     */
    public void selectCutTool() {
        deselectCutTool();
        if (btnCut != null) {
            imageCut.setSelected(true);
            TabTintHelper.applySelectedTint(getActivity(), imageCut);
            textCut.setSelected(true);
        }
    }

    public void deselectCutTool() {
        if (btnClear != null && btnCut != null) {
            imageCut.setSelected(false);
            TabTintHelper.clearTint(getActivity(), imageCut);
            textCut.setSelected(false);
            imageClear.setSelected(false);
            textClear.setSelected(false);
        }
    }

    /**
     * Puts Next back in place of the spinner.
     */
    public void hideProgress() {
        progressNext.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the eraser, redraw and zoom highlights; Cut and Clear have their own reset.
     */
    public void deselectAllTools() {
        if (btnRedraw != null && btnEraser != null) {
            imvEraser.setSelected(false);
            imvRedraw.setSelected(false);
            textEraser.setSelected(false);
            textRedraw.setSelected(false);
            imvZoom.setSelected(false);
            textZoom.setSelected(false);
        }
    }

    /**
     * Writes size for mode 0 and hardness otherwise; apply() saves in the background, but
     * getSavedValue sees the new value at once from memory.
     */
    public final void saveSetting(int mode_change, int value) {
        SharedPreferences prefs = getActivity().getSharedPreferences("setting_eraser", Context.MODE_PRIVATE);
        SharedPreferences.Editor save = prefs.edit();
        save.putInt((mode_change == 0) ? "size" : "hardness", value);
        save.apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_free_crop;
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
     * The bars get their listeners, eraser then cut are highlighted, and the preview is built here
     * but sized and added only once llBottom has a height.
     */
    @Override
    public void initViews() {
        seekBarHardness.setOnSeekBarChangeListener(hardnessListener);
        seekBarSize.setOnSeekBarChangeListener(sizeListener);
        selectEraserTool();
        selectCutTool();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        previewView = new PreviewView(getActivity(), originalBitmap, this);

        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the matrix setup and addView run once; a
                // second addView would throw.
                llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                int sTopMenu = 0;
                // Picture height is the screen less the bottom bar and 10 dp: 2280 − 300 − 27.5
                // gives 1952 at density 2.75.
                int h = (int) (screenHeight - llBottom.getHeight() - (sTopMenu + padding));
                fitMatrix = MatrixUtils.getFitMatrix(originalBitmap, screenWidth, h);
                previewView.setupMatrix(fitMatrix);
                rootImage.addView(previewView);
            }

        });


    }

    /**
     * The lasso is closed: path is the lasso as drawn on the preview, cropBitmap the picture cut
     * along it. Next then works on cropBitmap, restoring from the whole picture (editBitmap).
     */
    @Override
    public void onPathClosed(Path path, Bitmap cropBitmap) {
        this.path = path;
        this.cropBitmap = cropBitmap;
        this.editBitmap = originalBitmap;
    }

    /**
     * Size-bar counterpart of hardnessListener: sets the CropView's stroke width and saves the
     * floored size through updatePreview.
     */
    public SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (fromUser) {
                cropView.setStrokeWidth(progress);
                updatePreview(FreeCropFragment.this, 0, progress);
                textSize.setText(String.valueOf(progress));

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            rootImage.removeView(previewSizeAndHardness);
        }
    };

    /**
     * Reads the mode and the picture to cut from; the host must be an EditActivity or the cast
     * throws ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument bundle means the plain crop flow.
        dispersion = getArguments() != null && getArguments().getBoolean("dispersion");
        // The picture to cut from is the editor's current one.
        originalBitmap = ((EditActivity) getActivity()).currentBitmap;


    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindListeners() {

    }
}
