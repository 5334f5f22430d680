/*
 * Connects the newer PCR test result fragment's layout to its handlers. The constructor finds
 * eight views under the given root, sets a debouncing click listener on each one that calls into
 * the fragment, and keeps the views so that unbind can remove those listeners. The two date
 * fields, the two upload images and the two delete images each form a pair, and each pair shares a
 * handler that receives the clicked view. No base binding is chained, so unbind clears only what
 * this class set.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDPCRTestResultFragmentNew_ViewBinding implements Unbinder {
  /**
   * unbind nulls this field, and a later unbind call detects the repeat through it. The listeners
   * use the captured constructor parameter instead.
   */
  private IDPCRTestResultFragmentNew target;

  private View lastVaccineDateView;

  private View etLastPCRDateView;

  private View vaccinationCertificateUploadImgView;

  private View lastPCRTestResultUploadImgView;

  private View vaccinationCertificateDeleteImgView;

  private View lastPCRTestResultDeleteImgView;

  private View buttonContinueView;

  private View buttonSkipView;

  /**
   * source should be the root the fragment inflated. Every id below must exist under it, or
   * construction fails at the first id that is missing.
   */
  public IDPCRTestResultFragmentNew_ViewBinding(IDPCRTestResultFragmentNew target, View source) {
    this.target = target;

    View view;
    // lastVaccineDate and etLastPCRDate both call setDate, so setDate must work out from p0 which
    // of the two dates to set.
    view = Utils.findRequiredView(source, R.id.lastVaccineDate, "method 'setDate'");
    lastVaccineDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etLastPCRDate, "method 'setDate'");
    etLastPCRDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    // The vaccination certificate upload and the PCR result upload share onUploadClick and are
    // told apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.vaccinationCertificateUploadImg, "method 'onUploadClick'");
    vaccinationCertificateUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lastPCRTestResultUploadImg, "method 'onUploadClick'");
    lastPCRTestResultUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick(p0);
      }
    });
    // The delete images mirror the upload pair: both reach onDeleteClick, which has to match p0 to
    // the document being removed.
    view = Utils.findRequiredView(source, R.id.vaccinationCertificateDeleteImg, "method 'onDeleteClick'");
    vaccinationCertificateDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lastPCRTestResultDeleteImg, "method 'onDeleteClick'");
    lastPCRTestResultDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    // Continue and skip call handlers that take no view.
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
    // A second unbind throws here, before it can touch fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener is what stops the view from holding on to the fragment through the
    // captured target.
    lastVaccineDateView.setOnClickListener(null);
    lastVaccineDateView = null;
    etLastPCRDateView.setOnClickListener(null);
    etLastPCRDateView = null;
    vaccinationCertificateUploadImgView.setOnClickListener(null);
    vaccinationCertificateUploadImgView = null;
    lastPCRTestResultUploadImgView.setOnClickListener(null);
    lastPCRTestResultUploadImgView = null;
    vaccinationCertificateDeleteImgView.setOnClickListener(null);
    vaccinationCertificateDeleteImgView = null;
    lastPCRTestResultDeleteImgView.setOnClickListener(null);
    lastPCRTestResultDeleteImgView = null;
    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;
    buttonSkipView.setOnClickListener(null);
    buttonSkipView = null;
  }
}
