package com.filter.pictures.datasource.pack;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs just after the text library opened: puts away the text menu, the text box and the
 * keyboard, which the library covers. Its callbacks show the menu and the box again.
 */
public final class TextLibDelayTask implements Runnable {
    public final TextFragment fragment;

    public TextLibDelayTask(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.textMenu.setVisibility(View.INVISIBLE);
        fragment.textSupportContainer.setVisibility(View.INVISIBLE);
        InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.tvNoiDungText.getWindowToken(), 0);
    }
}
