/*
 * Binds WalletNativeActivity's annotated view fields and its two click handlers to views under a
 * given root, and undoes this in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup throws an exception naming the field if the id is missing
 * or the view has the wrong type. Clicks on the type and condition labels go through ButterKnife's
 * debouncing listeners, which cast the clicked view to TextView and call the matching activity
 * method.
 */
package com.lantavel.uem.merchant.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class WalletNativeActivity_ViewBinding implements Unbinder {
  private WalletNativeActivity target;

  /**
   * Kept so unbind can detach the click listener from this view. viewConditionType is kept for the
   * same reason.
   */
  private View viewWalletType;

  private View viewConditionType;

  @UiThread
  public WalletNativeActivity_ViewBinding(WalletNativeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletNativeActivity_ViewBinding(final WalletNativeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.LoadingTextView, "field 'mLoadingTextView'", TextView.class);
    target.mWalletRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recycler_view, "field 'mWalletRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.wallet_type_TextView, "field 'mWalletTypeTextView' and method 'onWalletTypeClicked'");
    target.mWalletTypeTextView = Utils.castView(view, R.id.wallet_type_TextView, "field 'mWalletTypeTextView'", TextView.class);
    viewWalletType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWalletTypeClicked(Utils.castParam(clickedView, "doClick", 0, "onWalletTypeClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.condition_type_TextView, "field 'mConditionTypeTextView' and method 'onConditionTypeClicked'");
    target.mConditionTypeTextView = Utils.castView(view, R.id.condition_type_TextView, "field 'mConditionTypeTextView'", TextView.class);
    viewConditionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConditionTypeClicked(Utils.castParam(clickedView, "doClick", 0, "onConditionTypeClicked", 0, TextView.class));
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException. It then nulls the bound
   * fields and removes both click listeners, so the views no longer call back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletNativeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mLoadingTextView = null;
    target.mWalletRecyclerView = null;
    target.mWalletTypeTextView = null;
    target.mConditionTypeTextView = null;
    target.nestedScrollView = null;

    viewWalletType.setOnClickListener(null);
    viewWalletType = null;
    viewConditionType.setOnClickListener(null);
    viewConditionType = null;
  }
}
