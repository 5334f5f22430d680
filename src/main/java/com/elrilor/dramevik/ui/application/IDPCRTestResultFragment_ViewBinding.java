/*
 * Links the PCR test result fragment's continue and skip buttons to onContinueClick and
 * onSkipClick through debouncing listeners, and removes both listeners in unbind. Neither handler
 * receives the clicked view.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDPCRTestResultFragment_ViewBinding implements Unbinder {
  private IDPCRTestResultFragment target;

  private View buttonContinueView;

  private View buttonSkipView;

  public IDPCRTestResultFragment_ViewBinding(IDPCRTestResultFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'onContinueClick'");
    buttonContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSkip, "method 'onSkipClick'");
    buttonSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws here, before it reaches fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;
    buttonSkipView.setOnClickListener(null);
    buttonSkipView = null;
  }
}
