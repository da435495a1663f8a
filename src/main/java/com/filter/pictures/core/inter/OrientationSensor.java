package com.filter.pictures.core.inter;

/**
 * The device-orientation sensor the image editor follows while it is shown; one per process.
 */
public final class OrientationSensor {
    private static OrientationSensor instance;

    public static synchronized OrientationSensor getInstance() {
        if (instance == null) {
            instance = new OrientationSensor();
        }
        return instance;
    }
}
