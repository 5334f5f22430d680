/*
 * Base binding for the activity bindings that extend it. It looks up iv_back without requiring it,
 * so layouts without that view still bind, and routes its clicks to onBack(). unbind() clears the
 * target and the listener, and throws if called a second time.
 */
package com.elrilor.dramevik.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilor.dramevik.R;

/**
 * Binding of IDBaseActivity, the parent of every activity binding: the optional back view iv_back
 * calls onBack() when the layout has one.
 */
public class IDBaseActivity_ViewBinding implements Unbinder {
  private IDBaseActivity target;

  private View ivBackView;

  public IDBaseActivity_ViewBinding(IDBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDBaseActivity_ViewBinding(final IDBaseActivity target, View source) {
    this.target = target;

    // Uses plain findViewById rather than a required lookup. A missing iv_back leaves ivBackView
    // null and sets no listener.
    View view = source.findViewById(R.id.iv_back);
    if (view != null) {
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack();
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }
  }
}
