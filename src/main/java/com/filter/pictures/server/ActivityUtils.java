package com.filter.pictures.server;

import android.app.Activity;

/**
 * Activity state checks made before a fragment transaction.
 */
public final class ActivityUtils {

    /**
     * True while the activity exists and is neither finishing nor destroyed, so a fragment may
     * still be added to it.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
