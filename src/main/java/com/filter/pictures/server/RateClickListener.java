package com.filter.pictures.server;

import android.view.View;

import com.zipoapps.premiumhelper.PremiumHelper;

/**
 * Click listener of the home screen's add_imageshare button: the rate dialog.
 *
 * Why: the class is named for rating, and the app's Application configures exactly one rate dialog
 * (stars, with support e-mails) in PremiumHelper, which shows it; no result route of the home
 * screen belongs to it, and there is no share route in the code for the id's "share".
 */
public final class RateClickListener implements View.OnClickListener {
    public final StartHomeActivity activity;

    public RateClickListener(StartHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PremiumHelper.getInstance().showRateDialog(activity);
    }
}
