/*
 * Supplies a RecyclerView with news rows from a list of NewsFeedBean. Each row is inflated from
 * row_news_catalogue and wrapped in a NewsRecyclerViewHolder, which fills the views when bound and
 * reports taps by position through the listener given here.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.NewsFeedBean;
import com.lantavel.uem.merchant.listener.NewsItemRecyclerViewListener;

import java.util.ArrayList;

public class NewsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<NewsFeedBean> mItemList;
    private NewsItemRecyclerViewListener mListner;
    private Context mContext;

    /**
     * Stores the caller's list reference directly, so count and binding reflect its current
     * contents.
     */
    public NewsRecyclerAdapter(Context context, ArrayList<NewsFeedBean> mItemList, NewsItemRecyclerViewListener mListner) {
        this.mItemList = mItemList;
        this.mListner = mListner;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_catalogue, parent, false);
        // The holder gets a forwarding listener that reads mListner only when a row is tapped.
        return new NewsRecyclerViewHolder(mContext, view, new NewsItemRecyclerViewListener() {

            @Override
            public void onItemClick(int index) {
                mListner.onItemClick(index);
            }
        });
    }

    /**
     * The cast holds because onCreateViewHolder creates only this holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NewsRecyclerViewHolder) holder).setItemDetails(mItemList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (null == mItemList ? 0 : mItemList.size());
    }
}
