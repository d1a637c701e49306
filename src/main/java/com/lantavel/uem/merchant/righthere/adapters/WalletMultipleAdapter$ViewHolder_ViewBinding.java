/*
 * Connects a wallet row's view holder to the views inside its inflated row layout and later
 * disconnects them. The constructor looks up seven child views by resource id and stores them in
 * the holder's fields. unbind nulls those same fields and can succeed only once per binding.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class WalletMultipleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null to mark the binding as cleared.
   */
  private WalletMultipleAdapter.ViewHolder target;

  @UiThread
  public WalletMultipleAdapter$ViewHolder_ViewBinding(WalletMultipleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the result to the given
    // class. If the id is absent, ButterKnife throws an exception whose message includes the
    // quoted field description.
    target.mContLinearLayout = Utils.findRequiredViewAsType(source, R.id.container_linear_layout, "field 'mContLinearLayout'", LinearLayout.class);
    target.mWalletIconImageView = Utils.findRequiredViewAsType(source, R.id.wallet_icon_image_view, "field 'mWalletIconImageView'", ImageView.class);
    target.mWalletNameTextView = Utils.findRequiredViewAsType(source, R.id.wallet_name_text_view, "field 'mWalletNameTextView'", TextView.class);
    target.mPointTextView = Utils.findRequiredViewAsType(source, R.id.point_text_view, "field 'mPointTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'mDateTextView'", TextView.class);
    target.mGiftIconImageView = Utils.findRequiredViewAsType(source, R.id.gift_icon_image_view, "field 'mGiftIconImageView'", ImageView.class);
    target.mUsedIconImageView = Utils.findRequiredViewAsType(source, R.id.used_icon_image_view, "field 'mUsedIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMultipleAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above catches any later call.
    this.target = null;

    target.mContLinearLayout = null;
    target.mWalletIconImageView = null;
    target.mWalletNameTextView = null;
    target.mPointTextView = null;
    target.mDateTextView = null;
    target.mGiftIconImageView = null;
    target.mUsedIconImageView = null;
  }
}
