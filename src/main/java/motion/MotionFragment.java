package motion;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import app.blur.ImageEffectView;
import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;
import utils.MatrixUtils;

/**
 * Motion tool (menu "motion", tool grid 5, request 208; tag "motionFragment"): a motion blur of the
 * picture (app.blur.ImageEffectView in its motion mode) whose amount and direction follow two
 * sliders; Done hands the blurred picture to the editor.
 */
public class MotionFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnLayoutChangeListener {
    public ImageEffectView effectView;
    public SeekBar sbAmount;
    public SeekBar sbAngle;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_motion;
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
        Bitmap bitmap = ((EditActivity) activity).currentBitmap;
        effectView = new ImageEffectView(activity, bitmap, bitmap.getWidth(), bitmap.getHeight());
        effectView.setModeView(1);
        FrameLayout preview = rootView.findViewById(R.id.toolPreview);
        preview.addView(effectView);
        preview.addOnLayoutChangeListener(this);
        sbAmount = rootView.findViewById(R.id.sbAmount);
        sbAngle = rootView.findViewById(R.id.sbAngle);
        onProgressChanged(sbAmount, sbAmount.getProgress(), false);
    }

    /**
     * The picture fits the preview whenever its size changes.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        effectView.setMatrixSetup(MatrixUtils.getFitMatrix(effectView.sourceBitmap, right - left, bottom - top));
    }

    /**
     * Amount 0..100 is the blur strength 0..1 (the streak grows to a tenth of the longer side);
     * direction 0..100 tilts the streak from horizontal down to 45 degrees.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        effectView.intensity = sbAmount.getProgress() / 100.0f;
        effectView.updateEffect();
        effectView.setAngleMotion(effectView.getDistanceMotion() / 2.0f * sbAngle.getProgress() / 100.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.buttonDone).setOnClickListener(this);
        sbAmount.setOnSeekBarChangeListener(this);
        sbAngle.setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                ((EditActivity) activity).onBitmapEdited(effectView.getBitmap());
                closeFragment();
                break;
            default:
                break;
        }
    }
}
