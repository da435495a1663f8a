package com.filter.pictures.server;

import android.view.View;

import com.zipoapps.premiumhelper.PremiumHelper;

/**
 * Click listener of the home screen's add_imageshare button: the rate dialog the Application
 * configures in PremiumHelper.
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
