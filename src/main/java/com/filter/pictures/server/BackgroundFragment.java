package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Background tool (menu "canvas_background", requests 104 and 227; tag "backgroundFragment"). An
 * image picked for it comes back to the editor with request 1.
 */
public class BackgroundFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {
    /**
     * The picture picked for the background (request 1), loaded by EditActivity.onActivityResult.
     */
    public Bitmap pickedBitmap;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_background;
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
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(((EditActivity) activity).currentBitmap);
        // TODO(gap): place the current bitmap on a background: a choice of colours, and a
        // pick-image button that starts the gallery with startActivityForResult(..., 1) on the
        // editor; the image EditActivity.onActivityResult loads for request 1 becomes the
        // background, drawn under the photo in toolPreview.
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
                // TODO(gap): hand the photo drawn on its background to EditActivity.onBitmapEdited
                // here.
                closeFragment();
                break;
            default:
                break;
        }
    }
}
