/*
 * Lets the user overlay text callouts on a photo, style and arrange them, then bake them into the
 * image. The base bitmap is drawn by an inner CanvasView through canvasMatrix, a fit-to-screen
 * matrix. Each callout is a CalloutView in containerGrid, paired with a hidden AutoResizeTextView
 * added just before it. Tab buttons set fill colour, text colour, font and opacity, and other
 * buttons duplicate a callout, change its stacking order or open the add menu. Base-image
 * snapshots go through addHistory into undoStack and redoStack, and refreshCanvas redraws from the
 * newest one. On Done every callout's matrix is mapped back into bitmap space, the callouts are
 * drawn onto a copy of the source, and the result goes to the activity or to the "photoFragment".
 */
package com.filter.pictures.datasource.pack.active;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.applovin.exoplayer2.b.ShowCalloutRunnable;
import com.filter.pictures.R;
import com.filter.pictures.datasource.filter.more.CalloutFragment;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.PermissionHelper;
import app.ui.misc.PlaceholderFragment;

import h3.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import v1.FontItemClickListener;
import v1.OpacityChangeListener;
import v1.CalloutListenerImpl;
import v1.ColorItemListener;
import v1.TextResizeListener;

import x4.CalloutView;
import x4.AutoResizeTextView;

import g2.ColorItem;
import h2.ColorAdapter;
import t2.FontAdapter;
import u1.DialogHelper;
import y.ImageMatrixUtils;
import r1.ColorPickerButtonListener;
import w1.FragmentHeaderConfig;
import w1.Callback;

public class CalloutDetailsFragment extends BaseFragment<Object, Object> {
    public static final int DEFAULT_INDEX = 0;
    @BindView
    public RelativeLayout supportFooter;
    @BindView
    public View maskOption;
    @BindView
    public Button btnFont;
    @BindView
    public Button btnAddPhoto;
    @BindView
    public Button btnTextColor;
    @BindView
    public ImageButton buttonCancel;
    @BindView
    public ImageButton buttonDone;
    @BindView
    public ImageButton buttonUndo;
    @BindView
    public ImageButton buttonRedo;
    @BindView
    public Button btnOpacity;
    @BindView
    public LinearLayout llSeekbar;
    @BindView
    public Button btnCallout;
    @BindView
    public Button btnText;
    @BindView
    public Button btnSticker;
    @BindView
    public LinearLayout layoutAddMenu;
    @BindView
    public Button btnMoveDown;
    @BindView
    public Button btnMoveUp;

    @BindView
    public RelativeLayout btnAdd;
    @BindView
    public ImageButton buttonDemo, btnPickerColor;
    /**
     * Null until initCanvas first runs, and refreshCanvas checks this to decide whether a view
     * exists to rebuild.
     */
    public CanvasView canvasView;
    @BindView
    public RelativeLayout layoutHeaderSupport;
    @BindView
    public RelativeLayout btnClose;
    @BindView
    public View maskUndo;
    @BindView
    public View maskRedo;
    @BindView
    public View maskMove;
    @BindView
    public RecyclerView reFont;
    @BindView
    public LinearLayout applyHeader;
    /**
     * Asset file names under "font_text", used as the font adapter's data, or null when listing
     * the assets fails.
     */
    public String[] fontNames;
    /**
     * Base image under the callouts. It must be set before setupViews runs, because initCanvas
     * fits the matrix to it and CanvasView draws it.
     */
    public Bitmap sourceBitmap;
    public FontAdapter fontAdapter;
    @BindView
    public RecyclerView reColor;
    @BindView
    public Button btnFill;
    @BindView
    public LinearLayout llFill;
    @BindView
    public LinearLayout llFont;
    public ColorAdapter colorAdapter;
    @BindView
    public TextView tvOpacityCount;
    @BindView
    public SeekBar skbOpacityCallout;
    @BindView
    public RelativeLayout menu;

