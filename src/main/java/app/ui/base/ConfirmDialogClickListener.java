/*
 * Dialog click handler that closes its owning BaseMvpFragment with the same steps as
 * closeFragment. It removes the fragment, sets the editor menu's selection to -1 and redraws the
 * menu, and finishes the activity when fragmentOpened is set. Neither the dialog nor the clicked
 * button is checked, so any button closes the fragment.
 */
package app.ui.base;

import android.content.DialogInterface;

import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.EditorMenuAdapter;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    public final BaseMvpFragment owner;

    public ConfirmDialogClickListener(BaseMvpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (owner.activity != null) {

            // commit() only schedules the removal, so the menu reset below runs before the
            // fragment is actually gone.
            owner.activity.getSupportFragmentManager().beginTransaction().remove(owner).commit();

            if (owner.activity instanceof EditActivity) {
                EditActivity fragmentActivity = (EditActivity) owner.activity;

                EditorMenuAdapter menuAdapter = fragmentActivity.menuAdapter;
                menuAdapter.selectedPosition = -1;
                menuAdapter.notifyDataSetChanged();

                if (fragmentActivity.fragmentOpened) {
                    fragmentActivity.finish();
                }
            }
        }
        else {
            // With no cached activity, nothing is closed; the field is only filled from getActivity().
            owner.activity = owner.getActivity();
        }
    }
}
