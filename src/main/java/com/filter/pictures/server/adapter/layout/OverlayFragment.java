package com.filter.pictures.server.adapter.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import com.filter.pictures.R;
import com.filter.pictures.metasploit.space.task.DispatchClickListener;
import com.filter.pictures.process.source.EditorActionClickListener;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;
import stickerview.StickerEditorView;
import utils.ImageUtils;

/**
 * Overlay-images tool (main menu "overlay_images", request 229; tag "overlayFragment"). The editor
 * sets sourceBitmap; Done (EditorActionClickListener, mode 5) hands overlayView.bgBitmap to the
 * editor and closes, Cancel (DispatchClickListener, mode 3) closes. Add image picks an image from
 * the gallery and puts it over the picture; the opacity slider sets the selected image's opacity.
 */
public class OverlayFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public Bitmap sourceBitmap;
    public OverlayImagesView overlayView;
    public SeekBar opacityBar;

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
        overlayView = rootView.findViewById(R.id.overlayView);
        // The overlays are drawn into a copy, so the editor's bitmap stays as it was until Done.
        overlayView.photo = sourceBitmap;
        overlayView.bgBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        overlayView.invalidate();
        opacityBar = rootView.findViewById(R.id.seekOpacity);
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(new DispatchClickListener(this, 3));
        rootView.findViewById(R.id.buttonDone).setOnClickListener(new EditorActionClickListener(this, 5));
        rootView.findViewById(R.id.btnAddImage).setOnClickListener(this);
        opacityBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Add image: the gallery, answered in onActivityResult.
     */
    @Override
    public final void onClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    /**
     * The picked image goes over the picture at full opacity; an unreadable one is dropped.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap image = ImageUtils.loadBitmap(getActivity(), uri, ImageUtils.getOrientation(getActivity(), uri), 1400);
        if (image != null) {
            overlayView.addImage(image);
            opacityBar.setProgress(100);
        }
    }

    /**
     * Opacity 0..100 of the selected image.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StickerEditorView layer = overlayView.selectedLayer();
        if (layer != null) {
            layer.setBitmapAlpha(progress * 255 / 100);
            overlayView.compose();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Cancel and Done close the tool through here.
     */
    public final void close() {
        closeFragment();
    }
}
