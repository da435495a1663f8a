package editor;

import app.paint.UndoStateListener;

/**
 * Host side of a mask editor's undo and redo buttons: the view calls these after every frame
 * with whether a step back or forward is possible, and the host enables or disables its buttons.
 */
public interface UndoStateController extends UndoStateListener {
    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);
}
