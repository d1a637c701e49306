/*
 * Shows, in a WebView, the page named by the launching intent's "url" extra, with the toolbar
 * title taken from its "title" extra, and turns marker substrings in the links the page follows
 * into native actions. onCreate reads the extras before setUpUI configures the toolbar and WebView
 * settings and then starts the load. From then on CustomWebViewClient drives the progress bar, the
 * title, the error overlay and URL routing. Query values are copied into static AppUtility fields
 * (eid, id, itemId), and emailUrl carries a URL from the routing code to the share and email
 * helpers.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

public class CommonPaymentWebviewActivity extends AppCompatActivity {

    private String TAG = "Common Webview Actiivty New";
    private AppPreference mPrefrences;
    private TextView mTitle;
    /**
     * Holds the error overlay most recently attached by onReceivedError, so onBackPressed can
     * detach it; it stays null until a load error occurs.
     */
    private  View noInternet;
    private String mUrl;
    private WebView mMainWebView;
    private String mToolTitle = "";
    private boolean isGetPasswordUrl = false;
    private ImageView mBackButton;
    private String mPasswordStr;
    /**
     * Set only by the "emailNeeded" branches, with "%26" turned back into "&", and read as message
     * text by shareMethod and openEmailMethod.
     */
    private String emailUrl;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mToolTitle = getIntent().getStringExtra("title");
            Log.v("Comon new mnnnnnnnnn ",mUrl);


        }

        // Must run after the extras are read, because it shows mToolTitle and loads mUrl.
        setUpUI();


        AppUtility.refreshCommonWebview = true;

    }

    private void setUpUI() {


        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_common_webview);



        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);

        mPrefrences = AppPreference.getInstance(CommonPaymentWebviewActivity.this);


        mMainWebView = findViewById(R.id.webView);

        mTitle=toolbar.findViewById(R.id.toolbarTitle);

        // Only the initial title; onPageFinished replaces it with a title derived from the loaded
        // URL.
        mTitle.setText(mToolTitle);


        // The action bar's own title is turned off so that only the custom toolbarTitle view shows
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon( ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops any load still in progress before the activity closes.
                mMainWebView.stopLoading();
                finish();
            }
        });


        mProgressBar = findViewById(R.id.webviewProgressbar);


        // This is the framework action bar, separate from the support Toolbar set above; it is
        // hidden if it exists, so only the Toolbar appears.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Overview mode together with a wide viewport zooms out pages laid out wider than the
        // screen so that they fit its width.
        mMainWebView.getSettings().setLoadWithOverviewMode(true);
        mMainWebView.getSettings().setUseWideViewPort(true);
        mMainWebView.getSettings().setBuiltInZoomControls(false);
        mMainWebView.getSettings().setJavaScriptEnabled(true);

        String ua = mMainWebView.getSettings().getUserAgentString();

        //make the user agent identify as mobile
        if (!ua.contains("Mobile")) {

            // Inserts at the last space, so "... Chrome/X Safari/Y" becomes "... Chrome/X Mobile
            // Safari/Y".
            StringBuffer modifiedUa = new StringBuffer(ua);
            int lastIndexOfSpace = ua.lastIndexOf(" ");
            modifiedUa.insert(lastIndexOfSpace, " Mobile");
            mMainWebView.getSettings().setUserAgentString(modifiedUa.toString());

        }
        mMainWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling never runs.
                return true;
            }
        });
        mMainWebView.loadUrl(mUrl);
        mMainWebView.setWebViewClient(new CustomWebViewClient());
        mMainWebView.setWebChromeClient(new WebChromeClient());




    }


    /**
     * Expects a full URI with its scheme; the callers pass "tel:" plus the number. ACTION_DIAL
     * only fills in the dialer and places no call.
     */
    public void phoneNumberClicked(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void openEmailMethod(){

        // A mailto URI with an empty address opens a compose screen with no recipient, subject " "
        // and emailUrl as the body.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","", null));
        email.putExtra(Intent.EXTRA_SUBJECT, " ");
        email.putExtra(Intent.EXTRA_TEXT, emailUrl);

        startActivity(Intent.createChooser(email, "Send email"));

    }

    private void inputDialog(){

        // Shown over the page with a transparent window background, so only the dialog layout's
        // own drawing is visible. Because it is not cancelable, back and outside taps do not close
        // it.
        final CustomDialogClassWalletInfo cdd=new CustomDialogClassWalletInfo(CommonPaymentWebviewActivity.this);
        cdd.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));




        cdd.show();
        cdd.setCancelable(false);

    }

    private void shareMethod(){

        // Offers emailUrl as plain text through a chooser; the caller must set emailUrl first, as
        // the "emailNeeded" branch does.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,emailUrl);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share"));

    }


    /**
     * An inner class, so it reads and writes the activity's views and fields directly.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            // A new overlay is inflated on each error; its refresh button reloads the URL that
            // failed and detaches that same overlay.
            final View overlay = View.inflate(CommonPaymentWebviewActivity.this, R.layout.no_internet_view, null);
            overlay.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.loadUrl(failingUrl);
                    view.removeView(overlay);
                }
            });
            // The overlay is found by the inflated root's id. A second error while it is still
            // attached therefore does not add another one, and the field keeps the attached one.
            // The local fail page replaces the WebView's own error page underneath it.
            if (view.findViewById(overlay.getId()) == null) {
                noInternet = overlay;
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(overlay);
            }}
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The choice to proceed or cancel is handed to AppUtility.sslMessage together with the
            // handler, and the load waits on that handler.
            AppUtility.sslMessage(handler, CommonPaymentWebviewActivity.this);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);

            // The title follows the URL after every finished page; the checkout success URL then
            // overrides it with the reward_order_success string.
            mTitle.setText(AppUtility.getUrlTitle(mMainWebView.getUrl()));
            if (mMainWebView.getUrl().contains(HttpConstant.BASE_URL+"e-commerce/index.php/checkout/onepage/success")) {
                mTitle.setText(getString(R.string.reward_order_success));
            }

        }

        /**
         * Used on API levels below N; the request overload below runs on N and later. Both hold
         * the same chain, so a change to one must be made in the other. Checks are plain substring
         * tests in a fixed order, so a URL holding several markers takes the first match: one with
         * both "phoneNeeded" and "emailNeeded" dials and never reaches the email branch.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {



            // A URL containing this payment failure path closes the activity instead of loading.
            if (url.contains("ipay88/processing/failure/")) {
                mMainWebView.stopLoading();
                finish();
                return true;
            } else if (url.contains("phoneNeeded")) {
                view.stopLoading();
                Uri uri = Uri.parse(url);

                String number = uri.getQueryParameter("phoneNeeded");
                // A missing or empty value dials nothing, but the navigation is still cancelled
                // because the branch returns true.
                if(number!=null&&number.length()>0) {
                    Log.v("Tel no is ",number);
                    phoneNumberClicked("tel:"+number);

                }
                return true;

            } else if (url.contains("websiteNeeded")) {
                Uri uri = Uri.parse(url);

                String websiteUrl = uri.getQueryParameter("websiteNeeded");

                if (websiteUrl != null && websiteUrl.length() > 0) {

                    // Clearing the component and the selector leaves the intent to be resolved by
                    // its action, data and browsable category alone.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(websiteUrl));
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setComponent(null);
                    i.setSelector(null);
                    startActivity(i);

                }
                return true;

            } else if (url.contains("addressNeeded")){
                view.stopLoading();
                Uri uri = Uri.parse(url);

                String address = uri.getQueryParameter("addressNeeded");
                if (address != null && address.length() > 0) {
                    AppUtility.openMapDialogWithAddress(CommonPaymentWebviewActivity.this,address);
                }
                return true;

            }


            else if (url.contains(HttpConstant.BASE_URL+"e-commerce/index.php/checkout/onepage/success")) {
                mTitle.setText(getString(R.string.reward_order_success));
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            } else {

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }


            // Matches "eid" anywhere in the URL. "...?eid=5&productid=9" sets eid to 5 and id to
            // 9, while "...?eid=5&id=3" sets id to 3. An absent parameter stores null.
            if(url.contains("eid")) {

                Log.v("Eid id  ",""+url);


                Uri uri = Uri.parse(url);

                AppUtility.eid = uri.getQueryParameter("eid");

                if(url.contains("productid")) {
                    AppUtility.id = uri.getQueryParameter("productid");
                }
                else {
                    AppUtility.id = uri.getQueryParameter("id");
                }




            }

            if(url.contains("emailNeeded")){

                // itemId is read from the URL as received, while emailUrl keeps the decoded form:
                // "...emailNeeded=1&link=a%26b" is stored as "...link=a&b".
                emailUrl=url;
                emailUrl=emailUrl.replace("%26","&");

                Log.v("Email new is ",emailUrl);

                AppUtility.itemId=Uri.parse(url).getQueryParameter("item_id");


                Log.v("Item id is ",""+AppUtility.itemId);

                // The wallet-info dialog is shown first, and the share chooser is then started on
                // top of it.
                inputDialog();
                view.stopLoading();


                shareMethod();



                return true;
            }
            else if (url.contains("mapsNeeded")){
                view.stopLoading();
                final Uri uri = Uri.parse(url);

                // lat and lng are passed as raw strings and may be null if they are absent.
                AppUtility.openMapDialog(CommonPaymentWebviewActivity.this,uri.getQueryParameter("lat"),uri.getQueryParameter("lng"));
                return true;
            }

            else if (url.contains(HttpConstant.WALLET_URL)) {

                // NEW_TASK together with CLEAR_TASK removes the existing task, so the native
                // screen becomes its root; finish also closes this activity.
                startActivity(new Intent(CommonPaymentWebviewActivity.this, WalletNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

                return true;
            } else if (url.contains(HttpConstant.EVENTS_URL)) {
                startActivity(new Intent(CommonPaymentWebviewActivity.this, EventsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

                return true;
            } else if (url.contains(HttpConstant.REWARDS_URL) && !url.contains("cat_id")) {
                startActivity(new Intent(CommonPaymentWebviewActivity.this, RewardsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            }
            else {
                Log.v("Loading else",url);
                // The WebView loads the URL itself and the method returns true, not false. The
                // title is set from the URL at once, before the page finishes.
                view.loadUrl(url);
                mTitle.setText(AppUtility.getUrlTitle(url));
                return true;
            }

        }

        /**
         * Same chain as the String overload, applied to request.getUrl().toString(). The "if"
         * after the first branch has no "else", but that branch returns, so the order of matches
         * is unchanged.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {



            if (request.getUrl().toString().contains("ipay88/processing/failure/")) {
                mMainWebView.stopLoading();
                finish();
                return true;
            } if (request.getUrl().toString().contains("phoneNeeded")) {
                view.stopLoading();
                Uri uri = Uri.parse(request.getUrl().toString());

                String number = uri.getQueryParameter("phoneNeeded");
                if(number!=null&&number.length()>0) {
                    Log.v("Tel no is ",number);
                    phoneNumberClicked("tel:"+number);

                }
                return true;

            } else if (request.getUrl().toString().contains("websiteNeeded")) {
                Uri uri = Uri.parse(request.getUrl().toString());

                String websiteUrl = uri.getQueryParameter("websiteNeeded");

                if (websiteUrl != null && websiteUrl.length() > 0) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(websiteUrl));
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setComponent(null);
                    i.setSelector(null);
                    startActivity(i);

                }
                return true;

            } else if (request.getUrl().toString().contains("addressNeeded")){
                view.stopLoading();
                Uri uri = Uri.parse(request.getUrl().toString());

                String address = uri.getQueryParameter("addressNeeded");
                if (address != null && address.length() > 0) {
                    AppUtility.openMapDialogWithAddress(CommonPaymentWebviewActivity.this,address);
                }
                return true;

            }


            else if (request.getUrl().toString().contains(HttpConstant.BASE_URL+"e-commerce/index.php/checkout/onepage/success")) {
                mTitle.setText(getString(R.string.reward_order_success));
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            } else {

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }


            if(request.getUrl().toString().contains("eid")) {

                Log.v("Eid id  ",""+request.getUrl().toString());


                Uri uri = Uri.parse(request.getUrl().toString());

                AppUtility.eid = uri.getQueryParameter("eid");

                if(request.getUrl().toString().contains("productid")) {
                    AppUtility.id = uri.getQueryParameter("productid");
                }
                else {
                    AppUtility.id = uri.getQueryParameter("id");
                }




            }

            if(request.getUrl().toString().contains("emailNeeded")){

                emailUrl=request.getUrl().toString();
                emailUrl=emailUrl.replace("%26","&");

                Log.v("Email new is ",emailUrl);

                AppUtility.itemId=Uri.parse(request.getUrl().toString()).getQueryParameter("item_id");


                Log.v("Item id is ",""+AppUtility.itemId);

                inputDialog();
                view.stopLoading();


                shareMethod();



                return true;
            }
            else if (request.getUrl().toString().contains("mapsNeeded")){
                view.stopLoading();
                final Uri uri = Uri.parse(request.getUrl().toString());

                AppUtility.openMapDialog(CommonPaymentWebviewActivity.this,uri.getQueryParameter("lat"),uri.getQueryParameter("lng"));
                return true;
            }

            else if (request.getUrl().toString().contains(HttpConstant.WALLET_URL)) {

                startActivity(new Intent(CommonPaymentWebviewActivity.this, WalletNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

                return true;
            } else if (request.getUrl().toString().contains(HttpConstant.EVENTS_URL)) {
                startActivity(new Intent(CommonPaymentWebviewActivity.this, EventsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

                return true;
            } else if (request.getUrl().toString().contains(HttpConstant.REWARDS_URL) && !request.getUrl().toString().contains("cat_id")) {
                startActivity(new Intent(CommonPaymentWebviewActivity.this, RewardsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            }
            else {
                Log.v("Loading else",request.getUrl().toString());
                view.loadUrl(request.getUrl().toString());
                mTitle.setText(AppUtility.getUrlTitle(request.getUrl().toString()));
                return true;
            }

        }

    }




    @Override
    public void onBackPressed() {
        // Closes the screen instead of stepping back through WebView history, and detaches any
        // error overlay still attached to the WebView.
        finish();
        mMainWebView.stopLoading();
        mMainWebView.removeView(noInternet);

    }
}
