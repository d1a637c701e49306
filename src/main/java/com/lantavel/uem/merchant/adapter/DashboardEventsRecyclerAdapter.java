/*
 * Supplies a RecyclerView with event rows built from a list of DashboardEventBean. Each row is
 * inflated from row_dashboard_events and wrapped in a DashboardEventsRecyclerViewHolder, which
 * fills the views when bound and reports taps back by position through the listener given to this
 * adapter.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.DashboardEventBean;
import com.lantavel.uem.merchant.listener.DashboardEventsItemRecyclerViewListener;

import java.util.ArrayList;

public class DashboardEventsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DashboardEventBean> mItemList;
    private DashboardEventsItemRecyclerViewListener mListner;
    private Context mContext;

    /**
     * Keeps the caller's list itself, not a copy, so item count and binding read whatever it holds
     * at that moment.
     */
    public DashboardEventsRecyclerAdapter(Context context, ArrayList<DashboardEventBean> mItemList, DashboardEventsItemRecyclerViewListener mListner) {
        this.mItemList = mItemList;
        this.mListner = mListner;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_events, parent, false);
        // The holder gets a forwarding listener that reads mListner only when a row is tapped.
        return new DashboardEventsRecyclerViewHolder(mContext, view, new DashboardEventsItemRecyclerViewListener() {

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
        ((DashboardEventsRecyclerViewHolder) holder).setItemDetails(mItemList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (null == mItemList ? 0 : mItemList.size());
    }
}
