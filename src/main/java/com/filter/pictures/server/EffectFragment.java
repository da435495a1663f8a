/*
 * Runs a photo-editing screen with five effect families. Each family pairs a list of FilterItem
 * entries in rcvFilter with one preview surface and the shared slider row sk1_1. initViews fills
 * the item lists, builds a GPUImage pair for the full-size and quarter-size bitmaps, and schedules
 * a 200 ms runnable. That runnable creates the ImageEffectView and OverlayEffectView, then picks
 * the starting family through MenuSelectListener according to requestCode. Picking a family swaps
 * the adapter's items, sets selectedMode, leaves only that family's preview visible and rebinds
 * the slider. On done, selectedMode decides which view renders the result; the bitmap then passes
 * through applyMask and saveResult, which hands it to EditActivity according to saveMode.
 */
package com.filter.pictures.server;

import com.filter.pictures.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseMvpFragment;
import app.ui.base.PairItem;
import app.blur.ImageEffectView;
import callback.SaveCallback;
import click.ModeClickListener;
import decoration.SpaceItemDecoration;
import gpu.GpuFilterHolder;
import model.FilterItem;
import mvp.MvpPresenter;
import mvp.MvpView;
import overlay.OverlayEffectView;
import seekbar.CountSeekBarListener;
import utils.ImageUtils;
import utils.MatrixUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

import org.wysaid.view.ImageGLSurfaceView;

