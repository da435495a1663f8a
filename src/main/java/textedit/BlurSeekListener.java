package textedit;

import android.widget.SeekBar;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

import utils.ProgressMapper;

/**
 * Sets the shadow blur radius of the selected text, 0 to 50 px over the bar. Moves with no sticker
 * selected change nothing; moves made by code apply too.
 */
public final class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public BlurSeekListener(TextFragment fragment) {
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
        if ((int) ProgressMapper.toProgress(data.blurShadow, 0.0f, 50.0f) == progress) {
            return;
        }
        data.blurShadow = ProgressMapper.fromProgress(progress, 0.0f, 50.0f);
        fragment.selectedText.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
