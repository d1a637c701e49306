/*
 * Shows a list of wallets in a RecyclerView, one row per Wallet, and opens a details screen when a
 * row is tapped. onCreateViewHolder inflates the row layout and wraps it in a ViewHolder whose
 * fields ButterKnife fills. onBindViewHolder then copies the wallet at that position into those
 * views. The list and context passed to the constructor are kept by reference and read on every
 * bind, click and count.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.lantavel.uem.merchant.activity.WalletDetailsActivity;
import com.lantavel.uem.merchant.righthere.entities.Wallet;

import java.util.ArrayList;

public class WalletMultipleAdapter extends RecyclerView.Adapter<WalletMultipleAdapter
        .ViewHolder> {
    /**
     * Read directly by position. Changes to the list show on screen only after the adapter is told
     * to refresh.
     */
    private ArrayList<Wallet> mWalletArrayList;

    private Context mContext;

    public WalletMultipleAdapter(Context context, ArrayList<Wallet> walletsArrayList) {
        mContext = context;
        mWalletArrayList = walletsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_wallet_multiple,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Glide loads the image asynchronously as a bitmap and caches the source data on disk. A
        // recycled row gets the new icon once it arrives.
        Glide.with(mContext).load(mWalletArrayList.get(position).getImg()).asBitmap().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.mWalletIconImageView);
        viewHolder.mWalletNameTextView.setText(mWalletArrayList.get(position).getName());
        viewHolder.mPointTextView.setText(mWalletArrayList.get(position).getPoint());
        viewHolder.mDateTextView.setText(mWalletArrayList.get(position).getPurchaseEnd());

        // Both branches set visibility because holders are recycled; otherwise a row that once
        // showed the gift icon would keep it. INVISIBLE keeps the icon's space, so the row layout
        // does not shift. A status of "1" in any letter case shows the icon, and any other
        // non-null value hides it. The same applies to the used icon below.
        if (mWalletArrayList.get(position).getGiftStatus().equalsIgnoreCase("1")) {
            viewHolder.mGiftIconImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mGiftIconImageView.setVisibility(View.INVISIBLE);
        }

        if (mWalletArrayList.get(position).getRedeemStatus().equalsIgnoreCase("1")) {
            viewHolder.mUsedIconImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mUsedIconImageView.setVisibility(View.INVISIBLE);
        }

        viewHolder.mContLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the wallet's id and type as extras "id" and "type" for the details screen
                // to read.
                Intent intent = new Intent(mContext, WalletDetailsActivity.class);
                intent.putExtra("id", mWalletArrayList.get(position).getId());
                intent.putExtra("type", mWalletArrayList.get(position).getType());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives. A list
        // of 3 gives 3.
        return (mWalletArrayList != null && mWalletArrayList.size() > 0) ?
                mWalletArrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_linear_layout)
        LinearLayout mContLinearLayout;
        @BindView(R.id.wallet_icon_image_view)
        ImageView mWalletIconImageView;
        @BindView(R.id.wallet_name_text_view)
        TextView mWalletNameTextView;
        @BindView(R.id.point_text_view)
        TextView mPointTextView;
        @BindView(R.id.date_text_view)
        TextView mDateTextView;
        @BindView(R.id.gift_icon_image_view)
        ImageView mGiftIconImageView;
        @BindView(R.id.used_icon_image_view)
        ImageView mUsedIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. Each id must exist in the row layout, or
            // binding fails.
            ButterKnife.bind(this, itemView);
        }
    }
}
