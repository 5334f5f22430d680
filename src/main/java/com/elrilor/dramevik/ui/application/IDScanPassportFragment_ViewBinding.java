/*
 * Routes clicks in the passport scan fragment. The re-scan button, the scan button and the
 * scanPassport view all call reScan with the clicked view. The hint view calls scanPassportHint,
 * and the continue button calls onClickContinue. The views are kept so that unbind can detach
 * their listeners, and a second unbind throws.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

public final class IDScanPassportFragment_ViewBinding implements Unbinder {
  private IDScanPassportFragment target;

  private View buttonReScanView;

  private View buttonScanPassportView;

  private View scanPassportView;

  private View scanPassportHintView;

  private View buttonContinueView;

  public IDScanPassportFragment_ViewBinding(IDScanPassportFragment target, View source) {
    this.target = target;

    View view;
    // All three scan views lead to reScan, so any code that must treat a first scan differently
    // from a repeat scan has to inspect p0.
    view = Utils.findRequiredView(source, R.id.buttonReScan, "method 'reScan'");
    buttonReScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reScan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonScanPassport, "method 'reScan'");
    buttonScanPassportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reScan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanPassport, "method 'reScan'");
    scanPassportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reScan(p0);
      }
    });
    // The hint handler takes no view, so it cannot tell how it was reached.
    view = Utils.findRequiredView(source, R.id.scanPassportHint, "method 'scanPassportHint'");
    scanPassportHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanPassportHint();
      }
    });
    // This id comes from the com.fasttrack.uae.icp R class, unlike the ids above from
    // com.elrilor.dramevik.R. The layout must hold a view with this id, or the constructor throws.
    view = Utils.findRequiredView(source, com.fasttrack.uae.icp.R.id.buttonContinue, "method 'onClickContinue'");
    buttonContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    // The guard runs before any field is nulled, so a repeated call fails with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonReScanView.setOnClickListener(null);
    buttonReScanView = null;
    buttonScanPassportView.setOnClickListener(null);
    buttonScanPassportView = null;
    scanPassportView.setOnClickListener(null);
    scanPassportView = null;
    scanPassportHintView.setOnClickListener(null);
    scanPassportHintView = null;
    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;
  }
}
