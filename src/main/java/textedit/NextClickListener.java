package textedit;

import android.view.View;

import com.filter.pictures.datasource.pack.TextFragment;

import textview.TextStickerView;

/**
 * Mode 0 (the spacing menu) opens the spacing panel. Mode 1 (the right arrow of the text box)
 * selects the text sticker above the selected one, wrapping round to the bottom one.
 */
public final class NextClickListener implements View.OnClickListener {
    public final TextFragment fragment;
    public final int mode;

    public NextClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.showMenu(5);
                break;
            default:
                selectNeighbour(fragment, 1);
                break;
        }
    }

    /**
     * Selects the text sticker step places above (1) or below (-1) the selected one in the layer,
     * wrapping round at the ends; with none selected, the bottom (1) or top (-1) one. Other
     * children of the layer are skipped. Nothing happens without text stickers.
     */
    public static void selectNeighbour(TextFragment fragment, int step) {
        if (fragment.stickerLayer == null) {
            return;
        }
        java.util.ArrayList<TextStickerView> texts = new java.util.ArrayList<>();
        for (int i = 0; i < fragment.stickerLayer.getChildCount(); i++) {
            View child = fragment.stickerLayer.getChildAt(i);
            if (child instanceof TextStickerView) {
                texts.add((TextStickerView) child);
            }
        }
        if (texts.isEmpty()) {
            return;
        }
        int index = texts.indexOf(fragment.selectedText);
        int next;
        if (index < 0) {
            next = step > 0 ? 0 : texts.size() - 1;
        } else {
            next = (index + step + texts.size()) % texts.size();
        }
        TextStickerView text = texts.get(next);
        text.showBorder = true;
        text.invalidate();
        fragment.mListener.onTextSelected(text);
    }
}
