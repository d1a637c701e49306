/*
 * Fills the container, image and name fields of a RewardsCategoryAdapter.ViewHolder from a row
 * view, and clears those three fields on unbind. The holder is kept only between these two calls,
 * and a second unbind throws IllegalStateException.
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

public class RewardsCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardsCategoryAdapter.ViewHolder target;

  @UiThread
  public RewardsCategoryAdapter$ViewHolder_ViewBinding(RewardsCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view has
    // another type.
    target.mContainerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mContainerRelativeLayout'", RelativeLayout.class);
    target.mCategoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'mCategoryImageView'", ImageView.class);
    target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'mCategoryNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are nulled marks this binding as used up, so a
    // repeated unbind fails at the null check.
    this.target = null;

    target.mContainerRelativeLayout = null;
    target.mCategoryImageView = null;
    target.mCategoryNameTextView = null;
  }
}
