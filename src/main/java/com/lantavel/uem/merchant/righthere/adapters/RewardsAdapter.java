/*
 * Shows a list of rewards as RecyclerView rows: image, name, redeem location, points, date and a
 * bookmark toggle. Each bind reads the caller's list by position, and bookmark taps write only the
 * bookmark status back into that list. A bookmark tap goes through callBookmarkApi, and the icon
 * and status flip only when that call reports the request as sent. A row tap opens
 * CouponDetailsActivity with the reward id and finishes the current screen, so the context must be
 * an Activity. The bookmark icon appears only when a customer ID is stored in preferences.
 */
package com.lantavel.uem.merchant.righthere.adapters;

import android.app.Activity;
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
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.activity.CouponDetailsActivity;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.righthere.entities.BookmarkResponse;
import com.lantavel.uem.merchant.righthere.entities.Reward;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list is shared with the caller, not copied. Bookmark taps change the status of its items
     * in place.
     */
    private ArrayList<Reward> mRewardArrayList;
    private AppPreference mPrefrences;


    public RewardsAdapter(Context context, ArrayList<Reward> rewardArrayList) {
        this.mContext = context;
        this.mRewardArrayList = rewardArrayList;
        // Supplies the CUST_ID and MERCHANT_ID values used for bookmark visibility and requests.
        this.mPrefrences = AppPreference.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rewards, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        
        // Holders are reused, so the animated placeholder replaces any previous row's picture
        // until Glide delivers this reward's image.
        holder.mRewardIconImageView.setImageResource(R.drawable.animation_progressbar);

        // Loads the image as a bitmap and keeps only the source data in the disk cache.
        Glide.with(mContext)
                .load(mRewardArrayList.get(position).getImg())
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mRewardIconImageView);

        holder.mRewardNameTextView.setText(mRewardArrayList.get(position).getName());
        holder.mRedeemLocationTextView.setText(mRewardArrayList.get(position).getRedeemLoc());
        holder.mPointTextView.setText(mRewardArrayList.get(position).getPoint());
        holder.mDateTextView.setText(mRewardArrayList.get(position).getBuyTo());
        // Status 0 shows the unfilled icon and any other value shows the filled one. For example,
        // 1 and 2 both display as bookmarked.
        holder.mBookmarkImageView.setImageResource((mRewardArrayList.get(position).getBookmarkStatus()==0)?R.mipmap.ic_bookmark_unfilled_gold:R.mipmap.ic_bookmark_filled_gold);


        holder.mBookmarkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out while the old status is still stored. With no network it
                // only shows an alert, and the icon and status stay as they are.
                if (!callBookmarkApi(mRewardArrayList.get(position).getId())) {
                    return;
                }
                // The icon is chosen from the old status before the status changes: status 0 gives
                // the filled icon and then becomes 1. Any nonzero status, such as 2, becomes 0 on
                // the tap.
                holder.mBookmarkImageView.setImageResource((mRewardArrayList.get(position).getBookmarkStatus()==0)?R.mipmap.ic_bookmark_filled_gold:R.mipmap.ic_bookmark_unfilled_gold);
                if (mRewardArrayList.get(position).getBookmarkStatus() == 0){
                    mRewardArrayList.get(position).setBookmarkStatus(1);
                }else {
                    mRewardArrayList.get(position).setBookmarkStatus(0);
                }
            }
        });

        holder.mContRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CouponDetailsActivity.class);
                // The "id" extra carries the reward id to the details screen.
                intent.putExtra("id",mRewardArrayList.get(position).getId());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });


        // Visibility is set on every bind because holders are reused. With CUST_ID null or empty,
        // GONE hides the icon and frees its space, so the bookmark click can't be reached.
        if (mPrefrences.getString("CUST_ID") != null && !mPrefrences.getString("CUST_ID").isEmpty()){
            holder.mBookmarkImageView.setVisibility(View.VISIBLE);
        }else {
            holder.mBookmarkImageView.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null list. Otherwise it returns the list size, which is also 0 when the
        // list is empty.
        return (mRewardArrayList != null && mRewardArrayList.size() > 0) ? mRewardArrayList.size() : 0;
    }


    /**
     * The constructor fills these fields through ButterKnife from the inflated adapter_rewards
     * view, so each id must exist in that layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_relative_layout)
        RelativeLayout mContRelativeLayout;
        @BindView(R.id.reward_icon_image_view)
        ImageView mRewardIconImageView;
        @BindView(R.id.reward_name_text_view)
        TextView mRewardNameTextView;
        @BindView(R.id.redeem_location_text_view)
        TextView mRedeemLocationTextView;
        @BindView(R.id.point_text_view)
        TextView mPointTextView;
        @BindView(R.id.date_text_view)
        TextView mDateTextView;

        @BindView(R.id.BookmarkImageView)
        ImageView mBookmarkImageView;
        
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    /**
     * Sends a bookmark request of type "reward" for the given id, using the stored customer and
     * merchant IDs, and answers whether it was sent.
     */
    private boolean callBookmarkApi(final String id) {
        // Shows the no-internet alert, titled with the app name, and sends nothing.
        if (!AppUtility.isInternetAvailable(mContext)) {
            AppUtility.showAlertDialog(mContext, mContext.getString(R.string.app_name),
                    mContext.getString(R.string.no_internet));
            return false;
        }

        // Sends the id and the type "reward" together with the stored CUST_ID and MERCHANT_ID. The
        // reply arrives later in the listener, so returning true only means the request went out,
        // not that the server accepted it.
        ApisCall.bookmarkApi(true, mContext,mPrefrences.getString("CUST_ID"),mPrefrences.getString("MERCHANT_ID"),id,"reward", new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {
                try {

                    // Maps the JSON reply onto BookmarkResponse. Parse and mapping errors are only
                    // printed, and the status already set by the click stays as it is.
                    ObjectMapper mapper = new ObjectMapper();
                    BookmarkResponse response = mapper.readValue(result.toString(), BookmarkResponse.class);
                    String message = response.getMessage();

                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }


}
