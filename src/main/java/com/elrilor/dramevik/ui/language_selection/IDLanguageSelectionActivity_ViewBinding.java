/*
 * Sends clicks on langArabic and langEnglish to selectArabic() and selectEnglish() on
 * IDLanguageSelectionActivity. Both views are required, so a layout missing either one throws
 * while the binding is built. Each listener is debounced, so a quick double tap runs the choice
 * once. unbind() clears both listeners and fields, then calls the base unbind, and throws if
 * called twice.
 */
package com.elrilor.dramevik.ui.language_selection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds the two language buttons.
 */
public final class IDLanguageSelectionActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  private IDLanguageSelectionActivity target;

  private View langArabicView;

  private View langEnglishView;

  public IDLanguageSelectionActivity_ViewBinding(IDLanguageSelectionActivity target) {
    // Binds against the window's decor view, which must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public IDLanguageSelectionActivity_ViewBinding(final IDLanguageSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.langArabic, "method 'selectArabic'");
    langArabicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectArabic();
      }
    });
    view = Utils.findRequiredView(source, R.id.langEnglish, "method 'selectEnglish'");
    langEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectEnglish();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener captured target, so clearing it means the views stop holding the activity.
    langArabicView.setOnClickListener(null);
    langArabicView = null;
    langEnglishView.setOnClickListener(null);
    langEnglishView = null;

    super.unbind();
  }
}
