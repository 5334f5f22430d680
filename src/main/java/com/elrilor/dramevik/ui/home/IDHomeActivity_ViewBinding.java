/*
 * Routes IDHomeActivity's four required buttons and an optional back view to the activity's
 * handlers, each through a debouncing click listener. The constructor binds iv_back only when the
 * layout contains it, then looks up the four buttons and throws if any is missing. unbind() clears
 * the same listeners and fields, checking iv_back for null first, and a second call throws.
 */
package com.elrilor.dramevik.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

/**
 * Routes the four Home buttons to their @OnClick methods, and the optional iv_back of the base
 * screen to onBack().
 */
public final class IDHomeActivity_ViewBinding implements Unbinder {
  private IDHomeActivity target;

  /**
   * Stays null when the layout has no iv_back, which is why unbind() checks it before use.
   */
  private View ivBack;

  private View buttonEditProfile;

  private View buttonLogOut;

  private View newApplication;

  private View manageVehicle;

  public IDHomeActivity_ViewBinding(IDHomeActivity target) {
    // Uses the window's decor view, so binding must happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public IDHomeActivity_ViewBinding(final IDHomeActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    if (view != null) {
      ivBack = view;
      // Each click passes through ButterKnife's debouncing, so a rapid double tap on any of these
      // views reaches its handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBack();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.buttonEditProfile, "method 'buttonEditProfile'");
    buttonEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLogOut, "method 'buttonLogOut'");
    buttonLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonLogOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.newApplication, "method 'newApplication'");
    newApplication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newApplication();
      }
    });
    view = Utils.findRequiredView(source, R.id.manageVehicle, "method 'manageVehicle'");
    manageVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manageVehicle();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so any later unbind() call throws instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (ivBack != null) {
      ivBack.setOnClickListener(null);
      ivBack = null;
    }
    buttonEditProfile.setOnClickListener(null);
    buttonEditProfile = null;
    buttonLogOut.setOnClickListener(null);
    buttonLogOut = null;
    newApplication.setOnClickListener(null);
    newApplication = null;
    manageVehicle.setOnClickListener(null);
    manageVehicle = null;
  }
}
