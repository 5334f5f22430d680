/*
 * Connects the fragment's continue button to its onClickContinue method and later disconnects it.
 * The constructor finds the view under the given root and keeps it so that unbind can clear the
 * listener; unbind can be called only once.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDAdditionalDataFragment_ViewBinding implements Unbinder {
  private IDAdditionalDataFragment target;

  private View buttonContinue;

  public IDAdditionalDataFragment_ViewBinding(final IDAdditionalDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names the method.
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'onClickContinue'");
    buttonContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonContinue.setOnClickListener(null);
    buttonContinue = null;
  }
}
