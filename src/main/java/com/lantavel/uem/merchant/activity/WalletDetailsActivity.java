/*
 * Displays one wallet item after fetching it from the server, then lets the user act on it by
 * opening a web page, a branch list, a map, the merchant screen, a redemption page or a share
 * flow. The "type" extra decides the labels shown before the data arrives and also changes how the
 * fetched data is bound and which actions respond. The parsed response is kept in the
 * walletDetails field, which the click handlers read. A broadcast receiver is registered in init
 * and removed in onDestroy; it can update the share message or leave the screen while the activity
 * is alive.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.lantavel.uem.merchant.righthere.entities.WalletDetail;
import com.lantavel.uem.merchant.righthere.entities.WalletDetails;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows one wallet item, a reward or an event, chosen by the "type" extra and fetched by the "id"
 * extra. Only the first entry of the response's details list is used, here and in every click
 * handler; the handlers that read it do nothing until the details have arrived.
 */
public class WalletDetailsActivity extends AppCompatActivity {
    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    @BindView(R.id.coupon_details_image_view)
    ImageView mCouponDetailsImageView;
    @BindView(R.id.coupon_name_text_view)
    TextView mCouponNameTextView;
    @BindView(R.id.coupon_valid_text_view)
    TextView mCouponValidTextView;
    @BindView(R.id.coupon_points_text_view)
    TextView mCouponPointsTextView;
    @BindView(R.id.description_text_view)
    TextView mDescriptionTextView;
    @BindView(R.id.redeem_period_text_view)
    TextView mRedeemPeriodTextView;
    @BindView(R.id.purchase_period_text_view)
    TextView mPurchasePeriodTextView;
    @BindView(R.id.redeem_loc_text_view)
    TextView mRedeemLocationTextView;
    @BindView(R.id.use_coupon_text_view)
    TextView mUseCouponTextView;
    @BindView(R.id.share_msg_linear_layout)
    LinearLayout mShareMsgLinearLayout;
    @BindView(R.id.share_msg_text_view)
    TextView mShareMsgTextView;
    @BindView(R.id.share_text_view)
    TextView mShareTextView;
    @BindView(R.id.about_merchant_text_view)
    TextView mAboutMerchantTextView;
    @BindView(R.id.purchase_period_title_text_view)
    TextView mPurchasePeriodTitleTextView;
    @BindView(R.id.dotted_line_view6)
    View mDottedLineView;
    @BindView(R.id.address_text_view)
    TextView mAddressTextView;
    @BindView(R.id.address_title_text_view)
    TextView mAddressTitleTextView;
    /**
     * Gives the customer and merchant ids that are sent with the details request and the
     * redemption URL.
     */
    private AppPreference mPreferences;
    private String id;
    private String type;
    /**
     * Stays null until a response is parsed, so it is still null if there was no connection or
     * parsing failed.
     */
    private WalletDetails walletDetails;
    /**
     * Registered in broadcast() and unregistered in onDestroy, so it receives broadcasts only for
     * this activity's lifetime.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters: views must be bound before any of them are touched, and type must be read
     * before setToolbar and setUiContentVisibility. Because both call equalsIgnoreCase on type,
     * the "type" extra must be present.
     */
    private void init() {
        setContentView(R.layout.activity_wallet_details);
        ButterKnife.bind(this);
        mPreferences = AppPreference.getInstance(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        setToolbar();
        setUiContentVisibility();
        broadcast();
        callGetWalletDetails();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);

        TextView mtitle = toolbar.findViewById(R.id.toolbarTitle);

        // A type other than "reward" or "event" leaves the title text from the layout in place.
        if (type.equalsIgnoreCase("reward")) {
            mtitle.setText("Reward Details");
        } else if (type.equalsIgnoreCase("event")) {
            mtitle.setText("Event Details");
        }

        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletDetailsActivity.this.finish();
            }
        });

        // This is the platform action bar, not the support one installed above; it is hidden only
        // if one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * This sets placeholder labels for each type before the data arrives. For a reward,
     * mRedeemLocationTextView is later overwritten with the redeem location from the response.
     */
    private void setUiContentVisibility() {
        if (type.equalsIgnoreCase("reward")) {
            mPurchasePeriodTitleTextView.setText("Purchase period:");
            mAddressTitleTextView.setVisibility(View.GONE);
            mAddressTextView.setVisibility(View.GONE);
            mRedeemLocationTextView.setText("Where to redeem");
            mAboutMerchantTextView.setVisibility(View.VISIBLE);
            mDottedLineView.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("event")) {
            mPurchasePeriodTitleTextView.setText("RSVP period:");
            mAddressTitleTextView.setVisibility(View.VISIBLE);
            mAddressTextView.setVisibility(View.VISIBLE);
            mRedeemLocationTextView.setText("Drive me there");
            mAboutMerchantTextView.setVisibility(View.GONE);
            mDottedLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a connection, only an alert is shown and the request is never sent. walletDetails
     * stays null, so every click handler that checks it does nothing.
     */
    private void callGetWalletDetails() {
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }
        // Sends the stored customer and merchant ids along with the type and id extras, and
        // handles the JSONObject the listener receives.
        ApisCall.walletDetailsApi(true, this, mPreferences.getString("CUST_ID"), mPreferences.getString("MERCHANT_ID"), type, id, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // The JSONObject is turned back into a string so Jackson can map it onto
                    // WalletDetails.
                    walletDetails = mapper.readValue(result.toString(), WalletDetails.class);

                    if (walletDetails != null) {
                        // Every get(0) needs at least one details entry. An empty list throws
                        // IndexOutOfBoundsException, which none of the three catch clauses below
                        // handle.
                        Glide.with(WalletDetailsActivity.this).load(walletDetails.getDetails().get(0).getFeaturedImage())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(mCouponDetailsImageView);
                        mCouponNameTextView.setText(walletDetails.getDetails().get(0).getTitle());
                        mCouponPointsTextView.setText(walletDetails.getDetails().get(0).getPoints());
                        // Each period is shown as its start and end values joined by " - ", for
                        // example "A - B".
                        mPurchasePeriodTextView.setText(walletDetails.getDetails().get(0).getPurchaseStart() + " - " + walletDetails.getDetails().get(0).getPurchaseEnd());
                        mRedeemPeriodTextView.setText(walletDetails.getDetails().get(0).getRedeemStart() + " - " + walletDetails.getDetails().get(0).getRedeemEnd());
                        // API 24 (N) added the flags overload of fromHtml; older devices use the
                        // one-argument form. In both branches LinkMovementMethod makes the links
                        // in the description clickable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mDescriptionTextView.setText(Html.fromHtml(walletDetails.getDetails().get(0).getDescription(), Html.FROM_HTML_MODE_LEGACY));
                            mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            mDescriptionTextView.setText(Html.fromHtml(walletDetails.getDetails().get(0).getDescription()));
                            mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        mCouponValidTextView.setText(walletDetails.getDetails().get(0).getValidityMessage());
                        // The comparison ignores case, so "valid" or "VALID" selects the first
                        // background colour. Any other validity string selects the second.
                        if (walletDetails.getDetails().get(0).getValidity().equalsIgnoreCase("Valid")) {
                            mCouponValidTextView.setBackgroundColor(Color.parseColor("#25cd4d"));
                        } else {
                            mCouponValidTextView.setBackgroundColor(Color.parseColor("#870d0d"));
                        }
                        if (type.equalsIgnoreCase("event")) {
                            mAddressTextView.setText(walletDetails.getDetails().get(0).getFullAddress());
                        }
                        // A button status other than 0 or 1 leaves both buttons as the layout
                        // declares them.
                        if (walletDetails.getDetails().get(0).getButtonStatus() == 1) {
                            mUseCouponTextView.setVisibility(View.VISIBLE);
                            mShareTextView.setVisibility(View.VISIBLE);
                        } else if (walletDetails.getDetails().get(0).getButtonStatus() == 0) {
                            mUseCouponTextView.setVisibility(View.GONE);
                            mShareTextView.setVisibility(View.GONE);
                        }
                        // The same applies here: a gift status other than "0" or "1" leaves the
                        // share message block as it was. For "1", the server's sentMessage goes on
                        // a new line under the fixed sentence.
                        if (walletDetails.getDetails().get(0).getGiftStatus().equalsIgnoreCase("0")) {
                            mShareMsgLinearLayout.setVisibility(View.GONE);
                        } else if (walletDetails.getDetails().get(0).getGiftStatus().equalsIgnoreCase("1")) {

                            mShareMsgLinearLayout.setVisibility(View.VISIBLE);
                            mShareMsgTextView.setText("This coupon is shared to a friend!" + "\n" + walletDetails.getSentMessage());
                        }
                        if (type.equalsIgnoreCase("reward")) {
                            mRedeemLocationTextView.setText(walletDetails.getDetails().get(0).getRedeemLocation());
                        }
                        // Removing the drawable when no branches exist matches
                        // onRedeemLocationClicked, which opens the branch list for a reward only
                        // when branchesAvailable is 1.
                        if (type.equalsIgnoreCase("reward") && walletDetails.getDetails().get(0).getBranchesAvailable() == 0) {
                            mRedeemLocationTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                } catch (JsonParseException e) {
                    // On a parse or mapping failure the screen keeps its placeholder content,
                    // and a mapping failure shows an alert.
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    AppUtility.showAlertDialog(WalletDetailsActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Opens the moreDetails URL in the shared web-view screen with the title "Details".
     */
    @OnClick({R.id.more_details_text_view})
    public void onMoreDetailsClicked(TextView view) {
        if (walletDetails == null) {
            return;
        }
        Intent intent = new Intent(this, CommonWebviewActivity.class);
        intent.putExtra("url", walletDetails.getDetails().get(0).getMoreDetails());
        intent.putExtra("title", "Details");
        startActivity(intent);
    }

    @OnClick({R.id.redeem_loc_text_view})
    public void onRedeemLocationClicked(TextView view) {
        if (walletDetails == null) {
            return;
        }
        // There are only two outcomes. A reward with branchesAvailable equal to 1 opens the branch
        // list. An event with both coordinates non-null opens a map. Every other case ignores the
        // tap.
        if (type.equalsIgnoreCase("reward") && walletDetails.getDetails().get(0).getBranchesAvailable() == 1) {
            startActivity(new Intent(this, BranchesActivity.class).putExtra("merchant_id", walletDetails.getDetails().get(0).getMerchantid()));
        } else if (type.equalsIgnoreCase("event") && walletDetails.getDetails().get(0).getLatitude() != null && walletDetails.getDetails().get(0).getLongitude() != null) {
            // Called with no arguments, format returns its pattern unchanged, "geo:0,0?q=".
            String uri = String.format(Locale.ENGLISH, "geo:0,0?q=");
            // The empty first argument gives "@lat,lng". The second argument of Uri.encode lists
            // characters to leave unescaped, so '@' and ',' are percent-encoded while digits and
            // '.' are kept. For latitude "1.5" and longitude "2.5" the URI becomes
            // "geo:0,0?q=%401.5%2C2.5".
            uri += Uri.encode(String.format("%s@%s,%s", "", walletDetails.getDetails().get(0).getLatitude(), walletDetails.getDetails().get(0).getLongitude()), "UTF-8");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    /**
     * Passes the merchant id of the first details entry to the merchant screen.
     */
    @OnClick({R.id.about_merchant_text_view})
    public void onAboutMerchantClicked(TextView view) {
        if (walletDetails == null) {
            return;
        }
        startActivity(new Intent(this, MerchantActivity.class).putExtra("merchant_id", walletDetails.getDetails().get(0).getMerchantid()));
    }

    @OnClick({R.id.use_coupon_text_view})
    public void onUseCouponClicked(TextView view) {
        if (walletDetails == null) {
            return;
        }
        // The event_type code is "1" for a reward and "2" for an event; any other type sends an
        // empty value.
        String eid = "";
        if (type.equalsIgnoreCase("reward")) {
            eid = "1";
        } else if (type.equalsIgnoreCase("event")) {
            eid = "2";
        }
        // The query string is appended directly to QR_VALIDATE_URL. With CUST_ID "c", MERCHANT_ID
        // "m" and a reward, it ends with
        // "custid=c&mercid=m&eventid=<id>&item_id=<walletId>&event_type=1".
        String url = HttpConstant.QR_VALIDATE_URL + "custid=" + mPreferences.getString("CUST_ID") + "&mercid=" + mPreferences.getString("MERCHANT_ID") + "&eventid=" + walletDetails.getDetails().get(0).getId() + "&item_id=" + walletDetails.getDetails().get(0).getWalletId() + "&event_type=" + eid;
        Intent intent = new Intent(this, CommonWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    /**
     * Sets the item's wallet id, id and type code in static AppUtility fields, then shows the
     * wallet-info dialog and opens the share chooser in the same tap.
     */
    @OnClick({R.id.share_text_view})
    public void onShareClicked(TextView view) {
        if (walletDetails == null) {
            return;
        }
        AppUtility.itemId = walletDetails.getDetails().get(0).getWalletId();
        AppUtility.id = walletDetails.getDetails().get(0).getId();

        String eid = "";
        if (type.equalsIgnoreCase("reward")) {
            eid = "1";
        } else if (type.equalsIgnoreCase("event")) {
            eid = "2";
        }
        AppUtility.eid = eid;
        inputDialog();
        shareMethod();
    }

    /**
     * Returns to the wallet list by starting WalletNativeActivity and finishing this screen.
     */
    @OnClick({R.id.done_text_view})
    public void onDoneClicked(TextView view) {
        startActivity(new Intent(this, WalletNativeActivity.class));
        finish();
    }

    /**
     * setCancelable(false) stops back presses and outside touches from closing the dialog, even
     * though it is called after show(). The transparent window background lets the dialog's own
     * layout define its shape.
     */
    private void inputDialog() {
        CustomDialogClassWalletInfo dialog = new CustomDialogClassWalletInfo(this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(false);

    }

    /**
     * Both actions go through the same onReceive logic; the action itself is never checked.
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app. If
     * registration throws, the exception is only printed.
     */
    private void broadcast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("walletInfo");
            intentFilter.addAction("CancelPassword");

            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    System.out.println("Test message " + intent.getStringExtra("title"));
                    // A non-blank "password" extra takes priority: it hides the share message and
                    // leaves the screen through onBackPressed. Otherwise a "title" of exactly
                    // "refresh" shows the share message with the "msg" extra on its second line.
                    // Any other intent changes nothing.
                    if ((intent.getStringExtra("password") != null && intent.getStringExtra("password")
                            .trim().length() > 0)) {
                        mShareMsgLinearLayout.setVisibility(View.GONE);
                        onBackPressed();
                    } else if ((intent.getStringExtra("title") != null && intent.getStringExtra("title")
                            .trim().length() > 0) && intent.getStringExtra("title").equals("refresh")) {
                        mShareMsgLinearLayout.setVisibility(View.VISIBLE);
                        mShareMsgTextView.setText("This coupon is shared to a friend!" + "\n"
                                + intent.getStringExtra("msg"));
                    }
                }
            };
            ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the first entry's share link as plain text through a system chooser. The chooser title
     * and the subject are both "Share".
     */
    private void shareMethod() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, walletDetails.getDetails().get(0).getShareLink());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that broadcast() registered with the same activity context.
        unregisterReceiver(broadcastReceiver);
    }
}
