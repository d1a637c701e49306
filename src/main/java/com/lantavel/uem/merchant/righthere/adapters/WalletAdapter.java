/*
 * Shows wallets as rows with image, name, points and units, each read by position from the list
 * given to the constructor. Tapping a row opens WalletMultipleActivity with the wallet's id and
 * type. Unlike the rewards adapters, it leaves the current screen open and uses no preferences or
 * network calls.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.lantavel.uem.merchant.activity.WalletMultipleActivity;
import com.lantavel.uem.merchant.righthere.entities.Wallet;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list is shared with the caller and only read here.
     */
    private ArrayList<Wallet> mWalletArrayList;

    public WalletAdapter(Context mContext, ArrayList<Wallet> mWalletArrayList) {
        this.mContext = mContext;
        this.mWalletArrayList = mWalletArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_wallet,parent,false);
        return new WalletAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Loads the wallet image as a bitmap, caching only the source data on disk.
        Glide.with(mContext)
                .load(mWalletArrayList.get(position).getImg())
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mWalletIconImageView);


        // The name, points and units are shown exactly as the Wallet getters return them, with no
        // formatting here.
        holder.mWalletNameTextView.setText(mWalletArrayList.get(position).getName());
        holder.mPointTextView.setText(mWalletArrayList.get(position).getPoint());
        holder.mUnitTextView.setText(mWalletArrayList.get(position).getUnits());


        holder.mContRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WalletMultipleActivity.class);
                intent.putExtra("id",mWalletArrayList.get(position).getId());
                // WalletMultipleActivity receives the two extras under the keys "id" and "type".
                intent.putExtra("type",mWalletArrayList.get(position).getType());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty, and the list size otherwise.
        return mWalletArrayList != null && mWalletArrayList.size()>0 ? mWalletArrayList.size():0;
    }

    /**
     * The constructor binds these fields from the inflated adapter_wallet view, so each id must
     * exist in that layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container_relative_layout)
        RelativeLayout mContRelativeLayout;
        @BindView(R.id.wallet_icon_image_view)
        ImageView mWalletIconImageView;
        @BindView(R.id.wallet_name_text_view)
        TextView mWalletNameTextView;
        @BindView(R.id.point_text_view)
        TextView mPointTextView;
        @BindView(R.id.unit_text_view)
        TextView mUnitTextView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
