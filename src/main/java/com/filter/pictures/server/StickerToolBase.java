/*
 * Shared behaviour for sticker tools, working on the stickers list and the selected sticker of the
 * preview's StickerHolderView. createStickerView calls the onPrepare hook after the base class
 * creates the view. List order is kept equal to drawing order, with the last item on top, and
 * removing a sticker also reports an empty selection to the activity.
 */
package com.filter.pictures.server;

import android.view.ViewGroup;

import com.filter.pictures.process.TextTool;
import com.filter.pictures.process.source.StickerOptionToolPanel;

import java.util.ArrayList;

public class StickerToolBase extends ToolBase {
    public void onPrepare() {
    }

    public StickerToolBase(int i, int i2, Class<?> cls) {
        super(i, i2, cls);
    }

    @Override
    public void onActiveChanged(boolean z) {
        super.onActiveChanged(z);
        // Clears the selection for every tool except a TextTool that is not a TextOptionTool.
        if (!(this instanceof TextTool) || (this instanceof TextTool.TextOptionTool)) {
            editorPreview.stickerHolderView.clearSelection();
        }
    }

    @Override
    public AbstractTool.Operation createStickerView(ViewGroup viewGroup, EditorPreview preview) {
        AbstractTool.Operation sticker = super.createStickerView(viewGroup, preview);
        editorPreview.getOperator().getStickerOperation();
        // onPrepare is called after the base class has created the view and before that view is
        // returned.
        onPrepare();
        return sticker;
    }

    public final void resetAllStickers(StickerSelection stickerSelection) {
        // A null argument makes the loop change nothing; otherwise every sticker is reset and
        // refreshed, not only a selected one.
        for (StickerItem inset : editorPreview.stickerHolderView.stickers) {
            if (stickerSelection != null) {
                inset.timestamp = -1L;
                inset.active = false;
                inset.needsUpdate = true;
                inset.refresh();
            }
        }
    }

    @Override
    public boolean canEdit() {
        return false;
    }

    @Override
    public void onPreviewReady() {
    }

    public final void bringSelectedToFront() {
        StickerHolderView holder = editorPreview.stickerHolderView;
        StickerItem selected = holder.selectedSticker;
        if (selected != null) {
            ArrayList<StickerItem> stickers = holder.stickers;
            int indexOf = stickers.indexOf(selected);
            // the last sticker in the list is the topmost one
            if (indexOf != stickers.size() - 1) {
                StickerItem item = stickers.remove(indexOf);
                stickers.add(stickers.size(), item);
                holder.selectedSticker.bringToFront();
            }
        }
    }

    public final void removeSelectedSticker() {
        EditorPreview preview = editorPreview;
        StickerHolderView holder = preview.stickerHolderView;
        StickerItem selected = holder.selectedSticker;
        if (selected != null) {
            holder.stickers.remove(selected);
            holder.removeView(holder.selectedSticker);
            holder.select(null, false);
        }
        EditorPreview.Callback callback = preview.callback;
        // The callback is told the selection is empty even when nothing was selected; it must be a
        // PhotoEditorActivity, or the cast throws.
        if (callback != null) {
            ((PhotoEditorActivity) callback).onSelectionChanged(false);
        }
    }

    public static final class StickerOptionTool extends StickerToolBase {
        public StickerOptionTool() {
            super(2131886406, 2131231266, StickerOptionToolPanel.class);
        }
    }
}
