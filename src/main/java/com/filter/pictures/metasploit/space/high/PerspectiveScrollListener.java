/*
 * Applies progress wheel scrolls to a PerspectiveFragment. The second value goes to the
 * perspective of whichever axis the view's mode selects, is saved as that axis's degree, and is
 * shown in the degree label.
 */
package com.filter.pictures.metasploit.space.high;

import android.widget.TextView;

import com.filter.pictures.view.HorizontalProgressWheelView;

public final class PerspectiveScrollListener
  implements HorizontalProgressWheelView.ScrollingListener
{
  public final PerspectiveFragment fragment;

  @Override
  public final void onScrollEnd()
  {
  }

  @Override
  public final void onScrollStart()
  {
  }

  @Override
  public final void onScrolled(float paramFloat1, float paramFloat2)
  {
    TextView resetDegree;
    StringBuilder builder;
    // Apply the wheel value to the axis selected by the current mode
    if (fragment.perspectiveView.getMode() == -1)
    {
      fragment.perspectiveView.setPerspective(paramFloat2);
      fragment.horizontalDegree = paramFloat2;
      resetDegree = fragment.resetDegree;
      builder = new StringBuilder();
      paramFloat1 = fragment.horizontalDegree;
    }
    else
    {
      if (fragment.perspectiveView.getMode() == -2) {
        fragment.perspectiveView.setPerspective(paramFloat2);
        fragment.verticalDegree = paramFloat2;
        resetDegree = fragment.resetDegree;
        builder = new StringBuilder();
        paramFloat1 = fragment.verticalDegree;
      }
      else
        return;
    }
    // Cast truncates toward zero, so -3.9 shows as "-3 °".
    builder.append((int)paramFloat1);
    builder.append(" °");
    resetDegree.setText(builder.toString());
  }

  public PerspectiveScrollListener(PerspectiveFragment paramPerspectiveFragment)
  {
    this.fragment = paramPerspectiveFragment;
  }
}
