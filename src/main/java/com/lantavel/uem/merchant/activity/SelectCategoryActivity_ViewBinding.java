/*
 * Connects SelectCategoryActivity's @BindView fields to the views with those ids, and disconnects
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given view. Utils.findRequiredViewAsType fails if an id is missing
 * or has another type. unbind sets both fields to null and may run only once; a second call throws
 * IllegalStateException.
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

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    target.mRewardsCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_categories_recycler_view, "field 'mRewardsCategoryRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRewardsCategoryRecyclerView = null;
  }
}
