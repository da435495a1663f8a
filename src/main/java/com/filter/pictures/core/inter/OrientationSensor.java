package com.filter.pictures.core.inter;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * The device-orientation sensor the image editor follows while it is shown; one per process.
 */
public final class OrientationSensor {
    private static OrientationSensor instance;
    // The device's last turn in degrees (0-359), ORIENTATION_UNKNOWN when it lies flat.
    public int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private OrientationEventListener listener;

    public static synchronized OrientationSensor getInstance() {
        if (instance == null) {
            instance = new OrientationSensor();
        }
        return instance;
    }

    /**
     * Follows the device's turn through context's accelerometer until stop.
     */
    public final void start(Context context) {
        stop();
        listener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                orientation = degrees;
            }
        };
        listener.enable();
    }

    public final void stop() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }
}
