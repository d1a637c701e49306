/*
 * Connects a BranchesAdapter.ViewHolder to its row layout: the constructor finds the four required
 * child views of source by id and stores them in the holder's fields, and unbind clears them
 * again. An instance serves one holder, and after unbind it keeps no target and cannot be used
 * again.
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

public class BranchesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BranchesAdapter.ViewHolder target;

  @UiThread
  public BranchesAdapter$ViewHolder_ViewBinding(BranchesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the view is not of the given class.
    target.mContLinearLayout = Utils.findRequiredViewAsType(source, R.id.container_linear_layout, "field 'mContLinearLayout'", LinearLayout.class);
    target.mBranchIconImageView = Utils.findRequiredViewAsType(source, R.id.branch_icon_image_view, "field 'mBranchIconImageView'", ImageView.class);
    target.mBranchTitleTextView = Utils.findRequiredViewAsType(source, R.id.branch_title_text_view, "field 'mBranchTitleTextView'", TextView.class);
    target.mBranchAddressTextView = Utils.findRequiredViewAsType(source, R.id.branch_address_text_view, "field 'mBranchAddressTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContLinearLayout = null;
    target.mBranchIconImageView = null;
    target.mBranchTitleTextView = null;
    target.mBranchAddressTextView = null;
  }
}
