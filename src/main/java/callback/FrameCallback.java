package callback;

import model.FrameItem;

/**
 * Told which frame the user tapped in a frame page.
 */
public interface FrameCallback {
    void onFrameSelected(FrameItem item);
}
