/*
 * Binds one dashboard event to its row views and forwards row taps. The constructor looks up the
 * title, date, points, image and progress views once and installs a click handler. setItemDetails
 * fills those views on each bind and records the position, and the click handler passes that
 * position to the listener, so a tap reports the index from the most recent bind.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.DashboardEventBean;
import com.lantavel.uem.merchant.listener.DashboardEventsItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

public class DashboardEventsRecyclerViewHolder extends RecyclerView.ViewHolder {


    private final TextView mEventsTitleTextView;
    private final TextView mEventsDateTextView;
    private final ImageView mEventsImageview;
    private final TextView mEventsPointsTextView;
    private final ProgressBar mProgressbar;
    /**
     * Position from the latest setItemDetails call; it stays 0 until the first bind.
     */
    private int itemIndex;

    private DashboardEventsItemRecyclerViewListener mListner;
    private Context mContext;

    public DashboardEventsRecyclerViewHolder(Context context, View itemView, DashboardEventsItemRecyclerViewListener mListner) {
        super(itemView);

        mEventsTitleTextView = itemView.findViewById(R.id.EventsTitleTextView);
        mEventsDateTextView = itemView.findViewById(R.id.EventsDateTextView);
        mEventsImageview = itemView.findViewById(R.id.EventsImageview);
        mEventsPointsTextView = itemView.findViewById(R.id.EventsPointsTextView);
        mProgressbar = itemView.findViewById(R.id.progressbar);

        this.mListner = mListner;
        this.mContext = context;
        // The handler reads itemIndex at click time, so it follows later rebinds of this recycled
        // holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mListner.onItemClick(itemIndex);
            }
        });

    }

    /**
     * A bean with a null name leaves every view as it was and only updates itemIndex. The date
     * text is produced by AppUtility.getFormattedDateDashboard using this holder's context.
     */
    public void setItemDetails(DashboardEventBean dashboardEventBean, int Index) {

        if (dashboardEventBean.getName() != null) {
            // The progress bar is shown before the image load starts, and loadImageUsingGlide
            // receives it together with the image view.
            mProgressbar.setVisibility(View.VISIBLE);
            mEventsTitleTextView.setText(dashboardEventBean.getName());
            mEventsDateTextView.setText(AppUtility.getFormattedDateDashboard(dashboardEventBean.getDate(), mContext));
            // Only the exact string "0" shows "FREE"; "5" shows "5" followed by a space and the
            // points_unit string, and "00" also gets the unit.
            if (dashboardEventBean.getPoint().equals("0"))
                mEventsPointsTextView.setText("FREE");
            else
                mEventsPointsTextView.setText(dashboardEventBean.getPoint() + " " + mContext.getString(R.string.points_unit));
            AppUtility.loadImageUsingGlide(mContext, dashboardEventBean.getImg(), mEventsImageview, mProgressbar);
        }
        this.itemIndex = Index;
    }

}
