/*
 * Lets the user add, style, restack and place text stickers over a photo, then draws them into a
 * new bitmap. When sourceBitmap is set before onCreateView, the fragment measures the screen, adds
 * a TextOverlayView that draws the photo through imageMatrix and finds the sticker layer. It then
 * wires the menus, seek bars and lists to listener objects that are each given this fragment.
 * initViews installs a TextSelectionListener on a FrameLayoutTouch so the text box, seek bars and
 * align button follow the selected sticker. Moving the photo changes imageMatrix, and
 * applyMatrixToStickers with composeMatrix carries every sticker along; on Done, renderBitmap
 * draws photo and text into a bitmap that goes to EditActivity.
 */
package com.filter.pictures.datasource.pack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StyleItemAdapter;

import app.colorpicker.PickerDialogBuilder;
import app.colorpicker.SelectionClickListener;
import app.colorpicker.WheelRendererFactory;
import app.ui.base.BaseMvpFragment;
import app.ui.dialog.CancelClickListener;
import app.ui.dialog.ColorChangeListener;

import butterknife.BindView;
import butterknife.OnClick;

import callbacks.SpacingItemClickListener;

import com.filter.pictures.R;
import com.filter.pictures.metasploit.space.task.DispatchClickListener;
import com.filter.pictures.process.source.EditorActionClickListener;
import com.filter.pictures.process.source.StyleItem;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.FrameLayoutTouch;
import com.filter.pictures.server.MenuConstrainLayout;
import com.filter.pictures.server.TextLibFragment;
import com.filter.pictures.stack.FontAdapter;
import com.flask.colorpicker.ColorPickerView;
import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;
import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;
import menus.TextColorPickedListener;

import decoration.SpaceItemDecoration;

import gesture.TouchTracker;

import handlers.ShadowColorClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listeners.StyleItemClickListener;

import menus.AlignMenuClickListener;
import menus.ColorMenuClickListener;
import menus.OpacityMenuClickListener;
import menus.StrokeMenuClickListener;

import mvp.MvpPresenter;
import mvp.MvpView;

import stickerbase.BaseStickerView;

import stickers.StickerView;

import textedit.BackClickListener;
import textedit.BlurSeekListener;
import textedit.FontSelectedListener;
import textedit.LetterSpacingSeekListener;
import textedit.LineHeightSeekListener;
import textedit.NextClickListener;
import textedit.OpacitySeekListener;
import textedit.PreviousClickListener;
import textedit.StickerHierarchyListener;
import textedit.StrokeSeekListener;
import textedit.TextContentWatcher;

import textview.TextStickerView;

import utils.ImageUtils;
import utils.ProgressMapper;

public class TextFragment extends BaseMvpFragment {

