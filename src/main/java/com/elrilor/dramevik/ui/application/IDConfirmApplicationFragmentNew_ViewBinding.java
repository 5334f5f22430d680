/*
 * Wires the fragment's submit button to its onSubmit method through a debounced click listener and
 * removes that wiring on unbind.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDConfirmApplicationFragmentNew_ViewBinding implements Unbinder {
  private IDConfirmApplicationFragmentNew target;

  private View btnSumbit;

  public IDConfirmApplicationFragmentNew_ViewBinding(final IDConfirmApplicationFragmentNew target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSumbit, "method 'onSubmit'");
    btnSumbit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null. This guard also ensures the view
    // fields are still set when they are cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSumbit.setOnClickListener(null);
    btnSumbit = null;
  }
}
