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
        if (view.restoring) {
            if (view.restoreHistory.size() > 0) {
                if (--view.restoreIndex < 0) {
                    view.restoreIndex = 0;
                }
                applyRestore((Bitmap) view.restoreHistory.get(view.restoreIndex));
            }
        } else if (view.undoHistory.size() > 0) {
            if (--view.undoIndex < 0) {
                view.undoIndex = 0;
            }
            applyUndo((Bitmap) view.undoHistory.get(view.undoIndex));
        }
        view.invalidate();
    }

    @Override
    public final void redo() {
        if (view.restoring) {
            if (view.restoreHistory.size() > 0) {
                if (++view.restoreIndex >= view.restoreHistory.size()) {
                    view.restoreIndex = view.restoreHistory.size() - 1;
                }
                applyRestore((Bitmap) view.restoreHistory.get(view.restoreIndex));
            }
        } else if (view.undoHistory.size() > 0) {
            if (++view.undoIndex >= view.undoHistory.size()) {
                view.undoIndex = view.undoHistory.size() - 1;
            }
            applyUndo((Bitmap) view.undoHistory.get(view.undoIndex));
        }
        view.invalidate();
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
