/*
 * Connects an EventsAdapter.ViewHolder to its row layout: the constructor looks up the container,
 * image, text and bookmark views of source by id and assigns them to the holder, and unbind sets
 * them back to null. Lookups run in the order written, and the first absent or wrongly typed view
 * stops construction with an error naming its quoted field.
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

public class EventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventsAdapter.ViewHolder target;

  @UiThread
  public EventsAdapter$ViewHolder_ViewBinding(EventsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mContRelativeLayout = Utils.findRequiredViewAsType(source, R.id.container_relative_layout, "field 'mContRelativeLayout'", RelativeLayout.class);
    target.mEventIconImageView = Utils.findRequiredViewAsType(source, R.id.event_icon_image_view, "field 'mEventIconImageView'", ImageView.class);
    target.mEventNameTextView = Utils.findRequiredViewAsType(source, R.id.event_name_text_view, "field 'mEventNameTextView'", TextView.class);
    target.mRedeemLocationTextView = Utils.findRequiredViewAsType(source, R.id.redeem_location_text_view, "field 'mRedeemLocationTextView'", TextView.class);
    target.mPointTextView = Utils.findRequiredViewAsType(source, R.id.point_text_view, "field 'mPointTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'mDateTextView'", TextView.class);
    target.mBookmarkImageView = Utils.findRequiredViewAsType(source, R.id.BookmarkImageView, "field 'mBookmarkImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.mContRelativeLayout = null;
    target.mEventIconImageView = null;
    target.mEventNameTextView = null;
    target.mRedeemLocationTextView = null;
    target.mPointTextView = null;
    target.mDateTextView = null;
    target.mBookmarkImageView = null;
  }
}
