package menus;

import android.graphics.Paint;
import android.view.View;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * The align menu: turns the selected text's alignment to the next of left, centre and right (then
 * left again) and shows it on the menu. With no sticker selected it does nothing.
 */
public final class AlignMenuClickListener implements View.OnClickListener {
    public final TextFragment fragment;
    public final int mode;

    public AlignMenuClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.selectedText == null) {
            return;
        }
        Paint paint = fragment.selectedText.getTextData().textPaint;
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.LEFT) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (align == Paint.Align.CENTER) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
        }
        fragment.updateAlignButton();
        fragment.selectedText.invalidate();
    }
}
