/*
 * Connects the submit and back views of IDForgotPasswordActivity's layout to its submit() and
 * back() methods, and undoes that in unbind(). The constructor looks up each view, keeps it in a
 * field and sets a debouncing click listener; unbind() clears those listeners, drops the fields
 * and then calls the base unbind.
 */
package com.elrilor.dramevik.ui.forgot_password;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds submit and back of the forgot-password screen.
 */
public final class IDForgotPasswordActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDForgotPasswordActivity target;

  private View submitView;

  private View backView;

  public IDForgotPasswordActivity_ViewBinding(IDForgotPasswordActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public IDForgotPasswordActivity_ViewBinding(final IDForgotPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws here, because the first one cleared target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
