package textedit;

import android.widget.SeekBar;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

import utils.ProgressMapper;

/**
 * Sets the outline width of the selected text, 0 to 20 px over the bar. Moves with no sticker
 * selected change nothing; moves made by code apply too (the shadow menu sets the outline bar this
 * way).
 */
public final class StrokeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public StrokeSeekListener(TextFragment fragment) {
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
        if ((int) ProgressMapper.toProgress(data.strokeWidth, 0.0f, 20.0f) == progress) {
            return;
        }
        data.strokeWidth = ProgressMapper.fromProgress(progress, 0.0f, 20.0f);
        fragment.selectedText.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
