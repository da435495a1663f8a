package com.filter.pictures.stack.check.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.MenuAdapter;
import com.filter.pictures.process.source.ColorItem;
import com.bramerel.editor.view.CircleSizePaint;

import adapter.ColorAdapter;

import app.ui.base.BaseMvpFragment;
import app.ui.base.PairItem;

import g3.BrushAdapter;

import x4.PaintView;

import utils.MatrixUtils;
import utils.ImageUtils;

import v2.BrushItemListener;

import r1.ColorPickerButtonListener;

import mvp.MvpPresenter;
import mvp.MvpView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * use Draw image
 */
public class BrushFragment extends BaseMvpFragment {
    /**
     * Index of the brush folder shown first. initViews loads folder 0 and marks this same row in
     * the brush list, so the two must agree.
     */
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;
    @BindView(R.id.skbSize)
    public SeekBar skbSize;
    @BindView(R.id.tvSizeCount)
    public TextView tvSizeCount;
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    @BindView(R.id.supportFooter)
    public LinearLayout llSpDraw;

    @BindView(R.id.rcvColor)
    public RecyclerView rcvColor;

    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(R.id.supportFooterEraser)
    public LinearLayout llSpEraser;
    @BindView(R.id.skbSizeEraser)
    public SeekBar sbSizeEraser;
    @BindView(R.id.tvSizeEraserCount)
    public TextView tvCountEraser;
    public MenuAdapter menuAdapter;
    public List<PairItem> menuItems;
    public MenuAdapter.OnMenuSelectListener menuListener = new MenuItemListener();
    public ColorAdapter colorAdapter;

    public ArrayList<ColorItem> colorItems;
    public String[] colorNames;
    public PaintView paintView;
    public String[] brushFolders;
    public List<String> brushPaths;
    public List<Bitmap> brushBitmaps; // Danh sách các Bitmap của bút vẽ

    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;

