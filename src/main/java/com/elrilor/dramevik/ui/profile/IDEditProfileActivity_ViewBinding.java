/*
 * Connects eight clickable views on the edit-profile screen to handler methods on the activity, on
 * top of whatever the base binding sets up. The constructor finds each view under the given root,
 * keeps it in a field and gives it a debouncing click listener that forwards to the target. unbind
 * removes those same listeners, clears the fields and then hands over to the base class. unbind
 * may run only once, because a second call throws.
 */
package com.elrilor.dramevik.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

public final class IDEditProfileActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  /**
   * Kept so unbind can detect a repeated call. It is null once the bindings are cleared.
   */
  private IDEditProfileActivity target;

  /**
   * Each view field holds a bound view only so unbind can remove its listener later, and all of
   * them are null after unbind.
   */
  private View view2131230977;

  private View view2131230976;

  private View view2131231062;

  private View view2131230806;

  private View view2131230922;

  private View view2131230725;

  private View view2131231046;

  private View view2131231110;

  public IDEditProfileActivity_ViewBinding(IDEditProfileActivity target) {
    // The window's decor view is the search root, so every required id may sit anywhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  public IDEditProfileActivity_ViewBinding(final IDEditProfileActivity target, View source) {
    // The base binding runs first, so its views are already bound before this class adds its own
    // listeners.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing instead of returning null, and the quoted
    // text names the handler in that error. A layout without this view therefore fails while
    // binding, not at the first click.
    view = Utils.findRequiredView(source, R.id.mobileCodeLayout, "method 'mobileCodeLayout'");
    view2131230977 = view;
    // The debouncing listener drops a tap that arrives before the previous tap has been re-enabled
    // on the main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mobileCodeLayout(clickedView);
      }
    });
    // Both mobile-code layouts call the same method and pass the clicked view, which lets the
    // activity tell the primary one from the secondary one.
    view = Utils.findRequiredView(source, com.elrilor.dramevik.R.id.secMobileCodeLayout, "method 'mobileCodeLayout'");
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mobileCodeLayout(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.elrilor.dramevik.R.id.resetPassword, "method 'resetPassword'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resetPassword();
      }
    });
    view = Utils.findRequiredView(source, com.elrilor.dramevik.R.id.editEmail, "method 'editEmail'");
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.nationality, "method 'nationality'");
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nationality();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLanguage, "method 'language'");
    view2131230725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.language();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveProfile, "method 'saveProfile'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onBackClick'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Makes unbind usable only once. The second call fails here before any field is touched.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230725.setOnClickListener(null);
    view2131230725 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;

    // The base class is unbound last, after this class has removed its own listeners.
    super.unbind();
  }
}
