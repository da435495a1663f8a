package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import java.util.ArrayList;

/**
 * Undo and redo of a drawing layer (DrawingView's and x4.PaintView's): copies of the layer, the
 * first the start, at most LIMIT. Undo and redo draw a copy back into the layer and redraw view.
 * The undo and redo masks, given by the view, cover its buttons while there is nothing to undo or
 * redo.
 */
public final class LayerHistory {
    public static final int LIMIT = 15;

    public final View view;
    public final Bitmap layer;
    public final Canvas layerCanvas;
    public final ArrayList<Bitmap> steps = new ArrayList<>();
    public int index = 0;

    public LayerHistory(View view, Bitmap layer, Canvas layerCanvas) {
        this.view = view;
        this.layer = layer;
        this.layerCanvas = layerCanvas;
    }

    /** Makes the layer as it is the only step. */
    public final void reset() {
        steps.clear();
        steps.add(Bitmap.createBitmap(layer));
        index = 0;
    }

    public final void undo(View undoMask, View redoMask) {
        if (index > 0) {
            index--;
            restore(undoMask, redoMask);
        }
    }

    public final void redo(View undoMask, View redoMask) {
        if (index < steps.size() - 1) {
            index++;
            restore(undoMask, redoMask);
        }
    }

    public final void restore(View undoMask, View redoMask) {
        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        layerCanvas.drawBitmap(steps.get(index), 0, 0, null);
        updateMasks(undoMask, redoMask);
        view.invalidate();
    }

    /**
     * Stores the layer as the newest step. Steps that were undone are dropped first; past the
     * limit the oldest step after the start is dropped.
     */
    public final void push(View undoMask, View redoMask) {
        while (steps.size() > index + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(Bitmap.createBitmap(layer));
        if (steps.size() > LIMIT) {
            steps.remove(1);
        }
        index = steps.size() - 1;
        updateMasks(undoMask, redoMask);
    }

    public final void updateMasks(View undoMask, View redoMask) {
        if (undoMask != null) {
            undoMask.setVisibility(index > 0 ? View.GONE : View.VISIBLE);
        }
        if (redoMask != null) {
            redoMask.setVisibility(index < steps.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
