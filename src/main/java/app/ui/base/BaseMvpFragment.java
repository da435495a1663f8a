/*
 * Base fragment that inflates the layout its subclass names, then binds views with ButterKnife
 * once the host activity exists and runs the subclass setup hooks in a fixed order. It caches the
 * host activity at creation. closeFragment and the confirm dialog use that cached activity to
 * remove the fragment, reset the editor menu and sometimes finish the activity. The view bindings
 * are released in onDestroyView.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.EditorMenuAdapter;

import dialog.DialogHelper;
import mvp.MvpPresenter;
import mvp.MvpView;

public abstract class BaseMvpFragment<V extends MvpView,  P extends MvpPresenter<V>> extends Fragment implements MvpView
{
    public FragmentActivity activity;
    public View rootView;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    public abstract int getLayoutId();
    public abstract P createPresenter();
    public abstract V createView();
    public abstract void readArguments();
    public abstract void initViews();
    public abstract void bindListeners();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requires onActivityCreated to have run, since unbinder is only assigned there.
        unbinder.unbind();
    }

    public void showConfirmDialog() {
        // When the dialog calls the listener given here, it removes this fragment with the same
        // steps as closeFragment.
        DialogHelper.showConfirm(activity, getString(R.string.confirm_title), getString(R.string.confirm_message), new ConfirmDialogClickListener(this));
    }

    public final void closeFragment() {
        // While activity is still null, this call removes nothing and only refreshes the field
        // from getActivity(), so closing then takes a second call.
        if (activity != null) {

            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();

            if (activity instanceof EditActivity) {
                EditActivity fragmentActivity = (EditActivity) activity;

                EditorMenuAdapter menuAdapter = fragmentActivity.menuAdapter;
                // Sets the menu's selectedPosition to -1 and forces a full rebind of the menu
                // list.
                menuAdapter.selectedPosition = -1;
                menuAdapter.notifyDataSetChanged();

                // Closing the fragment also finishes the whole activity when its fragmentOpened
                // flag is set.
                if (fragmentActivity.fragmentOpened) {
                    fragmentActivity.finish();
                }
            }
        }
        else {
            activity = getActivity();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding comes before the hooks so that they run after ButterKnife has filled the
        // annotated view fields from rootView, which onCreateView set earlier.
        unbinder = ButterKnife.bind(this, rootView);

        // The order is fixed: arguments, then presenter, view, view setup and listeners last; the
        // method is final, so subclasses change only the hooks.
        readArguments();
        createPresenter();
        createView();
        initViews();
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached so closeFragment and ConfirmDialogClickListener can reach the host through the
        // field.
        this.activity = getActivity();
    }
}
