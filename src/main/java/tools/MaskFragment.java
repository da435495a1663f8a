package tools;

import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Mask tool (menu "mask", request 224; tag "maskFragment").
 */
public class MaskFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_mask;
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
        // TODO(gap): the user paints a mask over the current bitmap (app.paint.MaskEditorView,
        // getMaskBitmap()) and picks the effect applied inside it; toolPreview shows the result.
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
                // TODO(gap): hand the masked result to EditActivity.onBitmapEdited here.
                closeFragment();
                break;
            default:
                break;
        }
    }
}
