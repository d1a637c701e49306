/*
 * Shows one string row as an optional filter label above a name, and forwards taps by position.
 * The constructor finds both text views and attaches a click handler. setItemDetails picks the
 * split rule, sets or hides the filter view, and records the index that the handler passes to the
 * listener.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.listener.PropertyFinderItemRecyclerViewListener;

public class PropertyFinderDetailRecyclerViewHolder extends RecyclerView.ViewHolder {


    private final TextView mNameTextView;
    private final TextView mFilterTextView;
    /**
     * Position from the latest setItemDetails call; it stays 0 until the first bind.
     */
    private int itemIndex;
    private PropertyFinderItemRecyclerViewListener mListner;
    private Context mContext;

    public PropertyFinderDetailRecyclerViewHolder(Context context, View itemView, PropertyFinderItemRecyclerViewListener mListner) {
        super(itemView);

        mNameTextView = itemView.findViewById(R.id.NameTextView);
        mFilterTextView = itemView.findViewById(R.id.FilterTextView);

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

    public void setItemDetails(String string, int Index) {

        // Entries like "filter - name" or "filter : name" show the filter label separately from the name
        if (string.contains(" - ") && !string.contains("00")) {
            // For example, "Type - Villa" gives filter "Type" and name "Villa". Only the first two
            // pieces are used, so "A - B - C" shows "B". A string such as "1000 - 2000" contains
            // "00", so it skips this branch and, having no " : ", is shown whole.
            String[] arrayString = string.split(" - ");
            mFilterTextView.setVisibility(View.VISIBLE);
            mFilterTextView.setText(arrayString[0]);
            string = arrayString[1];
            mNameTextView.setText(string);
        } else if (string.contains(" : ")) {
            // For example, "City : Dubai" gives filter "City" and name "Dubai".
            String[] arrayString = string.split(" : ");
            mFilterTextView.setVisibility(View.VISIBLE);
            mFilterTextView.setText(arrayString[0]);
            string = arrayString[1];
            mNameTextView.setText(string);
        } else {
            // The filter view is hidden on each plain bind, so a label from an earlier split
            // string does not remain on a recycled row.
            mFilterTextView.setVisibility(View.GONE);
            mNameTextView.setText(string);
        }
        this.itemIndex = Index;
    }

}
