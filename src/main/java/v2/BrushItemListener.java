package v2;

import android.graphics.Color;

import com.filter.pictures.process.source.ColorItem;
import com.filter.pictures.stack.check.helper.BrushFragment;

import adapter.ColorAdapter;
import g3.BrushAdapter;

/**
 * Picks on the brush screen's lower row, which shows either the colours (line, dash and light
 * brushes) or the custom brushes. A colour becomes the paint colour; a custom brush loads that
 * brush folder's pictures into the paint view and moves the highlight to it.
 */
public final class BrushItemListener implements ColorAdapter.OnColorSelectedListener, BrushAdapter.OnBrushSelectedListener {
    public final BrushFragment fragment;

    public BrushItemListener(BrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(ColorItem item, int position) {
        if (item.isNone()) {
            return;
        }
        fragment.paintView.setColor(Color.parseColor(item.colorValue));
    }

    @Override
    public final void onBrushSelected(int position) {
        fragment.loadBrushBitmaps(position);
        fragment.paintView.setBitmaps(fragment.brushBitmaps);
        // The previous and the new row are redrawn, so only the new one shows as selected.
        int previousPosition = fragment.brushAdapter.selectedPosition;
        fragment.brushAdapter.selectedPosition = position;
        if (previousPosition >= 0) {
            fragment.brushAdapter.notifyItemChanged(previousPosition);
        }
        fragment.brushAdapter.notifyItemChanged(position);
    }
}
