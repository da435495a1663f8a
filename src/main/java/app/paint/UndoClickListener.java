package app.paint;

/**
 * Undo and redo of a MaskEditorView's strokes, for the host's buttons (MaskEditorView.getOnUndoClick()).
 */
public interface UndoClickListener {
    void undo();

    void redo();
}
