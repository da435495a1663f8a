package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.filter.pictures.R;

import app.paint.ImageFitListener;
import app.paint.MaskEditorView;
import app.ui.base.BaseMvpFragment;
import editor.UndoStateController;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Colour-splash tool (menu "color_splash", request 215; tag "colorSplash", argument mode
 * "colorSplash"). The tag "blurFragment" is meant for the same class in the blur mode. The editor
 * sets sourceBitmap and listener. The picture shows grey (blurred in the blur mode) and the brush
 * brings the colour (sharpness) back; Restore paints the effect back, Zoom lets the fingers pinch
 * and pan, the sliders set the brush size and hardness.
 */
public class ColorSplashFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, UndoStateController {
    /**
     * Told when the tool is done (Done, back under the tag "blurFragment"): it hands the result
     * to the editor and closes the tool.
     */
    public interface Listener {
        void onClose();
    }

    public Listener listener;
    public Bitmap sourceBitmap;
    /**
     * The "mode" argument: "colorSplash", or the blur mode for any other value.
     */
    public String mode;
    public MaskEditorView maskView;

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_color_splash;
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
    public void readArguments() {
        // Set by the editor before the fragment is added.
        mode = getArguments().getString("mode");
    }

    @Override
    public void initViews() {
        maskView = new MaskEditorView(getContext(), sourceBitmap, !"colorSplash".equals(mode));
        maskView.setId(R.id.mask);
        maskView.setOnUndoStateListener(this);
        // Touches paint from the start; Zoom hands them to pinch and pan.
        maskView.setStateZoom(true);
        // The view draws at the picture's pixel size; the frame scales it to fit.
        ViewGroup frame = rootView.findViewById(R.id.container);
        frame.addView(maskView, new FrameLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight()));
        frame.addOnLayoutChangeListener(new ImageFitListener());
        ((SeekBar) rootView.findViewById(R.id.seekBarSize)).setProgress((int) maskView.strokeWidth);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_hardness)).setProgress((int) maskView.blurRadius);
    }

    @Override
    public final void bindListeners() {
        for (int id : new int[]{R.id.buttonCancel, R.id.buttonDone, R.id.btnBrush, R.id.btnRestore, R.id.btnZoom, R.id.btnUndo, R.id.btnRedo}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        ((SeekBar) rootView.findViewById(R.id.seekBarSize)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.seek_bar_hardness)).setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                listener.onClose();
                break;
            case R.id.btnBrush:
                paint(false);
                break;
            case R.id.btnRestore:
                paint(true);
                break;
            case R.id.btnZoom:
                maskView.setStateZoom(false);
                break;
            case R.id.btnUndo:
                maskView.getOnUndoClick().undo();
                break;
            case R.id.btnRedo:
                maskView.getOnUndoClick().redo();
                break;
            default:
                break;
        }
    }

    /**
     * Touches paint again, with the brush or restoring. A switch between the two starts both
     * histories again from what shows (MaskEditorView.setRestore), so it is made only on a change.
     */
    private void paint(boolean restore) {
        maskView.setStateZoom(true);
        if (maskView.restoring != restore) {
            maskView.setRestore(restore);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarSize) {
            maskView.setStrokeWidth(progress);
        } else {
            maskView.setBlurRadius(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void setUndoEnabled(boolean enabled) {
        rootView.findViewById(R.id.btnUndo).setEnabled(enabled);
    }

    @Override
    public final void setRedoEnabled(boolean enabled) {
        rootView.findViewById(R.id.btnRedo).setEnabled(enabled);
    }
}
