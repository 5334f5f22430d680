/*
 * Binds four buttons of the fingerprint acquisition fragment to its handlers. Rescan and
 * scan-image both go to reScan, continue goes to onClickContinue and skip goes to onSkipClick.
 * Each view is looked up under the given root, stored in a field and given a debounced listener.
 * unbind can run only once and reverses this for all four.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

public final class IDFingerprintsAcquisitionFragment_ViewBinding implements Unbinder {
  private IDFingerprintsAcquisitionFragment target;

  private View buttonReScan;

  private View buttonScanImage;

  private View buttonContinue;

  private View buttonSkip;

  public IDFingerprintsAcquisitionFragment_ViewBinding(
      final IDFingerprintsAcquisitionFragment target, View source) {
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
    // The scan-image button has no handler of its own; it shares reScan with the rescan button.
    view = Utils.findRequiredView(source, com.fasttrack.uae.icp.R.id.buttonScanImage, "method 'reScan'");
    buttonScanImage = view;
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
    // Skip is bound last, so a missing skip view throws only after the other three listeners are
    // already attached.
    view = Utils.findRequiredView(source, com.fasttrack.uae.icp.R.id.buttonSkip, "method 'onSkipClick'");
    buttonSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The null check on target makes a second unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonReScan.setOnClickListener(null);
    buttonReScan = null;
    buttonScanImage.setOnClickListener(null);
    buttonScanImage = null;
    buttonContinue.setOnClickListener(null);
    buttonContinue = null;
    buttonSkip.setOnClickListener(null);
    buttonSkip = null;
  }
}
