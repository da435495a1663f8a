package com.filter.pictures.metasploit.space.high;

import android.view.View;

import bindings.SingleClickListener;

/**
 * Forwards clicks to onViewClicked, which selects vertical mode and restores its degree.
 */
public final class VerticalClickListener extends SingleClickListener
{
  public final PerspectiveFragment fragment;

  public VerticalClickListener(PerspectiveFragment paramPerspectiveFragment)
  {
    this.fragment = paramPerspectiveFragment;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.fragment.onViewClicked(paramView);
  }
}
