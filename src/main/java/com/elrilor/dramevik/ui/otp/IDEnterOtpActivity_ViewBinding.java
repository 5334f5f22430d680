/*
 * Connects the four required views of IDEnterOtpActivity, back, resendOtp, onHintClick and
 * buttonContinue, to back(), resendOtp(), onHintClick() and continueClick(). Each click goes
 * through a debouncing listener, so a fast double tap on resend or continue calls the handler
 * once. The base binding is built before these lookups and unbound after they are released. A
 * missing id throws during construction, and a second unbind() throws at its first line.
 */
package com.elrilor.dramevik.ui.otp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds the OTP screen: back, resend, the hint that reveals the code field, and continue.
 */
public final class IDEnterOtpActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDEnterOtpActivity target;

  private View backView;

  private View resendOtpView;

  private View onHintClickView;

  private View buttonContinueView;

  public IDEnterOtpActivity_ViewBinding(IDEnterOtpActivity target) {
    // Binding against the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public IDEnterOtpActivity_ViewBinding(final IDEnterOtpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.resendOtp, "method 'resendOtp'");
    resendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resendOtp();
      }
    });
    view = Utils.findRequiredView(source, R.id.onHintClick, "method 'onHintClick'");
    onHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'continueClick'");
    buttonContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each cleared listener was an anonymous class capturing target, so clearing them stops the
    // views from holding the activity.
    backView.setOnClickListener(null);
    backView = null;
    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
    onHintClickView.setOnClickListener(null);
    onHintClickView = null;
    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;

    // The base unbind runs last, mirroring the constructor, which called it first.
    super.unbind();
  }
}
