/*
 * Connects IDApplicationListActivity's optional back view and its add-application view to onBack()
 * and goNext(). It implements Unbinder itself rather than extending a base binding, so unbind()
 * releases these two views and nothing more.
 */
package com.elrilor.dramevik.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;

/**
 * Routes addNewApplication to goNext(), and the optional iv_back of the base screen to onBack().
 */
public final class IDApplicationListActivity_ViewBinding implements Unbinder {
  private IDApplicationListActivity target;

  private View ivBack;

  private View addNewApplication;

  public IDApplicationListActivity_ViewBinding(IDApplicationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDApplicationListActivity_ViewBinding(final IDApplicationListActivity target, View source) {
    this.target = target;

    View view;
    // findViewById returns null when the layout has no iv_back. The listener is then skipped
    // instead of failing, and unbind() mirrors this with its own null check.
    view = source.findViewById(R.id.iv_back);
    if (view != null) {
      ivBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBack();
        }
      });
    }
    // addNewApplication is required: if it is absent, construction throws.
    view = Utils.findRequiredView(source, R.id.addNewApplication, "method 'goNext'");
    addNewApplication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (ivBack != null) {
      ivBack.setOnClickListener(null);
      ivBack = null;
    }
    addNewApplication.setOnClickListener(null);
    addNewApplication = null;
  }
}
