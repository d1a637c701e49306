/*
 * Connects EventsNativeActivity's annotated fields and click handlers to the views of its layout.
 * Views are found by id and cast to each field's type. The bookmark image and the location label
 * get click listeners that forward to onBookmarkImageClicked and onNearByLocationClicked. unbind
 * reverses all of this once, clearing the fields and detaching the listeners.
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

public class EventsNativeActivity_ViewBinding implements Unbinder {
  private EventsNativeActivity target;

  private View viewBookmarkImage;

  private View viewNearByLocation;

  @UiThread
  public EventsNativeActivity_ViewBinding(EventsNativeActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventsNativeActivity_ViewBinding(final EventsNativeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception that names the quoted field when the id is missing or
    // the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.BookmarkImageView, "field 'mBookmarkImageView' and method 'onBookmarkImageClicked'");
    target.mBookmarkImageView = Utils.castView(view, R.id.BookmarkImageView, "field 'mBookmarkImageView'", ImageView.class);
    // Keeps the view so that unbind can detach its listener later.
    viewBookmarkImage = view;
    // The debouncing listener drops rapid repeat clicks. The clicked view is cast to ImageView to
    // match the handler's parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookmarkImageClicked(Utils.castParam(v, "doClick", 0, "onBookmarkImageClicked", 0, ImageView.class));
      }
    });
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.LoadingTextView, "field 'mLoadingTextView'", TextView.class);
    target.mEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.events_recycler_view, "field 'mEventsRecyclerView'", RecyclerView.class);
    target.mBookmarkStatusTextView = Utils.findRequiredViewAsType(source, R.id.bookmark_status_text_view, "field 'mBookmarkStatusTextView'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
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
    EventsNativeActivity target = this.target;
    // target is nulled straight after the check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mBookmarkImageView = null;
    target.mLoadingTextView = null;
    target.mEventsRecyclerView = null;
    target.mBookmarkStatusTextView = null;
    target.nestedScrollView = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewBookmarkImage.setOnClickListener(null);
    viewBookmarkImage = null;
    viewNearByLocation.setOnClickListener(null);
    viewNearByLocation = null;
  }
}
