package app.widget;

import android.widget.SeekBar;
import android.widget.TextView;

public abstract class ThrottledSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  public TextView label;
  public long lastCallbackTime = 0;

  /**
   * Called when the progress value changes, at most once per 250ms while it changes, and once more
   * when tracking stops.
   */
  public abstract void onThrottledProgress(int progress, boolean fromUser);

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    // Starting the window at touch-down means changes within 250 ms of touching are not forwarded.
    lastCallbackTime = System.currentTimeMillis();
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (System.currentTimeMillis() - lastCallbackTime > 250) {
      lastCallbackTime = System.currentTimeMillis();
      onThrottledProgress(progress, fromUser);
    }
    // The label updates on every user change without throttling; programmatic changes leave it
    // untouched.
    if (fromUser && label != null) {
      label.setText(progress + "");
    }
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    // Always delivers the final value, even if it repeats the last throttled one.
    onThrottledProgress(seekBar.getProgress(), /* fromUser= */ true);
  }
}
