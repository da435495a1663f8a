package textedit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Mode 0 (the back arrow of the text box) ends typing: the keyboard goes and the menu and Done
 * come back. Mode 1 (the rotate menu) opens the rotate panel.
 */
public final class BackClickListener implements View.OnClickListener {
    public final TextFragment fragment;
    public final int mode;

    public BackClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.tvNoiDungText.getWindowToken(), 0);
                fragment.tvNoiDungText.clearFocus();
                fragment.mListener.onEditFinished();
                break;
            default:
                fragment.showMenu(8);
                break;
        }
    }
}
