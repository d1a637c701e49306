/*
 * Holds one near-me row's views and fills them from a property feed entry. The constructor looks
 * up the child views once and attaches a click handler to the whole row. setItemDetails, called on
 * each bind, writes the texts, starts the thumbnail load and records the position that a later
 * click reports to the listener.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertyNearMeItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

public class PropertyFinderNearMeRecyclerViewHolder extends RecyclerView.ViewHolder
{

    private final ImageView mPropertyImageView;
    private final TextView mTitleTextView;
    private final TextView mProductTextView;
    private final TextView mLocationTextView;
    private final TextView mTypeTextView;
    private final TextView mSizeTextView;
    private final TextView mPriceTextView;
    private final TextView mDistanceTextView;
    private ProgressBar mProgressbar;
    private View mView;
    private RelativeLayout mRelativeLayout;
    private PropertyNearMeItemRecyclerViewListener mListner;

    private int itemIndex;
    private Context mContext;


    public PropertyFinderNearMeRecyclerViewHolder(Context pContext, View pItemView, PropertyNearMeItemRecyclerViewListener pListener)
    {
        super(pItemView);
        this.mPropertyImageView = pItemView.findViewById(R.id.PropertyImageview);
        this.mTitleTextView = pItemView.findViewById(R.id.TitleTextView);
        this.mProductTextView = pItemView.findViewById(R.id.ProductTextView);
        this.mLocationTextView = pItemView.findViewById(R.id.LocationTextView);
        this.mTypeTextView = pItemView.findViewById(R.id.TypeTextView);
        this.mSizeTextView = pItemView.findViewById(R.id.SizeTextView);
        this.mPriceTextView = pItemView.findViewById(R.id.PriceTextView);
        this.mDistanceTextView = pItemView.findViewById(R.id.DistanceTextView);
        this.mProgressbar = pItemView.findViewById(R.id.progressbar);
        this.mView = pItemView.findViewById(R.id.View);
        this.mRelativeLayout = pItemView.findViewById(R.id.RelativeLayout);
        this.mListner = pListener;
        this.mContext = pContext;
        // The handler reads itemIndex when clicked, not when attached, so it always reports the
        // position from the latest setItemDetails call. A click before the first bind reports 0.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                mListner.onItemClick(itemIndex);
            }
        });

    }

    public void setItemDetails(PropertyFeedBean pPropertyFeedBean, int position)
    {
        // The progress bar is reset to visible on every bind, since a recycled holder may carry a
        // previous row's state. It is then handed to the loader together with the image view.
        mProgressbar.setVisibility(View.VISIBLE);
        AppUtility.loadImageUsingGlide(mContext, pPropertyFeedBean.getThumbnailImage(), mPropertyImageView, mProgressbar);
        mTitleTextView.setText(pPropertyFeedBean.getProductName());
        mProductTextView.setText(pPropertyFeedBean.getProjectName());
        mLocationTextView.setText(pPropertyFeedBean.getProjectLocationName());
        mTypeTextView.setText("Type  : "+pPropertyFeedBean.getProductTypeName());

        // trim() makes a size made only of spaces show as N/A. For example, "  " gives "Size   :
        // N/A", while "1200" gives "Size   : 1200".
        if(pPropertyFeedBean.getLandAreaSize().trim().length() == 0)
        {
            mSizeTextView.setText("Size   : N/A");
        }
        else
        {
            mSizeTextView.setText("Size   : " + pPropertyFeedBean.getLandAreaSize());
        }
        mPriceTextView.setText("Price : "+pPropertyFeedBean.getPrice());
        // Unlike the search row, a zero distance is still shown here rather than hidden.
        mDistanceTextView.setText("Radius : "+pPropertyFeedBean.getDistance()+" km");
        // This is set last, so the click handler reports this bound position.
        itemIndex = position;
    }
}
