/*
 * Binds an unfiltered list of property feed entries to search result rows, using the same row
 * layout and holder as the filterable adapter. Positions map directly to list indices. Each
 * holder's clicks are forwarded through a wrapper to the listener given at construction, carrying
 * that position.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertySearchItemRecyclerViewListener;

import java.util.ArrayList;

public class PropertyFinderSearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context mContext; // current context
    private PropertySearchItemRecyclerViewListener mListner;
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanList;


    public PropertyFinderSearchRecyclerAdapter(Context pContext, ArrayList<PropertyFeedBean> pPropertyFeedBeanList,
                                               PropertySearchItemRecyclerViewListener pListener)
    {
        this.mPropertyFeedBeanList = pPropertyFeedBeanList;
        this.mListner = pListener;
        this.mContext = pContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {
        View view = LayoutInflater.from(pParent.getContext()).inflate(R.layout.row_property_finder_search, pParent, false);
        return new PropertyFinderSearchRecyclerViewHolder(mContext, view, new PropertySearchItemRecyclerViewListener() {
            @Override
            public void onItemClick(int pItemIndex)
            {
                mListner.onItemClick(pItemIndex);
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int pPosition)
    {
            PropertyFinderSearchRecyclerViewHolder lHolder = (PropertyFinderSearchRecyclerViewHolder) pHolder;
            // This binds straight from the source list, so any sorting or filtering has to be
            // applied to that list before the adapter is notified.
            lHolder.setItemDetails(mPropertyFeedBeanList.get(pPosition), pPosition);

    }

    @Override
    public int getItemCount()
    {
        return (null == mPropertyFeedBeanList) ? 0 : mPropertyFeedBeanList.size();
    }

}