    /**
     * Set to -1 by the only constructor. With -1 the overlay fits the photo to the screen from
     * scratch, drawContent draws the bitmap, and onTouchEvent returns false right after feeding
     * the scale and rotation detectors.
     */
    public final int editMode;
    /**
     * Display size in pixels, filled in onCreateView only when sourceBitmap is set; otherwise both
     * stay 0. The overlay's constructor and renderBitmap use them to fit and centre the photo.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    @BindView(R.id.mainEditorView)
    RelativeLayout mainEditorView;
    @BindView(R.id.layoutHeaderSupport)
    RelativeLayout layoutHeaderSupport;
    @BindView(R.id.text_support_container)
    RelativeLayout textSupportContainer;
    @BindView(R.id.headerView)
    LinearLayout headerView;
    /**
     * Built in onCreateView only when sourceBitmap is set, so it is null for a fragment without a
     * photo.
     */
    public TextOverlayView stickerOverlay;
    /**
     * The photo being captioned. The overlay and the sticker layer are set up only if this is
     * assigned before onCreateView runs, and Done hands it back unchanged when the layer holds no
     * children.
     */
    public Bitmap sourceBitmap;
    /**
     * imageMatrix maps bitmap pixels to screen pixels and is the one that panning and rotation
     * change. fitMatrix and fitScaleMatrix are built in the overlay's constructor by the same two
     * steps, scale by fitScale then translate by the fit offsets, so both hold the starting fit.
     */
    public Matrix imageMatrix, fitMatrix, fitScaleMatrix;
    public TextStickerFrameLayout stickerLayer;
    /**
     * The text sticker the menus act on, or null. onTextSelected sets it, onTextUnselected clears
     * it, and duplicating a text makes the copy the selection.
     */
    public TextStickerView selectedText;
    @BindView(R.id.LLmenuBottom)
    LinearLayout textMenu;
    @BindView(R.id.btnNewText)
    ImageButton btnNewText;
    public ImageButton btnPrev, btnNext, btnBack;
    public RecyclerView fontRecycler, sizeRecycler, styleRecycler, spacingRecycler;
    public FontAdapter fontAdapter;
    public StyleItemAdapter styleAdapter, spacingAdapter;
    public ArrayList<StyleItem> sizeItems;
    public ArrayList<StyleItem> styleItems;
    public String[] fontNames;
    public SeekBar opacitySeekBar, strokeSeekBar, blurSeekBar, lineHeightSeekBar, letterSpacingSeekBar;
    @BindView(R.id.btnMoveUp)
    Button btnMoveUp;
    @BindView(R.id.btnMoveDown)
    Button btnMoveDown;
    @BindView(R.id.btnDuplicate)
    Button btnDuplicate;
    @BindView(R.id.fml_edit_sponsored)
    FrameLayout fml_edit_sponsored;
    public View textLibContainer;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.buttonDone)
    ImageButton buttonDone;
    @BindView(R.id.buttonCancel)
    ImageButton buttonCancel;
    @BindView(R.id.btnExtends)
    ImageButton btnExtends;

    /**
     * Handle icons, decoded on the first duplicate and reused after that; only iconRotate is
     * passed to the new sticker view.
     */
    public Bitmap iconDelete, iconFlip, iconScale, iconRotate;
    /**
     * Created in initViews. bindListeners, onSaveInstanceState and the move up and move down
     * buttons do nothing while it is null.
     */
    public FrameLayoutTouch frameLayoutTouch;

    /**
     * Holds the same listener object as frameLayoutTouch.selectionListener; both are assigned in
     * initViews.
     */
    public TextSelectionListener mListener;

    /**
     * Reused by composeMatrix and returned from it, so a value a caller got is overwritten by the
     * next composeMatrix call. applyMatrixToStickers concatenates this field directly, which is
     * the value composeMatrix just returned in every call shown.
     */
    public final Matrix tempMatrix = new Matrix();
    /**
     * Reset to identity before each use in composeMatrix, so concatenating it leaves tempMatrix as
     * it was.
     */
    public final Matrix tempMatrix2 = new Matrix();
    @BindView(R.id.llMenuBottom)
    HorizontalScrollView llMenuBottom;
    /**
     * Editable copy of the selected sticker's message; onTextSelected fills it and
     * TextContentWatcher is told of its changes.
     */
    public EditText tvNoiDungText;
    /**
     * Option panels, of which showMenu leaves at most one visible, after hideAllPanels has hidden
     * the rest.
     */
    public View fontPanel, spacingPanel, stylePanel, shadowPanel, opacityPanel, strokePanel, rotatePanel;
    /**
     * Bottom menu entries; all but alignMenu are given a normal and a selected text colour and an
     * icon in onCreateView, and resetMenuSelection clears the selected state of all but alignMenu.
     */
    public MenuConstrainLayout colorMenu, fontMenu, spacingMenu, styleMenu, shadowMenu, alignMenu, opacityMenu, strokeMenu, rotateMenu;
    public FragmentActivity activity;
    public final int modeA = 1;
    public final int modeB = 2;
    public final int modeC = 3;

    /**
     * The only constructor; it leaves editMode at -1, the value every mode check in this class
     * compares against.
     */
    public TextFragment() {
        editMode = -1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_text;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cast to ViewGroup so its children can be looked up and the overlay inserted.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) rootView;

        // Without a photo the screen size stays 0 and neither the overlay nor stickerLayer is set
        // up.
        if (this.sourceBitmap != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            this.screenWidth = point.x;
            this.screenHeight = point.y;

            // Must come after screenWidth and screenHeight are filled, because the overlay's
            // constructor reads them to compute the fit.
            TextOverlayView textOverlayView = new TextOverlayView(getActivity());
            this.stickerOverlay = textOverlayView;
            this.mainEditorView = (RelativeLayout) viewGroup.findViewById(R.id.mainEditorView);
            // The overlay is added after mainEditorView's existing children, then the sticker
            // layer is brought in front of it so text draws above the photo.
            this.mainEditorView.addView(this.stickerOverlay);
            TextStickerFrameLayout textStickerFrameLayout = (TextStickerFrameLayout) viewGroup.findViewById(R.id.stickerLayer);
            this.stickerLayer = textStickerFrameLayout;
            textStickerFrameLayout.bringToFront();
            this.stickerLayer.invalidate();
            this.stickerLayer.setOnHierarchyChangeListener(new StickerHierarchyListener());
        }

        // Container that openTextLibrary adds the TextLibFragment into; bringing it forward keeps
        // the library above the photo.
        this.textLibContainer = rootView.findViewById(R.id.textLibContainer);
        this.textLibContainer.bringToFront();
        rootView.findViewById(R.id.textLibContainer).invalidate();

        this.opacitySeekBar = (SeekBar) rootView.findViewById(R.id.opacitySeekBar);
        this.strokeSeekBar = (SeekBar) rootView.findViewById(R.id.strokeSeekBar);
        this.textMenu = (LinearLayout) rootView.findViewById(R.id.LLmenuBottom);
        this.textSupportContainer = (RelativeLayout) rootView.findViewById(R.id.text_support_container);
        // Raised after the library container so the support container and the text menu stay above
        // it.
        this.textSupportContainer.bringToFront();
        this.textMenu.bringToFront();
        this.fontRecycler = (RecyclerView) rootView.findViewById(R.id.fontRecycler);
        this.sizeRecycler = (RecyclerView) rootView.findViewById(R.id.sizeRecycler);
        this.styleRecycler = (RecyclerView) rootView.findViewById(R.id.styleRecycler);
        this.spacingRecycler = (RecyclerView) rootView.findViewById(R.id.groupColor);

        this.lineHeightSeekBar = (SeekBar) rootView.findViewById(R.id.seekLineHeight);
        this.letterSpacingSeekBar = (SeekBar) rootView.findViewById(R.id.seekLetterSpacing);
        this.blurSeekBar = (SeekBar) rootView.findViewById(R.id.blurSeekBar);
        this.btnBack = (ImageButton) rootView.findViewById(R.id.btnBack);
        this.tvNoiDungText = (EditText) rootView.findViewById(R.id.tvNoiDungText);

        // Edits in the text box are passed on through TextContentWatcher, which is given this
        // fragment.
        this.tvNoiDungText.addTextChangedListener(new TextContentWatcher(this));
        this.btnBack.setOnClickListener(new BackClickListener(this, 0));

        this.fontPanel = rootView.findViewById(R.id.fontPanel);
        this.spacingPanel = rootView.findViewById(R.id.spacingPanel);
        this.stylePanel = rootView.findViewById(R.id.stylePanel);
        this.shadowPanel = rootView.findViewById(R.id.shadowPanel);
        this.opacityPanel = rootView.findViewById(R.id.opacityPanel);
        this.strokePanel = rootView.findViewById(R.id.strokePanel);
        this.rotatePanel = rootView.findViewById(R.id.rotatePanel);

        this.colorMenu = (MenuConstrainLayout) rootView.findViewById(R.id.colorMenu);
        // this.activity is set in onCreate, which the fragment lifecycle runs before onCreateView,
        // so it is non-null here.
        this.colorMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.colorMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.colorMenu.setResDrawableImv(R.drawable.ic_text_color);
        this.colorMenu.setResDrawableSelect(R.drawable.ic_text_color);

        this.fontMenu = (MenuConstrainLayout) rootView.findViewById(R.id.fontMenu);
        this.fontMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.fontMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.fontMenu.setResDrawableImv(R.drawable.ic_text_font);
        this.fontMenu.setResDrawableSelect(R.drawable.ic_text_font);

        this.spacingMenu = (MenuConstrainLayout) rootView.findViewById(R.id.spacingMenu);
        this.spacingMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.spacingMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.spacingMenu.setResDrawableImv(R.drawable.ic_text_spacing);
        this.spacingMenu.setResDrawableSelect(R.drawable.ic_text_spacing);

        this.styleMenu = (MenuConstrainLayout) rootView.findViewById(R.id.styleMenu);
        this.styleMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.styleMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.styleMenu.setResDrawableImv(R.drawable.ic_text_style);
        this.styleMenu.setResDrawableSelect(R.drawable.ic_text_style);

        this.shadowMenu = (MenuConstrainLayout) rootView.findViewById(R.id.shadowMenu);
        this.shadowMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.shadowMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.shadowMenu.setResDrawableImv(R.drawable.ic_text_style);
        this.shadowMenu.setResDrawableSelect(R.drawable.ic_text_style);

        this.alignMenu = (MenuConstrainLayout) rootView.findViewById(R.id.alignMenu);
        this.opacityMenu = (MenuConstrainLayout) rootView.findViewById(R.id.opacityMenu);
        this.opacityMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.opacityMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.opacityMenu.setResDrawableImv(R.drawable.ic_text_font);
        this.opacityMenu.setResDrawableSelect(R.drawable.ic_text_font);

        this.strokeMenu = (MenuConstrainLayout) rootView.findViewById(R.id.strokeMenu);
        this.strokeMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.strokeMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.strokeMenu.setResDrawableImv(R.drawable.ic_text_stroke);
        this.strokeMenu.setResDrawableSelect(R.drawable.ic_text_stroke);

        this.rotateMenu = (MenuConstrainLayout) rootView.findViewById(R.id.rotateMenu);
        this.rotateMenu.setColorText(ContextCompat.getColor(this.activity, R.color.menu_text_normal));
        this.rotateMenu.setColorTextSelect(getResources().getColor(R.color.menu_text_selected));
        this.rotateMenu.setResDrawableImv(R.drawable.ic_text_rotate);
        this.rotateMenu.setResDrawableSelect(R.drawable.ic_text_rotate);

        this.btnPrev = (ImageButton) rootView.findViewById(R.id.btnPrev);
        this.btnNext = (ImageButton) rootView.findViewById(R.id.btnNext);

        // One listener class can serve two buttons with different codes: PreviousClickListener and
        // NextClickListener take code 1 for the arrows and code 0 for the font and spacing menus,
        // and BackClickListener takes 0 for btnBack and 1 for rotateMenu.
        this.btnPrev.setOnClickListener(new PreviousClickListener(this, 1));
        this.btnNext.setOnClickListener(new NextClickListener(this, 1));

        this.colorMenu.setOnClickListener(new ColorMenuClickListener(this, 3));
        this.fontMenu.setOnClickListener(new PreviousClickListener(this, 0));
        this.spacingMenu.setOnClickListener(new NextClickListener(this, 0));
        this.styleMenu.setOnClickListener(new DispatchClickListener(this, 2));
        this.shadowMenu.setOnClickListener(new EditorActionClickListener(this, 3));
        this.alignMenu.setOnClickListener(new AlignMenuClickListener(this, 3));
        this.opacityMenu.setOnClickListener(new OpacityMenuClickListener(this, 6));
        this.strokeMenu.setOnClickListener(new StrokeMenuClickListener(this, 7));
        this.rotateMenu.setOnClickListener(new BackClickListener(this, 1));

        this.lineHeightSeekBar.setOnSeekBarChangeListener(new LineHeightSeekListener(this));
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        this.letterSpacingSeekBar.setOnSeekBarChangeListener(new LetterSpacingSeekListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        this.strokeSeekBar.setOnSeekBarChangeListener(new StrokeSeekListener(this));
        // Lists the file names under the font_text assets folder. If listing fails, a toast is
        // shown and fontNames keeps its previous value, null on a first run, which the adapter
        // then receives.
        try {
            this.fontNames = activity.getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "don't load fonts",
                    Toast.LENGTH_LONG).show();
        }
        String[] fonts = this.fontNames;
        FragmentActivity fragmentActivity = getActivity();
        FontAdapter adapter = new FontAdapter();
        adapter.selectedPosition = -1;
        adapter.fonts = fonts;
        adapter.activity = fragmentActivity;
        this.fontAdapter = adapter;
        // A horizontal, non-reversed strip. The same layout is used for the size, style and spacing lists.
        this.fontRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration is added to the font list only.
        this.fontRecycler.addItemDecoration(new SpaceItemDecoration());
        this.fontRecycler.setAdapter(this.fontAdapter);

        fontAdapter.listener = new FontSelectedListener(this);

        this.sizeItems = new ArrayList<>();
        this.styleItems = new ArrayList<>();
        String[] styleNames = getResources().getStringArray(R.array.text_colors);
        // Both lists take the names from R.array.text_colors, except that the style list's first
        // entry is replaced by "none". For an array of a, b, c the size list is a, b, c and the
        // style list is none, b, c.
        for (int i = 0; i < styleNames.length; i++) {
            if (i == 0) {
                this.sizeItems.add(new StyleItem(styleNames[i]));
                this.styleItems.add(new StyleItem("none"));
            } else {
                this.sizeItems.add(new StyleItem(styleNames[i]));
                this.styleItems.add(new StyleItem(styleNames[i]));
            }
        }
        // This adapter is kept only in a local; its listener gets code 4 and the adapter itself.
        StyleItemAdapter sizeAdapter = new StyleItemAdapter(this.sizeItems);

        sizeAdapter.listener = new ShadowColorClickListener(this, 4, sizeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.sizeRecycler.setLayoutManager(linearLayoutManager);
        this.sizeRecycler.setAdapter(sizeAdapter);
        // The style and spacing adapters are built on the same styleItems list, so a change to one
        // of its items shows in both.
        StyleItemAdapter sizeAdapter2 = new StyleItemAdapter(this.styleItems);
        this.styleAdapter = sizeAdapter2;
        sizeAdapter2.listener = new StyleItemClickListener(this, 6);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.styleRecycler.setLayoutManager(linearLayoutManager2);
        this.styleRecycler.setAdapter(this.styleAdapter);
        StyleItemAdapter sizeAdapter3 = new StyleItemAdapter(this.styleItems);
        this.spacingAdapter = sizeAdapter3;
        sizeAdapter3.listener = new SpacingItemClickListener(this, 5);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.spacingRecycler.setLayoutManager(linearLayoutManager3);
        this.spacingRecycler.setAdapter(this.spacingAdapter);
        // Opens the font panel with the font menu selected as the starting state.
        showMenu(1);
        return rootView;
    }

    /**
     * Saves the data of every sticker on the layer as a parcelable array under "base_data_array".
     * Nothing is saved when frameLayoutTouch or stickerLayer is null or when the layer is empty.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Nếu frameLayoutTouch không tồn tại, không thể lưu gì hết
        if (frameLayoutTouch == null || stickerLayer == null) {
            return;
        }

        int n = stickerLayer.getChildCount();
        if (n > 0) {
            BaseData[] baseDataList = new BaseData[n];
            for (int i = 0; i < n; i++) {
                View child = stickerLayer.getChildAt(i);

                // A child of neither type leaves a null slot, so the array length always equals
                // the child count. If a child is both types, the StickerView check runs second and
                // its data is the one kept.
                if (child instanceof TextStickerView) {
                    baseDataList[i] = ((TextStickerView) child).getTextData();
                }
                if (child instanceof StickerView) {
                    baseDataList[i] = ((StickerView) child).getStickerData();
                }

            }
            outState.putParcelableArray("base_data_array", baseDataList);
        }
    }

    /**
     * Attaches the touch handler to the sticker layer and the mask; it does nothing unless
     * initViews has already created frameLayoutTouch.
     */
    @Override
    public final void bindListeners() {
        if (frameLayoutTouch != null) {
            frameLayoutTouch.attach(getActivity(), stickerLayer, mask);
        }

    }

    @Override
    public final void initViews() {

        // A new FrameLayoutTouch replaces any earlier one each time this runs, and the anonymous
        // listener below becomes both its selection listener and mListener.
        frameLayoutTouch = new FrameLayoutTouch();
        frameLayoutTouch.selectionListener = this.mListener = new TextSelectionListener() {
            // Called when typing ends: Done and the text menu come back, the support container
            // hides, and the header is raised above its siblings.
            public final void onEditFinished() {
                buttonDone.setVisibility(View.VISIBLE);
                textMenu.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
                headerView.bringToFront();
            }

            public final void onTextUnselected() {
                selectedText = null;
                // The mask is raised only while the header support layout is showing.
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    mask.setVisibility(View.VISIBLE);
                    mask.bringToFront();
                }
                llMenuBottom.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
            }

            public final void onTextSelected(TextStickerView sticker) {
                selectedText = sticker;
                // selectedText has to be assigned before clearOtherSelection, which turns off the
                // border of every text sticker except this one.
                clearOtherSelection();
                tvNoiDungText.setText(sticker.getTextData().message);
                // Places the cursor after the last character of the message.
                tvNoiDungText.setSelection(sticker.getTextData().message.length()); // con trỏ về cuối
                mask.setVisibility(View.GONE);
                layoutHeaderSupport.bringToFront();
                llMenuBottom.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.VISIBLE);
                if (selectedText != null) {
                    opacitySeekBar.setProgress(selectedText.getTextData().getAlphaOpacity());
                    // Each bar is set from the sticker's value through ProgressMapper.toProgress
                    // with that value's range: stroke width 0 to 20, shadow blur 0 to 50, line
                    // height -30 to 100, letter spacing 0 to 1; opacity is used as the progress
                    // directly. setProgress notifies each bar's change listener with fromUser
                    // false when the value changes.
                    strokeSeekBar.setProgress((int) ProgressMapper.toProgress(selectedText.getTextData().getStrokeWidth(), 0.0f, 20.0f));
                    blurSeekBar.setProgress((int) ProgressMapper.toProgress(selectedText.getTextData().getBlurShadow(), 0.0f, 50.0f));
                    lineHeightSeekBar.setProgress((int) ProgressMapper.toProgress(selectedText.getTextData().getLineHeight(), -30.0f, 100.0f));
                    letterSpacingSeekBar.setProgress((int) ProgressMapper.toProgress(selectedText.getTextData().textPaint.getLetterSpacing(), 0.0f, 1.0f));
                }
                // Brings the align menu's icon and label in line with the new selection.
                updateAlignButton();
            }


        };
        btnNewText.setOnClickListener(new NewTextClickListener(this));

    }

    @Override
    public final void readArguments() {
    }

    /**
     * No MVP view or presenter is used here; both factory methods return null.
     */
    @Override
    public final MvpView createView() {
        return null;
    }

    @Override
    public final MvpPresenter createPresenter() {
        return null;
    }

    /**
     * Shows the selected sticker's alignment on the align menu. Each branch writes back the
     * alignment it just read, so the paint is left as it was and only the icon and label change;
     * with nothing selected it returns at once.
     */
    public final void updateAlignButton() {
        if (selectedText == null) return;

        Paint.Align align = selectedText.getTextData().textPaint.getTextAlign();
        if (align == Paint.Align.CENTER) {
            selectedText.getTextData().textPaint.setTextAlign(Paint.Align.CENTER);
            alignMenu.getImageView().setImageResource(R.drawable.ic_align_center);
            alignMenu.getTextView().setText("Center");
        } else if (align == Paint.Align.RIGHT) {
            selectedText.getTextData().textPaint.setTextAlign(Paint.Align.RIGHT);
            alignMenu.getImageView().setImageResource(R.drawable.ic_align_right);
            alignMenu.getTextView().setText("Right");
        } else {
            selectedText.getTextData().textPaint.setTextAlign(Paint.Align.LEFT);
            alignMenu.getImageView().setImageResource(R.drawable.ic_align_left);
            alignMenu.getTextView().setText("Left");
        }
    }

    /**
     * The tag looked up here must match the one used in openTextLibrary. While the library
     * fragment is found, it is closed instead of showing the base dialog.
     */
    @Override
    public final void showConfirmDialog() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        if (fragment != null && fragment.isAdded()) {
            // The library's cancel closes it and shows again the text menu and box it hid.
            ((TextLibFragment) fragment).callback.onCancel();
        } else {
            super.showConfirmDialog();
        }
    }


    /**
     * Opens the text library over the editor for the selected text, passing the sticker's TextData
     * in its arguments; with nothing selected it does nothing.
     */
    public final void openTextLibrary() {

        if (selectedText != null) {
            TextLibFragment textLibFragment = new TextLibFragment();

            // Both callbacks remove the library, show the text menu and support container again
            // and hide the keyboard; picking a text also copies only its message onto the selected
            // sticker, leaving the sticker's style as it is.
            textLibFragment.callback = new TextLibFragment.Callback() {
                @Override
                public final void onTextSelected(TextData selectText) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(textLibFragment); // <-- đóng fragment đúng cách
                    // commit, unlike the commitAllowingStateLoss used when adding, throws
                    // IllegalStateException if the activity has already saved its state.
                    ft.commit();

                    // Cập nhật text
                    selectedText.getTextData().message = selectText.message;
                    selectedText.invalidate();

                    // Hiện lại layout text chính
                    textMenu.setVisibility(View.VISIBLE);
                    textSupportContainer.setVisibility(View.VISIBLE);


                    InputMethodManager imm = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tvNoiDungText.getWindowToken(), 0);

                }

                @Override
                public final void onCancel() {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(textLibFragment); // close fragment
                    ft.commit();

                    // hiện lại layout chính
                    selectedText.invalidate();
                    textMenu.setVisibility(View.VISIBLE);
                    textMenu.requestLayout();
                    textSupportContainer.setVisibility(View.VISIBLE);


                    InputMethodManager imm = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tvNoiDungText.getWindowToken(), 0);
                }
            };

            Bundle bundle = new Bundle();
            // TextData travels as a Serializable under the key "text_data".
            bundle.putSerializable("text_data", selectedText.getTextData());
            textLibFragment.setArguments(bundle);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag is the one showConfirmDialog looks up to close the library.
            transaction.add(R.id.textLibContainer, textLibFragment, "myTextLibFragmentTag");
            // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
            // state, at the cost of the transaction not being restored.
            transaction.commitAllowingStateLoss();

            // The Handler uses the looper of the calling thread, so TextLibDelayTask runs on it
            // 200 ms later.
            new Handler().postDelayed(new TextLibDelayTask(this), 200L);
        }
    }

    /**
     * Moves every sticker that has a matrix saved relative to the image so it follows imageMatrix.
     * Returns at once for a null argument, a missing layer or an empty layer; every child must be
     * a BaseStickerView or the cast throws.
     */
    public final void applyMatrixToStickers(Matrix canvasMatrix) {
        if (canvasMatrix == null || stickerLayer == null || stickerLayer.getChildCount() <= 0)
            return;
        int count = stickerLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            BaseStickerView stickerView = (BaseStickerView) stickerLayer.getChildAt(i);
            BaseData data = stickerView.getData();
            if (data.getImageSaveMatrix() == null) continue;
            // The placement is rebuilt from the one saved relative to the image, followed by the
            // image matrix, so the sticker moves with the image.
            stickerView.setMatrix(data.getImageSaveMatrix());
            // The result is the sticker's canvas matrix followed by tempMatrix. If the canvas
            // matrix moves a point 10 pixels right and tempMatrix scales by 2, the point (0, 0)
            // ends at (20, 0).
            MyMatrix matrix = new MyMatrix(data.getCanvasMatrix());
            matrix.postConcat(tempMatrix);
            stickerView.setMatrix(matrix);
            // postInvalidate lets the redraw be requested from any thread.
            stickerView.postInvalidate();
        }
    }

    /**
     * View that draws the photo through imageMatrix, turns it with two fingers with snapping to
     * right angles, and draws dashed centre guides while a snap holds. Its own fields hold gesture
     * state; the photo, matrices and screen size live in the enclosing fragment.
     */
    public final class TextOverlayView extends View {

        /**
         * Fed every touch event; its listener turns the photo by the change in helper.angle since
         * the previous step.
         */
        public final TouchTracker rotationHelper;
        /**
         * Photo size in pixels, assigned after the fit setup in the constructor; resetGuides reads
         * them.
         */
        public final float bitmapWidth, bitmapHeight;
        public final ScaleGestureDetector scaleDetector;
        /**
         * Passed to ImageUtils.getMaxSize to get the longer side of the rendered bitmap.
         */
        public final int maxSize = 1280;
        public final RectF bitmapRect = new RectF();
        public final RectF viewRect = new RectF();
        /**
         * heightLimit is the screen height less the text toolbar and widthLimit is the screen
         * width; together they bound the fitted photo.
         */
        public float heightLimit;
        public float widthLimit;
        /**
         * Equal to screenWidth, so the fit-to-width offset (screenWidth - contentWidth) / 2 works
         * out to 0.
         */
        public float contentWidth;
        /**
         * Scale that fits the photo within widthLimit by heightLimit; offsetX and offsetY then
         * centre the fitted photo on the screen.
         */
        public float fitScale;
        public float offsetX;
        public float offsetY;
        /**
         * Starting scale and top-left of imageMatrix; they are computed the same way as fitScale
         * and the offsets, so imageMatrix starts equal to fitMatrix.
         */
        public float resetScale;
        public float initialX;
        public float initialY;
        /**
         * Id of the pointer that drives panning; -1 while no gesture is tracked.
         */
        public int pointerId = -1;
        public float lastX;
        public float lastY;
        public final RectF hitRect = new RectF();
        public final RectF canvasRect = new RectF();
        /**
         * While true, ACTION_MOVE returns false without moving the photo; ACTION_DOWN sets it from
         * whether the touch falls outside hitRect.
         */
        public boolean outsideTouch = true;
        /**
         * Dashed stroke paint for the two guides; its sizes are set at the end of the constructor.
         */
        public final Paint guidePaint;
        /**
         * Guides in bitmap coordinates: guideHorizontal holds the up-down line through the photo's
         * centre x, guideVertical the left-right line through its centre y. The transformed paths
         * are their screen copies, rebuilt on each draw while snapped.
         */
        public final Path guideHorizontal = new Path();
        public final Path guideVertical = new Path();
        public final Path transformedHorizontal = new Path();
        public final Path transformedVertical = new Path();
        /**
         * True after a rotation step that snapped to 0, 90, 180, -90 or -180 degrees; drawContent
         * shows the guides while it holds, and pointer up, up and cancel clear it.
         */
        public boolean snapped = false;

        /**
         * Screen position of the photo's centre, used as the rotation pivot; recreated if found
         * null.
         */
        public PointF centerPoint = new PointF();
        /**
         * The provisional angle from the previous rotation step, so snapAngle minus the new angle
         * is the turn to apply now. Pointer up resets it to 0.
         */
        public float snapAngle = 0;
        public final float snapThreshold = 4f; // Độ chênh cho phép để “dính” về 0/90/180
        /**
         * Scratch array for mapping the photo's centre through imageMatrix.
         */
        public float[] pointBuffer = new float[2];
        /**
         * Filtering and anti-aliasing keep the scaled and rotated photo smooth.
         */
        public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        /**
         * Computes the fit of the photo to the screen, sets imageMatrix, fitMatrix and
         * fitScaleMatrix, then builds the gesture detectors and the guide paint. It reads
         * screenWidth and screenHeight, so the fragment must fill them first.
         */
        public TextOverlayView(FragmentActivity context) {
            super(context);
            contentWidth = widthLimit = screenWidth;
            // Runs before bitmapWidth and bitmapHeight are assigned, while they still read 0, so
            // the guides are built again at the end.
            resetGuides();
            if (sourceBitmap != null) {

                contentWidth = screenWidth;
                resetGuides();
                widthLimit = screenWidth;
                float srcWidth = sourceBitmap.getWidth();
                float srcHeight = sourceBitmap.getHeight();
                float drawWidth = sourceBitmap.getWidth();
                float drawHeight = sourceBitmap.getHeight();
                // drawWidth and drawHeight equal the source size, so both ratios are 1 and
                // initialScale is 1.
                float initialScale = Math.max(srcWidth / drawWidth, srcHeight / drawHeight);
                // getDimension returns the toolbar height already converted to pixels.
                heightLimit = screenHeight - getResources().getDimension(R.dimen.text_toolbar_height);
                boolean fitToWidth = fitsVertically(sourceBitmap);
                int bitmapWidthPixels = sourceBitmap.getWidth();
                int bitmapHeightPixels = sourceBitmap.getHeight();

                // Example on a 1080 by 1920 screen with a 200 pixel toolbar, so heightLimit is
                // 1720: a 2000 by 1000 photo scaled to width is 540 high, which fits, giving
                // fitScale 0.54, offsetX 0 and offsetY 960 - 270 = 690.
                if (fitToWidth) {
                    fitScale = widthLimit / bitmapWidthPixels;
                    offsetX = (int) ((screenWidth - contentWidth) / 2.0f);
                } else {
                    // A 1000 by 3000 photo would be 3240 high at the width scale 1.08, more than
                    // 1720, so fitScale is 1720 / 3000, about 0.573, and offsetX is 540 - 286.7,
                    // about 253.
                    fitScale = heightLimit / bitmapHeightPixels;
                    offsetX = screenWidth / 2.0f - bitmapWidthPixels * fitScale / 2.0f;
                }

                // Centred on the whole screen height, not on heightLimit.
                offsetY = screenHeight / 2.0f - bitmapHeightPixels * fitScale / 2.0f;

                int mode = editMode;
                Matrix matrix = imageMatrix;
                if (mode == -1) {
                    if (matrix == null) {
                        imageMatrix = new Matrix();
                    }
                    // An imageMatrix assigned before construction is reused as an object but
                    // reset, so its earlier values are dropped.
                    imageMatrix.reset();

                    float startX;
                    if (fitsVertically(sourceBitmap)) {
                        resetScale = widthLimit / sourceBitmap.getWidth();
                        startX = (int) ((screenWidth - contentWidth) / 2.0f);
                    } else {
                        resetScale = heightLimit / sourceBitmap.getHeight();
                        startX = screenWidth / 2.0f - sourceBitmap.getWidth() * resetScale / 2.0f;
                    }

                    // These repeat the fit computed above, so imageMatrix now scales by fitScale
                    // and then moves to offsetX, offsetY.
                    initialX = startX;
                    initialY = screenHeight / 2.0f - sourceBitmap.getHeight() * resetScale / 2.0f;
                    imageMatrix.postScale(resetScale, resetScale);
                    imageMatrix.postTranslate(initialX, initialY);
                } else {
                    if (matrix == null) {
                        imageMatrix = new Matrix();
                    }
                    imageMatrix.reset();
                    imageMatrix.postScale(initialScale, initialScale);
                }
                float offsetDeltaX = -(drawWidth * initialScale - srcWidth) / 2.0f; //tinh toan chenh lech do scale
                float offsetDeltaY = -(initialScale * drawHeight - srcHeight) / 2.0f;
                // fitMatrix and fitScaleMatrix are new objects on each construction, each a scale
                // by fitScale followed by a move to the offsets.
                fitMatrix = new Matrix();
                fitMatrix.reset();
                Matrix matrix2 = fitMatrix;
                float finalScale = this.fitScale;
                matrix2.postScale(finalScale, finalScale);
                fitMatrix.postTranslate(offsetX, offsetY);
                fitScaleMatrix = new Matrix();
                fitScaleMatrix.reset();
                Matrix fitMat = fitScaleMatrix;
                float scale = this.fitScale;

                fitMat.postScale(scale, scale);
                if (mode != -1) {
                    imageMatrix.postScale(this.fitScale, this.fitScale);
                }
                float translateFinalX = offsetX;
                float translateFinalY = offsetY;

                fitScaleMatrix.postTranslate(translateFinalX, translateFinalY);
                if (mode != -1) {
                    imageMatrix.postTranslate(translateFinalX + offsetDeltaX, translateFinalY + offsetDeltaY);
                    throw null;
                }
                // On the first onCreateView the overlay is built before stickerLayer is looked up,
                // so there this call returns without doing anything.
                applyMatrixToStickers(composeMatrix());

            }

            // Scale
            scaleDetector = new ScaleGestureDetector(context, new GestureScaleListener());


            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();

            rotationHelper = new TouchTracker(new TouchTracker.OnRotationListener() {
                @Override
                public final void onRotation(TouchTracker helper) {

                    // Lấy provisional angle (góc tạm thời khi xoay bằng 2 ngón)
                    float provisionalAngle = helper.angle;
                    // The photo's current angle is read back from imageMatrix: atan2 of the skew-x
                    // and scale-x entries, turned from radians to degrees by 180/π and rounded.
                    // After postRotate(30) on an unscaled matrix these entries are -sin 30° and
                    // cos 30°, giving -30.
                    Matrix displayMatrix = getFragment().imageMatrix;
                    float[] values = new float[9];
                    displayMatrix.getValues(values);
                    float currentImageDegAngle =
                            Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * 57.29577951308232);

                    // If the photo already sits at a right angle and the fingers have turned less
                    // than 4 degrees since snapAngle was last stored, the step is dropped and
                    // snapAngle kept, so the photo stays put until the fingers turn 4 degrees past
                    // the point where it snapped.
                    if ((currentImageDegAngle == 0
                            || currentImageDegAngle == 90
                            || currentImageDegAngle == 180
                            || currentImageDegAngle == -180
                            || currentImageDegAngle == -90)
                            && Math.abs(snapAngle - provisionalAngle) < snapThreshold) {
                        snapped = true;
                        return;
                    } else if (Math.abs((currentImageDegAngle - snapAngle + provisionalAngle)) < snapThreshold) {
                        provisionalAngle = (snapAngle - currentImageDegAngle);
                        snapped = true;
                    } else if (Math.abs((90f - (currentImageDegAngle - snapAngle + provisionalAngle))) < snapThreshold) {
                        provisionalAngle = (snapAngle + 90f - currentImageDegAngle);

                        snapped = true;
                    } else if (Math.abs((180f - (currentImageDegAngle - snapAngle + provisionalAngle))) < snapThreshold) {
                        provisionalAngle = (snapAngle + 180f - currentImageDegAngle);
                        snapped = true;
                    } else if (Math.abs((-180f - (currentImageDegAngle - snapAngle + provisionalAngle))) < snapThreshold) {
                        provisionalAngle = (snapAngle - 180f - currentImageDegAngle);
                        snapped = true;
                    } else if (Math.abs((-90f - (currentImageDegAngle - snapAngle + provisionalAngle))) < snapThreshold) {
                        provisionalAngle = (snapAngle - 90f - currentImageDegAngle);
                        snapped = true;
                    } else {
                        // Không "snap" gì cả
                        snapped = false;
                    }
                    if (centerPoint == null) {
                        centerPoint = new PointF();
                    }
                    if (pointBuffer == null) {
                        pointBuffer = new float[2];
                    }

                    // Lấy tọa độ trung tâm ảnh
                    float centerX = bitmapWidth;
                    // The centre is (bitmapWidth / 2, bitmapHeight / 2) in bitmap pixels, with the
                    // x half taken when it is stored; mapping it through imageMatrix gives the
                    // pivot on screen.
                    float centerY = bitmapHeight / 2.0f;
                    pointBuffer[0] = centerX / 2.0f;
                    pointBuffer[1] = centerY;
                    getFragment().imageMatrix.mapPoints(pointBuffer);
                    centerPoint.set(pointBuffer[0], pointBuffer[1]);
                    float finalAngle = (snapAngle - provisionalAngle);
                    Matrix fragmentMatrix = getFragment().imageMatrix;
                    // Turning about the mapped centre rotates the photo in place rather than about
                    // the screen origin.
                    fragmentMatrix.postRotate(finalAngle, centerPoint.x, centerPoint.y);
                    // Stores the possibly snapped angle, so the next step's turn is measured from
                    // it.
                    snapAngle = provisionalAngle;
                    invalidate();
                }
            });

            guidePaint = new Paint();

            // Thiết lập paint chung
            float dashLen = screenWidth / 40.0f;
            // A screen width of 0 would give no dash, so 5 is used instead. Example at 1080 wide:
            // dashes and gaps of 27 pixels, drawn 4.5 pixels thick.
            if (dashLen <= 0) dashLen = 5;
            float strokeWidth = dashLen / 6.0f;
            if (strokeWidth <= 0) strokeWidth = 5;

            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{dashLen, dashLen}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
            // Rebuilds the guides now that bitmapWidth and bitmapHeight hold the real size.
            resetGuides();
        }

        /**
         * Renders the fitted image area plus all text stickers into a new bitmap whose longer side
         * is ImageUtils.getMaxSize(maxSize). The fit scale and offsets are recomputed exactly as in
         * the constructor, so the output frames the initial fit rectangle even after the user has
         * panned or rotated imageMatrix.
         */
        public static Bitmap renderBitmap(TextOverlayView overlay) {
            TextFragment fragment = overlay.getFragment();

            int effectiveMaxSize = ImageUtils.getMaxSize(overlay.maxSize);
            if (fragment.editMode != -1) {
                throw null;
            }
            // Same fit as the constructor, recomputed from the overlay's limits rather than read
            // from fitScale and the offsets.
            float srcW = fragment.sourceBitmap.getWidth();
            float srcH = fragment.sourceBitmap.getHeight();
            float scale, offsetX;
            if (overlay.fitsVertically(fragment.sourceBitmap)) {
                scale = overlay.widthLimit / fragment.sourceBitmap.getWidth();
                offsetX = (int) ((fragment.screenWidth - overlay.contentWidth) / 2.0f);
            } else {
                scale = overlay.heightLimit / fragment.sourceBitmap.getHeight();
                offsetX = fragment.screenWidth / 2.0f - fragment.sourceBitmap.getWidth() * scale / 2.0f;
            }
            float offsetY = fragment.screenHeight / 2.0f - fragment.sourceBitmap.getHeight() * scale / 2.0f;
            // w and h are the fitted photo size on screen; finalScale stretches the longer of them
            // to effectiveMaxSize. With the 2000 by 1000 photo above, w is 1080 and h 540, and a
            // limit of 1280 gives finalScale about 1.185 and a 1280 by 640 result.
            int w = (int) (srcW * scale);
            int h = (int) (srcH * scale);
            float finalScale = (float) effectiveMaxSize / Math.max(h, w);
            int scaledW = (int) (w * finalScale);
            // If a scaled side rounds down to 0, the bitmap takes the on-screen size for that side
            // instead.
            int scaledH = (int) (h * finalScale);

            // Tạo Bitmap kết quả
            Bitmap result = Bitmap.createBitmap(scaledW > 0 ? scaledW : w, scaledH > 0 ? scaledH : h,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Matrix canvasMatrix = new Matrix();
            canvasMatrix.reset();
            // Moving by minus the offsets puts the fitted rectangle's top-left at the origin, and
            // the scale then makes it fill the result.
            float translateX = -offsetX;
            float translateY = -offsetY;
            canvasMatrix.postTranslate(translateX, translateY);
            canvasMatrix.postScale(finalScale, finalScale);
            canvas.setMatrix(canvasMatrix);
            // The photo is drawn through imageMatrix on top of this canvas matrix, so only the
            // part of it that lies inside the fitted rectangle lands in the output.
            overlay.drawContent(canvas);
            // Only TextStickerView children are drawn; each gets a new matrix so one sticker's
            // transform does not carry into the next.
            for (int i = 0; i < fragment.stickerLayer.getChildCount(); i++) {
                Matrix matrix = new Matrix();
                View childView = fragment.stickerLayer.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    TextData data = ((TextStickerView) childView).getTextData();
                    // In snap mode the matrix stays identity and the text is laid out across the
                    // screen width; otherwise it starts from the sticker's own canvas matrix.
                    // Either way the same offset and scale as the photo follow.
                    if (!data.getSnapMode()) {
                        matrix.set(data.getCanvasMatrix());
                    }
                    matrix.postTranslate(translateX, translateY);
                    matrix.postScale(finalScale, finalScale);

                    canvas.setMatrix(matrix);

                    int viewWidth = fragment.screenWidth;

                    if (data.getSnapMode()) {
                        RectF childRect = new RectF();
                        Rect rect = new Rect();
                        // computeSnapRect fills childRect for a width of viewWidth + 1.
                        TextStickerView.computeSnapRect(data, childRect, viewWidth + 1);
                        // Centres the text across the screen: a 400 pixel wide line on a 1080 wide
                        // screen starts at x 340.
                        float w2 = (viewWidth - TextStickerView.measureTextWidth(data, rect, data.message)) / 2;
                        float y2 = TextStickerView.getSnapTopOffset(data) + childRect.top
                                + TextStickerView.getSnapLineOffset(data) - data.textPaint.descent();
                        // The background box is painted before the text so the text sits on top of
                        // it.
                        canvas.drawRect(childRect, TextStickerView.backgroundPaint);
                        TextStickerView.drawText(canvas, data.message, w2, y2, data.textPaint, data, rect, null, null);
                    } else {
                        Rect textMeasureRect = new Rect();
                        RectF bgRect = new RectF();
                        Rect descentRect = new Rect();
                        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        bgPaint.setColor(data.getBackgroundColorFinal());

                        // density holds the screen width in pixels; the padding is one thirtieth
                        // of it, 36 pixels at 1080.
                        float density = viewWidth;
                        PointF backgroundSize = new PointF();
                        // Each line subtracts one line height, so totalTextHeight ends at minus n
                        // line heights and the box height set below is -(n - 1) line heights: for
                        // 3 lines of height 50 that is -150 + 50 = -100, and 0 for a single line.
                        String[] multiline = data.message.split("\n");
                        float totalTextHeight = 0.0f;
                        float maxLineWidth = 0.0f;
                        for (String s : multiline) {
                            totalTextHeight -=
                                    (-data.textPaint.ascent() + data.textPaint.descent());
                            data.textPaint.getTextBounds(s, 0, s.length(), textMeasureRect);
                            // A line becomes the widest when its bounds width exceeds the stored
                            // value, which includes twice the left bearing.
                            if (textMeasureRect.width() > maxLineWidth) {
                                maxLineWidth = (textMeasureRect.width() + 2 * textMeasureRect.left);
                            }
                        }
                        backgroundSize.set(maxLineWidth,
                                totalTextHeight + (-data.textPaint.ascent() + data.textPaint.descent()));

                        float scaleW = backgroundSize.x;
                        float scaleH = backgroundSize.y;
                        float padding = density / 30.0F;

                        float descent = data.textPaint.descent();

                        data.textPaint.getTextBounds(data.message, 0, data.message.length(), descentRect);
                        // Because scaleH is 0 or negative, extra lines push the top up. Example:
                        // yPos 500, message bounds height 40, padding 36, scaleH -100 and descent
                        // 12 give a box from 324 down to 548.
                        bgRect.set(data.xPos - padding,
                                data.yPos - descentRect.height() - padding + scaleH,
                                data.xPos + scaleW + padding, data.yPos + padding + descent);

                        // drawText gets the box and its paint, which is filled with the sticker's
                        // final background colour.
                        TextStickerView.drawText(canvas, data.message, data.xPos, data.yPos, data.textPaint, data,
                                textMeasureRect, bgRect, bgPaint);
                    }
                }

            }



            // The bitmap is not kept here; the caller owns it.
            return result;
        }

        /**
         * Reaches the enclosing fragment, whose photo, matrices and screen size this view shares.
         */
        private TextFragment getFragment() {
            return TextFragment.this;
        }

        /**
         * Draws the photo through imageMatrix, skipped when it is null or recycled, then, while a
         * snap holds, the two guides moved by the same matrix so they turn with the photo.
         */
        public final void drawContent(Canvas canvas) {
            TextFragment fragment = getFragment();

            if (fragment.editMode != -1) {
                canvasRect.set(0, 0, fragment.screenWidth, fragment.screenHeight);
            } else if (fragment.sourceBitmap != null && !fragment.sourceBitmap.isRecycled()) {
                canvas.drawBitmap(fragment.sourceBitmap, fragment.imageMatrix, bitmapPaint);
            }

            if (snapped) {
                // transform writes into the second path and leaves the bitmap-space guides
                // unchanged, so they can be reused on every draw.
                guideHorizontal.transform(fragment.imageMatrix, transformedHorizontal);
                guideVertical.transform(fragment.imageMatrix, transformedVertical);

                canvas.drawPath(transformedHorizontal, guidePaint);
                canvas.drawPath(transformedVertical, guidePaint);
            }

        }

        /**
         * True when the photo scaled to widthLimit is no taller than heightLimit. On a 1080 wide,
         * 1720 high area a 2000 by 1000 photo gives 540 and true; a 1000 by 3000 photo gives 3240
         * and false.
         */
        public final boolean fitsVertically(Bitmap bitmap) {
            float scale = widthLimit / bitmap.getWidth();
            return heightLimit >= bitmap.getHeight() * scale;
        }

        /**
         * Rebuilds both guide paths in bitmap coordinates, each reaching one fifth of the photo
         * past both edges: for a photo 1000 high the up-down line runs from y -200 to y 1200.
         */
        public final void resetGuides() {
            guideHorizontal.reset();
            guideVertical.reset();

            float drawnWidth = bitmapWidth;
            float drawnHeight = bitmapHeight;

            // Hướng dẫn trục dọc (Vertical Guide)
            float startY = -drawnHeight / 5.0f;
            float endY = drawnHeight * 6.0f / 5.0f;
            float midX = drawnWidth / 2.0f;

            guideHorizontal.moveTo(midX, startY);
            guideHorizontal.lineTo(midX, endY);

            // Hướng dẫn trục ngang (Horizontal Guide)
            float startX = -drawnWidth / 5.0f;
            float endX = drawnWidth * 6.0f / 5.0f;
            float midY = drawnHeight / 2.0f;

            guideVertical.moveTo(startX, midY);
            guideVertical.lineTo(endX, midY);
        }

        /**
         * Every event first goes to the scale detector and the rotation tracker, before the mode
         * check. With editMode -1 the method then returns false.
         */
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            rotationHelper.onTouchEvent(event);

            int action = event.getAction();
            if (editMode == -1) {
                return false;
            }

            // ACTION_MASK strips the pointer index from the action so that secondary pointer
            // events match these cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX();
                    float y = event.getY();

                    lastX = x;
                    lastY = y;

                    // The first pointer becomes the one that pans.
                    pointerId = event.getPointerId(0);

                    if (x < hitRect.left || x > hitRect.right
                            || y < hitRect.top || y > hitRect.bottom) {
                        outsideTouch = true;
                    } else {
                        outsideTouch = false;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (outsideTouch) {
                        return false;
                    }

                    // The tracked pointer's index can change as other fingers go down or up, so it
                    // is looked up by id on each move.
                    int idx = event.findPointerIndex(pointerId);
                    float x = event.getX(idx);
                    float y = event.getY(idx);

                    // Dịch chuyển ảnh theo tay
                    float dx = x - lastX;
                    float dy = y - lastY;
                    Matrix imageMatrix = getFragment().imageMatrix;
                    // postTranslate adds the finger's move in screen pixels after the existing
                    // transform, so the photo follows the finger whatever its scale or turn.
                    imageMatrix.postTranslate(dx, dy);

                    bitmapRect.set(0, 0,
                            sourceBitmap.getWidth(),
                            sourceBitmap.getHeight());
                    imageMatrix.mapRect(bitmapRect);

                    viewRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

                    // Moves the stickers with the photo on each step.
                    applyMatrixToStickers(getFragment().composeMatrix());


                    // Stored after the move so the next event's delta is measured from here.
                    lastX = x;
                    lastY = y;

                    invalidate();
                    break;
                }

                // Lifting a finger ends any snap and resets snapAngle, so a new rotation starts
                // from 0.
                case MotionEvent.ACTION_POINTER_UP: {
                    snapAngle = 0;
                    snapped = false;
                    // Chọn pointer mới
                    int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    // The lifted pointer's index comes from the index bits of the action.
                    int pointerUpId = event.getPointerId(actionIndex);

                    if (pointerUpId == pointerId) {
                        // If the panning finger was lifted, the other of the first two pointers
                        // takes over, and lastX and lastY move to it so the photo does not jump on
                        // the next move.
                        int newIndex = (actionIndex == 0) ? 1 : 0;
                        lastX = event.getX(newIndex);
                        lastY = event.getY(newIndex);
                        pointerId = event.getPointerId(newIndex);
                    }
                    break;
                }

                // Cancel, like up, ends the gesture: no pointer is tracked and the guides stop
                // showing.
                case MotionEvent.ACTION_CANCEL: {
                    pointerId = -1;
                    snapped = false;
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    pointerId = -1;
                    snapped = false;
                    break;
                }
            }

            // After any handled event the stickers are re-synced and a redraw is posted; returning
            // true keeps the rest of the gesture coming to this view.
            applyMatrixToStickers(getFragment().composeMatrix());
            postInvalidate();
            return true;
        }



        @Override
        public final void onDraw(Canvas canvas) {
            drawContent(canvas);
        }
        /* ==================================================
         * Scale Gesture
         * ================================================== */
        public final class GestureScaleListener
                extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public final boolean onScale(ScaleGestureDetector detector) {
                boolean inProgress = detector.isInProgress();
                if (inProgress) {
                    throw null;
                }
                throw null;
            }


        }

    }


    /**
     * Told about the text selection: a text became the selection, the selection ended, and the
     * typing in the text box ended.
     */
    public interface TextSelectionListener {
        void onTextSelected(TextStickerView sticker);

        void onTextUnselected();

        void onEditFinished();
    }

    /**
     * INVISIBLE hides each panel but keeps its space in the layout.
     */
    public final void hideAllPanels() {
        fontPanel.setVisibility(View.INVISIBLE);
        spacingPanel.setVisibility(View.INVISIBLE);
        stylePanel.setVisibility(View.INVISIBLE);
        shadowPanel.setVisibility(View.INVISIBLE);
        opacityPanel.setVisibility(View.INVISIBLE);
        strokePanel.setVisibility(View.INVISIBLE);
        rotatePanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps a mode code to an action: 0 opens the text library; 1 font, 2 style, 4 shadow, 5
     * spacing, 6 opacity, 7 stroke and 8 rotate each hide every panel, clear every menu's
     * selection and then show their own panel and menu. Any other code, 3 included, changes
     * nothing.
     */
    public final void showMenu(int mode) {
        if (mode == 0) {
            openTextLibrary();
        } else if (mode == 1) {
            hideAllPanels();
            resetMenuSelection();
            fontPanel.setVisibility(View.VISIBLE);
            fontMenu.setSelected(true);
            // The font list is made visible along with its panel.
            fontRecycler.setVisibility(View.VISIBLE);

        } else if (mode == 5) {
            hideAllPanels();
            resetMenuSelection();
            spacingPanel.setVisibility(View.VISIBLE);
            spacingMenu.setSelected(true);

        } else if (mode == 2) {
            hideAllPanels();
            resetMenuSelection();
            stylePanel.setVisibility(View.VISIBLE);
            styleMenu.setSelected(true);

        } else if (mode == 4) {
            hideAllPanels();
            resetMenuSelection();
            shadowPanel.setVisibility(View.VISIBLE);
            shadowMenu.setSelected(true);
        } else if (mode == 6) {
            hideAllPanels();
            resetMenuSelection();
            opacityPanel.setVisibility(View.VISIBLE);
            opacityMenu.setSelected(true);
        } else if (mode == 7) {
            hideAllPanels();
            resetMenuSelection();
            strokePanel.setVisibility(View.VISIBLE);
            strokeMenu.setSelected(true);
        } else if (mode == 8) {
            hideAllPanels();
            resetMenuSelection();
            rotatePanel.setVisibility(View.VISIBLE);
            rotateMenu.setSelected(true);
        }
    }

    /**
     * Opens a flower-wheel colour picker starting at white. OK goes through SelectionClickListener
     * to a TextColorPickedListener built with this fragment and the given type code; Cancel goes
     * to a CancelClickListener.
     */
    public final void showColorPicker(int type) {
        PickerDialogBuilder builder = PickerDialogBuilder.create(activity);
        builder.dialogBuilder.setTitle("Color Picker");
        // -1 as an ARGB int is opaque white.
        Integer initialColor = -1;
        builder.initialColors[0] = initialColor;
        builder.colorPickerView.setRenderer(WheelRendererFactory.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER));
        builder.colorPickerView.setDensity(12);
        ColorChangeListener colorListener = new ColorChangeListener();
        builder.colorPickerView.addOnColorChangedListener(colorListener);

        TextColorPickedListener okListener = new TextColorPickedListener(this, type);

        SelectionClickListener okClickListener = new SelectionClickListener(builder, okListener);
        builder.dialogBuilder.setPositiveButton("OK", okClickListener); //set nut ok
        CancelClickListener cancelClickListener = new CancelClickListener();
        String cancelText = "Cancel";
        builder.dialogBuilder.setNegativeButton(cancelText, cancelClickListener);

        builder.build().show();

    }

    /**
     * alignMenu is not touched here.
     */
    public final void resetMenuSelection() {
        colorMenu.setSelected(false);
        fontMenu.setSelected(false);
        spacingMenu.setSelected(false);
        styleMenu.setSelected(false);
        shadowMenu.setSelected(false);
        opacityMenu.setSelected(false);
        strokeMenu.setSelected(false);
        rotateMenu.setSelected(false);
    }


    /**
     * One handler for the header and bottom buttons, branching on the clicked view's id.
     */
    @OnClick(value = {R.id.buttonCancel, R.id.buttonDone, R.id.add_new_sticker
            , R.id.btnDuplicate, R.id.btnMoveUp, R.id.btnMoveDown, R.id.btnExtends})
    public void onViewClicked(View view) {
        final int i = view.getId();
        if (i == R.id.buttonCancel) {
            showConfirmDialog();
        } else if (i == R.id.btnDuplicate) {
            if (selectedText != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                TextData textData = new TextData();
                // The copy takes all data through TextData.set, then is moved 40 dp to the right
                // so it does not cover the original; 40 dp is 120 pixels at a display density of
                // 3.
                textData.set(selectedText.getTextData());
                // The original loses its border because the copy becomes the selection.
                selectedText.showBorder = false;
                selectedText.invalidate();
                textData.canvasMatrix.postTranslate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, displayMetrics), 0.0f);
                if (iconDelete == null) {
                    iconDelete = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_text_delete);
                }
                if (iconFlip == null) {
                    iconFlip = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_text_flip);
                }
                if (iconScale == null) {
                    iconScale = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_text_scale);
                }
                if (iconRotate == null) {
                    iconRotate = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_text_rotate_handle);
                }
                // Of the four icons only the rotate one is passed in.
                TextStickerView textAndStickerView = new TextStickerView(getActivity(), textData, iconRotate);
                textAndStickerView.setTextAndStickerViewSelectedListener(new StickerSelectedListener(this));
                textAndStickerView.setPreview(false);
                textAndStickerView.initView();
                this.selectedText = textAndStickerView;
                textAndStickerView.showBorder = true;
                textAndStickerView.invalidate();
                // addView appends, so the copy is drawn above every other sticker.
                this.stickerLayer.addView(textAndStickerView);
            }
        } else if (i == R.id.btnTextCheck) {
            TextOverlayView overlay = this.stickerOverlay;
            if (overlay != null) {
                if (TextOverlayView.renderBitmap(overlay) == null) {
                    Toast.makeText(getActivity(), getResources().getText(R.string.text_render_failed), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getText(R.string.text_no_photo), Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.btnExtends) {
            // Toggles the header support layout. When it opens with no text selected, the mask is
            // raised in front and kept; in every other case the mask is hidden.
            if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                layoutHeaderSupport.setVisibility(View.GONE);
            } else {
                layoutHeaderSupport.setVisibility(View.VISIBLE);
                if (selectedText == null) {
                    mask.setVisibility(View.VISIBLE);
                    mask.bringToFront();
                    return;
                }
            }
            mask.setVisibility(View.INVISIBLE);
        } else if (i == R.id.buttonDone) {
            // Without the permission nothing is handed back and a toast is shown.
            if (ImageUtils.hasPermission(getActivity())) {
                // The host activity must be an EditActivity or this cast throws.
                // With no text on the layer the picture goes back as it came.
                Bitmap img = stickerLayer.getChildCount() == 0 ? sourceBitmap : TextOverlayView.renderBitmap(stickerOverlay);
                ((EditActivity) getActivity()).onBitmapEdited(img);
                // Closes this fragment by popping the back stack once the bitmap has been handed
                // over.
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.btnMoveDown) {
            // Move down and move up need frameLayoutTouch and a selection; without them they do
            // nothing.
            if (this.frameLayoutTouch == null) {
                return;
            }
            TextStickerView appCompatTextViewResizable = this.selectedText;
            ViewGroup viewGroup = this.stickerLayer;
            Context context = getContext();
            if (appCompatTextViewResizable != null) {
                appCompatTextViewResizable.showBorder = true;
                appCompatTextViewResizable.invalidate();
                // Stays 0 if the selection is not on the layer, which then counts as the lowest.
                int currentIndex = 0;
                List<View> stickerList = new ArrayList<>();
                for (int index = 0; index < viewGroup.getChildCount(); index++) {
                    View child = viewGroup.getChildAt(index);
                    stickerList.add(child);
                    if (child == appCompatTextViewResizable) {
                        currentIndex = index;
                    }
                }
                // Index 0 is drawn first and so sits beneath the others.
                if (currentIndex == 0) {
                    Toast.makeText(context, "Lowest", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Swapping with the previous index moves the sticker one step back: with A, B, C
                // and C selected the order becomes A, C, B.
                Collections.swap(stickerList, currentIndex, currentIndex - 1);
                // The layer is emptied and refilled in the new order, since drawing order follows
                // child order.
                viewGroup.removeAllViews();
                for (int index = 0; index < stickerList.size(); index++) {
                    viewGroup.addView(stickerList.get(index));
                }
            }
        } else if (i == R.id.btnMoveUp) {
            if (this.frameLayoutTouch == null) {
                return;
            }
            TextStickerView appCompatTextViewResizable2 = this.selectedText;
            ViewGroup viewGroup2 = this.stickerLayer;
            Context context3 = getContext();
            if (appCompatTextViewResizable2 != null) {
                appCompatTextViewResizable2.showBorder = true;
                appCompatTextViewResizable2.invalidate();
                List<View> viewList = new ArrayList<>();
                int currentIndex2 = 0;
                for (int index = 0; index < viewGroup2.getChildCount(); index++) {
                    View child2 = viewGroup2.getChildAt(index);
                    viewList.add(child2);
                    if (child2 == appCompatTextViewResizable2) {
                        currentIndex2 = index;
                    }
                }
                // The last child is drawn on top, so it cannot go higher.
                if (currentIndex2 == viewGroup2.getChildCount() - 1) {
                    Toast.makeText(context3, "Highest", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Swapping with the next index moves the sticker one step forward: with A, B, C
                // and A selected the order becomes B, A, C.
                Collections.swap(viewList, currentIndex2, currentIndex2 + 1);
                viewGroup2.removeAllViews();
                for (int index = 0; index < viewList.size(); index++) {
                    viewGroup2.addView(viewList.get(index));
                }
            }
        }
    }

    /**
     * Turns off the border of every text sticker other than selectedText and redraws it; the
     * selection's own border is left as it is.
     */
    public final void clearOtherSelection() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            View v = stickerLayer.getChildAt(i);
            if (v instanceof TextStickerView && v != selectedText) {
                ((TextStickerView) v).showBorder = false;
                v.invalidate();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("from", "editActivity");
        }
        // Kept for onCreateView, which runs later and reads it for menu colours and the font asset
        // list, and for showColorPicker.
        activity = getActivity();
    }

    /**
     * Returns the shared tempMatrix set to imageMatrix followed by tempMatrix2; since tempMatrix2
     * is identity, the result equals imageMatrix.
     */
    public final Matrix composeMatrix() {
        tempMatrix.reset();

        tempMatrix2.reset();

        // set copies imageMatrix's values, so later changes to tempMatrix leave imageMatrix alone.
        tempMatrix.set(imageMatrix);
        tempMatrix.postConcat(tempMatrix2);
        return tempMatrix;
    }
}
