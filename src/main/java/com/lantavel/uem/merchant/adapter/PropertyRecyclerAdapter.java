/*
 * Binds a list of property feed entries to catalogue rows, each of which can report both a row
 * click and a bookmark click. The adapter creates holders with a wrapper listener that hands both
 * events to the listener supplied at construction. It binds each holder with the entry and the
 * position at the same index of the held list.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertyItemRecyclerViewListener;

import java.util.ArrayList;

public class PropertyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context mContext; // current context
    private PropertyItemRecyclerViewListener mListner;
    private ArrayList<PropertyFeedBean> mItemList;

    public PropertyRecyclerAdapter(Context pContext, ArrayList<PropertyFeedBean> pItemList,
                                            PropertyItemRecyclerViewListener pListener)
    {
        this.mItemList = pItemList;
        this.mListner = pListener;
        this.mContext = pContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {
        View view = LayoutInflater.from(pParent.getContext()).inflate(R.layout.row_property_catalogue, pParent, false);
        // Both callbacks are forwarded unchanged. The bookmark click passes on the product id and
        // bookmark value it receives from the holder.
        return new PropertyRecyclerViewHolder(mContext, view, new PropertyItemRecyclerViewListener() {
            @Override
            public void onItemClick(int pItemIndex)
            {
                mListner.onItemClick(pItemIndex);
            }

            @Override
            public void onBookmarkItemClick(int pItemIndex, String pProductId, String pBookmark)
            {
                mListner.onBookmarkItemClick(pItemIndex, pProductId, pBookmark);

            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int pPosition)
    {
            PropertyRecyclerViewHolder lHolder = (PropertyRecyclerViewHolder) pHolder;
            // The list is kept by reference, so removing items without a notify call lets a bind
            // ask for a position past the new end.
            lHolder.setItemDetails(mItemList.get(pPosition), pPosition);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows instead of failing.
        return (null == mItemList) ? 0 : mItemList.size();
    }


}  // end class
