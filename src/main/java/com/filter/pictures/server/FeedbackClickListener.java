package com.filter.pictures.server;

import android.view.View;

import com.zipoapps.premiumhelper.PremiumHelper;

/**
 * Click listener of the home screen's add_image button: an e-mail to the support addresses the
 * app gives PremiumHelper (support_mail, support_mail_pro), which writes it.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final StartHomeActivity activity;

    public FeedbackClickListener(StartHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PremiumHelper.getInstance().sendSupportEmail(activity);
    }
}
