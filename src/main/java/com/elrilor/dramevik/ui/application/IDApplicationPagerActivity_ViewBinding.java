/*
 * Binds the activity's close control to its closePage method, on top of the bindings made by the
 * base activity binding. The one-argument constructor uses the window's decor view as the search
 * root. unbind clears this class's listener first and then calls the base unbind.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

public final class IDApplicationPagerActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDApplicationPagerActivity target;

  private View closePage;

  public IDApplicationPagerActivity_ViewBinding(IDApplicationPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDApplicationPagerActivity_ViewBinding(final IDApplicationPagerActivity target,
      View source) {
    // The base bindings are made before this class looks up its own view.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closePage, "method 'closePage'");
    closePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePage();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closePage.setOnClickListener(null);
    closePage = null;

    super.unbind();
  }
}
