/*
 * Shows a searchable list of property feed entries in a RecyclerView. The constructor keeps the
 * full list. A CustomFilter, reached through getFilter, builds a sub-list of the entries whose
 * project, product, location or product type name contains the query text, sorted by ascending
 * distance. publishResults stores that sub-list as the list the adapter binds and counts, so no
 * rows appear until a filter has been run. Row clicks are forwarded to the listener given at
 * construction.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertySearchItemRecyclerViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PropertyFinderFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{

    private Context mContext; // current context
    private PropertySearchItemRecyclerViewListener mListner;
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanList;
    /**
     * This is the list that is actually bound and counted. It is null until the first
     * publishResults, and it is set to null again when a filter run returns no values; both cases
     * give a count of zero.
     */
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanFilteredList;
    private CustomFilter mFilter;


    public PropertyFinderFilterRecyclerAdapter(Context pContext, ArrayList<PropertyFeedBean> pPropertyFeedBeanList,
                                               PropertySearchItemRecyclerViewListener pListener)
    {
        this.mPropertyFeedBeanList = pPropertyFeedBeanList;
        this.mListner = pListener;
        this.mContext = pContext;
        mFilter = new CustomFilter(this);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {
        View view = LayoutInflater.from(pParent.getContext()).inflate(R.layout.row_property_finder_search, pParent, false);
        // The index passed on a click is the row position in the filtered list, not in the full
        // list, so it refers to the filtered, distance-sorted order.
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
            lHolder.setItemDetails(mPropertyFeedBeanFilteredList.get(pPosition), pPosition);

    }

    @Override
    public int getItemCount()
    {
        return (null == mPropertyFeedBeanFilteredList) ? 0 : mPropertyFeedBeanFilteredList.size();
    }


    @Override
    public Filter getFilter()
    {
        return mFilter;
    }


    public class CustomFilter extends Filter
    {
        private PropertyFinderFilterRecyclerAdapter mAdapter;

        private CustomFilter(PropertyFinderFilterRecyclerAdapter mAdapter)
        {
            super();
            this.mAdapter = mAdapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            FilterResults results = new FilterResults();
            ArrayList<PropertyFeedBean> filteredList = new ArrayList<>();
            // A null query or an empty source list leaves results.values null, so publishResults
            // then clears the shown list instead of restoring the full one.
            if(mPropertyFeedBeanList.size() != 0 && charSequence != null)
            {
                if(mPropertyFeedBeanList != null & mPropertyFeedBeanList.size() > 0)
                {
                    for(int i = 0; i < mPropertyFeedBeanList.size(); i++)
                    {
                        // Matching is a case-insensitive substring test tried on four fields in
                        // turn, and the else-if chain adds an entry at most once even when several
                        // fields match. For the query "vil", an entry whose product name is "Green
                        // Villa" is kept. An empty query keeps every entry, since every string
                        // contains the empty string.
                        if(mPropertyFeedBeanList.get(i).getProjectName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                        {
                            filteredList.add(mPropertyFeedBeanList.get(i));
                        }
                        else if(mPropertyFeedBeanList.get(i).getProductName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                        {
                            filteredList.add(mPropertyFeedBeanList.get(i));
                        }
                        else if(mPropertyFeedBeanList.get(i).getProjectLocationName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                        {
                            filteredList.add(mPropertyFeedBeanList.get(i));
                        }
                        else if(mPropertyFeedBeanList.get(i).getProductTypeName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(mPropertyFeedBeanList.get(i));
                        }
                    }
                    // Sorts by ascending distance. Collections.sort is stable, so entries with
                    // equal distance keep their source order; distances 5, 2, 2 come out as 2, 2,
                    // 5.
                    Collections.sort(filteredList, new Comparator<PropertyFeedBean>() {
                        @Override
                        public int compare(final PropertyFeedBean object1, final PropertyFeedBean object2) {
                            if (object1.getDistance() > object2.getDistance()) {
                                return 1;
                            } else if (object1.getDistance() < object2.getDistance()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                }
                results.values = filteredList;
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            // The framework calls this on the main thread after performFiltering.
            // notifyDataSetChanged redraws every row because no per-item changes are computed.
            mPropertyFeedBeanFilteredList = (ArrayList<PropertyFeedBean>) filterResults.values;
            mAdapter.notifyDataSetChanged();
        }
    }


}  // end class
