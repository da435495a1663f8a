/*
 * Stand-in for the select view of the DivKit view library (com.yandex.div), bundled obfuscated
 * in the Yandex ads SDK (not served here): a view whose click shows its drop-down list again
 * from the top. Only the members the app's merged click listener uses.
 */
package com.yandex.div.internal.widget;

import android.content.Context;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

public class j_2 extends TextView {
    /** The drop-down list, anchored to this view. */
    public final Popup z;

    public j_2(Context context) {
        super(context);
        z = new Popup(context);
        z.setAnchorView(this);
    }

    /** A popup list whose list view (e) is known once it has been shown. */
    public static class Popup extends ListPopupWindow {
        public ListView e;

        public Popup(Context context) {
            super(context);
        }

        @Override
        public void show() {
            super.show();
            e = getListView();
        }
    }
}
