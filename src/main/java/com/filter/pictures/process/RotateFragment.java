/*
 * Shows the editor's current bitmap and, on each rotate or mirror tap, swaps it for a transformed
 * copy, so the steps pile up in the bitmap rather than in the matrix. The bitmap field is the
 * shared state: onCreate seeds it, initViews displays it, and every transform tap and Done read
 * it. initViews has to run before any tap, because the matrix is created only there. Done hands
 * the latest bitmap back to the editor, while Cancel drops it.
 */
package com.filter.pictures.process;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import app.ui.base.BaseMvpFragment;

import mvp.MvpPresenter;
import mvp.MvpView;

import utils.ImageUtils;

/**
 * Rotates or mirrors a bitmap one step per tap and hands the result to EditActivity on Done. Every
 * transform button reads the bitmap's size; onCreate takes it from the editor's current picture.
 */
public class RotateFragment extends BaseMvpFragment {


    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.btnHorizontal)
    public Button btnHorizontal;
    @BindView(R.id.btnVertical)
    public Button btnVertical;
    @BindView(R.id.imageRoot)
    public ImageView imageRoot;

    /**
     * Replaced by a new copy on every transform tap; Done passes whichever copy is current.
     */
    public Bitmap bitmap;
    /**
     * Reset to identity on each tap, so it only ever holds the single step being applied.
     */
    public Matrix matrix;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picture to turn is the editor's current one.
        bitmap = ((EditActivity) getActivity()).currentBitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_rotate;
    }

    @Nullable
    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public MvpView createView() {
        return null;
    }



    @Override
    public void initViews() {
        matrix = new Matrix();
        if (imageRoot != null ) {
            imageRoot.setImageBitmap(bitmap);
        }
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void bindListeners() {
    }

    // Replaces the bitmap with a copy transformed by the current matrix and shows it.
    public final void applyTransform() {
        // createBitmap maps the bitmap's bounds through the matrix and shifts the result to the
        // origin, so a quarter turn swaps the sides (400x300 becomes 300x400); filter true smooths
        // the resampling.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        imageRoot.setImageBitmap(bitmap);

    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.btnLeft, R.id.btnRight, R.id.btnHorizontal, R.id.btnVertical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                // Without permission the fragment stays open with its edits, and only a toast is
                // shown.
                if(ImageUtils.hasPermission(getActivity()))
                {
                    ((EditActivity) getActivity()).onBitmapEdited(bitmap);
                    // onBitmapEdited runs first, so the editor holds the new bitmap before this
                    // fragment leaves the back stack.
                    getActivity().getSupportFragmentManager().popBackStack();

                }
                else {
                    Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnLeft:
                matrix.reset();
                // Negative degrees turn the picture counter-clockwise on screen; the output size
                // comes from the mapped bounds either way.
                matrix.postRotate(-90, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
                applyTransform();
                break;

            case R.id.btnRight:
                matrix.reset();
                matrix.postRotate(90, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
                applyTransform();
                break;

            case R.id.btnHorizontal:
                matrix.reset();
                // A -1 x-scale about the centre mirrors left to right, and two taps bring back the
                // original picture.
                matrix.postScale(-1, 1, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
                applyTransform();
                break;

            case R.id.btnVertical:
                matrix.reset();
                // Same as the horizontal mirror but on the y axis, flipping top to bottom.
                matrix.postScale(1, -1, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
                applyTransform();
                break;
        }
    }
}
