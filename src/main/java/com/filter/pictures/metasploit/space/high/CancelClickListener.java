/*
 * Passes clicks on the view it is attached to on to PerspectiveFragment.onViewClicked, after the
 * debouncing base class has filtered out repeated clicks.
 */
package com.filter.pictures.metasploit.space.high;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener
{
  public final PerspectiveFragment fragment;

  public CancelClickListener(PerspectiveFragment paramPerspectiveFragment)
  {
    this.fragment = paramPerspectiveFragment;
  }

  @Override
  public final void doClick(View paramView)
  {
      this.fragment.onViewClicked(paramView);
  }
}
