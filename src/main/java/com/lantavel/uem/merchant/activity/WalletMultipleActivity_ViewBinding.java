/*
 * Binds the wallet multiple activity's toolbar, loading text and recycler view to views found
 * under a root view. Unbind nulls those three fields once and throws if called again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set.
 */
package com.lantavel.uem.merchant.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class WalletMultipleActivity_ViewBinding implements Unbinder {
  private WalletMultipleActivity target;

  @UiThread
  public WalletMultipleActivity_ViewBinding(WalletMultipleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletMultipleActivity_ViewBinding(WalletMultipleActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.LoadingTextView, "field 'mLoadingTextView'", TextView.class);
    target.mWalletRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recycler_view, "field 'mWalletRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMultipleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mLoadingTextView = null;
    target.mWalletRecyclerView = null;
  }
}
