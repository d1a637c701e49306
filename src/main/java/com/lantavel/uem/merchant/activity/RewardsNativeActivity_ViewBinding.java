/*
 * Connects RewardsNativeActivity to its views. The constructor looks up each required view in
 * source, assigns it to the activity's field, and attaches debouncing click listeners that pass
 * the clicked view, cast to the handler's parameter type, to the handler method. The clicked views
 * are kept so unbind can detach their listeners. unbind clears the activity's fields and listeners
 * and works once; a second call throws IllegalStateException.
 */
package com.lantavel.uem.merchant.activity;

import android.view.View;
import android.widget.ImageView;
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

public class RewardsNativeActivity_ViewBinding implements Unbinder {
  private RewardsNativeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewBookmarkImage;

  private View viewSelectCategories;

  private View viewNearByLocation;

  @UiThread
  public RewardsNativeActivity_ViewBinding(RewardsNativeActivity target) {
    // Uses the window's decor view as the root, so views inflated into the activity's content
    // frame are found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsNativeActivity_ViewBinding(final RewardsNativeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the field in the message, when the id is absent or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.BookmarkImageView, "field 'mBookmarkImageView' and method 'onBookmarkImageClicked'");
    target.mBookmarkImageView = Utils.castView(view, R.id.BookmarkImageView, "field 'mBookmarkImageView'", ImageView.class);
    viewBookmarkImage = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookmarkImageClicked(Utils.castParam(v, "doClick", 0, "onBookmarkImageClicked", 0, ImageView.class));
      }
    });
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.LoadingTextView, "field 'mLoadingTextView'", TextView.class);
    target.mRewardsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_recycler_view, "field 'mRewardsRecyclerView'", RecyclerView.class);
    target.mBookmarkStatusTextView = Utils.findRequiredViewAsType(source, R.id.bookmark_status_text_view, "field 'mBookmarkStatusTextView'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.Select_Categories_TextView, "field 'mSelectCategoriesTextView' and method 'onSelectCategoryClicked'");
    target.mSelectCategoriesTextView = Utils.castView(view, R.id.Select_Categories_TextView, "field 'mSelectCategoriesTextView'", TextView.class);
    viewSelectCategories = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCategoryClicked(Utils.castParam(v, "doClick", 0, "onSelectCategoryClicked", 0, TextView.class));
      }
    });
    // This view is not assigned to a field of the activity; only its click handler uses it.
    view = Utils.findRequiredView(source, R.id.Near_By_Location_TextView, "method 'onNearByLocationClicked'");
    viewNearByLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNearByLocationClicked(Utils.castParam(v, "doClick", 0, "onNearByLocationClicked", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsNativeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mBookmarkImageView = null;
    target.mLoadingTextView = null;
    target.mRewardsRecyclerView = null;
    target.mBookmarkStatusTextView = null;
    target.nestedScrollView = null;
    target.mSelectCategoriesTextView = null;

    // Listeners are detached so the views hold no reference to the activity after unbinding.
    viewBookmarkImage.setOnClickListener(null);
    viewBookmarkImage = null;
    viewSelectCategories.setOnClickListener(null);
    viewSelectCategories = null;
    viewNearByLocation.setOnClickListener(null);
    viewNearByLocation = null;
  }
}
