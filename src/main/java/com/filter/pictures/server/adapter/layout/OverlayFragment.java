package com.filter.pictures.server.adapter.layout;

import android.graphics.Bitmap;
import android.view.View;

import com.filter.pictures.R;
import com.filter.pictures.metasploit.space.task.DispatchClickListener;
import com.filter.pictures.process.source.EditorActionClickListener;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Overlay-images tool (main menu "overlay_images", request 229; tag "overlayFragment"). The editor
 * sets sourceBitmap; Done (EditorActionClickListener, mode 5) hands overlayView.bgBitmap to the
 * editor and closes, Cancel (DispatchClickListener, mode 3) closes.
 */
public class OverlayFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> {
    public Bitmap sourceBitmap;
    public OverlayImagesView overlayView;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_overlay;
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
        overlayView = (OverlayImagesView) rootView.findViewById(R.id.overlayView);
        // The overlays are drawn into a copy, so the editor's bitmap stays as it was until Done.
        overlayView.bgBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        overlayView.invalidate();
        // TODO(gap): an add-image button that picks images from the gallery and hands each to
        // overlayView as a layer (see OverlayImagesView).
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(new DispatchClickListener(this, 3));
        rootView.findViewById(R.id.buttonDone).setOnClickListener(new EditorActionClickListener(this, 5));
    }

    /**
     * Cancel and Done close the tool through here.
     */
    public final void close() {
        closeFragment();
    }
}