    @BindView
    public Button btnDuplicate;
    @BindView
    public FrameLayout fml_edit_sponsored;
    @BindView
    public RelativeLayout containerGrid;
    /**
     * Display size in pixels, read in setupViews, from which the canvas fit and every new
     * callout's size are derived.
     */
    public int screenWidth,screenHeight;
    public String initialText;

    public int backgroundRes;
    /**
     * Created only in addHistory. undoStack is always a prefix of redoStack, so the extra tail of
     * redoStack holds the undone snapshots.
     */
    public List<Bitmap> undoStack, redoStack;

    /**
     * The callout that duplicate, move and fillEmptyText act on. Creating or duplicating a callout
     * sets it, and btnAdd clears it to null.
     */
    public CalloutView selectedView;

    /**
     * Chooses the Done path: 23 hands the result to the "photoFragment", and any other value,
     * including the default 1, applies it through EditActivity.
     */
    public int mode = 1;
    public CalloutView.CalloutListener calloutListener;
    public FontAdapter.FontItemListener fontItemListener;
    public List<ColorItem> colorItems;
    /**
     * Maps sourceBitmap onto the screen. Done reads its scale and translation entries to map
     * callouts back into bitmap pixels.
     */
    public Matrix canvasMatrix;
    /**
     * Which colour the shared fill panel edits: btnFill sets 4, btnTextColor sets 3.
     */
    public int colorTarget = 4;
    @BindView
    public RelativeLayout layout;
    /**
     * Wires the listeners, builds the canvas and the first callout from the arguments read in
     * onCreate, fills the font and colour pickers, then opens the fill tab.
     */
    @Override
    public void setupViews() {
        fontItemListener = new FontItemClickListener(this);
        skbOpacityCallout.setOnSeekBarChangeListener(new OpacityChangeListener(this));
        calloutListener = new CalloutListenerImpl(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        try {
            // Lists the fonts bundled in assets. On IOException fontNames becomes null and is
            // still passed to FontAdapter.
            String[] res=getActivity().getAssets().list("font_text");
            this.fontNames=res;

        } catch (IOException e) {
            e.printStackTrace();
            this.fontNames = null;
        }
        // The seekbar and its label both start at full opacity, 100, to match a freshly created
        // callout.
        skbOpacityCallout.setProgress(100);
        tvOpacityCount.setText("100");
        // screenWidth and screenHeight are read above first, because both the fit matrix and the
        // callout sizes derive from them.
        initCanvas();
        addCallout(backgroundRes,initialText);
        // Font items are 50 dp converted to pixels, for example 150 px at a density of 3.
        fontAdapter = new FontAdapter(fontNames, getContext(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));

        fontAdapter.listener = fontItemListener;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        reFont.setLayoutManager(layoutManager);
        reFont.setAdapter(fontAdapter);
        fontAdapter.selectItem(0);
        colorItems = new ArrayList<>();
        // The "none" entry comes first and starts selected, so each list_colors entry sits one
        // position later in the adapter.
        colorItems.add(new ColorItem("none",true));
        for (int i = 0; i < getResources().getStringArray(R.array.list_colors).length; i++) {
            colorItems.add(new ColorItem(getResources().getStringArray(R.array.list_colors)[i],false));
        }
        colorAdapter = new ColorAdapter(colorItems);

        colorAdapter.listener = new ColorItemListener(this);
        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        reColor.setLayoutManager(bgLayoutManager);
        reColor.setAdapter(colorAdapter);
        resetTabs();
        showMaskOption();
        llFill.setVisibility(View.VISIBLE);
        btnFill.setTextColor(getResources().getColor(R.color.text_select_main));
        btnFill.setSelected(true);
        btnPickerColor.setOnClickListener(new ColorPickerButtonListener(this, 2));
        // These lines run after showMaskOption and undo it, leaving the footer shown, the option
        // mask hidden and the add menu invisible.
        supportFooter.setVisibility(View.VISIBLE);
        maskOption.setVisibility(View.INVISIBLE);
        layoutAddMenu.setVisibility(View.INVISIBLE);
    }
    /**
     * Builds a hidden sizing text view and a visible CalloutView frame for one callout, both in
     * containerGrid, and makes the frame the only selected callout.
     */
    public void addCallout(int resDrawable, String text) {
        AutoResizeTextView autoResizeTextView = new AutoResizeTextView(getActivity());
        autoResizeTextView.setmTextResizeListener(new TextResizeListener(this,autoResizeTextView,0));
        autoResizeTextView.setBackground(getResources().getDrawable(resDrawable));
        // With a 1080 px wide screen the text view is 360 by 270 px and gets a text size of 540,
        // which the resize listener is attached to react to.
        autoResizeTextView.setWidth(screenWidth/3);
        autoResizeTextView.setHeight(screenWidth/4);
        autoResizeTextView.setTextSize(screenWidth/2);
        autoResizeTextView.setText(text);
        autoResizeTextView.setGravity(Gravity.CENTER);
        BitmapFactory.decodeResource(getResources(), resDrawable);
        CalloutView frame = new CalloutView(getActivity(),resDrawable, R.drawable.jic_delete_newpic,R.drawable.jic_resize_newpic,R.drawable.jic_sticker_skew_sticker_newpic,R.drawable.jic_rotate_newpic);
        frame.setTextContent(text);
        frame.setAutoResizeTextView(autoResizeTextView);
        frame.setCalloutListener(calloutListener);
        frame.setCurrentResDrawable(resDrawable);
        autoResizeTextView.setVisibility(View.INVISIBLE);
        // The text view is added before its frame, so the frame is drawn above it.
        containerGrid.addView(autoResizeTextView);
        containerGrid.addView(frame);
        frame.selected = true;
        frame.invalidate();
        maskMove.setVisibility(View.INVISIBLE);
        selectedView = frame;
        // The ShowCalloutRunnable runs 50 ms later on the frame's message queue, after the views
        // have been added.
        frame.postDelayed(new ShowCalloutRunnable(this,frame,5),50);
    }
    /**
     * Dispatches every bound button. Only the four tab cases break out to highlight their button's
     * text, and every other case returns directly.
     */
    @OnClick
    public void onViewClicked(View v) {
        Button btn;
        switch (v.getId()) {
            case R.id.btnDuplicate:
                if (this.selectedView != null) {
                    int fillColor = this.selectedView.getfillColor();
                    Typeface font = this.selectedView.getFont();
                    int currentTextColor = this.selectedView.getAutoResizeTextView().getCurrentTextColor();
                    // Opacity comes back on a 0-255 scale, so 255 becomes 100 and 128 becomes 50
                    // after the conversion below.
                    int opacity = (int) this.selectedView.getOpacity();
                    // The matrix is copied into a new Matrix so that shifting the duplicate does
                    // not move the original.
                    Matrix matrix=new Matrix();
                    matrix.set(this.selectedView.getCanvasMatrix());
                    // The offset is 10 dp divided by the matrix scale. At density 3 and scale 2
                    // that is 30 / 2 = 15, added to the y translation.
                    float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
                    float scale = ImageMatrixUtils.getMatrixScale(matrix);
                    matrix.postTranslate(0f, textSize/scale);
                    String text = this.selectedView.getAutoResizeTextView().getText().toString();

                    int resDrawable = this.selectedView.getResDrawable();
                    // The original is deselected before the copy is built, so only the new frame
                    // shows its handles.
                    this.selectedView.selected = false;
                    this.selectedView.invalidate();
                        AutoResizeTextView autoResizeTextView = new AutoResizeTextView(getActivity());
                        autoResizeTextView.setBackground(getResources().getDrawable(resDrawable));
                        autoResizeTextView.setWidth(screenWidth/3);
                        autoResizeTextView.setHeight(screenWidth/4);
                        autoResizeTextView.setTextSize(screenWidth/2);
                        autoResizeTextView.setText(text);
                        autoResizeTextView.setGravity(Gravity.CENTER);
                        CalloutView frame = new CalloutView(getActivity(),resDrawable, R.drawable.jic_delete_newpic,R.drawable.jic_resize_newpic,R.drawable.jic_sticker_skew_sticker_newpic,R.drawable.jic_rotate_newpic);
                        frame.setAutoResizeTextView(autoResizeTextView);
                        frame.setCalloutListener(calloutListener);
                        frame.setCurrentResDrawable(resDrawable);
                        autoResizeTextView.setVisibility(View.INVISIBLE);
                        containerGrid.addView(autoResizeTextView);
                        containerGrid.addView(frame);
                        frame.selected = true;
                        frame.invalidate();
                        maskMove.setVisibility(View.INVISIBLE);
                        this.selectedView = frame;
                        this.selectedView.setColorFill(fillColor);
                        this.selectedView.setTypeface(font);
                        // opacity is read on a 0-255 scale and set back as a percentage
                        this.selectedView.setOpacity((int) ((opacity - 0.0f) * 100.0f / 255.0f));
                        this.selectedView.setCanvasMatrix(matrix);
                        this.selectedView.getAutoResizeTextView().setTextColor(currentTextColor);
                    }
                return;
            case R.id.btnMoveDown:
                // Moves the selected callout one step back in drawing order. With [A, B, C] and C
                // selected, the list becomes [A, C, B], so C is drawn under B.
                List<View> views = getCalloutViews();
                int index = indexOfSelected(views);
                if (index != 0) {
                    View v1 = views.get(index);
                    views.remove(index);
                    views.add(index - 1, v1);
                    // The container is rebuilt from the CalloutView list only, so after this it
                    // holds no other children.
                    this.containerGrid.removeAllViews();
                    for (View addView : views) {
                        this.containerGrid.addView(addView);
                    }
                }
                return;
            case R.id.btnMoveUp:
                // With no selection indexOfSelected yields 0, so when there are two or more
                // callouts the first one moves up one place.
                List<View> views2 = getCalloutViews();
                int index2 = indexOfSelected(views2);
                if (index2 != views2.size() - 1) {
                    View v2 = views2.get(index2);
                    views2.remove(index2);
                    views2.add(index2 + 1, v2);
                    this.containerGrid.removeAllViews();
                    for (View addView2 : views2) {
                        containerGrid.addView(addView2);
                    }
                }
                return;
            case R.id.btnOpacity:
                // Each tab case first clears all panels and selections through resetTabs, then
                // shows its own panel.
                resetTabs();
                llSeekbar.setVisibility(View.VISIBLE);
                btnOpacity.setSelected(true);
                btn = btnOpacity;
                break;
            case R.id.btnTextColor:
                // Text colour and fill share llFill, and colorTarget tells the colour listener
                // which one to change.
                colorTarget = 3;
                resetTabs();
                llFill.setVisibility(View.VISIBLE);
                btnTextColor.setSelected(true);
                btn = btnTextColor;
                break;
            case R.id.btnFont:
                resetTabs();
                llFont.setVisibility(View.VISIBLE);
                btnFont.setSelected(true);
                btn = btnFont;
                break;
            // btnAddPhoto, btnText and btnSticker each hand EditActivity a bitmap made from
            // sourceBitmap, tagged "callout".
            case R.id.btnAddPhoto:
                ((EditActivity) getActivity()).addLayer("callout", Bitmap.createBitmap(this.sourceBitmap));
                return;
            case R.id.btnText:
                ((EditActivity) getActivity()).addText("callout", Bitmap.createBitmap(this.sourceBitmap));
                return;
            case R.id.btnSticker:
                EditActivity editActivity = (EditActivity) getActivity();
                editActivity.addSticker("callout", Bitmap.createBitmap(this.sourceBitmap),editActivity.stickerPosition,null);
                return;
            case R.id.btnClose:
                layoutAddMenu.setVisibility(View.GONE);
                return;
            case R.id.btnAdd:
                // Deselecting first means the add menu opens with no callout selected.
                if (this.selectedView != null) {
                    this.selectedView.selected = false;
                    this.selectedView.invalidate();
                    this.selectedView = null;
                }
                this.layoutAddMenu.setVisibility(View.VISIBLE);
                showMaskOption();
                return;
            case R.id.btnFill:
                colorTarget = 4;
                resetTabs();
                llFill.setVisibility(View.VISIBLE);
                btnFill.setSelected(true);
                btn = btnFill;
                break;
            case R.id.btnCallout:
                Fragment defeCalloutFragment = new CalloutFragment();
                Bundle bundleDefe = new Bundle();
                bundleDefe.putString("param1", null);
                bundleDefe.putString("param2", null);
                defeCalloutFragment.setArguments(bundleDefe);
                // This second setArguments call replaces the first bundle, so CalloutFragment
                // receives only "from" set to 1.
                Bundle bundleDefeData = new Bundle();
                bundleDefeData.putInt("from",1);
                defeCalloutFragment.setArguments(bundleDefeData);
                ((EditActivity) getActivity()).addFragment(defeCalloutFragment,"calloutFragment");
                return;
            case R.id.buttonCancel:
                handleCancel();
                return;
            case R.id.buttonUndo:
                // The first snapshot is the base image and is never removed, so undo stops when
                // one entry is left.
                if (this.undoStack.size() - 1 == 0) {
                    return;
                }
                List<Bitmap> list = this.undoStack;
                list.remove(list.size() - 1);
                updateRedoButton();
                updateUndoButton();
                refreshCanvas();
                return;
            case R.id.buttonRedo:
                // redoStack.get(size) is the snapshot just past undo's top. With undo [a, b] and
                // redo [a, b, c], size is 2 and c is pushed back.
                int size = this.undoStack.size();
                if (size == this.redoStack.size()) {
                    return;
                }
                this.undoStack.add(this.redoStack.get(size));
                updateRedoButton();
                updateUndoButton();
                refreshCanvas();
                return;

            case R.id.buttonDemo:
                // Toggles the header. The move mask is shown only when the header becomes visible
                // and no callout is selected.
                if (this.layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    this.layoutHeaderSupport.setVisibility(View.INVISIBLE);
                } else {
                    this.layoutHeaderSupport.setVisibility(View.VISIBLE);
                    if (this.selectedView == null) {
                        maskMove.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                maskMove.setVisibility(View.INVISIBLE);
                return;
            case R.id.buttonDone:
                // The result has the source's size and config and starts as a copy of it, so
                // callouts are drawn over the original pixels.
                Bitmap result = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(this.sourceBitmap, 0f, 0f, null);
                float[] values = new float[9];
                // Indices 0, 4, 2 and 5 are Matrix's scale-x, scale-y, translate-x and translate-y
                // entries, and no other entries are read.
                canvasMatrix.getValues(values);
                float transX = values[2];
                float transY = values[5];
                float scaleX =values[0];
                float scaleY=values[4];
                List<Bitmap> bitmapList=new ArrayList<>();
                // map each callout from screen coordinates back onto the source bitmap
                for (int i = 0; i < containerGrid.getChildCount(); i++) {
                    View view = containerGrid.getChildAt(i);
                    if (view instanceof CalloutView) {
                        CalloutView calloutView = (CalloutView) view;
                        Matrix matrix = calloutView.getCanvasMatrix();
                        // Maps screen coordinates back to bitmap pixels. With scale 0.5 and
                        // translation (0, 200), screen (300, 600) becomes (300, 400), then (600,
                        // 800).
                        matrix.postTranslate(-transX,-transY);
                        matrix.postScale(1/scaleX,1/scaleY);
                        canvas.setMatrix(matrix);
                        canvas.drawBitmap(calloutView.getBitmap(), 0f,0f, null);
                        bitmapList.add(calloutView.getBitmap());
                    }
                }
                // Mode 23 hands the result to the fragment tagged "photoFragment", then pops the
                // back stack. A toast is shown when no such fragment exists, but the pop happens
                // either way.
                if (mode==23) {
                    if (PermissionHelper.hasPermission(getActivity())) {
                        EditActivity editActivity2 = (EditActivity) getActivity();

                            PlaceholderFragment detailsFragment = (PlaceholderFragment) (editActivity2.getSupportFragmentManager().findFragmentByTag("photoFragment"));
                            if (detailsFragment == null) {
                                Toast.makeText(editActivity2, "Bitmap is error", Toast.LENGTH_SHORT).show();
                            } else {
                                detailsFragment.bitmap = result;
                            }

                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without permission only a toast appears and the fragment stays open. With
                    // permission the result is applied, then the fragment is removed by tag or the
                    // back stack is popped.
                    if (PermissionHelper.hasPermission(getActivity())) {
                        ((EditActivity) getActivity()).applyBitmap(result);
                        if (PermissionHelper.hasPermission(activity)) {
                            ((EditActivity) activity).removeFragment("calloutDetailsFrament");
                        } else {
                            try {
                                getActivity().getSupportFragmentManager().popBackStack();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                return;
        }
        btn.setTextColor(getResources().getColor(R.color.text_select_main));
    }


    /**
     * Returns a new list of the CalloutView children in container order, which is drawing order
     * with the bottom one first.
     */
    public final List<View> getCalloutViews() {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < containerGrid.getChildCount(); i++) {
            View v = containerGrid.getChildAt(i);
            if (v instanceof CalloutView) {
                children.add(v);
            }
        }
        return children;
    }
    /**
     * Hides all three option panels and turns all four tab buttons back to unselected and
     * tint_main, so only one tab can look active.
     */
    public void resetTabs() {
        llFill.setVisibility(View.INVISIBLE);
        btnFill.setSelected(false);
        btnFont.setSelected(false);
        btnOpacity.setSelected(false);
        llFont.setVisibility(View.INVISIBLE);
        llSeekbar.setVisibility(View.INVISIBLE);
        btnFill.setTextColor(getResources().getColor(R.color.tint_main));
        btnFont.setTextColor(getResources().getColor(R.color.tint_main));
        btnOpacity.setTextColor(getResources().getColor(R.color.tint_main));
        btnTextColor.setSelected(false);
        btnTextColor.setTextColor(getResources().getColor(R.color.tint_main));
       }
    /**
     * Hides the footer and shows the option mask.
     */
    public final void showMaskOption() {
        supportFooter.setVisibility(View.INVISIBLE);
        maskOption.setVisibility(View.VISIBLE);
    }
    /**
     * Both lists are created together on first use. Each snapshot is pushed onto both, after the
     * undone ones are dropped from redoStack, and refreshCanvas then shows it as the new source.
     * The redo button is not updated here.
     */
    public void addHistory(Bitmap bitmap) {
        if (undoStack == null || redoStack == null) {
            undoStack = new ArrayList<>();
            redoStack = new ArrayList<>();
        }
        // With undo [a] and redo [a, b, c], redo is trimmed to [a], then adding d gives [a, d] in
        // both lists, so b and c can no longer be redone.
        while (redoStack.size() > undoStack.size()) {
            redoStack.remove(redoStack.size() - 1);
        }
        undoStack.add(bitmap);
        redoStack.add(bitmap);
        updateUndoButton();
        refreshCanvas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_frame_details;
    }

    @Override
    public FragmentHeaderConfig getPresenter() {
        return null;
    }

    @Override
    public Callback getEditorModel() {
        return null;
    }
    /**
     * On confirm the fragment is removed by tag through EditActivity when permission is granted,
     * and otherwise the back stack is popped.
     */
    @Override
    public void confirmDiscard() {
        DialogHelper.showConfirmDialog(activity, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, (dialog, which) -> {
            if (PermissionHelper.hasPermission(activity)) {
                ((EditActivity) activity).removeFragment("calloutDetailsFrament");
            } else {
                // Any exception from the pop is caught and ignored, so the dialog closes either
                // way.
                try {
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    /**
     * Does nothing until both masks are bound. Redo is shown only while redoStack holds entries
     * beyond undoStack.
     */
    public final void updateRedoButton() {
        if (maskRedo == null || maskUndo == null) {
        } else {
            if(undoStack.size() < redoStack.size())
                buttonRedo.setVisibility(View.VISIBLE);
            else buttonRedo.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Without arguments backgroundRes stays 0 and initialText stays null, and setupViews passes
     * those to addCallout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.backgroundRes = getArguments().getInt("resBackground");
            this.initialText = getArguments().getString("string");
          }

        getActivity();
    }

    /**
     * Does nothing until both masks are bound. Undo is shown only when more than the base snapshot
     * exists.
     */
    public final void updateUndoButton() {
        if (maskRedo == null || maskUndo == null)
            return;
        if (undoStack.size() > 1)
            buttonUndo.setVisibility(View.VISIBLE);
        else buttonUndo.setVisibility(View.INVISIBLE);
    }
    /**
     * When getText() equals "", the view is widened by 10% (360 becomes 396 px), refilled from
     * selectedView's text, given a resize listener built with 1 instead of 0, and set to 30 sp.
     * selectedView must be non-null.
     */
    public final void fillEmptyText(AutoResizeTextView autoResizeTextView){
        if(autoResizeTextView.getText().equals("")) {

            double newWidth=autoResizeTextView.getWidth()*1.1;
            autoResizeTextView.setWidth((int) newWidth);
            autoResizeTextView.setText(selectedView.getText());
            autoResizeTextView.setmTextResizeListener(new TextResizeListener(this,autoResizeTextView,1));
            autoResizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

            autoResizeTextView.invalidate();
            selectedView.invalidate();
        }

    }

    /**
     * Draws only the base image, and holds no state of its own beyond the fragment's canvasMatrix
     * and sourceBitmap.
     */
    public class CanvasView extends View {

        public CanvasView(Context contenxt) {
            super(contenxt);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // setMatrix replaces the canvas's matrix, so the bitmap is placed purely by
            // canvasMatrix.
            canvas.setMatrix(canvasMatrix);
            canvas.drawBitmap(sourceBitmap, 0f, 0f, null);
        }
    }
    /**
     * Fits sourceBitmap into the screen width and the height less 100 dp, for example 1920 - 300 =
     * 1620 px at density 3. Each call adds another CanvasView to layout.
     */
    public final void initCanvas() {
        canvasMatrix = ImageMatrixUtils.createFitMatrix(sourceBitmap, screenWidth, (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics())));
        canvasView = new CanvasView(getContext());
        layout.addView(canvasView);
    }

    /**
     * Takes the newest undo snapshot as the source. The old canvas view is removed before
     * initCanvas adds a new one, so layout holds one canvas. Before the first initCanvas only
     * sourceBitmap changes.
     */
    public final void refreshCanvas() {
        sourceBitmap = Bitmap.createBitmap(undoStack.get(undoStack.size() - 1));
        if(canvasView!=null){
            layout.removeView(canvasView);
            initCanvas();
        }
    }
    /**
     * Matches by reference and returns 0 when selectedView is absent or null, which the move
     * buttons treat as the first position.
     */
    public final int indexOfSelected(List<View> all) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == selectedView) {
                return i;
            }
        }
        return 0;
    }

}
