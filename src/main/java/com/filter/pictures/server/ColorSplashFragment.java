package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Colour-splash tool (menu "color_splash", request 215; tag "colorSplash", argument mode
 * "colorSplash"). The tag "blurFragment" is meant for the same class in the blur mode. The editor
 * sets sourceBitmap and listener.
 */
public class ColorSplashFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {
    /**
     * Told when the tool is to close (Cancel, Done, back under the tag "blurFragment").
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

    @Override
    public final int getLayoutId() {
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
    public final void readArguments() {
        // Set by the editor before the fragment is added.
        mode = getArguments().getString("mode");
    }

    @Override
    public final void initViews() {
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(sourceBitmap);
        // TODO(gap): put app.paint.MaskEditorView(getContext(), sourceBitmap,
        // !"colorSplash".equals(mode)) in place of toolPreview: mode "colorSplash" shows the image
        // grey and the brush brings the colour back, the blur mode shows it blurred and the brush
        // makes it sharp; add brush/restore/zoom buttons, brush size, and undo/redo through
        // setOnUndoStateListener.
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.buttonDone).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                listener.onClose();
                break;
            case R.id.buttonDone:
                // TODO(gap): hand the MaskEditorView's getOriginalBitmap() to
                // EditActivity.onBitmapEdited here.
                listener.onClose();
                break;
            default:
                break;
        }
    }
}
