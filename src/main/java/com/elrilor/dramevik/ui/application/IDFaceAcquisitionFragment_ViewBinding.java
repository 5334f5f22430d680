/*
 * Binds three buttons of the face acquisition fragment. A rescan button and a scan button both
 * call reScan, and a continue button calls onClickContinue. The views are found under the given
 * root, kept in fields and released on unbind, which can run only once.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

public final class IDFaceAcquisitionFragment_ViewBinding implements Unbinder {
  private IDFaceAcquisitionFragment target;

  private View buttonReScan;

  private View buttonScan;

  private View buttonContinue;

  public IDFaceAcquisitionFragment_ViewBinding(final IDFaceAcquisitionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonReScan, "method 'reScan'");
    buttonReScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reScan();
      }
    });
    // Scan and rescan share one handler, so a change to reScan affects both buttons. This lookup
    // uses the resource class by its full name.
    view = Utils.findRequiredView(source, com.fasttrack.uae.icp.R.id.buttonScan, "method 'reScan'");
    buttonScan = view;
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
    // unbind sets target to null first, so a second call throws instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonReScan.setOnClickListener(null);
    buttonReScan = null;
    buttonScan.setOnClickListener(null);
    buttonScan = null;
    buttonContinue.setOnClickListener(null);
    buttonContinue = null;
  }
}
