package seekbar;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Base of the effect sliders: writes the progress into countView (the number beside the slider).
 * Subclasses apply the value in onProgressChanged after calling this one.
 */
public class CountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // countView is set by whoever attaches the listener; a slider without one shows no number.
        if (countView != null) {
            countView.setText("" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
