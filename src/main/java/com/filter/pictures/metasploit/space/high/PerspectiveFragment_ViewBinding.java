/*
 * Connects a PerspectiveFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It attaches the four clickable views to
 * listener classes that all forward to onViewClicked, and keeps those four views here so their
 * listeners can be removed later. unbind nulls every fragment field, detaches the listeners and
 * may run only once.
 */
package com.filter.pictures.metasploit.space.high;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.filter.pictures.R;
import com.filter.pictures.view.HorizontalProgressWheelView;

import butterknife.internal.Utils;

public class PerspectiveFragment_ViewBinding
  implements Unbinder
{
  /**
   * Non-null until unbind; unbind treats null here as a second call.
   */
  public PerspectiveFragment target;
  public View cancelView;
  public View doneView;
  public View horizontalButtonView;
  public View verticalButtonView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws here, with the
   * quoted description in the message.
   */
  public PerspectiveFragment_ViewBinding(PerspectiveFragment paramPerspectiveFragment, View paramView)
  {
    this.target = paramPerspectiveFragment;
    paramPerspectiveFragment.rootView = Utils.findRequiredViewAsType(paramView, R.id.perspective_root, "field 'rootView'", LinearLayout.class);
    View localView1 = Utils.findRequiredView(paramView, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    paramPerspectiveFragment.buttonCancel = localView1;
    // Kept so unbind can still detach the listener after the fragment's own field has been nulled.
    this.cancelView = localView1;
    // Each of the four listeners calls the same onViewClicked, which then branches on the view id.
    localView1.setOnClickListener(new CancelClickListener(paramPerspectiveFragment));
    View localView2 = Utils.findRequiredView(paramView, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    paramPerspectiveFragment.buttonDone = localView2;
    this.doneView = localView2;
    localView2.setOnClickListener(new DoneClickListener(paramPerspectiveFragment));
      View localView3 = Utils.findRequiredView(paramView, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
    // Raw view is stored here for listener removal, while the fragment field gets the view cast to
    // Button.
    paramPerspectiveFragment.btnHorizontal = Utils.castView(localView3, R.id.btnHorizontal, "field 'btnHorizontal'", Button.class);
    this.horizontalButtonView = localView3;
    localView3.setOnClickListener(new HorizontalClickListener(paramPerspectiveFragment));
      View localView4 = Utils.findRequiredView(paramView, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
    paramPerspectiveFragment.btnVertical = Utils.castView(localView4, R.id.btnVertical, "field 'btnVertical'", Button.class);
    this.verticalButtonView = localView4;
    localView4.setOnClickListener(new VerticalClickListener(paramPerspectiveFragment));

    paramPerspectiveFragment.horizontalProgressWheelView = Utils.castView(Utils.findRequiredView(paramView, R.id.horizontalProgressWheelView, "field 'horizontalProgressWheelView'"), R.id.horizontalProgressWheelView, "field 'horizontalProgressWheelView'", HorizontalProgressWheelView.class);
    paramPerspectiveFragment.resetDegree = Utils.castView(Utils.findRequiredView(paramView, R.id.resetDegree, "field 'resetDegree'"), R.id.resetDegree, "field 'resetDegree'", Button.class);
    paramPerspectiveFragment.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(paramView, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public final void unbind()
  {
    PerspectiveFragment localPerspectiveFragment = this.target;
    if (localPerspectiveFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localPerspectiveFragment.rootView = null;
    localPerspectiveFragment.buttonCancel = null;
    localPerspectiveFragment.buttonDone = null;
    localPerspectiveFragment.btnHorizontal = null;
    localPerspectiveFragment.btnVertical = null;
    localPerspectiveFragment.horizontalProgressWheelView = null;
    localPerspectiveFragment.resetDegree = null;
    localPerspectiveFragment.fml_edit_sponsored = null;
    // Removing the listener drops the view's reference to the fragment through
    // CancelClickListener.
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
    this.doneView.setOnClickListener(null);
    this.doneView = null;
    this.horizontalButtonView.setOnClickListener(null);
    this.horizontalButtonView = null;
    this.verticalButtonView.setOnClickListener(null);
    this.verticalButtonView = null;
  }
}
