/*
 * Binds the undertaking form fragment's continue button to goToNext and its two dialling code
 * layouts to mobileCodeLayout, each through a debouncing click listener, and detaches all three
 * listeners in unbind.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

/**
 * Binds IDUnderTakingFormFragment. continueBtn comes from the com.fasttrack.uae.icp R class, and
 * the two code layouts come from com.elrilor.dramevik.R.
 */
public final class IDUnderTakingFormFragment_ViewBinding implements Unbinder {
  private IDUnderTakingFormFragment target;

  private View continueBtnView;

  private View homeCodeLayoutView;

  private View friendNumberCodeLayoutView;

  /**
   * Each of the three ids must exist under source, or findRequiredView throws at that id.
   */
  public IDUnderTakingFormFragment_ViewBinding(IDUnderTakingFormFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continueBtn, "method 'goToNext'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNext();
      }
    });
    // Both code layouts call mobileCodeLayout with the clicked view, so the handler tells the home
    // number from the friend's number by p0.
    view = Utils.findRequiredView(source, com.elrilor.dramevik.R.id.homeCodeLayout, "method 'mobileCodeLayout'");
    homeCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileCodeLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, com.elrilor.dramevik.R.id.friendNumberCodeLayout, "method 'mobileCodeLayout'");
    friendNumberCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileCodeLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before it touches view fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    homeCodeLayoutView.setOnClickListener(null);
    homeCodeLayoutView = null;
    friendNumberCodeLayoutView.setOnClickListener(null);
    friendNumberCodeLayoutView = null;
  }
}
