/*
 * Connects the fragment's close view to onCloseClick, keeping the view only so unbind can remove
 * the listener afterwards. unbind can succeed only once, because after that target is null and it
 * throws.
 */
package com.elrilor.dramevik.ui.vehicle_model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

public final class IDVehicleModelFragment_ViewBinding implements Unbinder {
  private IDVehicleModelFragment target;

  private View view2131230826;

  public IDVehicleModelFragment_ViewBinding(final IDVehicleModelFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails fast with an exception when the close id is absent from the fragment's
    // view.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the listener's reference to the fragment, so the view no longer
    // calls into it after unbind.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
  }
}
