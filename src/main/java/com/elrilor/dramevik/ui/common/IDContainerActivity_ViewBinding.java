/*
 * Connects the container activity's header_back view to onHeaderBack() and releases the listener
 * in unbind(). It implements Unbinder directly rather than extending IDBaseActivity_ViewBinding,
 * so no iv_back handling applies here.
 */
package com.elrilor.dramevik.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

/**
 * Binds the header's back arrow to onHeaderBack(). Construction throws if header_back is not found
 * in source.
 */
public final class IDContainerActivity_ViewBinding implements Unbinder {
  private IDContainerActivity target;

  private View viewHeaderBack;

  /**
   * Passes the window's decor view as source, so header_back is searched across the whole activity
   * window.
   */
  public IDContainerActivity_ViewBinding(IDContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDContainerActivity_ViewBinding(final IDContainerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onHeaderBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws here instead of touching the already-nulled view.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
