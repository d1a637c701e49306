/*
 * Connects the seven view fields of a RewardsAdapter.ViewHolder to the views inside one reward
 * row, and later clears them again. The constructor looks up each view by id and casts it to the
 * field's type. The binding keeps the holder only until unbind, so unbind can run just once.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class RewardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. Unbind sets this to null, and that null is how a second unbind
   * call is detected.
   */
  private RewardsAdapter.ViewHolder target;

  @UiThread
  public RewardsAdapter$ViewHolder_ViewBinding(RewardsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type, so the row layout must hold all seven ids.
    target.mContRelativeLayout = Utils.findRequiredViewAsType(source, R.id.container_relative_layout, "field 'mContRelativeLayout'", RelativeLayout.class);
    target.mRewardIconImageView = Utils.findRequiredViewAsType(source, R.id.reward_icon_image_view, "field 'mRewardIconImageView'", ImageView.class);
    target.mRewardNameTextView = Utils.findRequiredViewAsType(source, R.id.reward_name_text_view, "field 'mRewardNameTextView'", TextView.class);
    target.mRedeemLocationTextView = Utils.findRequiredViewAsType(source, R.id.redeem_location_text_view, "field 'mRedeemLocationTextView'", TextView.class);
    target.mPointTextView = Utils.findRequiredViewAsType(source, R.id.point_text_view, "field 'mPointTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'mDateTextView'", TextView.class);
    target.mBookmarkImageView = Utils.findRequiredViewAsType(source, R.id.BookmarkImageView, "field 'mBookmarkImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local first, so its fields can still be nulled after the binding
    // has already let go of it.
    RewardsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContRelativeLayout = null;
    target.mRewardIconImageView = null;
    target.mRewardNameTextView = null;
    target.mRedeemLocationTextView = null;
    target.mPointTextView = null;
    target.mDateTextView = null;
    target.mBookmarkImageView = null;
  }
}
