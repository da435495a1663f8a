package com.filter.pictures.server;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Progress dialogs of the image editor.
 */
public final class ProgressDialogs {

    /**
     * Shown while the edited picture is saved: a dialog the user cannot cancel, holding a spinning
     * indicator.
     */
    public static final class SavingDialog {
        public final Dialog dialog;
        public final Indicator indicator;

        public SavingDialog(Activity activity) {
            ProgressBar bar = new ProgressBar(activity);
            bar.setIndeterminate(true);
            bar.setVisibility(View.INVISIBLE);
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.setContentView(bar);
            indicator = new Indicator(bar);
        }
    }

    /**
     * The spinning indicator; it shows once started.
     */
    public static final class Indicator {
        public final ProgressBar bar;

        public Indicator(ProgressBar bar) {
            this.bar = bar;
        }

        public final void start() {
            bar.setVisibility(View.VISIBLE);
        }
    }
}
