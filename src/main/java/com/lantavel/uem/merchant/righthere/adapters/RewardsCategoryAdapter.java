/*
 * Lists reward categories, each row showing a darkened image and the category name. Tapping a row
 * stores the category id and name in preferences and finishes the current Activity, so the choice
 * reaches whichever screen reads those keys next. The context must therefore be an Activity. The
 * adapter only reads the category list and never changes it.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.righthere.entities.Category;
import com.lantavel.uem.merchant.util.AppPreference;

import java.util.ArrayList;

public class RewardsCategoryAdapter extends RecyclerView.Adapter<RewardsCategoryAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Category> mRewardCategoryArrayList;
    private AppPreference mPrefrences;

    public RewardsCategoryAdapter(Context mContext, ArrayList<Category> mRewardCategoryArrayList) {
        this.mContext = mContext;
        this.mRewardCategoryArrayList = mRewardCategoryArrayList;
        // This preference store is where a tapped row's category is recorded.
        mPrefrences = AppPreference.getInstance(mContext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rewards_category,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Loads the category image as a bitmap, keeping only the source data in the disk cache.
        Glide.with(mContext)
                .load(mRewardCategoryArrayList.get(position).getCategoryImg())
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mCategoryImageView);

        holder.mCategoryNameTextView.setText(mRewardCategoryArrayList.get(position).getCategory());

        holder.mContainerRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keys come from string resources, so any reader must look them up through the
                // same resources. Both values are written before finish runs.
                mPrefrences.putString(mContext.getString(R.string.categoryId), mRewardCategoryArrayList.get(position).getCategoryId());
                mPrefrences.putString(mContext.getString(R.string.categoryName), mRewardCategoryArrayList.get(position).getCategory());
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, and the list size otherwise.
        return (mRewardCategoryArrayList != null && mRewardCategoryArrayList.size() > 0) ? mRewardCategoryArrayList.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_image_view)
        ImageView mCategoryImageView;
        @BindView(R.id.category_text_view)
        TextView mCategoryNameTextView;
        @BindView(R.id.main_container)
        RelativeLayout mContainerRelativeLayout;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The filter is set once per holder rather than on every bind. DARKEN keeps the darker
            // of each pixel and the grey, so a white pixel comes out #bbbbbb while black stays
            // black.
            mCategoryImageView.setColorFilter(Color.parseColor("#bbbbbb"),PorterDuff.Mode.DARKEN);
        }
    }
}
