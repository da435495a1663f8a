package com.filter.pictures.server;

/**
 * Run on the UI thread after every pushHistory.
 */
public final class ButtonStateRunnable implements Runnable {
    public final EditActivity target;
    public final int mode;

    public ButtonStateRunnable(EditActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2:
                // Shows or hides the undo and redo buttons for the history as it now stands.
                target.updateUndoVisibility();
                target.updateRedoVisibility();
                break;
            default:
                break;
        }
    }
}
