/*
 * Passes clicks on the view it is attached to on to PerspectiveFragment.onViewClicked, after the
 * debouncing base class has filtered out repeated clicks, which selects the vertical axis.
 */
package com.filter.pictures.metasploit.space.high;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VerticalClickListener extends DebouncingOnClickListener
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
