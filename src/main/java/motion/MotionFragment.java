package motion;

import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Motion tool (menu "motion", tool grid 5, request 208; tag "motionFragment").
 */
public class MotionFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {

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
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(((EditActivity) activity).currentBitmap);
        // TODO(gap): the motion effect: the user marks the subject, then direction and length
        // controls draw fading copies of it along that direction behind it, shown in toolPreview.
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
                // TODO(gap): hand the bitmap with the motion trail to EditActivity.onBitmapEdited
                // here.
                closeFragment();
                break;
            default:
                break;
        }
    }
}
