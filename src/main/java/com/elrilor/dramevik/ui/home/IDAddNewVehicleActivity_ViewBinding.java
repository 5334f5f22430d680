/*
 * Wires IDAddNewVehicleActivity's add-vehicle form: twelve views forward clicks to activity
 * methods, and six text fields forward each edit to onTextChange. The constructor calls the base
 * binding first. It then looks up every view with Utils.findRequiredView, stores it in a field and
 * attaches a listener; the six TextWatchers are kept in fields too. unbind() walks the same views
 * in the same order, detaching each listener and nulling each field, and calls the base unbind
 * last. The card containers and the delete views share handlers that receive the clicked view,
 * while the six fields share onTextChange, which gets only the text.
 */
package com.elrilor.dramevik.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilor.dramevik.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

/**
 * Binds the form's clicks (@OnClick) and the text changes of its six text fields (@OnTextChanged,
 * TEXT_CHANGED) to IDAddNewVehicleActivity; the base binding adds the optional back view.
 * Construction throws if one of the ids is missing from source.
 */
public final class IDAddNewVehicleActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(), which uses it to detect a repeated call.
   */
  private IDAddNewVehicleActivity target;
  /**
   * Each view field is kept only so that unbind() can detach the listener set on it.
   */
  private View viewBtnContinue;
  private View viewDeletevehicle;
  private View viewBtnback;
  private View viewSpVehicleType;
  private View viewSpVehicleColor;
  private View viewEtRegistrationExpiryDate;
  private View viewSpRegistrationCountry;
  private View viewMobilecodelayout;
  private View viewCardFrontContainer;
  private View viewCardBackContainer;
  private View viewDeleteFront;
  private View viewDeleteBack;
  private View viewEtOwnerName;
  /**
   * Watchers are stored because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher viewEtOwnerNameTextWatcher;
  private View viewContactNum;
  private TextWatcher viewContactNumTextWatcher;
  private View viewEtPlateNo;
  private TextWatcher viewEtPlateNoTextWatcher;
  private View viewEtCompanyName;
  private TextWatcher viewEtCompanyNameTextWatcher;
  private View viewEtVehicleColorOther;
  private TextWatcher viewEtVehicleColorOtherTextWatcher;
  private View viewEtVehicleTypeOther;
  private TextWatcher viewEtVehicleTypeOtherTextWatcher;

  public IDAddNewVehicleActivity_ViewBinding(IDAddNewVehicleActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public IDAddNewVehicleActivity_ViewBinding(final IDAddNewVehicleActivity target, View source) {
    // The base binding runs before any lookup here, so if it throws, construction stops before any
    // of these listeners is attached.
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException, naming the description text, if the id
    // is absent. A layout missing any of these ids therefore fails when the binding is built, not
    // on the first click.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onContinueClick'");
    viewBtnContinue = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, so a quick double tap on continue calls onContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_vehicle, "method 'onDeleteVehicleClick'");
    viewDeletevehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteVehicleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    viewBtnback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.spVehicleType, "method 'selectVehicleType'");
    viewSpVehicleType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // These pickers receive the clicked view, unlike the continue, delete-vehicle and back
        // handlers above.
        target.selectVehicleType(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.spVehicleColor, "method 'selectVehicleColor'");
    viewSpVehicleColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectVehicleColor(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.etRegistrationExpiryDate, "method 'setDate'");
    viewEtRegistrationExpiryDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The expiry date field is bound for clicks, not for text changes, and setDate receives
        // that field itself.
        target.setDate(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.spRegistrationCountry, "method 'selectCountry'");
    viewSpRegistrationCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectCountry(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_code_layout, "method 'mobileCodeLayout'");
    viewMobilecodelayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mobileCodeLayout();
      }
    });
    // The front and back card containers both call onRegistrationCardClick. The passed view, with
    // id R.id.cardFrontContainer or R.id.cardBackContainer, is the only way the activity can tell
    // which one was tapped.
    view = Utils.findRequiredView(source, R.id.cardFrontContainer, "method 'onRegistrationCardClick'");
    viewCardFrontContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegistrationCardClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardBackContainer, "method 'onRegistrationCardClick'");
    viewCardBackContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegistrationCardClick(clickedView);
      }
    });
    // onDeleteClick is shared in the same way: deleteFront and deleteBack differ only by the
    // clicked view passed in.
    view = Utils.findRequiredView(source, R.id.deleteFront, "method 'onDeleteClick'");
    viewDeleteFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBack, "method 'onDeleteClick'");
    viewDeleteBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteClick(clickedView);
      }
    });
    // etOwnerName and the five fields after it all share onTextChange. The cast to TextView when
    // the watcher is added throws ClassCastException if one of these ids belongs to a view that is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.etOwnerName, "method 'onTextChange'");
    viewEtOwnerName = view;
    // Only onTextChanged forwards anything. It passes p0, the field's whole current text, and
    // drops start, before and count (p1 to p3), so onTextChange cannot tell which field or which
    // span changed. The before and after callbacks are left empty on purpose.
    viewEtOwnerNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtOwnerNameTextWatcher);
    // Contact number edits reach the same onTextChange as the owner name, with nothing to say
    // which field they came from.
    view = Utils.findRequiredView(source, R.id.contactNum, "method 'onTextChange'");
    viewContactNum = view;
    viewContactNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewContactNumTextWatcher);
    view = Utils.findRequiredView(source, R.id.etPlateNo, "method 'onTextChange'");
    viewEtPlateNo = view;
    viewEtPlateNoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPlateNoTextWatcher);
    view = Utils.findRequiredView(source, R.id.etCompanyName, "method 'onTextChange'");
    viewEtCompanyName = view;
    viewEtCompanyNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtCompanyNameTextWatcher);
    // Both fields ending in Other are bound like the rest and report through the same onTextChange
    // whenever their text changes.
    view = Utils.findRequiredView(source, R.id.etVehicleColorOther, "method 'onTextChange'");
    viewEtVehicleColorOther = view;
    viewEtVehicleColorOtherTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtVehicleColorOtherTextWatcher);
    view = Utils.findRequiredView(source, R.id.etVehicleTypeOther, "method 'onTextChange'");
    viewEtVehicleTypeOther = view;
    viewEtVehicleTypeOtherTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtVehicleTypeOtherTextWatcher);
  }

  @Override
  public void unbind() {
    // Checked first, so a second unbind() fails with a clear message rather than a
    // NullPointerException on fields that were already nulled.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each click listener is an anonymous class that captured target. Clearing it means the views
    // no longer keep the activity reachable after unbinding.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewDeletevehicle.setOnClickListener(null);
    viewDeletevehicle = null;
    viewBtnback.setOnClickListener(null);
    viewBtnback = null;
    viewSpVehicleType.setOnClickListener(null);
    viewSpVehicleType = null;
    viewSpVehicleColor.setOnClickListener(null);
    viewSpVehicleColor = null;
    viewEtRegistrationExpiryDate.setOnClickListener(null);
    viewEtRegistrationExpiryDate = null;
    viewSpRegistrationCountry.setOnClickListener(null);
    viewSpRegistrationCountry = null;
    viewMobilecodelayout.setOnClickListener(null);
    viewMobilecodelayout = null;
    viewCardFrontContainer.setOnClickListener(null);
    viewCardFrontContainer = null;
    viewCardBackContainer.setOnClickListener(null);
    viewCardBackContainer = null;
    viewDeleteFront.setOnClickListener(null);
    viewDeleteFront = null;
    viewDeleteBack.setOnClickListener(null);
    viewDeleteBack = null;
    ((TextView) viewEtOwnerName).removeTextChangedListener(viewEtOwnerNameTextWatcher);
    // The stored watcher is handed to removeTextChangedListener just above, so this field is
    // cleared only after that call.
    viewEtOwnerNameTextWatcher = null;
    viewEtOwnerName = null;
    ((TextView) viewContactNum).removeTextChangedListener(viewContactNumTextWatcher);
    viewContactNumTextWatcher = null;
    viewContactNum = null;
    ((TextView) viewEtPlateNo).removeTextChangedListener(viewEtPlateNoTextWatcher);
    viewEtPlateNoTextWatcher = null;
    viewEtPlateNo = null;
    ((TextView) viewEtCompanyName).removeTextChangedListener(viewEtCompanyNameTextWatcher);
    viewEtCompanyNameTextWatcher = null;
    viewEtCompanyName = null;
    ((TextView) viewEtVehicleColorOther).removeTextChangedListener(viewEtVehicleColorOtherTextWatcher);
    viewEtVehicleColorOtherTextWatcher = null;
    viewEtVehicleColorOther = null;
    ((TextView) viewEtVehicleTypeOther).removeTextChangedListener(viewEtVehicleTypeOtherTextWatcher);
    viewEtVehicleTypeOtherTextWatcher = null;
    viewEtVehicleTypeOther = null;

    // The base unbind runs last, the reverse of the constructor, after this class has released its
    // own views.
    super.unbind();
  }
}
