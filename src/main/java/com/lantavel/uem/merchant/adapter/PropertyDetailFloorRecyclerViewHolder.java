/*
 * Binds one floor plan to a row with a caption, an image and a progress bar, and forwards row
 * taps. The constructor finds the views once and attaches a click handler. setItemDetails fills
 * the views on each bind and stores the position that the handler passes to the listener.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.ProductFloorPlanBo;
import com.lantavel.uem.merchant.listener.PropertyDetailFloorRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

public class PropertyDetailFloorRecyclerViewHolder extends RecyclerView.ViewHolder {


    private final TextView mFloorTextView;
    private final ImageView mFloorImageview;
    private final ProgressBar mProgressbar;
    /**
     * Position from the latest setItemDetails call; it stays 0 until the first bind.
     */
    private int itemIndex;
    private PropertyDetailFloorRecyclerViewListener mListner;
    private Context mContext;

    public PropertyDetailFloorRecyclerViewHolder(Context context, View itemView, PropertyDetailFloorRecyclerViewListener mListner) {
        super(itemView);

        mFloorTextView = itemView.findViewById(R.id.FloorTextView);
        mFloorImageview = itemView.findViewById(R.id.FloorImageView);
        mProgressbar = itemView.findViewById(R.id.progressbar);

        this.mContext = context;
        this.mListner = mListner;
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
     * Every bind rewrites the caption with no null check. The progress bar is shown before
     * loadImageUsingGlide receives it with the image view.
     */
    public void setItemDetails(ProductFloorPlanBo productFloorPlanBo, int Index) {
        mFloorTextView.setText(productFloorPlanBo.getImgDesc());
        mProgressbar.setVisibility(View.VISIBLE);
        AppUtility.loadImageUsingGlide(mContext, productFloorPlanBo.getFloorPlanImage(), mFloorImageview, mProgressbar);
        this.itemIndex = Index;
    }

}
