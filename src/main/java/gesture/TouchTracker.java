package gesture;

import android.view.MotionEvent;

/**
 * Two-finger rotation tracker. It follows the first and the second pointer and, on every move
 * while both are down, sets angle to the turn of the line through them since the previous move
 * (degrees, wrapped into -180..180; positive is clockwise on screen), then tells the listener.
 * The first move after a finger goes down only records positions, so no turn is taken from
 * stale coordinates. Scale and pan are left to the caller (a ScaleGestureDetector and its own
 * move handling). Also known in the code as RotationGestureDetector and RotationHelper.
 */
public class TouchTracker {
    public static final int INVALID_POINTER_INDEX = -1;

    public OnRotationGestureListener listener;
    public int firstPointerIndex;
    public int secondPointerIndex;
    /** Last position of the first pointer. */
    public float prevFirstX, prevFirstY;
    /** Last position of the second pointer. */
    public float prevSecondX, prevSecondY;
    /** Turn in degrees since the previous move event. */
    public float angle;
    /** True until the first move after a pointer went down. */
    public boolean newGesture;

    public TouchTracker() {
        this(null);
    }

    public TouchTracker(OnRotationGestureListener listener) {
        this.listener = listener;
        firstPointerIndex = INVALID_POINTER_INDEX;
        secondPointerIndex = INVALID_POINTER_INDEX;
    }

    public final float getAngle() {
        return angle;
    }

    /**
     * Feeds one touch event. Returns true, as the tracker wants the whole gesture.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevFirstX = event.getX();
                prevFirstY = event.getY();
                firstPointerIndex = event.findPointerIndex(event.getPointerId(0));
                angle = 0;
                newGesture = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                prevSecondX = event.getX(event.getActionIndex());
                prevSecondY = event.getY(event.getActionIndex());
                secondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                angle = 0;
                newGesture = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Both pointers must be known and the second index below the pointer count, or
                // getX would be out of range.
                if (firstPointerIndex != INVALID_POINTER_INDEX && secondPointerIndex != INVALID_POINTER_INDEX
                        && event.getPointerCount() > secondPointerIndex) {
                    float firstX = event.getX(firstPointerIndex);
                    float firstY = event.getY(firstPointerIndex);
                    float secondX = event.getX(secondPointerIndex);
                    float secondY = event.getY(secondPointerIndex);
                    if (newGesture) {
                        angle = 0;
                        newGesture = false;
                    } else {
                        angle = angleBetweenLines(prevFirstX, prevFirstY, prevSecondX, prevSecondY,
                                firstX, firstY, secondX, secondY);
                    }
                    if (listener != null) {
                        listener.onRotation(this);
                    }
                    prevFirstX = firstX;
                    prevFirstY = firstY;
                    prevSecondX = secondX;
                    prevSecondY = secondY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstPointerIndex = INVALID_POINTER_INDEX;
                secondPointerIndex = INVALID_POINTER_INDEX;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                secondPointerIndex = INVALID_POINTER_INDEX;
                break;
        }
        return true;
    }

    /**
     * Turn from the line (fx1,fy1)-(sx1,sy1) to the line (fx2,fy2)-(sx2,sy2), wrapped into
     * -180..180 so crossing the atan2 seam does not spin: e.g. 170 then -170 gives 20.
     */
    public static float angleBetweenLines(float fx1, float fy1, float sx1, float sy1,
                                          float fx2, float fy2, float sx2, float sy2) {
        float previous = (float) Math.toDegrees(Math.atan2(sy1 - fy1, sx1 - fx1));
        float current = (float) Math.toDegrees(Math.atan2(sy2 - fy2, sx2 - fx2));
        float turn = current % 360.0f - previous % 360.0f;
        if (turn < -180.0f) {
            turn += 360.0f;
        } else if (turn > 180.0f) {
            turn -= 360.0f;
        }
        return turn;
    }

    /**
     * Told the angle on every two-finger move.
     */
    public interface OnRotationGestureListener {
        void onRotation(TouchTracker detector);
    }

    /**
     * The same listener under the name the text screen uses.
     */
    public interface OnRotationListener extends OnRotationGestureListener {
    }

    /**
     * A listener that does nothing; extend it to handle only what is needed.
     */
    public static class BaseListener implements OnRotationGestureListener {
        @Override
        public void onRotation(TouchTracker detector) {
        }
    }
}
