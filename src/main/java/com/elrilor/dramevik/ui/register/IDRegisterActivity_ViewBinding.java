/*
 * Connects five clickable views on the registration screen to handler methods on the activity,
 * after the base binding has done its setup. The constructor finds each view, stores it and
 * attaches a debouncing click listener that forwards to the target. unbind detaches and clears
 * these views in turn, then unbinds the base class. A second unbind throws.
 */
package com.elrilor.dramevik.ui.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

public final class IDRegisterActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDRegisterActivity target;

  private View view2131230977;

  private View view2131230976;

  private View view2131230923;

  private View view2131231023;

  private View view2131231110;

  /**
   * Uses the decor view as the root, so each id below has to exist somewhere in the activity's
   * view tree.
   */
  public IDRegisterActivity_ViewBinding(IDRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDRegisterActivity_ViewBinding(final IDRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mobileCodeLayout, "method 'mobileCodeLayout'");
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mobileCodeLayout(clickedView);
      }
    });
    // Shares the handler with the layout above and passes the clicked view, so the activity can
    // tell which of the two code pickers was tapped.
    view = Utils.findRequiredView(source, com.elrilor.dramevik.R.id.secMobileCodeLayout, "method 'mobileCodeLayout'");
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mobileCodeLayout(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nationalityValue, "method 'nationality'");
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nationality();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUp, "method 'signUp'");
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signUp();
      }
    });
    // The header back view calls back() here, not the onBackClick used by the edit-profile
    // binding.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'back'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The null target marks an earlier unbind, and that case throws before any listener is
    // touched.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;

    // Runs only after this class's own listeners are gone, so the base binding is torn down last.
    super.unbind();
  }
}
