/*
 * Holds one search result row's views and fills them from a property feed entry. Views are looked
 * up once in the constructor. setItemDetails, called for each bind, sets the texts, starts the
 * thumbnail load, shows or hides the distance, and stores the position that the row-wide click
 * handler later passes to the listener.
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
import com.lantavel.uem.merchant.listener.PropertySearchItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

public class PropertyFinderSearchRecyclerViewHolder extends RecyclerView.ViewHolder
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
    private PropertySearchItemRecyclerViewListener mListner;

    private int itemIndex;
    private Context mContext;


    public PropertyFinderSearchRecyclerViewHolder(Context pContext, View pItemView, PropertySearchItemRecyclerViewListener pListener)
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
        // itemIndex is read at click time, so the handler reports whatever position the latest
        // bind stored.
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
        // previous row's state. It is then passed to the loader with the image view.
        mProgressbar.setVisibility(View.VISIBLE);
        AppUtility.loadImageUsingGlide(mContext, pPropertyFeedBean.getThumbnailImage(), mPropertyImageView, mProgressbar);
        mTitleTextView.setText(pPropertyFeedBean.getProductName());
        mProductTextView.setText(pPropertyFeedBean.getProjectName());
        mLocationTextView.setText(pPropertyFeedBean.getProjectLocationName());
        mTypeTextView.setText("Type  : "+pPropertyFeedBean.getProductTypeName());
        // A distance of exactly zero hides the label with INVISIBLE, which keeps its layout space
        // so the other texts do not shift.
        if(pPropertyFeedBean.getDistance() == 0)
        {
            mDistanceTextView.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Visibility is set back explicitly because a recycled holder may still have the label
            // hidden from an earlier zero-distance entry.
            mDistanceTextView.setVisibility(View.VISIBLE);
            mDistanceTextView.setText(pPropertyFeedBean.getDistance()+" km");
        }
        // A size made only of spaces counts as empty after trim(). For example, "  " shows "Size
        // : N/A", while "1200" shows "Size   : 1200".
        if(pPropertyFeedBean.getLandAreaSize().trim().length() == 0)
        {
            mSizeTextView.setText("Size   : N/A");
        }
        else
        {
            mSizeTextView.setText("Size   : " + pPropertyFeedBean.getLandAreaSize());
        }
        mPriceTextView.setText("Price : "+pPropertyFeedBean.getPrice());
        // This is stored last. A click before any bind reports the default of 0.
        itemIndex = position;
    }
}
