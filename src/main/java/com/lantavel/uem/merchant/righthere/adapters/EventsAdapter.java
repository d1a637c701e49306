/*
 * Lists events with image, name, points, date and a bookmark toggle, and opens an event's detail
 * screen on a row tap. onBindViewHolder fills a recycled row from the Event at its position and
 * attaches two click listeners that capture that position; the bookmark listener goes through
 * callBookmarkApi, which sends the request for the customer and merchant ids stored in
 * AppPreference. The constructor keeps the caller's list itself, and bookmark status is changed in
 * place on its Event objects, so a later rebind draws the icon from the updated value.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.activity.EventDetailsActivity;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.righthere.entities.BookmarkResponse;
import com.lantavel.uem.merchant.righthere.entities.Event;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {
    private ArrayList<Event> mEventArrayList;
    private AppPreference mPrefrences;
    private Context mContext;

    public EventsAdapter(Context mContext, ArrayList<Event> mEventArrayList) {
        this.mContext = mContext;
        this.mEventArrayList = mEventArrayList;
        mPrefrences = AppPreference.getInstance(mContext);
    }

    @Override
    public EventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_events, parent, false);
        return new EventsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EventsAdapter.ViewHolder holder, final int position) {
        Glide.with(mContext).load(mEventArrayList.get(position).getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mEventIconImageView);
        holder.mEventNameTextView.setText(mEventArrayList.get(position).getName());
        holder.mPointTextView.setText(mEventArrayList.get(position).getPoint());
        holder.mDateTextView.setText(mEventArrayList.get(position).getDate());
        // Status 0 draws the unfilled icon; any other value draws the filled one.
        holder.mBookmarkImageView.setImageResource(mEventArrayList.get(position).getBookmarkStatus() == 0 ? R.mipmap.ic_bookmark_unfilled_gold : R.mipmap.ic_bookmark_filled_gold);

        holder.mBookmarkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network no request is sent, and the icon and status stay as they are.
                if (!callBookmarkApi(mEventArrayList.get(position).getId()))
                    return;
                // The icon is picked from the status before it is flipped, so status 0 now shows
                // filled and then becomes 1, while status 1 shows unfilled and becomes 0; the flip
                // does not depend on the content of the reply.
                holder.mBookmarkImageView.setImageResource(mEventArrayList.get(position).getBookmarkStatus() == 0 ? R.mipmap.ic_bookmark_filled_gold : R.mipmap.ic_bookmark_unfilled_gold);
                // Any status other than 0 is reset to 0, so values outside 0 and 1 also toggle to
                // unbookmarked.
                if (mEventArrayList.get(position).getBookmarkStatus() == 0)
                    mEventArrayList.get(position).setBookmarkStatus(1);
                else
                    mEventArrayList.get(position).setBookmarkStatus(0);
            }
        });

        holder.mContRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, since after starting the detail screen the host is
                // cast and finished; the event id travels under the key "id".
                Intent intent = new Intent(mContext, EventDetailsActivity.class);
                intent.putExtra("id", mEventArrayList.get(position).getId());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

        // The bookmark icon shows only when a non-empty CUST_ID is stored; setting visibility on
        // every bind keeps a recycled row from carrying over the previous row's state.
        if (mPrefrences.getString("CUST_ID") != null && !mPrefrences.getString("CUST_ID").isEmpty()) {
            holder.mBookmarkImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mBookmarkImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mEventArrayList != null && mEventArrayList.size() > 0 ? mEventArrayList.size() : 0;
    }

    /**
     * To call bookmark api; answers whether the request was sent
     */
    private boolean callBookmarkApi(String id) {
        // Without a connection an alert with the app name and no-internet text is shown, and false
        // tells the click handler to leave the item and its icon unchanged.
        if (!AppUtility.isInternetAvailable(mContext)) {
            AppUtility.showAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.no_internet));
            return false;
        } else {
            // Sends the event id with the kind "event" along with the stored CUST_ID and
            // MERCHANT_ID; true is returned once this call has been made.
            ApisCall.bookmarkApi(true, mContext, mPrefrences.getString("CUST_ID"), mPrefrences.getString("MERCHANT_ID"), id, "event", new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(JSONObject responce) {
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        // The reply JSON is mapped onto BookmarkResponse with a new ObjectMapper;
                        // parse or mapping failures are printed and swallowed, and nothing here
                        // changes the item or its icon.
                        BookmarkResponse bookmarkResponse = objectMapper.readValue(responce.toString(), BookmarkResponse.class);
                        bookmarkResponse.getMessage();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /*ButterKnife*/
        @BindView(R.id.container_relative_layout)
        RelativeLayout mContRelativeLayout;
        @BindView(R.id.event_icon_image_view)
        ImageView mEventIconImageView;
        @BindView(R.id.event_name_text_view)
        TextView mEventNameTextView;
        @BindView(R.id.redeem_location_text_view)
        TextView mRedeemLocationTextView;
        @BindView(R.id.point_text_view)
        TextView mPointTextView;
        @BindView(R.id.date_text_view)
        TextView mDateTextView;

        @BindView(R.id.BookmarkImageView)
        ImageView mBookmarkImageView;

        /**
         * Binding the annotated fields in the constructor means every holder has its views before
         * it is bound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
