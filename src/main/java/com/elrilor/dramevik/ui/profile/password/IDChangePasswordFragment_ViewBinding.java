/*
 * Connects the fragment's save button to its save handler, and unbind removes the listener and
 * clears the field. Calling unbind a second time throws because target is already null.
 */
package com.elrilor.dramevik.ui.profile.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDChangePasswordFragment_ViewBinding implements Unbinder {
  private IDChangePasswordFragment target;

  private View view2131230763;

  public IDChangePasswordFragment_ViewBinding(final IDChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // A missing save button makes this lookup throw during binding instead of returning null.
    view = Utils.findRequiredView(source, R.id.buttonSave, "method 'save'");
    view2131230763 = view;
    // Repeated taps that arrive before the debounce resets on the main thread are ignored, so save
    // runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
