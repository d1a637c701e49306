/*
 * Connects the wallet details activity's fields to views found under a root view, and sends clicks
 * on six views to the activity's handler methods, each through a debouncing listener. The
 * constructor must run after the activity's layout is set, because every lookup is required and
 * fails when an id is missing. The six clicked views are kept in fields so unbind can detach their
 * listeners. Unbind also nulls every bound field on the activity and clears the target, so it
 * works only once per binding.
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

public class WalletDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private WalletDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, and the same holds for the five
   * view fields below.
   */
  private View viewRedeemLocation;

  private View viewAboutMerchant;

  private View viewUseCoupon;

  private View viewShare;

  private View viewMoreDetails;

  private View viewDone;

  @UiThread
  public WalletDetailsActivity_ViewBinding(WalletDetailsActivity target) {
    // Searches the whole window from its decor view, so setContentView must already have run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailsActivity_ViewBinding(final WalletDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field where
    // there is one, stored for unbind, then given its listener.
    View view;
    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mCouponDetailsImageView = Utils.findRequiredViewAsType(source, R.id.coupon_details_image_view, "field 'mCouponDetailsImageView'", ImageView.class);
    target.mCouponNameTextView = Utils.findRequiredViewAsType(source, R.id.coupon_name_text_view, "field 'mCouponNameTextView'", TextView.class);
    target.mCouponPointsTextView = Utils.findRequiredViewAsType(source, R.id.coupon_points_text_view, "field 'mCouponPointsTextView'", TextView.class);
    target.mPurchasePeriodTitleTextView = Utils.findRequiredViewAsType(source, R.id.purchase_period_title_text_view, "field 'mPurchasePeriodTitleTextView'", TextView.class);
    target.mPurchasePeriodTextView = Utils.findRequiredViewAsType(source, R.id.purchase_period_text_view, "field 'mPurchasePeriodTextView'", TextView.class);
    target.mRedeemPeriodTextView = Utils.findRequiredViewAsType(source, R.id.redeem_period_text_view, "field 'mRedeemPeriodTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'mDescriptionTextView'", TextView.class);
    target.mAddressTitleTextView = Utils.findRequiredViewAsType(source, R.id.address_title_text_view, "field 'mAddressTitleTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'mAddressTextView'", TextView.class);
    target.mCouponValidTextView = Utils.findRequiredViewAsType(source, R.id.coupon_valid_text_view, "field 'mCouponValidTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redeem_loc_text_view, "field 'mRedeemLocationTextView' and method 'onRedeemLocationClicked'");
    target.mRedeemLocationTextView = Utils.castView(view, R.id.redeem_loc_text_view, "field 'mRedeemLocationTextView'", TextView.class);
    viewRedeemLocation = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
    // listener is still pending, until the main thread runs its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam turns the clicked View into the TextView the handler expects, and fails with
        // an error naming the method if the view is some other type.
        target.onRedeemLocationClicked(Utils.castParam(v, "doClick", 0, "onRedeemLocationClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.about_merchant_text_view, "field 'mAboutMerchantTextView' and method 'onAboutMerchantClicked'");
    target.mAboutMerchantTextView = Utils.castView(view, R.id.about_merchant_text_view, "field 'mAboutMerchantTextView'", TextView.class);
    viewAboutMerchant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutMerchantClicked(Utils.castParam(v, "doClick", 0, "onAboutMerchantClicked", 0, TextView.class));
      }
    });
    // Kept as a plain View because no narrower type is requested for this field.
    target.mDottedLineView = Utils.findRequiredView(source, R.id.dotted_line_view6, "field 'mDottedLineView'");
    view = Utils.findRequiredView(source, R.id.use_coupon_text_view, "field 'mUseCouponTextView' and method 'onUseCouponClicked'");
    target.mUseCouponTextView = Utils.castView(view, R.id.use_coupon_text_view, "field 'mUseCouponTextView'", TextView.class);
    viewUseCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseCouponClicked(Utils.castParam(v, "doClick", 0, "onUseCouponClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.share_text_view, "field 'mShareTextView' and method 'onShareClicked'");
    target.mShareTextView = Utils.castView(view, R.id.share_text_view, "field 'mShareTextView'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked(Utils.castParam(v, "doClick", 0, "onShareClicked", 0, TextView.class));
      }
    });
    target.mShareMsgTextView = Utils.findRequiredViewAsType(source, R.id.share_msg_text_view, "field 'mShareMsgTextView'", TextView.class);
    target.mShareMsgLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_msg_linear_layout, "field 'mShareMsgLinearLayout'", LinearLayout.class);
    // No activity field is set for this view; only the click handler is attached, unlike the four
    // clickable views above.
    view = Utils.findRequiredView(source, R.id.more_details_text_view, "method 'onMoreDetailsClicked'");
    viewMoreDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreDetailsClicked(Utils.castParam(v, "doClick", 0, "onMoreDetailsClicked", 0, TextView.class));
      }
    });
    // As with the more-details view, this view only gets a click handler.
    view = Utils.findRequiredView(source, R.id.done_text_view, "method 'onDoneClicked'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked(Utils.castParam(v, "doClick", 0, "onDoneClicked", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailsActivity target = this.target;
    // Makes a second unbind fail instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the check above trips on any later call.
    this.target = null;

    // Dropping these view references lets the views be freed even if the activity object lives on.
    target.toolbar = null;
    target.mCouponDetailsImageView = null;
    target.mCouponNameTextView = null;
    target.mCouponPointsTextView = null;
    target.mPurchasePeriodTitleTextView = null;
    target.mPurchasePeriodTextView = null;
    target.mRedeemPeriodTextView = null;
    target.mDescriptionTextView = null;
    target.mAddressTitleTextView = null;
    target.mAddressTextView = null;
    target.mCouponValidTextView = null;
    target.mRedeemLocationTextView = null;
    target.mAboutMerchantTextView = null;
    target.mDottedLineView = null;
    target.mUseCouponTextView = null;
    target.mShareTextView = null;
    target.mShareMsgTextView = null;
    target.mShareMsgLinearLayout = null;

    // Listeners are removed as well, since each anonymous listener reaches the activity through
    // target.
    viewRedeemLocation.setOnClickListener(null);
    viewRedeemLocation = null;
    viewAboutMerchant.setOnClickListener(null);
    viewAboutMerchant = null;
    viewUseCoupon.setOnClickListener(null);
    viewUseCoupon = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewMoreDetails.setOnClickListener(null);
    viewMoreDetails = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
