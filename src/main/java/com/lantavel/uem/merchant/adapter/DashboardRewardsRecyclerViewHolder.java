/*
 * Binds one dashboard reward to its row views and forwards row taps. The constructor finds the
 * title, date, points, image and progress views once and attaches a click handler. setItemDetails
 * fills those views on each bind and stores the position, and the handler passes that position to
 * the listener, so a tap reports the index from the most recent bind.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.DashboardRewardBean;
import com.lantavel.uem.merchant.listener.DashboardRewardsItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

public class DashboardRewardsRecyclerViewHolder extends RecyclerView.ViewHolder {


    private final TextView mRewardsTitleTextView;
    private final TextView mRewardsDateTextView;
    private final ImageView mRewardsImageview;
    private final TextView mRewardsPointsTextView;
    private final ProgressBar mProgressbar;
    /**
     * Position from the latest setItemDetails call; it stays 0 until the first bind.
     */
    private int itemIndex;

    private DashboardRewardsItemRecyclerViewListener mListner;
    private Context mContext;

    public DashboardRewardsRecyclerViewHolder(Context context, View itemView, DashboardRewardsItemRecyclerViewListener mListner) {
        super(itemView);

        mRewardsTitleTextView = itemView.findViewById(R.id.RewardsTitleTextView);
        mRewardsDateTextView = itemView.findViewById(R.id.RewardsDateTextView);
        mRewardsImageview = itemView.findViewById(R.id.RewardsImageview);
        mRewardsPointsTextView = itemView.findViewById(R.id.RewardsPointsTextView);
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
    public void setItemDetails(DashboardRewardBean dashboardRewardBean, int Index) {

        if (dashboardRewardBean.getName() != null) {

            // The progress bar is shown before the image load starts, and loadImageUsingGlide
            // receives it together with the image view.
            mProgressbar.setVisibility(View.VISIBLE);
            mRewardsTitleTextView.setText(dashboardRewardBean.getName());
            mRewardsDateTextView.setText(AppUtility.getFormattedDateDashboard(dashboardRewardBean.getDate(), mContext));
            // Only the exact string "0" shows "FREE"; "12" shows "12" followed by a space and the
            // points_unit string, and "00" also gets the unit.
            if (dashboardRewardBean.getPoint().equals("0"))
                mRewardsPointsTextView.setText("FREE");
            else
                mRewardsPointsTextView.setText(dashboardRewardBean.getPoint() + " " + mContext.getString(R.string.points_unit));
            AppUtility.loadImageUsingGlide(mContext, dashboardRewardBean.getImg(), mRewardsImageview, mProgressbar);
        }
        this.itemIndex = Index;
    }

}
