/*
 * Connects an OffersAdapter.ViewHolder to its row layout: the constructor finds the container,
 * offer image, name, location and point views of source by id and stores them in the holder, and
 * unbind clears them. A missing id or a view of another class stops construction with an error
 * that names the quoted field.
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

public class OffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffersAdapter.ViewHolder target;

  @UiThread
  public OffersAdapter$ViewHolder_ViewBinding(OffersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mContLinearLayout = Utils.findRequiredViewAsType(source, R.id.container_linear_layout, "field 'mContLinearLayout'", LinearLayout.class);
    target.mOfferIconImageView = Utils.findRequiredViewAsType(source, R.id.offer_icon_image_view, "field 'mOfferIconImageView'", ImageView.class);
    target.mOfferNameTextView = Utils.findRequiredViewAsType(source, R.id.offer_name_text_view, "field 'mOfferNameTextView'", TextView.class);
    target.mOfferLocationTextView = Utils.findRequiredViewAsType(source, R.id.offer_location_text_view, "field 'mOfferLocationTextView'", TextView.class);
    target.mPointTextView = Utils.findRequiredViewAsType(source, R.id.point_text_view, "field 'mPointTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersAdapter.ViewHolder target = this.target;
    // Since target is set to null before the fields are cleared, a second unbind call throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContLinearLayout = null;
    target.mOfferIconImageView = null;
    target.mOfferNameTextView = null;
    target.mOfferLocationTextView = null;
    target.mPointTextView = null;
  }
}
