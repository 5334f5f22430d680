package com.elrilor.dramevik.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

/**
 * Binds the add row to addNewVehicle() and, where the layout has it, the header's back arrow to
 * onBack(). Construction throws if addVehicleLayout is not found in source.
 */
public final class IDManageVehicleActivity_ViewBinding implements Unbinder {
  private IDManageVehicleActivity target;

  private View viewAddVehicleLayout;

  private View viewIvBack;

  public IDManageVehicleActivity_ViewBinding(IDManageVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDManageVehicleActivity_ViewBinding(final IDManageVehicleActivity target, View source) {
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
    view = source.findViewById(R.id.iv_back);
    if (view != null) {
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onBack();
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewAddVehicleLayout.setOnClickListener(null);
    viewAddVehicleLayout = null;
    if (viewIvBack != null) {
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
    }
  }
}
