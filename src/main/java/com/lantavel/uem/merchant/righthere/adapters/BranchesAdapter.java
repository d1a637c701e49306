/*
 * Shows a list of branches, each row with the branch's featured image, title and address, and
 * opens a map at the branch's coordinates when a row is tapped. RecyclerView asks getItemCount for
 * the size, onCreateViewHolder inflates a row whose ViewHolder binds its views by id, and
 * onBindViewHolder fills that row from the list entry at its position.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.lantavel.uem.merchant.righthere.entities.BranchDetail;
import com.lantavel.uem.merchant.util.AppPreference;

import java.util.ArrayList;
import java.util.Locale;

public class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.ViewHolder> {
    private ArrayList<BranchDetail> mBranchDetailArrayList;
    private AppPreference mPrefrences;
    private Context mContext;

    public BranchesAdapter(Context mContext, ArrayList<BranchDetail> mBranchDetailArrayList) {
        this.mContext = mContext;
        this.mBranchDetailArrayList = mBranchDetailArrayList;
        mPrefrences = AppPreference.getInstance(mContext);
    }

    @Override
    public BranchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_branches, parent, false);
        return new BranchesAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BranchesAdapter.ViewHolder holder, final int position) {
        // Loads the featured image as a bitmap, keeping the fetched source data in Glide's disk
        // cache.
        Glide.with(mContext).load(mBranchDetailArrayList.get(position).getFeaturedImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mBranchIconImageView);
        holder.mBranchTitleTextView.setText(mBranchDetailArrayList.get(position).getTitle());
        holder.mBranchAddressTextView.setText(mBranchDetailArrayList.get(position).getAddress());

        holder.mContLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a geo URI that queries the point with an empty label: for latitude 25.2
                // and longitude 55.3 the formatted text is "@25.2,55.3", which encodes to
                // "%4025.2%2C55.3", giving "geo:0,0?q=%4025.2%2C55.3".
                String uri = String.format(Locale.ENGLISH, "geo:0,0?q=") + Uri.encode(String.format("%s@%s,%s", "", mBranchDetailArrayList.get(position).getLatitude(), mBranchDetailArrayList.get(position).getLongitude()), "UTF-8");
                // ACTION_VIEW lets an installed app that handles geo URIs show the location.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return mBranchDetailArrayList != null && mBranchDetailArrayList.size() > 0 ? mBranchDetailArrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /*ButterKnife*/
        @BindView(R.id.container_linear_layout)
        LinearLayout mContLinearLayout;
        @BindView(R.id.branch_icon_image_view)
        ImageView mBranchIconImageView;
        @BindView(R.id.branch_title_text_view)
        TextView mBranchTitleTextView;
        @BindView(R.id.branch_address_text_view)
        TextView mBranchAddressTextView;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, so they are set before
         * onBindViewHolder reads them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
