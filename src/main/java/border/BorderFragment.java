package border;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.filter.pictures.R;
import com.filter.pictures.process.source.ColorItem;
import com.filter.pictures.server.BackgroundFragment;
import com.filter.pictures.server.EditActivity;

import adapter.ColorAdapter;
import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Border tool (menu "border", request 223; tag "borderFragment"): a border of the chosen colour
 * around the picture, as wide as the slider says (0..100: up to a tenth of the picture's longer
 * side); Done hands the bordered picture to the editor.
 */
public class BorderFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener,
        ColorAdapter.OnColorSelectedListener, SeekBar.OnSeekBarChangeListener {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public SeekBar sbBorder;
    public int color = Color.WHITE;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_border;
    }

    @Override
    public final MvpPresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    public final MvpView createView() {
        return null;
    }

    @Override
    public final void readArguments() {
    }

    @Override
    public final void initViews() {
        // The tool works on the editor's current bitmap.
        sourceBitmap = ((EditActivity) activity).currentBitmap;
        sbBorder = rootView.findViewById(R.id.sbBorder);
        BackgroundFragment.showColors(rootView.findViewById(R.id.rcvColor), this);
        update();
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.buttonDone).setOnClickListener(this);
        sbBorder.setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onColorSelected(ColorItem item, int position) {
        color = Color.parseColor(item.colorValue);
        update();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        update();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The picture in the middle of a canvas larger by the border on every side, filled with the
     * colour.
     */
    public final void update() {
        int border = Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) * sbBorder.getProgress() / 1000;
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() + 2 * border, sourceBitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(color);
        canvas.drawBitmap(sourceBitmap, border, border, null);
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(resultBitmap);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                ((EditActivity) activity).onBitmapEdited(resultBitmap);
                closeFragment();
                break;
            default:
                break;
        }
    }
}
