/*
 * Binds one news item to its row views and forwards row taps. The constructor finds the title,
 * date, image and progress views once and attaches a click handler. setItemDetails fills those
 * views on each bind and stores the position that the handler later passes to the listener.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.NewsFeedBean;
import com.lantavel.uem.merchant.listener.NewsItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

public class NewsRecyclerViewHolder extends RecyclerView.ViewHolder {


    private final TextView mNewsNameTextView;
    private final TextView mDateTextview;
    private final ImageView mNewsImageview;
    private final ProgressBar mProgressbar;
    /**
     * Position from the latest setItemDetails call; it stays 0 until the first bind.
     */
    private int itemIndex;

    private NewsItemRecyclerViewListener mListner;
    private Context mContext;

    public NewsRecyclerViewHolder(Context context, View itemView, NewsItemRecyclerViewListener mListner) {
        super(itemView);

        mNewsNameTextView = itemView.findViewById(R.id.news_name_textview);
        mDateTextview = itemView.findViewById(R.id.news_date_textview);
        mNewsImageview = itemView.findViewById(R.id.news_imageview);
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
     * Unlike the dashboard holders, every bind rewrites the date and title, so no text from an
     * earlier item remains.
     */
    public void setItemDetails(NewsFeedBean newsFeedBean, int Index) {
        mProgressbar.setVisibility(View.VISIBLE);
        // A null start date clears the date text left from the previous bind.
        if (newsFeedBean.getStartDate() != null)
            mDateTextview.setText(AppUtility.getFormattedDateMonth(newsFeedBean.getStartDate(), mContext));
        else
            mDateTextview.setText("");
        mNewsNameTextView.setText(newsFeedBean.getTitle());
        // If starting the image load throws, the progress bar is hidden so the row does not keep a
        // spinner, and the bind still records the index.
        try {
            AppUtility.loadImageUsingGlide(mContext, newsFeedBean.getImage(), mNewsImageview, mProgressbar);
        } catch (Exception e){
            mProgressbar.setVisibility(View.GONE);
        }
        this.itemIndex = Index;
    }

}
