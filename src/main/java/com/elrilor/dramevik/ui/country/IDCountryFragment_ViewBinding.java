/*
 * Binds the fragment's closeCountry view, found under the given source view, to onCloseClick()
 * through a debounced listener, and removes that listener on unbind(). No constructor takes only
 * the fragment, so the caller must supply the fragment's root view.
 */
package com.elrilor.dramevik.ui.country;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

/**
 * Routes the close view of the country sheet to onCloseClick().
 */
public final class IDCountryFragment_ViewBinding implements Unbinder {
  private IDCountryFragment target;

  private View closeCountryView;

  public IDCountryFragment_ViewBinding(final IDCountryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeCountry, "method 'onCloseClick'");
    closeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: once it is null, any further unbind() throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeCountryView.setOnClickListener(null);
    closeCountryView = null;
  }
}
