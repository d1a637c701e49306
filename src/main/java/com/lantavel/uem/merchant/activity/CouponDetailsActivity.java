/*
 * Shows one reward coupon, whose id arrives as the "id" intent extra. init binds the views, sets
 * up the toolbar and requests the details. The response callback parses them into couponDetails
 * and fills the views from the first entry of its details list. Until that parse succeeds
 * couponDetails is null, so the bookmark item and most click handlers check it before use. A
 * quantity stepper moves the count down to no less than one and up to the purchase limit, and
 * redeem sends that count in a confirmation URL opened in CommonWebviewActivity. Leaving through
 * the toolbar arrow or back opens RewardsNativeActivity.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.righthere.entities.BookmarkResponse;
import com.lantavel.uem.merchant.righthere.entities.CouponDetail;
import com.lantavel.uem.merchant.righthere.entities.CouponDetails;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;

import org.json.JSONObject;

public class CouponDetailsActivity extends AppCompatActivity{

    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    @BindView(R.id.coupon_details_image_view)
    ImageView mCouponDetailsImageView;
    @BindView(R.id.coupon_name_text_view)
    TextView mCouponNameTextView;
    @BindView(R.id.coupon_points_text_view)
    TextView mCouponPointsTextView;
    @BindView(R.id.purchase_period_text_view)
    TextView mPurchasePeriodTextView;
    @BindView(R.id.redeem_period_text_view)
    TextView mRedeemPeriodTextView;
    @BindView(R.id.description_text_view)
    TextView mDescriptionTextView;
    @BindView(R.id.coupon_valid_text_view)
    TextView mCouponValidTextView;
    @BindView(R.id.redeem_loc_text_view)
    TextView mRedeemLocationTextView;
    @BindView(R.id.number_text_view)
    TextView mNoOfItemsTextView;
    @BindView(R.id.item_count_linear_layout)
    LinearLayout mItemCountLinearLayout;
    @BindView(R.id.redeem_text_view)
    TextView mRedeemTextView;

    private String id;
    private AppPreference mPrefrences;
    private CouponDetails couponDetails;
    /**
     * Set in onCreateOptionsMenu; the details callback later sets its icon from the bookmark
     * status.
     */
    private MenuItem mBookmarkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.activity_coupon_details);
        ButterKnife.bind(this);
        setToolbar();
        mPrefrences = AppPreference.getInstance(this);
        // The coupon id for the details request; the starting intent supplies it under "id".
        id = getIntent().getStringExtra("id");
        callGetCouponDetails();

    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView textView=toolbar.findViewById(R.id.toolbarTitle);
        textView.setText("Reward Details");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow does not just pop back: it opens RewardsNativeActivity and closes this
                // screen, the same as onBackPressed.
                startActivity(new Intent(CouponDetailsActivity.this, RewardsNativeActivity.class));
                finish();
            }
        });
        // getActionBar is the framework action bar, separate from the support toolbar set above;
        // it is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        mBookmarkButton = menu.findItem(R.id.action_bookmark);
        // The bookmark item is shown only when a non-empty customer id is stored.
        if(mPrefrences.getString("CUST_ID") != null && !mPrefrences.getString("CUST_ID").isEmpty()) {
            mBookmarkButton.setVisible(true);
        } else {
            mBookmarkButton.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_bookmark) {
            // Nothing changes before the details have loaded, or when no request could be sent.
            if(couponDetails == null || !callBookmarkApi(couponDetails.getDetails().get(0).getId())) {
                return true;
            }
            // The icon comes from the status before it flips: status 0 shows the filled icon and
            // becomes 1, any other status shows the unfilled icon and becomes 0. Both happen as
            // soon as the request is sent, without waiting for its response.
            item.setIcon(couponDetails.getDetails().get(0).getBookmarkStatus() == 0 ? R.mipmap.ic_bookmark_filled : R.mipmap.ic_bookmark_unfilled);
            if(couponDetails.getDetails().get(0).getBookmarkStatus() == 0) {
                couponDetails.getDetails().get(0).setBookmarkStatus(1);
            } else {
                couponDetails.getDetails().get(0).setBookmarkStatus(0);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callGetCouponDetails() {
        // With no connection, an alert is shown and no request is made, so the views keep their
        // layout defaults and couponDetails stays null.
        if(!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this,getString(R.string.app_name),getString(R.string.no_internet));
            return;
        }
        ApisCall.couponDetailsApi(true,this, mPrefrences.getString("CUST_ID"), mPrefrences.getString("MERCHANT_ID"), id,
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject jsonObject) {

                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            couponDetails = mapper.readValue(jsonObject.toString(), CouponDetails.class);
                            // The featured image loads as a bitmap, and Glide caches it on disk in
                            // every form it uses.
                            Glide.with(CouponDetailsActivity.this).load(couponDetails.getDetails().get(0).getFeaturedImage())
                                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(mCouponDetailsImageView);

                            // Status 0 means not bookmarked and gets the unfilled icon; this sets
                            // the menu item created in onCreateOptionsMenu.
                            if(couponDetails.getDetails().get(0).getBookmarkStatus() == 0) {
                                mBookmarkButton.setIcon(R.mipmap.ic_bookmark_unfilled);
                            } else {
                                mBookmarkButton.setIcon(R.mipmap.ic_bookmark_filled);
                            }

                            mCouponNameTextView.setText(couponDetails.getDetails().get(0).getTitle());
                            mCouponPointsTextView.setText(couponDetails.getDetails().get(0).getPoints());
                            // The purchase and redeem periods each show as start and end joined by
                            // " - ".
                            mPurchasePeriodTextView.setText(couponDetails.getDetails().get(0).getPurchaseStart() + " - "
                            + couponDetails.getDetails().get(0).getPurchaseEnd());
                            mRedeemPeriodTextView.setText(couponDetails.getDetails().get(0).getRedeemStart() + " - "
                            + couponDetails.getDetails().get(0).getRedeemEnd());
                            // On API level N and above, fromHtml needs a mode flag, so the compact
                            // mode is passed; older versions use the one-argument form.
                            // LinkMovementMethod makes links in the description tappable.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                mDescriptionTextView.setText(Html.fromHtml(couponDetails.getDetails().get(0).getDescription(), Html.FROM_HTML_MODE_COMPACT));
                                mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                mDescriptionTextView.setText(Html.fromHtml(couponDetails.getDetails().get(0).getDescription()));
                                mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            mCouponValidTextView.setText(couponDetails.getDetails().get(0).getValidityMessage());
                            // Validity is matched without regard to case, so "valid" and "VALID"
                            // also get the first background color; any other value gets the
                            // second.
                            if(couponDetails.getDetails().get(0).getValidity().equalsIgnoreCase("Valid")) {
                                mCouponValidTextView.setBackgroundColor(Color.parseColor("#25cd4d"));
                            } else {
                                mCouponValidTextView.setBackgroundColor(Color.parseColor("#870d0d"));
                            }
                            mRedeemLocationTextView.setText(couponDetails.getDetails().get(0).getRedeemLocation());
                            // With no branches the location loses its compound drawables, and
                            // onRedeemLocationClicked opens branches only when this value is 1.
                            if(couponDetails.getDetails().get(0).getBranchesAvailable() == 0) {
                                mRedeemLocationTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                            }

                            // Out of stock (0) hides the quantity row and shows the stock message
                            // on the redeem view, with its background at alpha 128 of 255, about
                            // half opaque. Otherwise the background is fully opaque and the row is
                            // shown.
                            if(couponDetails.getDetails().get(0).getStockStatus() == 0) {
                                mItemCountLinearLayout.setVisibility(View.GONE);
                                mRedeemTextView.setText(couponDetails.getDetails().get(0).getStockMessage());
                                mRedeemTextView.getBackground().setAlpha(128);
                            } else {
                                mItemCountLinearLayout.setVisibility(View.VISIBLE);
                                mRedeemTextView.setText("REDEEM");
                                mRedeemTextView.getBackground().setAlpha(255);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            AppUtility.showAlertDialog(CouponDetailsActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The click handlers below read couponDetails, which is set only after the details response
     * parses; until then they do nothing.
     */
    @OnClick(R.id.more_details_text_view)
    public void onMoreDetailsClicked(TextView textView) {
        if(couponDetails == null) {
            return;
        }
        Intent intent = new Intent(this, CommonWebviewActivity.class);
        // The coupon's more-details URL opens in the shared web view screen under the title
        // "Details".
        intent.putExtra("url",couponDetails.getDetails().get(0).getMoreDetails());
        intent.putExtra("title","Details");
        startActivity(intent);

    }

    @OnClick(R.id.redeem_loc_text_view)
    public void onRedeemLocationClicked(TextView textView) {
        // Branches open only when they are flagged as available (1), passing the coupon's merchant
        // id.
        if(couponDetails != null && couponDetails.getDetails().get(0).getBranchesAvailable() == 1) {
            Intent intent = new Intent(this, BranchesActivity.class);
            intent.putExtra("merchant_id", couponDetails.getDetails().get(0).getMerchantid());
            startActivity(intent);
        }
    }

    @OnClick(R.id.about_merchant_text_view)
    public void onAboutMerchantClicked(TextView textView) {
        if(couponDetails == null) {
            return;
        }
        Intent intent = new Intent(this,MerchantActivity.class);
        intent.putExtra("merchant_id",couponDetails.getDetails().get(0).getMerchantid());
        startActivity(intent);
    }

    @OnClick(R.id.minus_image_view)
    public void onMinusClicked(ImageView imageView) {
        // The quantity is kept only as the text of mNoOfItemsTextView, so it is parsed back from
        // that view on each click.
        int currentValue = Integer.parseInt(mNoOfItemsTextView.getText().toString());
        // The count never goes below one: at 1, minus leaves 1.
        if(currentValue > 1) {
            currentValue--;
        }
        mNoOfItemsTextView.setText(currentValue + "");
    }

    @OnClick(R.id.plus_image_view)
    public void onPlusClicked(ImageView imageView) {
        if(couponDetails == null) {
            return;
        }
        int currentValue = Integer.parseInt(mNoOfItemsTextView.getText().toString());
        // The count rises until it equals the purchase limit. For example, with a limit of 3, a
        // count of 2 becomes 3, and a further click at 3 shows the limit message instead.
        if(currentValue != Integer.valueOf(couponDetails.getDetails().get(0).getPurchaseLimit())) {
            currentValue++;
            mNoOfItemsTextView.setText(currentValue + "");
        } else {
            // HTML characters in the message are escaped, e.g. "&" shows as "&amp;".
            Toast.makeText(this,Html.escapeHtml(couponDetails.getDetails().get(0).getLimitMessage()),Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.redeem_text_view)
    public void onRedeemClicked(TextView textView) {
        if(couponDetails == null) {
            return;
        }
        // The quantity comes from the stepper's text. For example, customer 7, merchant 3, coupon
        // 12 and quantity 2 give REDEEM_URL +
        // "custid=7&mercid=3&couponid=12&qty=2&checkpass&title=Confirm".
        String redeemUrl = HttpConstant.REDEEM_URL + "custid=" + mPrefrences.getString("CUST_ID") + "&mercid=" + mPrefrences.getString("MERCHANT_ID")
                + "&couponid=" + couponDetails.getDetails().get(0).getId()
                + "&qty=" + mNoOfItemsTextView.getText().toString() + "&checkpass&title=Confirm";
        Intent intent = new Intent(this, CommonWebviewActivity.class);
        intent.putExtra("url", redeemUrl);
        intent.putExtra("title", "Confirm");
        startActivity(intent);
    }

    /**
     * id is the coupon id, and "reward" is sent as the bookmark type. Answers whether the request
     * was sent.
     */
    private boolean callBookmarkApi(String id) {
        if(!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this,getString(R.string.app_name),getString(R.string.no_internet));
            return false;
        }

        // The status and icon are toggled in onOptionsItemSelected, not here; this callback only
        // parses the response into a BookmarkResponse and reads its message, logging any parse
        // error.
        ApisCall.bookmarkApi(true,
                this, mPrefrences.getString("CUST_ID"),
                mPrefrences.getString("MERCHANT_ID"),
                id,
                "reward",
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject jsonObject) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    BookmarkResponse response = mapper.readValue(jsonObject.toString(), BookmarkResponse.class);
                    String toastMsg = response.getMessage();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // True means only that the request was handed off; its outcome arrives later in the
        // callback.
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, RewardsNativeActivity opens and this screen finishes,
        // the same as the toolbar arrow.
        super.onBackPressed();
        startActivity(new Intent(CouponDetailsActivity.this, RewardsNativeActivity.class));
        finish();
    }
}
