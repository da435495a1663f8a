package frame;

import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Frame tool (menu "frame", requests 103 and 226; tag "frameFragment").
 */
public class FrameFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_frame;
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
        // TODO(gap): host the frame pages (core.gesture.FrameChildFragment, one per frame group,
        // each a grid of frames read from the assets) under toolPreview; a frame picked there is
        // drawn over the current bitmap in toolPreview.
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
                // TODO(gap): hand the framed bitmap to EditActivity.onBitmapEdited here.
                closeFragment();
                break;
            default:
                break;
        }
    }
}
