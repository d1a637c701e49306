/*
 * Connects EventDetailsActivity's annotated fields and click handlers to views. The constructor
 * finds each bound id under a root view, casts it to the declared type, stores it on the activity,
 * and attaches debounced click listeners that forward to the matching handler with the clicked
 * view cast to its parameter type. The clicked views are also kept in fields so unbind can detach
 * their listeners before it clears the activity's fields. Unbinding works once; a second call
 * throws.
 */
package com.lantavel.uem.merchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private EventDetailsActivity target;

  /**
   * This and the next four click views are kept only so unbind can remove their listeners.
   */
  private View viewRedeem;

  private View viewMoreDetails;

  private View viewRedeemLocation;

  private View viewMinus;

  private View viewPlus;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mEventDetailsImageView = Utils.findRequiredViewAsType(source, R.id.event_details_image_view, "field 'mEventDetailsImageView'", ImageView.class);
    target.mEventNameTextView = Utils.findRequiredViewAsType(source, R.id.event_name_text_view, "field 'mEventNameTextView'", TextView.class);
    target.mEventPointsTextView = Utils.findRequiredViewAsType(source, R.id.event_points_text_view, "field 'mEventPointsTextView'", TextView.class);
    target.mPurchasePeriodTextView = Utils.findRequiredViewAsType(source, R.id.purchase_period_text_view, "field 'mPurchasePeriodTextView'", TextView.class);
    target.mRedeemPeriodTextView = Utils.findRequiredViewAsType(source, R.id.redeem_period_text_view, "field 'mRedeemPeriodTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'mDescriptionTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'mAddressTextView'", TextView.class);
    target.mEventValidTextView = Utils.findRequiredViewAsType(source, R.id.event_valid_text_view, "field 'mEventValidTextView'", TextView.class);
    target.mNoOfItemsTextView = Utils.findRequiredViewAsType(source, R.id.number_text_view, "field 'mNoOfItemsTextView'", TextView.class);
    target.mUnitQtyLinearLayout = Utils.findRequiredViewAsType(source, R.id.unit_qty_linear_layout, "field 'mUnitQtyLinearLayout'", LinearLayout.class);
    // The redeem view is both a bound field and a click target, so it is found once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.redeem_text_view, "field 'mRedeemTextView' and method 'onRedeemClicked'");
    target.mRedeemTextView = Utils.castView(view, R.id.redeem_text_view, "field 'mRedeemTextView'", TextView.class);
    viewRedeem = view;
    // DebouncingOnClickListener ignores a second click that arrives too soon after the first, so
    // the handler does not fire twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRedeemClicked(Utils.castParam(clicked, "doClick", 0, "onRedeemClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.more_details_text_view, "method 'onMoreDetailsClicked'");
    viewMoreDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreDetailsClicked(Utils.castParam(clicked, "doClick", 0, "onMoreDetailsClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.redeem_loc_text_view, "method 'onRedeemLocationClicked'");
    viewRedeemLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRedeemLocationClicked(Utils.castParam(clicked, "doClick", 0, "onRedeemLocationClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_image_view, "method 'onMinusClicked'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMinusClicked(Utils.castParam(clicked, "doClick", 0, "onMinusClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_image_view, "method 'onPlusClicked'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlusClicked(Utils.castParam(clicked, "doClick", 0, "onPlusClicked", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds the views.
    target.toolbar = null;
    target.mEventDetailsImageView = null;
    target.mEventNameTextView = null;
    target.mEventPointsTextView = null;
    target.mPurchasePeriodTextView = null;
    target.mRedeemPeriodTextView = null;
    target.mDescriptionTextView = null;
    target.mAddressTextView = null;
    target.mEventValidTextView = null;
    target.mNoOfItemsTextView = null;
    target.mUnitQtyLinearLayout = null;
    target.mRedeemTextView = null;

    // Each listener is removed before its field is cleared so the views stop calling into the
    // activity.
    viewRedeem.setOnClickListener(null);
    viewRedeem = null;
    viewMoreDetails.setOnClickListener(null);
    viewMoreDetails = null;
    viewRedeemLocation.setOnClickListener(null);
    viewRedeemLocation = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