    @BindView(R.id.btnPicker)
    public ImageButton btnPicker;
    @BindView(R.id.llReBrush)
    public RelativeLayout llReBrush;
    public BrushAdapter brushAdapter;
    /**
     * Opacity of the size preview circle, saved while the eraser slider is dragged. The eraser
     * preview is drawn at 255 and this value is put back when the drag ends.
     */
    public int savedAlpha = 255;
    /**
     * Starting brush size. initViews applies it to the preview circle and the paint view, and the
     * size slider updates it.
     */
    public int brushSize = 15;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_brush;
    }

    @Override
    public MvpPresenter createPresenter() {

        return null;
    }

    public int screenWidth,screenHeight;
    public Bitmap sourceBitmap;
    public Matrix matrix = new Matrix();

    @Override
    public MvpView createView() {
        return null;
    }

    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.btnUndo:
                paintView.undo(); // Hoàn tác nét vẽ
                break;
            case R.id.btnRedo:
                paintView.redo(); // Làm lại nét vẽ
                break;
            case R.id.buttonApply:
                // The host activity must be an EditActivity, or the cast fails. The painted picture,
                // at the picture's own size, is handed over before the fragment closes.
                ((EditActivity)getActivity()).onBitmapEdited(paintView.getSourceBitmap());
                closeFragment();
                break;
        }
    }


    @Override
    public void initViews() {
        // Nothing hands the picture over when the editor opens this screen, so it is the
        // editor's current picture unless a caller has set it before initViews runs.
        if (sourceBitmap == null && activity instanceof EditActivity) {
            sourceBitmap = ((EditActivity) activity).currentBitmap;
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        brushBitmaps = new ArrayList<>();

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        rcvMenu.setLayoutManager(manager);
        rcvMenu.setHasFixedSize(true);

        menuItems = new ArrayList<>();
        // The order of these items fixes the positions handled in MenuItemListener: 0 line, 1
        // dash, 2 light, 3 custom, 4 eraser.
        menuItems.add(new PairItem(R.drawable.jic_brush_newpic, R.drawable.jic_brush_newpic, getString(R.string.line)));
        menuItems.add(new PairItem(R.drawable.jic_brush_dash_newpic, R.drawable.jic_brush_dash_newpic, getString(R.string.dash)));
        menuItems.add(new PairItem(R.drawable.jic_brush_newpic, R.drawable.jic_brush_newpic, getString(R.string.light)));
        menuItems.add(new PairItem(R.drawable.jic_brush_custom_newpic, R.drawable.jic_brush_custom_newpic, getString(R.string.custom)));
        menuItems.add(new PairItem(R.drawable.jic_sticker_eraser_newpic, R.drawable.jic_sticker_eraser_newpic, getString(R.string.label_eraser)));
        menuAdapter = new MenuAdapter(menuItems, getActivity());
        menuAdapter.onMenuSelectListener = menuListener;
        rcvMenu.setAdapter(menuAdapter);
        // Position 3 (custom brush) starts selected, which matches setMode(1) and the brush
        // adapter set below.
        menuAdapter.setSelectedPosition(3);
        showDrawTools();

        colorNames = getResources().getStringArray(R.array.list_colors);

        colorItems = new ArrayList<>();
        for (int i = 0; i < colorNames.length; i++) {
            ColorItem colorItem = new ColorItem(colorNames[i], false);
            colorItems.add(i, colorItem);
        }
        colorAdapter = new ColorAdapter(colorItems);
        colorAdapter.listener = new BrushItemListener(this);


        brushPaths = new ArrayList<>();
        // Each subfolder of brushes adds one path, its first listed file, which the brush list
        // shows as a preview. Every subfolder must hold at least one file, since files[0] is read
        // without a check.
        try {
            // Lấy danh sách các thư mục con trong assets/brushes/
            brushFolders = ImageUtils.assetFolders(getContext().getAssets(), "brushes");

            // Duyệt qua từng thư mục
            for (int i = 0; i < brushFolders.length; i++) {
                // Lấy danh sách các file trong thư mục hiện tại
                String path = "brushes/" + brushFolders[i];
                String[] files = getContext().getAssets().list(path);

                // Chỉ lấy file đầu tiên trong mỗi thư mục
                String firstFile = path + "/" + files[0];
                brushPaths.add(firstFile);
            }
        } catch (IOException e) {
            // On failure the paths gathered so far are kept and the remaining folders are skipped.
            e.printStackTrace();

        }

        brushAdapter = new BrushAdapter(brushPaths);
        brushAdapter.listener = new BrushItemListener(this);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rcvColor.setLayoutManager(manager2);
        rcvColor.setAdapter(brushAdapter);
        // Full screen size. The footer height is taken off for the fit matrix. The picture itself
        // keeps its size, so Apply returns it at the editor's resolution; the matrix shows it.
        // Height set aside for the bottom tool area, 146dp. At a density of 3 this is 438 px.
        int heightFooter = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                146,
                getResources().getDisplayMetrics()
        );

        // The fit matrix maps the bitmap into the area above the footer. For example, a
        // 2400 px tall screen at density 3 leaves 1962 px.
        matrix = MatrixUtils.getFitMatrix(sourceBitmap, screenWidth, screenHeight - heightFooter);  // Sử dụng sourceBitmap thực tế

        // The paint view is built on the same bitmap the matrix was computed from.
        paintView = new PaintView(getContext(),sourceBitmap);

        paintView.setMatrix(matrix);
        paintView.maskUndo = this.maskUndo;
        paintView.maskRedo = this.maskRedo;
        paintView.prepare();

        // Index 0 places the paint view beneath the controls already in the layout.
        layout.addView(paintView, 0);
        // Mode 1 with eraser off is the custom brush state, which matches menu position 3.
        paintView.setMode(1);
        paintView.setEraserMode(false);
        circleSizePaint.setSize(brushSize);
        // Tải tất cả các hình ảnh từ thư mục
        loadBrushBitmaps(0);

        // Both the previous and the new row are refreshed, so the old highlight clears and the new
        // one shows. Negative positions are skipped.
        int previousPosition = this.brushAdapter.selectedPosition;
        this.brushAdapter.selectedPosition = DEFAULT_INDEX;
        if (previousPosition >= 0) {
            this.brushAdapter.notifyItemChanged(previousPosition);
        }
        int currentPosition = this.brushAdapter.selectedPosition;
        if (currentPosition >= 0) {
            this.brushAdapter.notifyItemChanged(currentPosition);
        }
        paintView.setBitmaps(brushBitmaps);
        // The size is pushed only when positive. The slider listener below passes any progress,
        // including 0.
        if (brushSize > 0)
        {
            paintView.setSizeBitmap(brushSize);
            paintView.setStrokeWidthSolid(brushSize);
        }
        skbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    BrushFragment.this.brushSize = progress;
                    paintView.setSizeBitmap(brushSize);
                    paintView.setStrokeWidthSolid(brushSize);
                    tvSizeCount.setText(progress + "");
                    circleSizePaint.setSize(brushSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });


        skbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are applied, so progress set from code leaves the paint
                // unchanged. Progress 0-100 maps to alpha 0-255: 50 gives 127.5, which the preview
                // circle truncates to 127.
                if (fromUser) {
                    // Chuyển đổi mức độ opacity từ 0-100% sang 0-255 (độ trong suốt tối đa là 255)
                    float opacity = progress * 2.55f;
                    paintView.setAlphaPaint(opacity);
                    // Cập nhật TextView hiển thị giá trị phần trăm
                    tvOpacityCount.setText(progress + "");
                    circleSizePaint.setAlphaPaint((int) opacity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });


        sbSizeEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This slider has no fromUser check, unlike the other two, so progress set from
                // code also changes the eraser width.
                tvCountEraser.setText(progress + "");
                paintView.setStrokeWidth(progress);
                circleSizePaint.setSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The eraser preview is drawn fully opaque whatever the brush opacity. The brush
                // value is restored in onStopTrackingTouch.
                savedAlpha = circleSizePaint.getAlphaPaint();
                circleSizePaint.setAlphaPaint(255);
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setAlphaPaint(savedAlpha);
                circleSizePaint.setShow(false);
            }
        });
        // The preview circle stays hidden until a slider drag starts.
        circleSizePaint.setShow(false);
        btnPicker.setOnClickListener(new ColorPickerButtonListener(this,20));
    }


    @Override
    public void readArguments() {

    }

    @Override
    public void bindListeners() {

    }

    // Hàm tải tất cả các Bitmap từ thư mục chỉ định
    public final void loadBrushBitmaps(int index) {
        // The list is cleared first, so it only ever holds the bitmaps of one folder. index must
        // be within brushFolders, which initViews fills.
        brushBitmaps.clear();
        // One bitmap is loaded per file, in listing order. If an IOException occurs, the bitmaps
        // loaded before it stay in the list.
        try {
            // Tạo đường dẫn đến thư mục
            String path = "brushes/" + brushFolders[index];

            // Lấy danh sách các file trong thư mục
            String[] files = getContext().getAssets().list(path);

            // Duyệt qua từng file và tải Bitmap
            for (int i = 0; i < files.length; i++) {
                // Tạo stream để mở file
                InputStream inputStream = getContext().getAssets().open(path + "/" + files[i]);

                // Giải mã Bitmap từ stream
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                // Thêm Bitmap vào danh sách
                brushBitmaps.add(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps each footer's space, unlike GONE, so switching tools does not shift the
     * layout.
     */
    public final void showDrawTools(){
        llSpDraw.setVisibility(View.VISIBLE);
        rcvColor.setVisibility(View.VISIBLE);
        llReBrush.setVisibility(View.VISIBLE);
        llSpEraser.setVisibility(View.INVISIBLE);
    }

    /**
     * Scales the bitmap to fit inside the view while keeping its aspect ratio, so one side matches
     * the view exactly. A view size of zero or less returns the input unchanged.
     */
    private Bitmap getScaledBitmap(Bitmap originalBitmap, int viewWidth, int viewHeight) {
        if (viewHeight <= 0 || viewWidth <= 0) {
            return originalBitmap;
        }
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        // Tỉ lệ giữa chiều rộng và chiều cao của ImageView
        float viewRatio = (float) viewWidth / viewHeight;
        // Tỉ lệ giữa chiều rộng và chiều cao của ảnh gốc
        float imageRatio = (float) originalWidth / originalHeight;

        int newWidth;
        int newHeight;

        // Example: a 1080x2400 view (ratio 0.45) and a 4000x3000 image (ratio 1.33). The image is
        // wider, so the width is 1080 and the height is 1080 / 1.33 = 810.
        if (viewRatio > imageRatio) {
            // Khi ảnh có tỉ lệ dài (dọc) hơn ImageView
            newHeight = viewHeight;
            newWidth = (int) (viewHeight * imageRatio);
        } else {
            // Khi ảnh có tỉ lệ rộng (ngang) hơn ImageView
            newWidth = viewWidth;
            newHeight = (int) (viewWidth / imageRatio);
        }

        // Tạo bản sao của bitmap với kích thước mới
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
    }

    /**
     * Maps menu positions to paint modes: 0 to 2, 1 to 3, 2 to 4, 3 to 1, and 4 to eraser. The
     * positions must match the item order built in initViews.
     */
    public class MenuItemListener implements MenuAdapter.OnMenuSelectListener {
        @Override
        public void onMenuSelected(int position) {
            // The color picker button is hidden for custom brush and eraser. Its width is shrunk
            // to 1 px because INVISIBLE alone keeps the space.
            if (position == 3 || position ==4) {
                btnPicker.setVisibility(View.INVISIBLE);
                btnPicker.getLayoutParams().width = 1;
                btnPicker.invalidate();
            } else {
                btnPicker.setVisibility(View.VISIBLE);
                btnPicker.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        26,
                        getResources().getDisplayMetrics());
                // Switching to a color tool resets the color to the first entry, so colorItems
                // must not be empty.
                btnPicker.invalidate();
                // set default
                colorAdapter.select(0);
                String color = colorItems.get(0).colorValue;
                paintView.setColor(Color.parseColor(color));
            }
            switch (position) {
                case 0:
                    paintView.setMode(2);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawTools();
                    break;
                case 1:
                    paintView.setMode(3);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawTools();
                    break;
                case 2:
                    paintView.setMode(4);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawTools();
                    break;
                case 3:
                    paintView.setMode(1);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(brushAdapter);
                    showDrawTools();
                    break;
                // Eraser keeps the current mode and only turns eraser mode on. It swaps the draw
                // footer for the eraser footer.
                case 4:
                    paintView.setEraserMode(true);
                    llSpDraw.setVisibility(View.INVISIBLE);
                    rcvColor.setVisibility(View.INVISIBLE);
                    llReBrush.setVisibility(View.INVISIBLE);
                    llSpEraser.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Only the draw footer is toggled. The color list and the other panels stay as they are.
     */
    public final void toggleDrawFooter() {
        if (llSpDraw.getVisibility() == View.VISIBLE) {
            llSpDraw.setVisibility(View.INVISIBLE);
        } else {
            llSpDraw.setVisibility(View.VISIBLE);
        }
    }
}
