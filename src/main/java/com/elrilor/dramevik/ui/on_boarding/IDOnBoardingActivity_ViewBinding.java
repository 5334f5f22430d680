/*
 * Binds the required onBoardingBack view of IDOnBoardingActivity to onBoardingTwoBack() through a
 * debouncing click listener, after the base binding has done its own setup. unbind() detaches that
 * listener, drops the field and then unbinds the base, throwing if target was already cleared.
 */
package com.elrilor.dramevik.ui.on_boarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds the onboarding back arrow.
 */
public final class IDOnBoardingActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDOnBoardingActivity target;

  private View onBoardingBackView;

  public IDOnBoardingActivity_ViewBinding(IDOnBoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDOnBoardingActivity_ViewBinding(final IDOnBoardingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is required: a layout without onBoardingBack throws IllegalStateException while the
    // binding is built.
    view = Utils.findRequiredView(source, R.id.onBoardingBack, "method 'onBoardingTwoBack'");
    onBoardingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBoardingTwoBack();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    onBoardingBackView.setOnClickListener(null);
    onBoardingBackView = null;

    super.unbind();
  }
}
