package border;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Canvas tool (menu "canvas", request 216; tag ""). An image picked for it comes back to the editor
 * with request 0.
 */
public class BlankFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {
    /**
     * The picture picked for the canvas (request 0), loaded by EditActivity.onActivityResult.
     */
    public Bitmap pickedBitmap;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_blank;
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
        // TODO(gap): a blank canvas of a chosen size and colour in place of toolPreview, and an
        // add-photo button that picks an image with startActivityForResult(..., 0) on the editor;
        // the image EditActivity.onActivityResult loads for request 0 is placed on the canvas,
        // where it can be moved and scaled.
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
                // TODO(gap): hand the canvas with its images to EditActivity.onBitmapEdited here.
                closeFragment();
                break;
            default:
                break;
        }
    }
}
