/*
 * Connects CouponDetailsActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches click listeners that forward to the
 * activity's handler methods, and keeps the clicked views so unbind() can detach them later. A
 * binding is used once: constructing it binds, and unbind() clears the activity's fields and
 * listeners and may be called only one time.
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

public class CouponDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private CouponDetailsActivity target;

  /**
   * Each view* field keeps a clickable view only so unbind() can remove its listener later.
   */
  private View viewRedeemLocation;

  private View viewRedeem;

  private View viewMoreDetails;

  private View viewAboutMerchant;

  private View viewMinus;

  private View viewPlus;

  /**
   * Binds against the activity's whole window by using its decor view as the search root, so the
   * activity's layout must already be set.
   */
  @UiThread
  public CouponDetailsActivity_ViewBinding(CouponDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A listed id that is missing from source makes the lookup throw, so binding fails at once
   * instead of leaving a field null; the quoted strings only name the field or method in that
   * error message.
   */
  @UiThread
  public CouponDetailsActivity_ViewBinding(final CouponDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mCouponDetailsImageView = Utils.findRequiredViewAsType(source, R.id.coupon_details_image_view, "field 'mCouponDetailsImageView'", ImageView.class);
    target.mCouponNameTextView = Utils.findRequiredViewAsType(source, R.id.coupon_name_text_view, "field 'mCouponNameTextView'", TextView.class);
    target.mCouponPointsTextView = Utils.findRequiredViewAsType(source, R.id.coupon_points_text_view, "field 'mCouponPointsTextView'", TextView.class);
    target.mPurchasePeriodTextView = Utils.findRequiredViewAsType(source, R.id.purchase_period_text_view, "field 'mPurchasePeriodTextView'", TextView.class);
    target.mRedeemPeriodTextView = Utils.findRequiredViewAsType(source, R.id.redeem_period_text_view, "field 'mRedeemPeriodTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'mDescriptionTextView'", TextView.class);
    target.mCouponValidTextView = Utils.findRequiredViewAsType(source, R.id.coupon_valid_text_view, "field 'mCouponValidTextView'", TextView.class);
    target.mNoOfItemsTextView = Utils.findRequiredViewAsType(source, R.id.number_text_view, "field 'mNoOfItemsTextView'", TextView.class);
    // A view that is both a field and a click target is found once, then cast to its field type
    // and also kept for unbind().
    view = Utils.findRequiredView(source, R.id.redeem_loc_text_view, "field 'mRedeemLocationTextView' and method 'onRedeemLocationClicked'");
    target.mRedeemLocationTextView = Utils.castView(view, R.id.redeem_loc_text_view, "field 'mRedeemLocationTextView'", TextView.class);
    viewRedeemLocation = view;
    // The debouncing listener drops a click that arrives while another click from these listeners
    // is still being handled, so a double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to the handler's parameter type; a view of another type
        // makes it throw with the handler name in the message.
        target.onRedeemLocationClicked(Utils.castParam(v, "doClick", 0, "onRedeemLocationClicked", 0, TextView.class));
      }
    });
    target.mItemCountLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_count_linear_layout, "field 'mItemCountLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.redeem_text_view, "field 'mRedeemTextView' and method 'onRedeemClicked'");
    target.mRedeemTextView = Utils.castView(view, R.id.redeem_text_view, "field 'mRedeemTextView'", TextView.class);
    viewRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedeemClicked(Utils.castParam(v, "doClick", 0, "onRedeemClicked", 0, TextView.class));
      }
    });
    // The more-details, about-merchant, minus and plus views are bound only for clicks, and no
    // activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.more_details_text_view, "method 'onMoreDetailsClicked'");
    viewMoreDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreDetailsClicked(Utils.castParam(v, "doClick", 0, "onMoreDetailsClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.about_merchant_text_view, "method 'onAboutMerchantClicked'");
    viewAboutMerchant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutMerchantClicked(Utils.castParam(v, "doClick", 0, "onAboutMerchantClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_image_view, "method 'onMinusClicked'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The minus and plus handlers take an ImageView, so these ids must be ImageViews in the
        // layout.
        target.onMinusClicked(Utils.castParam(v, "doClick", 0, "onMinusClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_image_view, "method 'onPlusClicked'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusClicked(Utils.castParam(v, "doClick", 0, "onPlusClicked", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the clearing act on the same reference.
    CouponDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.toolbar = null;
    target.mCouponDetailsImageView = null;
    target.mCouponNameTextView = null;
    target.mCouponPointsTextView = null;
    target.mPurchasePeriodTextView = null;
    target.mRedeemPeriodTextView = null;
    target.mDescriptionTextView = null;
    target.mCouponValidTextView = null;
    target.mNoOfItemsTextView = null;
    target.mRedeemLocationTextView = null;
    target.mItemCountLinearLayout = null;
    target.mRedeemTextView = null;

    // Each anonymous listener holds target, so removing it breaks the view's link back to the
    // activity.
    viewRedeemLocation.setOnClickListener(null);
    viewRedeemLocation = null;
    viewRedeem.setOnClickListener(null);
    viewRedeem = null;
    viewMoreDetails.setOnClickListener(null);
    viewMoreDetails = null;
    viewAboutMerchant.setOnClickListener(null);
    viewAboutMerchant = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
