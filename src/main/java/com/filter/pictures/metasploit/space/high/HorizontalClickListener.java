/*
 * Passes clicks on the view it is attached to on to PerspectiveFragment.onViewClicked, after the
 * debouncing base class has filtered out repeated clicks, which selects the horizontal axis.
 */
package com.filter.pictures.metasploit.space.high;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HorizontalClickListener extends DebouncingOnClickListener
{
  public final PerspectiveFragment fragment;

  public HorizontalClickListener(PerspectiveFragment paramPerspectiveFragment)
  {
    this.fragment = paramPerspectiveFragment;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.fragment.onViewClicked(paramView);
  }
}
