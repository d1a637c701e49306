/*
 * Lists related rewards with image, name, redemption location and points, and closes the host
 * screen when any row is tapped. RecyclerView takes the count from getItemCount and inflates rows
 * through onCreateViewHolder, whose ViewHolder binds its views with ButterKnife. onBindViewHolder
 * then fills each row from the RelatedReward at that position.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.righthere.entities.RelatedReward;
import com.lantavel.uem.merchant.util.AppPreference;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {
    private ArrayList<RelatedReward> mRelatedRewardArrayList;
    private AppPreference mPrefrences;
    private Context mContext;

    public OffersAdapter(Context mContext, ArrayList<RelatedReward> mRelatedRewardArrayList) {
        this.mContext = mContext;
        this.mRelatedRewardArrayList = mRelatedRewardArrayList;
        mPrefrences = AppPreference.getInstance(mContext);
    }

    @Override
    public OffersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_offers, parent, false);
        return new OffersAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OffersAdapter.ViewHolder holder, final int position) {
        // Glide loads the image as a bitmap and keeps the fetched source data in its disk cache.
        Glide.with(mContext).load(mRelatedRewardArrayList.get(position).getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mOfferIconImageView);
        holder.mOfferNameTextView.setText(mRelatedRewardArrayList.get(position).getName());
        holder.mOfferLocationTextView.setText(mRelatedRewardArrayList.get(position).getRedeemLoc());
        holder.mPointTextView.setText(mRelatedRewardArrayList.get(position).getPoint());

        // The tap only finishes the host, so mContext must be an Activity or the cast throws
        // ClassCastException; no reward data is passed on.
        holder.mContLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so onBindViewHolder is never called and
        // get(position) stays in range.
        return mRelatedRewardArrayList != null && mRelatedRewardArrayList.size() > 0 ? mRelatedRewardArrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /*ButterKnife*/
        @BindView(R.id.container_linear_layout)
        LinearLayout mContLinearLayout;
        @BindView(R.id.offer_icon_image_view)
        ImageView mOfferIconImageView;
        @BindView(R.id.offer_name_text_view)
        TextView mOfferNameTextView;
        @BindView(R.id.offer_location_text_view)
        TextView mOfferLocationTextView;
        @BindView(R.id.point_text_view)
        TextView mPointTextView;

        /**
         * Binds the annotated fields from itemView before the holder is handed to
         * onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
