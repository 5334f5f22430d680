/*
 * Wires three required views of the onboarding screen to the activity: header_back to
 * onBoardingBack(), skip to skip() and next to next(), each through a debounced listener. The base
 * binding runs first and handles the optional iv_back view. Construction throws if any of the
 * three views is missing from source. unbind() detaches these three listeners before handing off
 * to the base.
 */
package com.elrilor.dramevik.ui.application.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds the click handlers of IDApplicationOnBoardingActivity on top of the base binding: back,
 * skip and next.
 */
public final class IDApplicationOnBoardingActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  /**
   * Kept apart from the base class's own target so that this class can detect a second unbind().
   * It is null once unbound.
   */
  private IDApplicationOnBoardingActivity target;

  private View headerBackView;

  private View skipView;

  private View nextView;

  public IDApplicationOnBoardingActivity_ViewBinding(IDApplicationOnBoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDApplicationOnBoardingActivity_ViewBinding(final IDApplicationOnBoardingActivity target,
      View source) {
    // The base lookup never throws. The three required lookups below can throw, and they run in
    // order.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onBoardingBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoardingBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // Runs last, and the base runs its own double-unbind check on its own target.
    super.unbind();
  }
}
