/*
 * Adds two required views to the base activity binding: buttonSave goes to save() and backView to
 * back(). The screen may also get onBack() through iv_back when its layout has that view. Lookups
 * run in order after the base constructor, so a missing buttonSave throws before backView is
 * searched. unbind() clears this class's listeners first, then defers to the base.
 */
package com.elrilor.dramevik.ui.forgot_password;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds save and back of the new-password screen.
 */
public final class IDConfirmNewPasswordActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDConfirmNewPasswordActivity target;

  private View buttonSaveView;

  private View backViewView;

  public IDConfirmNewPasswordActivity_ViewBinding(IDConfirmNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming its handler method when the id is
   * absent from source.
   */
  public IDConfirmNewPasswordActivity_ViewBinding(final IDConfirmNewPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonSave, "method 'save'");
    buttonSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.backView, "method 'back'");
    backViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    backViewView.setOnClickListener(null);
    backViewView = null;

    super.unbind();
  }
}