public class EffectFragment extends BaseMvpFragment {
    /**
     * Eighteen names. EFFECT_NAMES below is the same list without Cross and droste, and only
     * EFFECT_NAMES fills effectItems in this class.
     */
    public static final String[] ALL_EFFECT_NAMES = {"RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel", "Emboss", "Sepia",
            "Bulge", "Cross", "glitch", "neon", "droste", "scanline", "redpaper", "colortint", "TVVHS"};
    /**
     * Sixteen entries, read by index 0 to 15 in the delayed setup runnable, whose loop bound must
     * stay equal to this length.
     */
    public static final String[] EFFECT_NAMES = {"RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel", "Emboss", "Sepia",
            "Bulge", "glitch", "neon", "scanline", "redpaper", "colortint", "TVVHS"};
    public MenuAdapter menuAdapter;
    /**
     * Raw list of PairItem menu entries, rebuilt in initViews from requestCode; the same list
     * object is handed to menuAdapter.
     */
    public ArrayList menuItems;
    public TypeEffectAdapter effectAdapter;
    public Bitmap sourceBitmap;
    public int screenWidth;
    public int screenHeight;
    public ImageEffectView imageEffectView;
    public ImageEffectView blurEffectView;
    public EffectClickListener effectClickListener;
    public OverlayEffectView overlayEffectView;
    /**
     * Read only by saveResult: 16 and 32 pick their own hand-off, and any other value edits the
     * photo and pops the back stack. It is not assigned in this class.
     */
    public int saveMode;
    /**
     * Quarter-size copy of sourceBitmap, used by smallGpuImage and blurEffectView.
     */
    public Bitmap smallBitmap;
    public OverlayEffectView maskOverlayView;
    // A copy of sourceBitmap, set by the openers (EditActivity, the sticker's EffectClickListener).
    public Bitmap maskBitmap;
    /**
     * Holds the seven GPUImage filter instances and the two GPUImage objects; it is created in
     * initViews, so it is null before that.
     */
    public GpuFilterHolder gpuFilterHolder;
    @BindView(R.id.btnEraser)
    ImageButton btnEraser;
    @BindView(R.id.button_cancel)
    ImageButton buttonCancel;
    @BindView(R.id.button_done)
    ImageButton buttonDone;
    public FilterAmountListener filterAmountListener;
    public OverlayAmountListener overlayAmountListener;
    public BracketIntensityListener bracketIntensityListener;
    @BindView(R.id.gpuImage)
    ImageView gpuImage;
    public FilterIntensityListener filterIntensityListener;
    public BlurListener blurListener;
    public RadialListener radialListener;
    public FocalListener focalSizeListener;
    public FadeListener fadeListener;
    @BindView(R.id.layoutSupport1)
    LinearLayout layoutSupport1;
    @BindView(R.id.layoutSupport2)
    LinearLayout layoutSupport2;
    @BindView(R.id.layoutSupport3)
    LinearLayout layoutSupport3;
    @BindView(R.id.layoutSupport4)
    LinearLayout layoutSupport4;
    public MotionBlurListener motionBlurListener;
    @BindView(R.id.mImageGLView)
    ImageGLSurfaceView mImageGLView;
    public MotionListener motionAngleListener;
    public FocalListener focalAmountListener;
    public MotionListener motionFadeListener;
    public FadeListener fadeHardListener;
    public FocalFadeListener focalFadeListener;
    @BindView(R.id.rcvFilter)
    RecyclerView rcvFilter;
    @BindView(R.id.rcvMenu)
    RecyclerView rcvMenu;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.sk1_1)
    SeekBar sk1_1;
    @BindView(R.id.sk2_1)
    SeekBar sk2_1;
    @BindView(R.id.sk2_2)
    SeekBar sk2_2;
    @BindView(R.id.sk3_1)
    SeekBar sk3_1;
    @BindView(R.id.sk3_2)
    SeekBar sk3_2;
    @BindView(R.id.sk3_3)
    SeekBar sk3_3;
    @BindView(R.id.sk4_1)
    SeekBar sk4_1;
    @BindView(R.id.sk4_2)
    SeekBar sk4_2;
    @BindView(R.id.sk4_3)
    SeekBar sk4_3;
    @BindView(R.id.sk4_4)
    SeekBar sk4_4;
    @BindView(R.id.tv1_1)
    TextView tv1_1;
    @BindView(R.id.tv2_1)
    TextView tv2_1;
    @BindView(R.id.tv2_2)
    TextView tv2_2;
    @BindView(R.id.tv3_1)
    TextView tv3_1;
    @BindView(R.id.tv3_2)
    TextView tv3_2;
    @BindView(R.id.tv3_3)
    TextView tv3_3;
    @BindView(R.id.tv4_1)
    TextView tv4_1;
    @BindView(R.id.tv4_2)
    TextView tv4_2;
    @BindView(R.id.tv4_3)
    TextView tv4_3;
    @BindView(R.id.tv4_4)
    TextView tv4_4;
    @BindView(R.id.tvCount1_1)
    TextView tvCount1_1;
    @BindView(R.id.tvCount2_1)
    TextView tvCount2_1;
    @BindView(R.id.tvCount2_2)
    TextView tvCount2_2;
    @BindView(R.id.tvCount3_1)
    TextView tvCount3_1;
    @BindView(R.id.tvCount3_2)
    TextView tvCount3_2;
    @BindView(R.id.tvCount3_3)
    TextView tvCount3_3;
    @BindView(R.id.tvCount4_1)
    TextView tvCount4_1;
    @BindView(R.id.tvCount4_2)
    TextView tvCount4_2;
    @BindView(R.id.tvCount4_3)
    TextView tvCount4_3;
    @BindView(R.id.tvCount4_4)
    TextView tvCount4_4;
    @BindView(R.id.viewSupportShowing)
    RelativeLayout viewSupportShowing;
    /**
     * Set by MenuSelectListener: menu index 0 gives 0, 1 gives 2, 2 gives 1, 3 gives 4 and 4 gives
     * 5. onViewClicked branches on these values to choose the rendering view.
     */
    public int selectedMode = 0;
    /**
     * Filled in initViews with 80 labels, FT 1 to FT 80, and shown for menu index 0.
     */
    public final ArrayList<FilterItem> filterItems = new ArrayList<>();
    /**
     * Gets one BT label per skipIndices entry, so six items, shown for menu index 1.
     */
    public final ArrayList<FilterItem> bracketItems = new ArrayList<>();
    public final ArrayList<FilterItem> blurItems = new ArrayList<>();
    /**
     * Thirteen labels, added in initViews and shown for menu index 3.
     */
    public final ArrayList<FilterItem> sharpenItems;
    /**
     * Filled with the sixteen EFFECT_NAMES inside the delayed runnable, so it stays empty for the
     * first 200 ms; shown for menu index 4.
     */
    public final ArrayList<FilterItem> effectItems;
    /**
     * Each entry both adds a BT item and is removed by value from indexList during initViews.
     */
    public final int[] skipIndices;
    /**
     * Raw list of Integer. initViews fills it with 0 to 104 and then trims it to 80 entries; only
     * its final size is read.
     */
    public final ArrayList indexList;
    /**
     * Created in the constructor so it already exists when initViews gives it to menuAdapter and
     * when the delayed runnable calls it.
     */
    public final MenuSelectListener menuSelectListener;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment. Every
     * delayed setup task is posted here, which lets onDestroy cancel them in one call.
     */
    public final Handler uiHandler;
    /**
     * Passed to overlayEffectView.setTranslateValues when that view is created.
     */
    public final int translateValue;
    /**
     * Starts at -1 and becomes 0 on the first hideAllViews call.
     */
    public int currentEffect;
    public String pendingLabel;
    /**
     * Set in onCreate. Codes 2042 to 2045 each open one family; any other value, including the
     * default 0, shows all five.
     */
    public int requestCode;

    /**
     * Replaces the shared adapter's item list in place, refreshes every row, and attaches the same
     * adapter instance to rcvFilter again.
     */
    public static void setAdapterItems(EffectFragment fragment, ArrayList items) {
        TypeEffectAdapter adapter = fragment.effectAdapter;
        adapter.items = items;
        adapter.notifyDataSetChanged();
        fragment.rcvFilter.setAdapter(fragment.effectAdapter);
    }

    /**
     * Each family branch calls this before showing its own preview. It touches imageEffectView and
     * overlayEffectView, so it can only run after the 200 ms setup has created them.
     */
    public static void hideAllViews(EffectFragment fragment) {
        // INVISIBLE rather than GONE, so the views keep their layout space. This also moves
        // currentEffect from its initial -1 to 0.
        int visibility = View.INVISIBLE;
        fragment.imageEffectView.setVisibility(visibility);
        fragment.mImageGLView.setVisibility(visibility);
        fragment.overlayEffectView.setVisibility(visibility);
        fragment.gpuImage.setVisibility(visibility);
        fragment.currentEffect = 0;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Tasks still waiting on uiHandler would work on the views of a fragment that is gone.
        uiHandler.removeCallbacksAndMessages(null);
        GpuFilterHolder gpuFilterHolder = this.gpuFilterHolder;
        // Drops the holder's full-size GPUImage reference; the filter objects and smallGpuImage
        // are left in place.
        if (gpuFilterHolder.gpuImage != null) {
            gpuFilterHolder.gpuImage = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The GL view is released first and then paused; onResume below only resumes it.
        this.mImageGLView.release();
        this.mImageGLView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.mImageGLView.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_effect;
    }

    @Override
    public final MvpPresenter createPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    public final MvpView createView() {
        // No MvpView object is created either.
        return null;
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public void initViews() {
        // The order of these labels is the order of the rows shown for menu index 3.
        ArrayList<FilterItem> arrayList = this.sharpenItems;
        arrayList.add(new FilterItem("sharpness"));
        arrayList.add(new FilterItem("SED"));
        arrayList.add(new FilterItem("Emboss"));
        arrayList.add(new FilterItem("Posterize"));
        arrayList.add(new FilterItem("Grouped"));
        arrayList.add(new FilterItem("HS"));
        arrayList.add(new FilterItem("Lookup"));
        arrayList.add(new FilterItem("CGA"));
        arrayList.add(new FilterItem("Kuwahara"));
        arrayList.add(new FilterItem("Sketch"));
        arrayList.add(new FilterItem("Toon"));
        arrayList.add(new FilterItem("Smooth Toon"));
        arrayList.add(new FilterItem("Laplacian"));
        // Four labels for menu index 2, the family previewed in imageEffectView.
        ArrayList<FilterItem> arrayList2 = blurItems;
        arrayList2.add(new FilterItem("Blur"));
        arrayList2.add(new FilterItem("Radial"));
        arrayList2.add(new FilterItem("Motion"));
        arrayList2.add(new FilterItem("Focal"));
        // Each slider listener is built once here and reused on every family switch.
        // FocalListener, MotionListener and FadeListener each get two instances, made with 1 and
        // with 0.
        this.blurListener = new BlurListener(this);
        this.radialListener = new RadialListener(this);
        this.focalSizeListener = new FocalListener(this, 1);
        this.motionAngleListener = new MotionListener(this, 1);
        this.fadeListener = new FadeListener(this, 1);
        this.motionBlurListener = new MotionBlurListener(this);
        this.focalFadeListener = new FocalFadeListener(this);
        this.focalAmountListener = new FocalListener(this, 0);
        this.motionFadeListener = new MotionListener(this, 0);
        this.fadeHardListener = new FadeListener(this, 0);
        // Only the filters are created here; the two GPUImage objects are attached further down,
        // once smallBitmap exists.
        GpuFilterHolder gpuFilterHolder = new GpuFilterHolder();
        gpuFilterHolder.sharpenFilter = new GPUImageSharpenFilter();
        gpuFilterHolder.sobelEdgeFilter = new GPUImageSobelEdgeDetectionFilter();
        gpuFilterHolder.embossFilter = new GPUImageEmbossFilter();
        gpuFilterHolder.posterizeFilter = new GPUImagePosterizeFilter();
        gpuFilterHolder.groupFilter = new GPUImageFilterGroup();
        gpuFilterHolder.highlightShadowFilter = new GPUImageHighlightShadowFilter();
        gpuFilterHolder.lookupFilter = new GPUImageLookupFilter();
        this.gpuFilterHolder = gpuFilterHolder;
        this.effectClickListener = new EffectClickListener(this);
        this.bracketIntensityListener = new BracketIntensityListener(this);
        this.filterIntensityListener = new FilterIntensityListener(this);
        this.overlayAmountListener = new OverlayAmountListener(this);
        this.filterAmountListener = new FilterAmountListener(this);
        // One row of up to five modes, as BrushFragment lays out the same menu adapter.
        this.rcvMenu.setLayoutManager(new GridLayoutManager(getContext(), 5));
        ArrayList arrayList3 = new ArrayList();
        this.menuItems = arrayList3;
        // A single-family code gets a one-entry menu plus its own task posted 200 ms later. The
        // delayed setup runnable then selects the matching full-menu index for that code.
        if (this.requestCode == 2044) {
            arrayList3.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.bracket)));
            uiHandler.postDelayed(new BracketModeTask(0, this), 200L);
        } else if (this.requestCode == 2042) {
            arrayList3.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.frame)));
            uiHandler.postDelayed(new FrameModeTask(this), 200L);
        } else if (this.requestCode == 2043) {
            arrayList3.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.sticker)));
            uiHandler.postDelayed(new StickerModeTask(this, 0), 200L);
        } else if (this.requestCode != 2045) {
            arrayList3.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.effect)));
            this.menuItems.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.frame)));
            this.menuItems.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.sticker)));
            this.menuItems.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.bracket)));
            this.menuItems.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.split)));
        } else {
            arrayList3.add(new PairItem(R.drawable.bg_selected_item, R.drawable.bg_selected_item, getString(R.string.split)));
            uiHandler.postDelayed(new SplitModeTask(this, 0), 200L);
        }
        ArrayList arrayList4 = this.menuItems;
        FragmentActivity activity = getActivity();
        // The adapter's fields are set directly, and nothing is selected yet (selectedPosition
        // -1).
        MenuAdapter menuAdapter = new MenuAdapter();
        menuAdapter.startIndex = 0;
        menuAdapter.selectedPosition = -1;
        menuAdapter.items = arrayList4;
        menuAdapter.activity = activity;
        this.menuAdapter = menuAdapter;
        menuAdapter.onMenuSelectListener = this.menuSelectListener;
        menuAdapter.showTitle = true;
        menuAdapter.showIcon = true;
        this.rcvMenu.setAdapter(menuAdapter);
        MenuAdapter menuAdapter2 = this.menuAdapter;
        // Because selectedPosition was just set to -1, no earlier row is refreshed. Position 0 is
        // then marked and redrawn.
        int i5 = menuAdapter2.selectedPosition;
        if (i5 >= 0) {
            menuAdapter2.notifyItemChanged(i5);
        }
        menuAdapter2.selectedPosition = 0;
        menuAdapter2.notifyItemChanged(0);
        // Walks 0 to 104. An index that appears in skipIndices adds the next BT label, numbered
        // from the current list size, so the labels run BT 1 to BT 6 in walk order.
        for (int i6 = 0; i6 < 105; i6++) {
            for (int i8 : this.skipIndices) {
                if (i6 == i8) {
                    ArrayList<FilterItem> arrayList5 = bracketItems;
                    arrayList5.add(new FilterItem("BT " + (arrayList5.size() + 1)));
                }
            }
            // Every index is added, including the skip values, so indexList holds 105 entries
            // after this loop.
            this.indexList.add(Integer.valueOf(i6));
        }
        // The six bracket indices leave the FT list (removed by value), leaving 99.
        for (int i9 = 0; i9 < this.skipIndices.length; i9++) {
            this.indexList.remove(Integer.valueOf(this.skipIndices[i9]));
        }
        // Removed by position, from the highest position down
        int[] removedPositions = {0, 4, 5, 6, 9, 10, 11, 12, 14, 16, 17, 20, 21, 22, 23, 56, 57, 65, 72};
        for (int i10 = removedPositions.length - 1; i10 >= 0; i10--) {
            this.indexList.remove(removedPositions[i10]);
        }
        // One FT label per remaining index, so 80 labels.
        for (int i11 = 0; i11 < this.indexList.size(); i11++) {
            this.filterItems.add(new FilterItem("FT " + (i11 + 1)));
        }
        // Quarter-size copy using integer division, so 1000x800 becomes 250x200. A source
        // narrower or shorter than 4 px gives a zero dimension, which createScaledBitmap
        // rejects. It is made here, before smallGpuImage below and the 200 ms task use it.
        this.smallBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, this.sourceBitmap.getWidth() / 4, this.sourceBitmap.getHeight() / 4, false);
        // Aspect-fit keeps the whole image inside the GL surface without stretching.
        this.mImageGLView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        // The listener is registered before the view becomes visible further down, so it is in
        // place when the surface is created.
        this.mImageGLView.setSurfaceCreatedCallback(new SurfaceCreatedListener(this));
        // The ImageView shows the unfiltered source until a filter from menu index 3 is applied.
        this.gpuImage.setImageBitmap(this.sourceBitmap);
        GpuFilterHolder gpuFilterHolder2 = this.gpuFilterHolder;
        Context context = getContext();
        Bitmap bitmap = this.sourceBitmap;
        Bitmap bitmap2 = this.smallBitmap;
        // The full-size GPUImage renders the saved result in onViewClicked; the second GPUImage
        // works on the quarter-size copy.
        GPUImage gPUImage = new GPUImage(context);
        gpuFilterHolder2.gpuImage = gPUImage;
        gPUImage.setImage(bitmap);
        GPUImage gPUImage2 = new GPUImage(context);
        gpuFilterHolder2.smallGpuImage = gPUImage2;
        gPUImage2.setImage(bitmap2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.rcvFilter.setLayoutManager(linearLayoutManager);
        this.rcvFilter.setHasFixedSize(true);
        // Keeps up to 16 off-screen rows bound, so short scrolls do not rebind them.
        this.rcvFilter.setItemViewCacheSize(16);
        this.rcvFilter.addItemDecoration(new SpaceItemDecoration());
        EffectClickListener effectClickListener = this.effectClickListener;
        // Starts with the FT list and no selection; effectClickListener handles taps and
        // EffectSelectListener handles selection changes.
        TypeEffectAdapter typeEffectAdapter2 = new TypeEffectAdapter();
        typeEffectAdapter2.selectedPosition = -1;
        typeEffectAdapter2.lastSelectedPosition = -1;
        typeEffectAdapter2.lockItems = false;
        typeEffectAdapter2.items = this.filterItems;
        typeEffectAdapter2.onItemClickListener = effectClickListener;
        this.effectAdapter = typeEffectAdapter2;
        typeEffectAdapter2.onItemSelectedListener = new EffectSelectListener(this);
        this.rcvFilter.setAdapter(typeEffectAdapter2);
        // Selects row 0 and moves the old value -1 into lastSelectedPosition.
        TypeEffectAdapter typeEffectAdapter3 = this.effectAdapter;
        typeEffectAdapter3.lastSelectedPosition = typeEffectAdapter3.selectedPosition;
        typeEffectAdapter3.selectedPosition = 0;
        typeEffectAdapter3.notifyItemChanged(0);
        typeEffectAdapter3.notifyItemChanged(typeEffectAdapter3.lastSelectedPosition);
        // Keeps all four slider rows hidden until a family is chosen.
        hideSupportLayouts();
        // Runs 200 ms later. It builds the views that depend on screen metrics and the source
        // bitmap, then selects the first family last, because every family branch needs
        // imageEffectView and overlayEffectView to exist.
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                EffectFragment effectFragment = EffectFragment.this;
                effectFragment.screenWidth = effectFragment.getResources().getDisplayMetrics().widthPixels;
                effectFragment.screenHeight = effectFragment.getResources().getDisplayMetrics().heightPixels;
                effectFragment.rootView.getHeight();
                ImageEffectView imageEffectView = new ImageEffectView(effectFragment.getContext(), effectFragment.sourceBitmap, effectFragment.sourceBitmap.getWidth(), effectFragment.sourceBitmap.getHeight());
                effectFragment.imageEffectView = imageEffectView;
                // The fit area is the full screen width by the screen height minus 156 dp; at
                // density 3 that is 468 px taken from the height.
                imageEffectView.setMatrixSetup(MatrixUtils.getFitMatrix(effectFragment.sourceBitmap, effectFragment.screenWidth, (int) (effectFragment.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156.0f, effectFragment.getResources().getDisplayMetrics()))));
                effectFragment.imageEffectView.setVisibility(View.INVISIBLE);
                effectFragment.rootView.addView(effectFragment.imageEffectView);
                // Built on the quarter-size bitmap with an identity matrix, so it is not fitted to
                // the screen.
                ImageEffectView imageEffectView2 = new ImageEffectView(effectFragment.getContext(), effectFragment.smallBitmap, effectFragment.smallBitmap.getWidth(), effectFragment.smallBitmap.getHeight());
                effectFragment.blurEffectView = imageEffectView2;
                imageEffectView2.setMatrixSetup(new Matrix());
                // Initial values: 0.002 focal blur, 75.75 focal size, 25 hardness, 255 fade and
                // 0.25 intensity, each derived by mapRange from the given percentage.
                effectFragment.blurEffectView.setBlurFocal(effectFragment.mapRange(100, 0.0f, 0.002f));
                effectFragment.blurEffectView.setSizeFocal(effectFragment.mapRange(25, 1.0f, 300.0f));
                effectFragment.blurEffectView.setHardness(effectFragment.mapRange(25, 0.0f, 100.0f));
                effectFragment.blurEffectView.setFadeFocal(effectFragment.mapRange(100, 0.0f, 255.0f));
                ImageEffectView imageEffectView3 = effectFragment.blurEffectView;
                float mapRange = effectFragment.mapRange(25, 0.0f, 1.0f);
                imageEffectView3.intensity = mapRange;
                imageEffectView3.updateEffect();
                // A percentage of 0 makes this angle 0 whatever the distance is. The call reads
                // imageEffectView, so it must stay after that view is created.
                effectFragment.blurEffectView.setAngleMotion(effectFragment.mapRange(0, 0.0f, effectFragment.imageEffectView.getDistanceMotion() / 2.0f));
                effectFragment.blurEffectView.setFadeFocal(effectFragment.mapRange(100, 0.0f, 255.0f));
                effectFragment.blurEffectView.setValueBlurRadius(effectFragment.mapRange(100, 0.0f, 0.1f));
                effectFragment.blurEffectView.setFadeFocal(effectFragment.mapRange(100, 0.0f, 255.0f));
                // 50 percent of 0 to 25 gives a blur of 12.5, the same value showBlurControls
                // applies.
                effectFragment.blurEffectView.setBlur(effectFragment.mapRange(50, 0.0f, 25.0f));
                for (int i12 = 0; i12 < 16; i12++) {
                    effectFragment.effectItems.add(new FilterItem(EffectFragment.EFFECT_NAMES[i12]));
                }
                // Uses the same fit area as imageEffectView and is added to rootView hidden until
                // menu index 4 shows it.
                OverlayEffectView overlayEffectView = new OverlayEffectView(effectFragment.getContext(), effectFragment.sourceBitmap);
                effectFragment.overlayEffectView = overlayEffectView;
                overlayEffectView.setSetUpMatrix(MatrixUtils.getFitMatrix(effectFragment.sourceBitmap, effectFragment.screenWidth, (int) (effectFragment.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156.0f, effectFragment.getResources().getDisplayMetrics()))));
                effectFragment.overlayEffectView.setTranslateValues(effectFragment.translateValue);
                effectFragment.rootView.addView(effectFragment.overlayEffectView);
                effectFragment.overlayEffectView.setVisibility(View.INVISIBLE);
                MenuSelectListener menuSelectListener = effectFragment.menuSelectListener;
                // Each single-family code selects its full-menu index: 2044 selects 3, 2042
                // selects 1, 2043 selects 2, 2045 selects 4, and any other code selects 0.
                if (effectFragment.requestCode == 2044) {
                    menuSelectListener.onMenuSelected(3);
                } else if (effectFragment.requestCode == 2042) {
                    menuSelectListener.onMenuSelected(1);
                } else if (effectFragment.requestCode == 2043) {
                    menuSelectListener.onMenuSelected(2);
                } else if (effectFragment.requestCode != 2045) {
                    menuSelectListener.onMenuSelected(0);
                    // The five-entry menu returns here, so the extra padding below is applied only
                    // when a single family was opened.
                    return;
                } else {
                    menuSelectListener.onMenuSelected(4);
                }
                effectFragment.showSupportPadding();
            }
        }, 200L);
        // The GL view is shown at once, before the family-specific views exist.
        this.mImageGLView.setVisibility(View.VISIBLE);
        // Posted without delay, so it runs ahead of the 200 ms tasks.
        this.uiHandler.post(new LayoutReadyTask(this));
        // The eraser stays hidden until MenuSelectListener selects menu index 2.
        this.btnEraser.setOnClickListener(new ModeClickListener(this, 2));
    }

    @Override
    public final void readArguments() {
    }

    /**
     * countView is assigned first so the listener's count updates go to tvCount1_1; the slider
     * starts at 70.
     */
    public final void showAmountControls() {
        CountSeekBarListener listener = this.bracketIntensityListener;
        listener.countView = this.tvCount1_1;
        showSeekControl("Amount", listener, 70);
    }

    /**
     * Needs imageEffectView, so it can only run after the delayed setup. It applies 12.5, the
     * value that progress 50 stands for, directly to the view.
     */
    public final void showBlurControls() {
        showSeekControl("Blur", this.blurListener, 50);
        this.imageEffectView.setBlur(mapRange(50, 0.0f, 25.0f));
    }

    /**
     * Shares sk1_1 and tvCount1_1 with the other controls; the last listener attached is the only
     * one that receives changes.
     */
    public final void showContrastControls() {
        CountSeekBarListener listener = this.filterIntensityListener;
        listener.countView = this.tvCount1_1;
        showSeekControl("Amount", listener, 25);
    }

    /**
     * Same row and starting value of 25 as the contrast controls, but driven by
     * overlayAmountListener.
     */
    public final void showFadeControls() {
        CountSeekBarListener listener = this.overlayAmountListener;
        listener.countView = this.tvCount1_1;
        showSeekControl("Amount", listener, 25);
    }

    /**
     * The listener is attached before setProgress so the new listener receives the change. If
     * progress already has that value, no callback fires, so the count text is written here as well.
     */
    public final void showSeekControl(String label, SeekBar.OnSeekBarChangeListener listener, int progress) {
        this.layoutSupport1.setVisibility(View.VISIBLE);
        this.tv1_1.setText(label);
        this.sk1_1.setOnSeekBarChangeListener(listener);
        this.sk1_1.setProgress(progress);
        this.tvCount1_1.setText("" + progress);
    }

    /**
     * Uses INVISIBLE, so the rows keep their layout space.
     */
    public final void hideSupportLayouts() {
        this.layoutSupport1.setVisibility(View.INVISIBLE);
        this.layoutSupport2.setVisibility(View.INVISIBLE);
        this.layoutSupport3.setVisibility(View.INVISIBLE);
        this.layoutSupport4.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.button_cancel, R.id.button_done})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.button_cancel) {
            showConfirmDialog();
        } else if (id == R.id.button_done) {
            // Each mode picks its own renderer: 1 is the blur view, 0 and 2 are the GL surface, 5
            // is the overlay, 4 is the full-size GPUImage, and any other value gives null.
            int i4 = this.selectedMode;
            Bitmap bitmap;
            if (i4 == 1) {
                bitmap = this.imageEffectView.getBitmap();
            } else {
                if (i4 == 2 || i4 == 0) {
                    // The GL result is read asynchronously and delivered through the callback. The
                    // method returns so that saveResult is not called here as well.
                    this.mImageGLView.getResultBitmap(new SaveCallback(this, 3));
                    return;
                }
                // Mode 4 renders the source through whatever filter the full-size GPUImage holds
                // at this moment.
                bitmap = i4 == 5 ? this.overlayEffectView.getResultBitmap() : i4 == 4 ? this.gpuFilterHolder.gpuImage.getBitmapWithFilterApplied() : null;
            }
            saveResult(bitmap);
        }
    }

    /**
     * Masks the rendered result and hands it on by saveMode: 16 to EditActivity.addFragment, 32
     * back to the sticker (showStickerFragment), otherwise to the photo (onBitmapEdited). The GL
     * families get here from SaveCallback.
     */
    public final void saveResult(Bitmap bitmap) {
        Bitmap masked = applyMask(bitmap);
        // Each branch checks the permission separately; failing it in any branch falls through to
        // the toast.
        if (this.saveMode == 16) {
            if (ImageUtils.hasPermission(getActivity())) {
                ((EditActivity) getActivity()).addFragment(masked, this);
                return;
            }
        } else if (this.saveMode == 32) {
            if (ImageUtils.hasPermission(getActivity())) {
                ((EditActivity) getActivity()).showStickerFragment(masked, this);
                return;
            }
        } else if (ImageUtils.hasPermission(getActivity())) {
            ((EditActivity) getActivity()).onBitmapEdited(masked);
            // Only the default path removes this fragment from the back stack after handing the
            // bitmap back.
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
    }

    // Keeps only the parts of the bitmap covered by the mask
    public final Bitmap applyMask(Bitmap bitmap) {
        // The output takes the mask's size and config. A larger input is cut off at the right and
        // bottom; a smaller one leaves the rest transparent.
        Bitmap createBitmap = Bitmap.createBitmap(this.maskBitmap.getWidth(), this.maskBitmap.getHeight(), this.maskBitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The input is drawn unscaled at the origin, so it lines up with the mask pixel for pixel.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // DST_IN keeps the pixels already drawn and scales their alpha by the mask's alpha, so
        // opaque mask areas keep the image and transparent ones clear it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Linear map of a 0 to 100 percentage onto [from, to], with no clamping outside that range. For
     * example, mapRange(50, 0, 25) gives 12.5 and mapRange(25, 1, 300) gives 75.75. A percentage
     * of 0 always yields from.
     */
    public final float mapRange(int percent, float from, float to) {
        return ((to - from) * percent) / 100.0f + from;
    }

    public final void showSupportPadding() {
        // 40 dp is converted to pixels for the current display. The margin is applied only when
        // the params support margins.
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics());
        RecyclerView recyclerView = this.rcvFilter;
        if (recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams()).setMargins(0, topMargin, 0, 0);
            recyclerView.requestLayout();
        }
        // At density 2 this is -60 px. A negative bottom margin moves the row's bottom edge below
        // the point where its parent would otherwise place it.
        int bottomMargin = -((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics()));
        RelativeLayout relativeLayout = this.viewSupportShowing;
        if (relativeLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
            relativeLayout.requestLayout();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestCode is read only when the host is EditActivity; any other host leaves it at 0,
        // which gives the five-entry menu.
        FragmentActivity activity = getActivity();
        if (activity instanceof EditActivity) {
            this.requestCode = (int) ((EditActivity) activity).requestCode;
        }
    }

    public EffectFragment() {
        this.sharpenItems = new ArrayList<>();
        this.effectItems = new ArrayList<>();
        // The order of these values does not matter, because the build loop checks every index
        // against all six.
        this.skipIndices = new int[]{2, 5, 7, 8, 18, 4};
        this.indexList = new ArrayList<>();
        this.menuSelectListener = new MenuSelectListener();
        this.uiHandler = new Handler();
        this.translateValue = 25;
        // -1 marks that hideAllViews has not run yet.
        this.currentEffect = -1;
        this.pendingLabel = "";
        this.requestCode = 0;
    }

    public final class MenuSelectListener implements MenuAdapter.OnMenuSelectListener {
        /**
         * The argument is a position in the five-entry menu, or the fixed index chosen by the
         * delayed setup for a single-family menu.
         */
        public final void onMenuSelected(int i) {
            EffectFragment fragment = EffectFragment.this;
            TypeEffectAdapter adapter = fragment.effectAdapter;
            // Every switch selects row 0 of the new list and redraws both the new and the old row.
            adapter.lastSelectedPosition = adapter.selectedPosition;
            adapter.selectedPosition = 0;
            adapter.notifyItemChanged(0);
            adapter.notifyItemChanged(adapter.lastSelectedPosition);
            View btnEraser = fragment.btnEraser;
            // The eraser button is visible only for menu index 2.
            if (i == 2) {
                btnEraser.setVisibility(View.VISIBLE);
            } else {
                btnEraser.setVisibility(View.INVISIBLE);
            }
            // Each branch calls its show method both before and after hideSupportLayouts, because
            // that call hides the slider row the first show call just made visible.
            if (i == 0) {
                EffectFragment.setAdapterItems(fragment, fragment.filterItems);
                fragment.showContrastControls();
                fragment.uiHandler.post(new StickerModeTask(fragment, 1));
                fragment.selectedMode = 0;
                EffectFragment.hideAllViews(fragment);
                fragment.hideSupportLayouts();
                fragment.mImageGLView.setVisibility(View.VISIBLE);
                fragment.showContrastControls();
            } else if (i == 1) {
                EffectFragment.setAdapterItems(fragment, fragment.bracketItems);
                fragment.showAmountControls();
                fragment.uiHandler.post(new SplitModeTask(fragment, 1));
                fragment.selectedMode = 2;
                EffectFragment.hideAllViews(fragment);
                fragment.hideSupportLayouts();
                fragment.mImageGLView.setVisibility(View.VISIBLE);
                fragment.showAmountControls();
            } else if (i == 2) {
                EffectFragment.setAdapterItems(fragment, fragment.blurItems);
                fragment.showBlurControls();
                fragment.selectedMode = 1;
                EffectFragment.hideAllViews(fragment);
                fragment.hideSupportLayouts();
                fragment.imageEffectView.setVisibility(View.VISIBLE);
                fragment.showBlurControls();
            } else if (i == 3) {
                EffectFragment.setAdapterItems(fragment, fragment.sharpenItems);
                // This branch has no show call after hideSupportLayouts, so the slider row for
                // this family ends up invisible.
                CountSeekBarListener listener = fragment.filterAmountListener;
                listener.countView = fragment.tvCount1_1;
                fragment.showSeekControl("Amount", listener, 50);
                fragment.hideSupportLayouts();
                fragment.selectedMode = 4;
                EffectFragment.hideAllViews(fragment);
                fragment.hideSupportLayouts();
                fragment.gpuImage.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                // Here the previews are hidden first and the effect items are set after the
                // overlay is shown; the fade controls are rebound at the end, after the rows were
                // hidden.
                EffectFragment.hideAllViews(fragment);
                fragment.showFadeControls();
                fragment.hideSupportLayouts();
                fragment.overlayEffectView.setVisibility(View.VISIBLE);
                EffectFragment.setAdapterItems(fragment, fragment.effectItems);
                fragment.selectedMode = 5;
                fragment.showFadeControls();
            }
        }
    }
}
