package app.paint;

/**
 * What MaskEditorView.setOnUndoStateListener takes; the view calls it as an
 * editor.UndoStateController, which the host implements.
 */
public interface UndoStateListener {
}
