package com.filter.pictures.services.presenter.gui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Adjust tool (main menu "text_adjust", tool grid 6, request 209; tag "adjustFragment"), also opened
 * by the sticker tool on a sticker's bitmap (toolType 25). The opener sets sourceBitmap and
 * editBitmap, the working copy shown while adjusting.
 */
public class AdjustFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {
    /**
     * 25 when the sticker tool opened it; 0 from the editor.
     */
    public int toolType;
    public Bitmap sourceBitmap;
    public Bitmap editBitmap;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_adjust;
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
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(editBitmap);
        // TODO(gap): sliders for brightness, contrast, saturation, warmth and the like, each
        // redrawing sourceBitmap with the settings into editBitmap and showing it in toolPreview.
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
                closeFragment();
                break;
            case R.id.buttonDone:
                // TODO(gap): hand editBitmap to EditActivity.onBitmapEdited here; with toolType 25
                // it goes back to the sticker it came from (StickerFragment.currentSticker)
                // instead.
                closeFragment();
                break;
            default:
                break;
        }
    }
}
