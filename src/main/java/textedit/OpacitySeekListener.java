package textedit;

import android.widget.SeekBar;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Sets the opacity of the selected text: the bar runs 0..255 and is the alpha itself. Moves with
 * no sticker selected change nothing; moves made by code apply too.
 */
public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public OpacitySeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedText == null) {
            return;
        }
        fragment.selectedText.getTextData().alphaOpacity = progress;
        fragment.selectedText.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
