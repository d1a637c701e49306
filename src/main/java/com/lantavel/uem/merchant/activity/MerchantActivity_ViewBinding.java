/*
 * Links MerchantActivity's annotated fields to views found by id under a root view, and attaches
 * the branches row's click to onBranchesTextViewClicked. unbind undoes both. When only the
 * activity is given, the window's decor view is the root. Each required lookup fails with a
 * message naming the field, and for the branches row also the method, when the view is missing or
 * has the wrong type.
 */
package com.lantavel.uem.merchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class MerchantActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private MerchantActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View mBranchesView;

  @UiThread
  public MerchantActivity_ViewBinding(MerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantActivity_ViewBinding(final MerchantActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mMerchantIconImageView = Utils.findRequiredViewAsType(source, R.id.merchant_icon_image_view, "field 'mMerchantIconImageView'", ImageView.class);
    target.mMerchantTitleTextView = Utils.findRequiredViewAsType(source, R.id.merchant_title_text_view, "field 'mMerchantTitleTextView'", TextView.class);
    target.mMerchantDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'mMerchantDescriptionTextView'", TextView.class);
    target.mMerchantWebsiteTextView = Utils.findRequiredViewAsType(source, R.id.website_text_view, "field 'mMerchantWebsiteTextView'", TextView.class);
    // One lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.branches_text_view, "field 'mBranchesTextView' and method 'onBranchesTextViewClicked'");
    target.mBranchesTextView = Utils.castView(view, R.id.branches_text_view, "field 'mBranchesTextView'", TextView.class);
    mBranchesView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Casts the clicked view to TextView to match the handler's parameter type.
        target.onBranchesTextViewClicked(Utils.castParam(v, "doClick", 0, "onBranchesTextViewClicked", 0, TextView.class));
      }
    });
    target.mOffersRecyclerView = Utils.findRequiredViewAsType(source, R.id.offers_recycler_view, "field 'mOffersRecyclerView'", RecyclerView.class);
    target.mMerchantOfferingTitleTextView = Utils.findRequiredViewAsType(source, R.id.merchant_offering_title_text_view, "field 'mMerchantOfferingTitleTextView'", TextView.class);
    // Bound as a plain View, so no type cast is needed.
    target.mDividerView = Utils.findRequiredView(source, R.id.View, "field 'mDividerView'");
    target.mBranchesDividerView = Utils.findRequiredView(source, R.id.View1, "field 'mBranchesDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mMerchantIconImageView = null;
    target.mMerchantTitleTextView = null;
    target.mMerchantDescriptionTextView = null;
    target.mMerchantWebsiteTextView = null;
    target.mBranchesTextView = null;
    target.mOffersRecyclerView = null;
    target.mMerchantOfferingTitleTextView = null;
    target.mDividerView = null;
    target.mBranchesDividerView = null;

    // Removing the listener releases its reference to the activity.
    mBranchesView.setOnClickListener(null);
    mBranchesView = null;
  }
}
