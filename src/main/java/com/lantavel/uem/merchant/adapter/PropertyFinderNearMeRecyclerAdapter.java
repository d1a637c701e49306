/*
 * Binds a fixed list of property feed entries, in the order given, to near-me rows. Each holder
 * gets a wrapper listener that forwards row clicks to the listener passed at construction. The
 * index passed on is the row's adapter position, which equals the index into this list because
 * nothing here filters or reorders it.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertyNearMeItemRecyclerViewListener;

import java.util.ArrayList;

public class PropertyFinderNearMeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context mContext; // current context
    private PropertyNearMeItemRecyclerViewListener mListner;
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanList;


    public PropertyFinderNearMeRecyclerAdapter(Context pContext, ArrayList<PropertyFeedBean> pPropertyFeedBeanList,
                                               PropertyNearMeItemRecyclerViewListener pListener)
    {
        this.mPropertyFeedBeanList = pPropertyFeedBeanList;
        this.mListner = pListener;
        this.mContext = pContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {
        View view = LayoutInflater.from(pParent.getContext()).inflate(R.layout.row_property_finder_near_me, pParent, false);
        return new PropertyFinderNearMeRecyclerViewHolder(mContext, view, new PropertyNearMeItemRecyclerViewListener() {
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
            PropertyFinderNearMeRecyclerViewHolder lHolder = (PropertyFinderNearMeRecyclerViewHolder) pHolder;
            // The list is held by reference, so after changing it the caller has to call a notify
            // method to keep the count and the bound rows in step.
            lHolder.setItemDetails(mPropertyFeedBeanList.get(pPosition), pPosition);

    }

    @Override
    public int getItemCount()
    {
        return (null == mPropertyFeedBeanList) ? 0 : mPropertyFeedBeanList.size();
    }

}
