/*
 * Links the add-vehicle row of IDManageVehicleActivity to addNewVehicle() through a debouncing
 * listener, on top of whatever the base binding sets up in super. Construction and unbind() run in
 * opposite order: the base binding comes first when binding and last when unbinding.
 */
package com.elrilor.dramevik.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds the add row to addNewVehicle(); the base binding adds the optional back view. Construction
 * throws if addVehicleLayout is not found in source.
 */
public final class IDManageVehicleActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDManageVehicleActivity target;

  private View viewAddVehicleLayout;

  public IDManageVehicleActivity_ViewBinding(IDManageVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDManageVehicleActivity_ViewBinding(final IDManageVehicleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addVehicleLayout, "method 'addNewVehicle'");
    viewAddVehicleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addNewVehicle();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind() throws here, before it can touch the already nulled view.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener releases the anonymous class that captured target.
    viewAddVehicleLayout.setOnClickListener(null);
    viewAddVehicleLayout = null;

    super.unbind();
  }
}
