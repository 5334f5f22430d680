/*
 * Binds five clickable views of the fragment, each to a no-argument handler of the same fragment:
 * the mobile code layout, three last-country-visited slots and the continue button. The
 * constructor reuses one local to look up each view in the given root, stores it in a field and
 * attaches a debounced listener. unbind can run only once; it detaches every listener and drops
 * the references in the same order.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDContactAndFlightDetailsFragment_ViewBinding implements Unbinder {
  private IDContactAndFlightDetailsFragment target;

  private View mobileCodeLayout;

  private View lastCountryVisitedOne;

  private View lastCountryVisitedTwo;

  private View lastCountryVisitedThree;

  private View buttonContinue;

  public IDContactAndFlightDetailsFragment_ViewBinding(
      final IDContactAndFlightDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout. A layout change that removes one of
    // these views therefore fails when binding, not on click.
    view = Utils.findRequiredView(source, R.id.mobileCodeLayout, "method 'mobileCodeLayout'");
    mobileCodeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mobileCodeLayout();
      }
    });
    // Each of the three country slots has its own handler instead of one shared method that takes
    // the view.
    view = Utils.findRequiredView(source, R.id.lastCountryVisitedOne, "method 'lastCountryVisitedOne'");
    lastCountryVisitedOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastCountryVisitedOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.lastCountryVisitedTwo, "method 'lastCountryVisitedTwo'");
    lastCountryVisitedTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastCountryVisitedTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.lastCountryVisitedThree, "method 'lastCountryVisitedThree'");
    lastCountryVisitedThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastCountryVisitedThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'onClickContinue'");
    buttonContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    // Once target is null, a repeat call stops here before it touches the view fields that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mobileCodeLayout.setOnClickListener(null);
    mobileCodeLayout = null;
    lastCountryVisitedOne.setOnClickListener(null);
    lastCountryVisitedOne = null;
    lastCountryVisitedTwo.setOnClickListener(null);
    lastCountryVisitedTwo = null;
    lastCountryVisitedThree.setOnClickListener(null);
    lastCountryVisitedThree = null;
    buttonContinue.setOnClickListener(null);
    buttonContinue = null;
  }
}
