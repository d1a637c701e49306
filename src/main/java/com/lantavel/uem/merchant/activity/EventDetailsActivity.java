/*
 * Loads one event by the "id" intent extra, fills the screen from the first entry of the parsed
 * response, and lets the user bookmark it, open more details, open a map, pick a quantity and
 * start a redeem confirmation. Control runs from onCreate through init, which binds views, sets up
 * the toolbar, reads preferences and the id, and then calls the details API. The details callback
 * parses the JSON with Jackson into mEventDetails, and every click and menu handler reads that
 * shared field. The bookmark menu item is shown only when a customer id is stored. Both back and
 * the toolbar arrow start EventsNativeActivity and then finish this screen.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.lantavel.uem.merchant.righthere.entities.EventDetail;
import com.lantavel.uem.merchant.righthere.entities.EventDetails;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows one event loaded from the details API. Every handler reads entry 0 of the details list, so
 * the response must hold at least one element; until mEventDetails is set the buttons do nothing.
 */
public class EventDetailsActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife, but setToolbar looks up the same id again with findViewById and uses
     * that reference.
     */
    @BindView(R.id.Toolbar)
    Toolbar toolbar;

    @BindView(R.id.event_details_image_view)
    ImageView mEventDetailsImageView;
    @BindView(R.id.event_name_text_view)
    TextView mEventNameTextView;
    @BindView(R.id.event_points_text_view)
    TextView mEventPointsTextView;
    @BindView(R.id.purchase_period_text_view)
    TextView mPurchasePeriodTextView;
    @BindView(R.id.redeem_period_text_view)
    TextView mRedeemPeriodTextView;
    @BindView(R.id.description_text_view)
    TextView mDescriptionTextView;
    @BindView(R.id.address_text_view)
    TextView mAddressTextView;
    @BindView(R.id.event_valid_text_view)
    TextView mEventValidTextView;
    /**
     * Holds the chosen quantity as text; minus, plus and redeem all parse it as an integer, so it
     * must hold only digits.
     */
    @BindView(R.id.number_text_view)
    TextView mNoOfItemsTextView;
    @BindView(R.id.redeem_text_view)
    TextView mRedeemTextView;

    /**
     * Quantity controls, hidden by the details callback whenever redeeming is blocked.
     */
    @BindView(R.id.unit_qty_linear_layout)
    LinearLayout mUnitQtyLinearLayout;

    /**
     * Source of CUST_ID and MERCHANT_ID, which go into every API call and the redeem URL.
     */
    private AppPreference mPrefrences;
    /**
     * Assigned only when the details response parses; a failed parse leaves it as it was.
     */
    private EventDetails mEventDetails;
    /**
     * Event id from the launching intent, sent as the event id to the details API; null when the
     * extra is absent.
     */
    private String id;
    /**
     * Captured in onCreateOptionsMenu so the details callback can set the icon that matches the
     * loaded bookmark status.
     */
    private MenuItem mBookmarkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // ButterKnife.bind must run after setContentView because it looks up views in the inflated
        // layout.
        setContentView(R.layout.activity_event_details);
        ButterKnife.bind(this);
        setToolbar();
        // Must be set before callGetEventDetails and before onCreateOptionsMenu, which both read
        // stored ids.
        mPrefrences = AppPreference.getInstance(this);
        // Read before the API call below, which sends it.
        id = getIntent().getStringExtra("id");
        callGetEventDetails();
    }

    private void setToolbar() {
        Toolbar mytoolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(mytoolbar);
        TextView mTextView = mytoolbar.findViewById(R.id.toolbarTitle);
        mTextView.setText("Event Details");
        // The built-in title is hidden because the custom toolbarTitle TextView shows the text
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null);
        mytoolbar.setNavigationIcon(upArrow);
        // The arrow opens the events list as a new activity rather than only returning, and finish
        // removes this screen from the stack.
        mytoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventDetailsActivity.this, EventsNativeActivity.class));
                finish();
            }
        });

        // Hides the framework action bar only when one exists; the app bar in use is the support
        // Toolbar set above.
        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        // Kept in a field so the details callback can change its icon later.
        mBookmarkButton = menu.findItem(R.id.action_bookmark);
        //Show only if user is logged in
        if (mPrefrences.getString("CUST_ID") != null &&
                !mPrefrences.getString("CUST_ID").isEmpty()) {
            mBookmarkButton.setVisible(true);
        } else {
            mBookmarkButton.setVisible(false);
        }
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the event id field inside this method.
        int id = item.getItemId();
        if (id == R.id.action_bookmark) {
            // Nothing changes before the details have loaded, or when no request could be sent.
            if (mEventDetails == null || !callBookmarkApi(mEventDetails.getDetails().get(0).getId()))
                return true;
            // The icon changes once the request is sent. Status 0 (not bookmarked) now shows
            // filled and any other value shows unfilled, the reverse of the load-time mapping,
            // because it shows the state after the toggle.
            item.setIcon((mEventDetails.getDetails().get(0).getBookmarkStatus() == 0)
                    ? R.mipmap.ic_bookmark_filled
                    : R.mipmap.ic_bookmark_unfilled);
            // The local status below is flipped right away, without waiting for this response.
            //1 if marked as favourite
            if (mEventDetails.getDetails().get(0).getBookmarkStatus() == 0) {
                mEventDetails.getDetails().get(0).setBookmarkStatus(1);
            } else {
                mEventDetails.getDetails().get(0).setBookmarkStatus(0);
            }
            return true;
        }
        // Any other item, including the home item, is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void callGetEventDetails() {
        // When offline only a dialog is shown, with no retry, so mEventDetails stays null and the
        // handlers return early.
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
        } else {
            //Event details Api call
            ApisCall.eventDetailsApi(true, this, mPrefrences.getString("CUST_ID"),
                    mPrefrences.getString("MERCHANT_ID"), id, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                        @Override
                        public void onWebServiceComplete(JSONObject responseObject) {
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                // The JSONObject is turned back into a string so Jackson can map
                                // it onto EventDetails.
                                mEventDetails = mapper.readValue(responseObject.toString(), EventDetails.class);

                                // DiskCacheStrategy.ALL makes Glide cache both the source image
                                // and the resized result on disk.
                                Glide.with(EventDetailsActivity.this).load(mEventDetails.getDetails().get(0).getFeaturedImage())
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(mEventDetailsImageView);

                                // Load-time mapping: status 0 shows the unfilled icon and any
                                // other value shows the filled one.
                                if (mEventDetails.getDetails().get(0).getBookmarkStatus() == 0) {
                                    mBookmarkButton.setIcon(R.mipmap.ic_bookmark_unfilled);
                                } else {
                                    mBookmarkButton.setIcon(R.mipmap.ic_bookmark_filled);
                                }
                                mEventNameTextView.setText(mEventDetails.getDetails().get(0).getTitle());
                                mEventPointsTextView.setText(mEventDetails.getDetails().get(0).getPoints());
                                // Start and end are joined with " - ", so start "A" and end "B"
                                // show as "A - B".
                                mPurchasePeriodTextView.setText(mEventDetails.getDetails().get(0).getPurchaseStart() + " - " +
                                        mEventDetails.getDetails().get(0).getPurchaseEnd());
                                mRedeemPeriodTextView.setText(mEventDetails.getDetails().get(0).getRedeemStart() + " - " +
                                        mEventDetails.getDetails().get(0).getRedeemEnd());
                                // From API 24 the two-argument fromHtml with compact mode is used;
                                // older releases only have the one-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    mDescriptionTextView.setText(Html
                                            .fromHtml(mEventDetails.getDetails().get(0).getDescription(),
                                                    Html.FROM_HTML_MODE_COMPACT));
                                else
                                    mDescriptionTextView.setText(Html.fromHtml(mEventDetails.getDetails().get(0).getDescription()));
                                // LinkMovementMethod makes links inside the rendered HTML
                                // clickable.
                                mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                                mAddressTextView.setText(mEventDetails.getDetails().get(0).getAddress());

                                mEventValidTextView.setText(mEventDetails.getDetails().get(0).getValidityMessage());
                                // The match ignores case, so "VALID" or "valid" gets the first
                                // color and any other text the second.
                                if (mEventDetails.getDetails().get(0).getValidity().equalsIgnoreCase("Valid"))
                                    mEventValidTextView.setBackgroundColor(Color.parseColor("#25cd4d"));
                                else
                                    mEventValidTextView.setBackgroundColor(Color.parseColor("#870d0d"));

                                // Redeem status is checked before stock status, so when both are 0
                                // the text is "Purchase Limit Reached" rather than the stock
                                // message.
                                if (mEventDetails.getDetails().get(0).getRedeemStatus() == 0) {
                                    mUnitQtyLinearLayout.setVisibility(View.GONE);
                                    mRedeemTextView.setText("Purchase Limit Reached");
                                    mRedeemTextView.getBackground().setAlpha(128);//0 transparent 255 opaque
                                } else if (mEventDetails.getDetails().get(0).getStockStatus() == 0) {
                                    mUnitQtyLinearLayout.setVisibility(View.GONE);
                                    mRedeemTextView.setText(mEventDetails.getDetails().get(0).getStockMessage());
                                    mRedeemTextView.getBackground().setAlpha(128);//0 transparent 255 opaque
                                } else {
                                    // Only when both statuses are nonzero are the quantity
                                    // controls shown and the button drawn fully opaque.
                                    mUnitQtyLinearLayout.setVisibility(View.VISIBLE);
                                    mRedeemTextView.setText("REDEEM");
                                    mRedeemTextView.getBackground().setAlpha(255);//0 transparent 255 opaque
                                }

                            } catch (JsonParseException e) {
                                // Parse failures are only logged; the views keep their layout
                                // values and the screen stays unfilled.
                                e.printStackTrace();
                            } catch (JsonMappingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //more details clicked
    @OnClick(R.id.more_details_text_view)
    public void onMoreDetailsClicked(TextView textView) {
        if (mEventDetails == null)
            return;
        Intent mIntent = new Intent(this, CommonWebviewActivity.class);
        // The event's more-details value becomes the web view URL, shown under the title
        // "Details".
        mIntent.putExtra("url", mEventDetails.getDetails().get(0).getMoreDetails());
        mIntent.putExtra("title", "Details");
        startActivity(mIntent);
    }

    //redeem loc clicked
    @OnClick(R.id.redeem_loc_text_view)
    public void onRedeemLocationClicked(TextView textView) {
        if (mEventDetails == null)
            return;
        // Uri.encode leaves letters, digits and its unreserved marks as they are, plus the
        // characters of its second argument, and escapes the rest; with latitude 1.5 and longitude
        // 2.5 the query "@1.5,2.5" becomes "%401.5%2C2.5".
        String uri = String.format(Locale.ENGLISH, "geo:0,0?q=") + Uri.encode(
                String.format("%s@%s,%s", "", mEventDetails.getDetails().get(0).getLatitude(),
                        mEventDetails.getDetails().get(0).getLongitude()), "UTF-8");
        // ACTION_VIEW on a geo URI lets the system choose which app shows the location.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    //minus number clicked
    @OnClick(R.id.minus_image_view)
    public void onMinusClicked(ImageView imageview) {
        // Unlike the other quantity handlers, this one does not wait for the details to load.
        int number = Integer.parseInt(mNoOfItemsTextView.getText().toString());
        // The floor is 1, so the count never goes below one.
        if (number > 1)
            number--;
        // Concatenating with "" turns the int back into text for the view.
        mNoOfItemsTextView.setText("" + number);
    }

    //Plus number clicked
    @OnClick(R.id.plus_image_view)
    public void onPlusClicked(ImageView imageview) {
        if (mEventDetails == null)
            return;
        int number = Integer.parseInt(mNoOfItemsTextView.getText().toString());
        // The check is for equality, not a ceiling: with a limit of 3 the count steps 1, 2, 3, and
        // the next press shows the limit message.
        if (number != Integer.valueOf(mEventDetails.getDetails().get(0).getPurchaseLimit())) {
            mNoOfItemsTextView.setText("" + (number + 1));
        } else {
            Toast.makeText(EventDetailsActivity.this, mEventDetails.getDetails().get(0).getLimitMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wired as a debounced click listener through the generated binding class.
     */
    @OnClick(R.id.redeem_text_view)
    public void onRedeemClicked(TextView textview) {
        // Same blocked states as the layout choice in the details callback. The button stays
        // clickable but does nothing, as it does before the details have loaded.
        if (mEventDetails == null)
            return;
        if (mEventDetails.getDetails().get(0).getRedeemStatus() == 0)
            return;
        if (mEventDetails.getDetails().get(0).getStockStatus() == 0)
            return;

        //check quantity clicked is <= stockleft
        if (Integer.valueOf(mEventDetails.getDetails().get(0).getStockLeft()) >=
                Integer.valueOf(mNoOfItemsTextView.getText().toString())) {
            // Reached only when stock left >= chosen quantity. For example, with 5 left, 3 passes
            // and 6 shows the quantity message. ADD_EVENT_URL is joined straight
            // onto "custid=", so it must already end in a query separator. "&event" and
            // "&checkpass" are flags with no value, and String.valueOf turns a missing preference
            // into the text "null".
            String url = HttpConstant.ADD_EVENT_URL +
                    "custid=" + String.valueOf(mPrefrences.getString("CUST_ID")) +
                    "&mercid=" + String.valueOf(mPrefrences.getString("MERCHANT_ID")) +
                    "&couponid=" + String.valueOf(mEventDetails.getDetails().get(0).getId()) +
                    "&qty=" + String.valueOf(mNoOfItemsTextView.getText().toString()) + "&event" +
                    "&checkpass" + "&type=event&title=Confirm";

            // The confirmation runs in the shared web view activity with the built URL and the
            // title "Confirm".
            Intent mIntent = new Intent(this, CommonWebviewActivity.class);
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", "Confirm");
            startActivity(mIntent);

        } else {
            // Shown when the chosen quantity exceeds the stock left.
            Toast.makeText(EventDetailsActivity.this,
                    mEventDetails.getDetails().get(0).getQuantityMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the toggle for type "event" and answers whether it was sent. The response is parsed,
     * but no view changes afterwards.
     */
    private boolean callBookmarkApi(String couponId) {
        // Returning false here tells onOptionsItemSelected to leave both the icon and the local
        // status unchanged.
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return false;
        } else {
            //Bookmark Api call
            ApisCall.bookmarkApi(true, this, mPrefrences.getString("CUST_ID"),
                    mPrefrences.getString("MERCHANT_ID"), couponId, "event",
                    new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                        @Override
                        public void onWebServiceComplete(JSONObject responseObject) {
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                BookmarkResponse response = mapper.readValue(responseObject.toString(), BookmarkResponse.class);
                                String message = response.getMessage();
                            } catch (JsonParseException e) {
                                // Failures are only logged, and the icon already changed by the
                                // caller is not reverted.
                                e.printStackTrace();
                            } catch (JsonMappingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the events list is started and this screen finished,
        // the same as the toolbar arrow does.
        super.onBackPressed();
        startActivity(new Intent(this, EventsNativeActivity.class));
        finish();
    }
}
