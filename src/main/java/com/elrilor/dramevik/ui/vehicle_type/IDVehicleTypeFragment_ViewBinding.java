/*
 * Sends clicks on the close view of IDVehicleTypeFragment to onCloseClick(), debounced so that a
 * double tap calls it once. It implements Unbinder directly, with no base binding, and takes the
 * view to search as source, so it can only be built once the fragment's view exists.
 */
package com.elrilor.dramevik.ui.vehicle_type;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

/**
 * Routes the close view to onCloseClick(). Construction throws if source contains no view with the
 * close id.
 */
public final class IDVehicleTypeFragment_ViewBinding implements Unbinder {
  private IDVehicleTypeFragment target;

  private View viewClose;

  public IDVehicleTypeFragment_ViewBinding(final IDVehicleTypeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws here instead of failing on the nulled viewClose.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
