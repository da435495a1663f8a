package listener;

import android.widget.SeekBar;

import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;

/**
 * Hardness slider of the draw screen: 0 is the softest edge, 100 a hard edge, for the brush and
 * the eraser alike. The value is shown in tvAmountHardness.
 */
public final class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public HardnessSeekListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.drawView.setHardness(progress);
        fragment.tvAmountHardness.setText(fragment.decimalFormat.format(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
