package app.paint;

import android.graphics.Bitmap;

/**
 * Steps a MaskEditorView through its stroke history. The history stepped is the restore one
 * while restoring and the undo one otherwise; the chosen entry is copied into the layer that
 * onDraw starts each frame from (mode 1: maskSnapshot or restoreLayer; other modes: sourceBitmap
 * or restoreLayerAlt), and the stroke in progress is dropped. The index is clamped to the list,
 * so a step past either end stays on the end entry.
 */
public final class UndoClickHandler implements UndoClickListener {
    public final MaskEditorView view;

    public UndoClickHandler(MaskEditorView view) {
        this.view = view;
    }

    @Override
    public final void undo() {
        MaskEditorView v = view;
        if (v.restoring) {
            if (v.restoreHistory.size() > 0) {
                if (--v.restoreIndex < 0) {
                    v.restoreIndex = 0;
                }
                applyRestore((Bitmap) v.restoreHistory.get(v.restoreIndex));
            }
        } else if (v.undoHistory.size() > 0) {
            if (--v.undoIndex < 0) {
                v.undoIndex = 0;
            }
            applyUndo((Bitmap) v.undoHistory.get(v.undoIndex));
        }
        v.invalidate();
    }

    @Override
    public final void redo() {
        MaskEditorView v = view;
        if (v.restoring) {
            if (v.restoreHistory.size() > 0) {
                if (++v.restoreIndex >= v.restoreHistory.size()) {
                    v.restoreIndex = v.restoreHistory.size() - 1;
                }
                applyRestore((Bitmap) v.restoreHistory.get(v.restoreIndex));
            }
        } else if (v.undoHistory.size() > 0) {
            if (++v.undoIndex >= v.undoHistory.size()) {
                v.undoIndex = v.undoHistory.size() - 1;
            }
            applyUndo((Bitmap) v.undoHistory.get(v.undoIndex));
        }
        v.invalidate();
    }

    public final void applyUndo(Bitmap entry) {
        if (view.mode == 1) {
            view.maskSnapshot = Bitmap.createBitmap(entry);
        } else {
            view.sourceBitmap = Bitmap.createBitmap(entry);
        }
        view.currentPath = null;
    }

    public final void applyRestore(Bitmap entry) {
        if (view.mode == 1) {
            view.restoreLayer = Bitmap.createBitmap(entry);
        } else {
            view.restoreLayerAlt = Bitmap.createBitmap(entry);
        }
        view.strokePath = null;
    }
}
