/*
 * Links the fragment's rescan button to reScan and its continue button to onClickContinue, each
 * through a debounced listener. unbind detaches both and can be called only once.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

public final class IDFaceResultFragment_ViewBinding implements Unbinder {
  private IDFaceResultFragment target;

  private View buttonReScan;

  private View buttonContinue;

  public IDFaceResultFragment_ViewBinding(final IDFaceResultFragment target, View source) {
    this.target = target;

    View view;
    // The lookups run in field order, so a missing rescan view throws before the continue button
    // is bound.
    view = Utils.findRequiredView(source, R.id.buttonReScan, "method 'reScan'");
    buttonReScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reScan();
      }
    });
    view = Utils.findRequiredView(source, com.fasttrack.uae.icp.R.id.buttonContinue,
        "method 'onClickContinue'");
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
    // After the first unbind, target stays null, so calling unbind again raises
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonReScan.setOnClickListener(null);
    buttonReScan = null;
    buttonContinue.setOnClickListener(null);
    buttonContinue = null;
  }
}
