/*
 * Connects the fragment's continue button to its save handler through a debouncing click listener,
 * and unbind detaches that listener. unbind may run only once after the constructor.
 */
package com.elrilor.dramevik.ui.profile.email;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDEditEmailFragment_ViewBinding implements Unbinder {
  private IDEditEmailFragment target;

  private View view2131230755;

  public IDEditEmailFragment_ViewBinding(final IDEditEmailFragment target, View source) {
    this.target = target;

    View view;
    // Binding throws here if the layout has no view with this id, so the failure shows up when the
    // fragment is bound.
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'save'");
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws before it reaches the already cleared view field.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;
  }
}
