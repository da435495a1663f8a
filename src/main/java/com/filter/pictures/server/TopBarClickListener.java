package com.filter.pictures.server;

import android.view.View;

/**
 * The editor's top bar (activity_edit): mode 0 is the bar itself, 1 the back button (editBack),
 * 2 undo (undoView), 3 redo (redoView), 4 save (editSave).
 */
public final class TopBarClickListener implements View.OnClickListener {
    public final EditActivity target;
    public final int mode;

    public TopBarClickListener(EditActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        EditActivity activity = target;
        switch (mode) {
            case 0:
                // A tap on the bar outside its buttons is taken here and does nothing.
                break;
            case 1:
                // Same as the back key: the open tool's confirm, or the exit confirm.
                activity.onBackPressed();
                break;
            case 2:
                // Undo steps historyList back by one state; redoList keeps every state, so redo
                // can step forward again. The opened image is never undone.
                if (activity.historyList.size() > 1) {
                    activity.historyList.remove(activity.historyList.size() - 1);
                    activity.updateCurrentBitmap();
                    activity.updateUndoVisibility();
                    activity.updateRedoVisibility();
                }
                break;
            case 3:
                // Redo takes back the redoList state that follows the current one.
                if (activity.redoList.size() > activity.historyList.size()) {
                    activity.historyList.add(activity.redoList.get(activity.historyList.size()));
                    activity.updateCurrentBitmap();
                    activity.updateUndoVisibility();
                    activity.updateRedoVisibility();
                }
                break;
            case 4:
                // Saves currentBitmap and opens the share screen; the editor stays open behind it.
                activity.new SaveImageTask(false).execute();
                break;
            default:
                break;
        }
    }
}
