package textedit;

import android.widget.SeekBar;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

import utils.ProgressMapper;

/**
 * Sets the extra space between the lines of the selected text, -30 to 100 px over the bar. Moves
 * with no sticker selected change nothing; moves made by code apply too.
 */
public final class LineHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public LineHeightSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedText == null) {
            return;
        }
        TextData data = fragment.selectedText.getTextData();
        // A bar that already shows the current value (as after selecting a text) leaves it as it
        // is, so the value never slips to the bar's coarser steps.
        if ((int) ProgressMapper.toProgress(data.lineHeight, -30.0f, 100.0f) == progress) {
            return;
        }
        data.lineHeight = ProgressMapper.fromProgress(progress, -30.0f, 100.0f);
        fragment.selectedText.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
