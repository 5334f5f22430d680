/*
 * Connects the fragment's close view to onCloseClick with a debouncing listener, and unbind
 * removes it. The target field doubles as a flag, so a second unbind call throws.
 */
package com.elrilor.dramevik.ui.religion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

public final class IDReligionFragment_ViewBinding implements Unbinder {
  private IDReligionFragment target;

  private View view2131230826;

  public IDReligionFragment_ViewBinding(final IDReligionFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks the close view, this throws while binding and the error text names
    // onCloseClick.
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

    view2131230826.setOnClickListener(null);
    view2131230826 = null;
  }
}
