/*
 * Connects the journey detail activity's layout to its click handlers. The constructor finds
 * nineteen views under a root view, gives each one a debouncing listener that calls a method on
 * the activity, and keeps each view so that unbind can remove the listener later. The base
 * activity binding is built first through super and is torn down last in unbind. Four handlers are
 * each shared by several views and receive the clicked view, which is the only way they can tell
 * their sources apart. Bind once, after the layout is in place, and unbind no more than once.
 */
package com.elrilor.dramevik.ui.application;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fasttrack.uae.icp.R;
import com.elrilor.dramevik.ui.base.IDBaseActivity_ViewBinding;

public final class IDJourneyDetailActivity_ViewBinding extends IDBaseActivity_ViewBinding {
  /**
   * unbind clears this field and uses it to detect a repeated unbind. The listeners do not read
   * it, because they capture the constructor parameter of the same name.
   */
  private IDJourneyDetailActivity target;

  /**
   * Each view field below is kept only so that unbind can remove the listener the constructor set
   * on it.
   */
  private View deleteBackView;

  private View deleteFrontView;

  private View vehiclePermissionDeleteImgView;

  private View etArrivalDateView;

  private View etRegistrationExpiryDateView;

  private View flightArrivalDateView;

  private View etMaritimeArrivalDateView;

  private View spRegistrationCountryView;

  private View spOriginCountryMaritimeView;

  private View spShipFlagView;

  private View spVehicleTypeView;

  private View spVehicleColorView;

  private View spOriginCountryView;

  private View buttonContinueView;

  private View contactCodeLayoutView;

  private View closeAppView;

  private View cardFrontContainerView;

  private View cardBackContainerView;

  private View vehiclePermissionUploadImgView;

  /**
   * The window's decor view is the lookup root, so the activity's content view must already be
   * set. Otherwise the first required lookup throws.
   */
  public IDJourneyDetailActivity_ViewBinding(IDJourneyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDJourneyDetailActivity_ViewBinding(IDJourneyDetailActivity target, View source) {
    // The base binding runs first, so the views it binds are in place before any listener set here
    // can fire.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the quoted text only names the
    // binding in that error. The debouncing listener ignores a click that follows too soon after
    // the previous one, so a quick double tap reaches the handler only once.
    view = Utils.findRequiredView(source, R.id.deleteBack, "method 'onDeleteClick'");
    deleteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // deleteBack, deleteFront and vehiclePermissionDeleteImg all call onDeleteClick, so the
        // handler can tell which one was tapped only from p0.
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteFront, "method 'onDeleteClick'");
    deleteFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vehiclePermissionDeleteImg, "method 'onDeleteClick'");
    vehiclePermissionDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    // All four date fields, from etArrivalDate to etMaritimeArrivalDate, go to setDate, which must
    // choose the field to fill from the view it receives.
    view = Utils.findRequiredView(source, R.id.etArrivalDate, "method 'setDate'");
    etArrivalDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etRegistrationExpiryDate, "method 'setDate'");
    etRegistrationExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flightArrivalDate, "method 'setDate'");
    flightArrivalDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etMaritimeArrivalDate, "method 'setDate'");
    etMaritimeArrivalDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    // Registration country, maritime origin country and ship flag share selectCountry.
    // spOriginCountry, bound further down, goes to selectOriginCountry instead.
    view = Utils.findRequiredView(source, R.id.spRegistrationCountry, "method 'selectCountry'");
    spRegistrationCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spOriginCountryMaritime, "method 'selectCountry'");
    spOriginCountryMaritimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spShipFlag, "method 'selectCountry'");
    spShipFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry(p0);
      }
    });
    // Vehicle type and vehicle colour each have their own handler, and each handler still receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.spVehicleType, "method 'selectVehicleType'");
    spVehicleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVehicleType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spVehicleColor, "method 'selectVehicleColor'");
    spVehicleColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVehicleColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spOriginCountry, "method 'selectOriginCountry'");
    spOriginCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOriginCountry(p0);
      }
    });
    // onContinueClick, mobileCodeLayout and closePage take no view, so each handler can serve only
    // the one view bound to it here.
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'onContinueClick'");
    buttonContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactCodeLayout, "method 'mobileCodeLayout'");
    contactCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileCodeLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_app, "method 'closePage'");
    closeAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
    // Both card containers and vehiclePermissionUploadImg reach onRegistrationCardClick, so the
    // handler tells the permission upload apart from the two card sides only by p0.
    view = Utils.findRequiredView(source, R.id.cardFrontContainer, "method 'onRegistrationCardClick'");
    cardFrontContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationCardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardBackContainer, "method 'onRegistrationCardClick'");
    cardBackContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationCardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vehiclePermissionUploadImg, "method 'onRegistrationCardClick'");
    vehiclePermissionUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationCardClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The check comes first, so a second unbind fails with this message rather than a
    // NullPointerException on view fields that are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener is what releases the activity, because the listeners still hold the
    // captured target after the field is nulled. Setting the field to null afterwards drops the
    // view reference.
    deleteBackView.setOnClickListener(null);
    deleteBackView = null;
    deleteFrontView.setOnClickListener(null);
    deleteFrontView = null;
    vehiclePermissionDeleteImgView.setOnClickListener(null);
    vehiclePermissionDeleteImgView = null;
    etArrivalDateView.setOnClickListener(null);
    etArrivalDateView = null;
    etRegistrationExpiryDateView.setOnClickListener(null);
    etRegistrationExpiryDateView = null;
    flightArrivalDateView.setOnClickListener(null);
    flightArrivalDateView = null;
    etMaritimeArrivalDateView.setOnClickListener(null);
    etMaritimeArrivalDateView = null;
    spRegistrationCountryView.setOnClickListener(null);
    spRegistrationCountryView = null;
    spOriginCountryMaritimeView.setOnClickListener(null);
    spOriginCountryMaritimeView = null;
    spShipFlagView.setOnClickListener(null);
    spShipFlagView = null;
    spVehicleTypeView.setOnClickListener(null);
    spVehicleTypeView = null;
    spVehicleColorView.setOnClickListener(null);
    spVehicleColorView = null;
    spOriginCountryView.setOnClickListener(null);
    spOriginCountryView = null;
    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;
    contactCodeLayoutView.setOnClickListener(null);
    contactCodeLayoutView = null;
    closeAppView.setOnClickListener(null);
    closeAppView = null;
    cardFrontContainerView.setOnClickListener(null);
    cardFrontContainerView = null;
    cardBackContainerView.setOnClickListener(null);
    cardBackContainerView = null;
    vehiclePermissionUploadImgView.setOnClickListener(null);
    vehiclePermissionUploadImgView = null;

    // The base binding is cleared last, after this class has cleared its own views.
    super.unbind();
  }
}
