package com.filter.pictures.server;

/**
 * Posted by EditActivity.hideProgressDelayed (after each replaceFragment, from onResume, and when
 * a tool's background work ends).
 */
public final class HideProgressRunnable implements Runnable {
    public final EditActivity target;
    public final int mode;

    public HideProgressRunnable(EditActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2:
                // Takes down the loading dialog of showLoading. progressView is not touched: it
                // covers the editor of a tool launch until SetupCropViewRunnable removes it.
                if (target.loadingDialog.isShowing()) {
                    target.loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
