/*
 * Binds UseCouponActivity's @BindView fields: the constructor looks each view up by id in a source
 * view and assigns it to the matching field, and unbind() clears them all.
 */
package com.lantavel.uem.merchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class UseCouponActivity_ViewBinding implements Unbinder {
  private UseCouponActivity target;

  @UiThread
  public UseCouponActivity_ViewBinding(UseCouponActivity target) {
    // The one-argument form searches the activity's decor view, so the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCouponActivity_ViewBinding(UseCouponActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mCouponNameTextView = Utils.findRequiredViewAsType(source, R.id.coupon_name_text_view, "field 'mCouponNameTextView'", TextView.class);
    target.mCouponLocationsTextView = Utils.findRequiredViewAsType(source, R.id.coupon_locations_text_view, "field 'mCouponLocationsTextView'", TextView.class);
    target.mQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qr_code_image_view, "field 'mQrCodeImageView'", ImageView.class);
    target.mCouponCodeTextView = Utils.findRequiredViewAsType(source, R.id.coupon_code_text_view, "field 'mCouponCodeTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCouponActivity target = this.target;
    // A second unbind() throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mCouponNameTextView = null;
    target.mCouponLocationsTextView = null;
    target.mQrCodeImageView = null;
    target.mCouponCodeTextView = null;
    target.mProgressBar = null;
  }
}
