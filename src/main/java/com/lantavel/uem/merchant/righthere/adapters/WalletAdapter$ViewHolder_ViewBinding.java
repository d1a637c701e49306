/*
 * Fills the five view fields of a WalletAdapter.ViewHolder from one wallet row, and empties them
 * again on unbind. The binding holds the holder only between these two calls, and unbinding twice
 * throws IllegalStateException.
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

public class WalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.ViewHolder target;

  @UiThread
  public WalletAdapter$ViewHolder_ViewBinding(WalletAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    // container_relative_layout and point_text_view share ids with the reward row, but they are
    // searched only within this row's view.
    target.mContRelativeLayout = Utils.findRequiredViewAsType(source, R.id.container_relative_layout, "field 'mContRelativeLayout'", RelativeLayout.class);
    target.mWalletIconImageView = Utils.findRequiredViewAsType(source, R.id.wallet_icon_image_view, "field 'mWalletIconImageView'", ImageView.class);
    target.mWalletNameTextView = Utils.findRequiredViewAsType(source, R.id.wallet_name_text_view, "field 'mWalletNameTextView'", TextView.class);
    target.mPointTextView = Utils.findRequiredViewAsType(source, R.id.point_text_view, "field 'mPointTextView'", TextView.class);
    target.mUnitTextView = Utils.findRequiredViewAsType(source, R.id.unit_text_view, "field 'mUnitTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail at the null check, before the
    // fields are nulled.
    this.target = null;

    target.mContRelativeLayout = null;
    target.mWalletIconImageView = null;
    target.mWalletNameTextView = null;
    target.mPointTextView = null;
    target.mUnitTextView = null;
  }
}
