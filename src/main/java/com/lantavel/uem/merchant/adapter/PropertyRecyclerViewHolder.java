/*
 * Binds one property feed entry to a reusable list row and forwards row and bookmark taps to a
 * listener. The constructor looks up the child views, fetches the preference store and installs
 * two click handlers. Those handlers read itemIndex, productId and bookmarkVal only when tapped,
 * so setItemDetails has to run before any tap for those fields to describe the entry on screen.
 * For entries not marked featured, it fills the names, bookmark icon, thumbnail and label flag.
 * Featured entries only refresh the three tap fields and leave the views as the last binding set
 * them.
 */
package com.lantavel.uem.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertyItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

public class PropertyRecyclerViewHolder extends RecyclerView.ViewHolder{

    private final TextView mProductNameTextView;
    private final TextView mProjectNameTextView;
    private final ImageView mPropertyImageview;
    private final ImageView mLabelImageView;
    private final TextView mProjectLocationNameTextView;
    private final ProgressBar mProgressbar;
    private final ImageView mBookmarkImageView;
    private PropertyItemRecyclerViewListener mListner;
    private Context mContext;
    /**
     * Set on every bind and read by both click handlers, so a recycled row always reports
     * whichever entry was bound to it last.
     */
    private int itemIndex;
    private String productId;
    private String bookmarkVal;
    private AppPreference mPreferences;
    public PropertyRecyclerViewHolder(Context context, View view, PropertyItemRecyclerViewListener listner) {
        super(view);
        mProductNameTextView = view.findViewById(R.id.ProductNameTextView);
        mProjectNameTextView = view.findViewById(R.id.ProjectNameTextView);
        mPropertyImageview = view.findViewById(R.id.property_imageview);
        mLabelImageView = view.findViewById(R.id.LabelImageView);
        mBookmarkImageView = view.findViewById(R.id.BookmarkImageView);
        mProjectLocationNameTextView = view.findViewById(R.id.ProjectLocationNameTextView);
        mProgressbar = view.findViewById(R.id.progressbar);

        this.mListner = listner;
        this.mContext = context;
        // The preference store is fetched once per holder and read again on every bind to decide
        // whether the bookmark icon shows.
        this.mPreferences = AppPreference.getInstance(mContext);

        // Reads itemIndex at tap time, not at construction, so one handler serves every entry this
        // row is rebound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListner.onItemClick(itemIndex);
            }
        });
        // Passes the bookmark value exactly as the bean holds it, for example "0", so the listener
        // decides how to toggle it.
        mBookmarkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListner.onBookmarkItemClick(itemIndex, productId, bookmarkVal);
            }
        });

    }
    public void setItemDetails(PropertyFeedBean feedstory, int itemIndex) {
        // Featured entries skip every view update below; only the tap fields at the end are
        // refreshed for them.
        if(!feedstory.isFeaturedProperty()) {

            mProjectNameTextView.setVisibility(View.VISIBLE);
            mProductNameTextView.setVisibility(View.VISIBLE);
            // The location view is hidden because the location name is already appended to the
            // project line.
            mProjectLocationNameTextView.setVisibility(View.GONE);
            mPropertyImageview.setVisibility(View.VISIBLE);
            mProgressbar.setVisibility(View.VISIBLE);

            mProductNameTextView.setText(feedstory.getProductName());
            // Joins project and location with a comma and a space, e.g. "Tower A" and "North" give
            // "Tower A, North".
            mProjectNameTextView.setText(""+feedstory.getProjectName()+", "+feedstory.getProjectLocationName());

            // The bookmark icon is set only when a non-empty CUST_ID is stored; with no stored id
            // it is hidden.
            if(mPreferences.getString("CUST_ID") != null && !mPreferences.getString("CUST_ID").isEmpty()) {
                // Only the exact string "0" gives the unfilled icon; "1" or any other text gives
                // the filled one.
                if (feedstory.getBookmark().equals("0")) {
                    mBookmarkImageView.setImageResource(R.mipmap.ic_bookmark_unfilled);
                } else {
                    mBookmarkImageView.setImageResource(R.mipmap.ic_bookmark_filled);
                }
            }else{
                mBookmarkImageView.setVisibility(View.GONE);
            }
            // If starting the load throws, the spinner is hidden so it does not keep turning over
            // an empty image.
            try {
                AppUtility.loadImageUsingGlidePropertyCatalogue(mContext, feedstory.getThumbnailImage(), mPropertyImageview, mProgressbar);
            }catch (Exception e){
                mProgressbar.setVisibility(View.GONE);
            }
            // Unboxing a null label id throws here. Ids 1 to 10 each pick a flag; 0 and any other
            // value show none.
            mLabelImageView.setImageDrawable(null);
            if ((feedstory.getFeaturedProductLabelId() != 0)) {
                if (feedstory.getFeaturedProductLabelId() == 1) {
                    mLabelImageView.setImageResource(R.mipmap.flag_a);
                } else if (feedstory.getFeaturedProductLabelId() == 2) {
                    mLabelImageView.setImageResource(R.mipmap.flag_b);
                } else if (feedstory.getFeaturedProductLabelId() == 3) {
                    mLabelImageView.setImageResource(R.mipmap.flag_c);
                } else if (feedstory.getFeaturedProductLabelId() == 4) {
                    mLabelImageView.setImageResource(R.mipmap.flag_d);
                } else if (feedstory.getFeaturedProductLabelId() == 5) {
                    mLabelImageView.setImageResource(R.mipmap.flag_e);
                } else if (feedstory.getFeaturedProductLabelId() == 6) {
                    mLabelImageView.setImageResource(R.mipmap.flag_f);
                } else if (feedstory.getFeaturedProductLabelId() == 7) {
                    mLabelImageView.setImageResource(R.mipmap.flag_g);
                } else if (feedstory.getFeaturedProductLabelId() == 8) {
                    mLabelImageView.setImageResource(R.mipmap.flag_h);
                } else if (feedstory.getFeaturedProductLabelId() == 9) {
                    mLabelImageView.setImageResource(R.mipmap.flag_i);
                } else if (feedstory.getFeaturedProductLabelId() == 10) {
                    mLabelImageView.setImageResource(R.mipmap.flag_j);
                }
            }
        }
        // Stored after the featured check so that taps on featured rows also report the current
        // entry.
        this.itemIndex = itemIndex;
        // Prefixing an empty string turns the Integer into text, e.g. 42 becomes "42"; a null id
        // gives "null".
        this.productId = ""+feedstory.getProductId();
        this.bookmarkVal = feedstory.getBookmark();

    }
}
