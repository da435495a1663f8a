/*
 * Assigns FrameChildFragment's recyclerView from the rcv_data view on construction and clears it
 * on unbind. A missing rcv_data view, or one of the wrong class, throws at bind time.
 */
package com.filter.pictures.core.gesture;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.filter.pictures.R;

public class FrameChildFragment_ViewBinding implements Unbinder {
  public FrameChildFragment target;

  @UiThread
  public FrameChildFragment_ViewBinding(FrameChildFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.rcv_data, "field 'recyclerView'"), R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameChildFragment target = this.target;
    // Because target is nulled after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
