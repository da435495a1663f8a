package textedit;

import android.widget.SeekBar;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

import utils.ProgressMapper;

/**
 * Sets one value of the selected text (get, set), min to max over the bar. Moves with no sticker
 * selected change nothing; moves made by code apply too.
 */
public abstract class TextValueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;
    public final float min;
    public final float max;

    public TextValueSeekListener(TextFragment fragment, float min, float max) {
        this.fragment = fragment;
        this.min = min;
        this.max = max;
    }

    public abstract float get(TextData data);

    public abstract void set(TextData data, float value);

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedText == null) {
            return;
        }
        TextData data = fragment.selectedText.getTextData();
        // A bar that already shows the current value (as after selecting a text) leaves it as it
        // is, so the value never slips to the bar's coarser steps.
        if ((int) ProgressMapper.toProgress(get(data), min, max) == progress) {
            return;
        }
        set(data, ProgressMapper.fromProgress(progress, min, max));
        fragment.selectedText.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
