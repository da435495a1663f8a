package gesture;

/**
 * Gesture callbacks of the draw screen.
 */
public final class GestureController {
    private GestureController() {
    }

    /**
     * Kept by the draw screen (DrawImageFragment.gestureCallback) for the canvas's gestures;
     * the canvas asks it for nothing yet.
     */
    public interface TouchGestureCallback {
    }
}
