/*
 * Fills the toolbar and RecyclerView fields of BranchesActivity by view id.
 * Utils.findRequiredViewAsType fails when a view is absent or has another type. The one-argument
 * constructor searches the window's decor view. unbind nulls the fields and the stored target, so
 * a second unbind throws IllegalStateException.
 */
package com.lantavel.uem.merchant.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavel.uem.merchant.R;

public class BranchesActivity_ViewBinding implements Unbinder {
  private BranchesActivity target;

  @UiThread
  public BranchesActivity_ViewBinding(BranchesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchesActivity_ViewBinding(BranchesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mBranchesRecyclerView = Utils.findRequiredViewAsType(source, R.id.branches_recycler_view, "field 'mBranchesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mBranchesRecyclerView = null;
  }
}
