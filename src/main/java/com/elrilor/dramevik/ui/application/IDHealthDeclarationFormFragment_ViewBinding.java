/*
 * Binds the form's continue button to onClickContinue and six option buttons (flat, shared,
 * apartment, villa, staff, hotel) to a single onButtonSelected handler. Unlike continue, the six
 * buttons pass the clicked view, and that view is how the handler tells them apart. Every view is
 * found in the given root and kept in a field. unbind can run only once and clears all seven
 * listeners and references.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;

public final class IDHealthDeclarationFormFragment_ViewBinding implements Unbinder {
  private IDHealthDeclarationFormFragment target;

  private View buttonContinue;

  private View btnFlat;

  private View btnShared;

  private View btnApartment;

  private View btnVilla;

  private View btnStaff;

  private View btnHotel;

  public IDHealthDeclarationFormFragment_ViewBinding(
      final IDHealthDeclarationFormFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'onClickContinue'");
    buttonContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
    // The description string names the handler method, and findRequiredView includes it in the
    // exception if btnFlat is missing.
    view = Utils.findRequiredView(source, R.id.btnFlat, "method 'onButtonSelected'");
    btnFlat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the view that was clicked, here btnFlat, so onButtonSelected receives the button
        // itself. With six buttons sharing one handler, the view is the only thing that tells them
        // apart.
        target.onButtonSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShared, "method 'onButtonSelected'");
    btnShared = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApartment, "method 'onButtonSelected'");
    btnApartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVilla, "method 'onButtonSelected'");
    btnVilla = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStaff, "method 'onButtonSelected'");
    btnStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSelected(v);
      }
    });
    // Adding another option button needs another field, lookup and listener here, plus a matching
    // clear in unbind.
    view = Utils.findRequiredView(source, R.id.btnHotel, "method 'onButtonSelected'");
    btnHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSelected(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before any field is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonContinue.setOnClickListener(null);
    buttonContinue = null;
    btnFlat.setOnClickListener(null);
    btnFlat = null;
    btnShared.setOnClickListener(null);
    btnShared = null;
    btnApartment.setOnClickListener(null);
    btnApartment = null;
    btnVilla.setOnClickListener(null);
    btnVilla = null;
    btnStaff.setOnClickListener(null);
    btnStaff = null;
    btnHotel.setOnClickListener(null);
    btnHotel = null;
  }
}
