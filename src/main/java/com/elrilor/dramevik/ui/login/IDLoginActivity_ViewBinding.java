/*
 * Connects four required views of IDLoginActivity's layout to its forgotPassword(), signIn(),
 * signUp() and onBackClick() methods through debouncing click listeners. The base binding is
 * constructed first, then the four views are looked up in order, and any missing id throws
 * IllegalStateException at that point. unbind() releases the four views in the same order and
 * finishes with the base unbind; calling it a second time throws.
 */
package com.elrilor.dramevik.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds the login buttons: forgot password, sign in, sign up and back.
 */
public final class IDLoginActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDLoginActivity target;

  private View forgotPasswordView;

  private View signInView;

  private View signUpView;

  /**
   * Holds the back_Ibtn view, whose clicks go to onBackClick().
   */
  private View back_IbtnView;

  public IDLoginActivity_ViewBinding(IDLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDLoginActivity_ViewBinding(final IDLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.signIn, "method 'signIn'");
    signInView = view;
    // Debouncing drops a second click that arrives before the first has been processed, so a burst
    // of taps runs signIn() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUp, "method 'signUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_Ibtn, "method 'onBackClick'");
    back_IbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind() fails here, rather than with a NullPointerException on the cleared
    // fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    back_IbtnView.setOnClickListener(null);
    back_IbtnView = null;

    super.unbind();
  }
}
