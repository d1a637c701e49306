/*
 * Hosts a WebView that opens the page named by the intent's "url" extra and shows the "title"
 * extra in the toolbar. A custom WebViewClient checks each navigation for marker substrings in the
 * URL. Depending on the marker it dials a number, opens a map dialog, shares a link, hands the
 * link to an external app or replaces this screen with a native activity. Other URLs under
 * HttpConstant.BASE_URL load in place. The toolbar arrow and the system back button step back
 * through WebView history, with special cases for the details page and the checkout success page.
 * A broadcast receiver is registered in onCreate and unregistered in onDestroy; it can trigger the
 * same back logic or reload the page.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class CommonWebviewActivity extends AppCompatActivity {

    private String TAG = "Common Webview Actiivty";
    private ImageView mBackButton;
    private ProgressBar mProgressBar;
    private WebView mMainWebView;
    /**
     * mUrl and mToolTitle come from intent extras in onCreate; if an intent is present,
     * mToolTitle's "" default is replaced by whatever getStringExtra returns, which may be null.
     */
    private String mUrl, mToolTitle = "";
    private String mFirstUrl;
    private TextView mTitle;
    private String mPasswordStr;
    private boolean isGetPasswordUrl = false;
    private AppPreference mPrefrences;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set by shouldOverrideUrlLoading for "emailNeeded" URLs, with "%26" turned into "&". It is
     * then read as the message text by shareMethod and openEmailMethod, so it must be set before
     * either runs.
     */
    private String emailUrl;
    /**
     * The most recent error overlay added by onReceivedError; onBackPressed removes it from the
     * WebView before navigating.
     */
    private View noInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before setUpUI because setUpUI writes mToolTitle to the toolbar and
        // loads mUrl.
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mFirstUrl = mUrl;
            mToolTitle = getIntent().getStringExtra("title");
        }

        setUpUI();

        // The receiver is registered after setUpUI because its handler calls mMainWebView.reload()
        // and onBackPressed(), which both need the WebView.
        broadcast();


    }

    /**
     * Inflates the layout and wires the toolbar and its back arrow, then configures the WebView
     * and starts loading mUrl.
     */
    private void setUpUI() {
        setContentView(R.layout.activity_common_webview);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        mPrefrences = AppPreference.getInstance(this);


        mMainWebView = findViewById(R.id.webView);
        mTitle = toolbar.findViewById(R.id.toolbarTitle);
        mTitle.setText(mToolTitle);

        // The page title goes into the custom toolbarTitle TextView, so the action bar's own title
        // is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of checks decides the arrow's action. On a page whose URL contains
                // "/failure/", it loads the details page for the CUST_ID stored in preferences
                // instead of going back. On the details page it closes the screen; otherwise it
                // steps back through history, or closes when there is none. String.valueOf turns a
                // null URL into "null", so contains() does not throw.
                if(mMainWebView!=null && String.valueOf(mMainWebView.getUrl()).contains("/failure/")){
                    mMainWebView.loadUrl(HttpConstant.BASE_URL + "ecom/details.php?custid="+mPrefrences.getString("CUST_ID"));
                }else if (String.valueOf(mMainWebView.getUrl()).contains(HttpConstant.BASE_URL + "ecom/details.php?")) {
                    Log.v("Finishing "," hghgjggggg");
                    finish();
                }
                 else if (mMainWebView.canGoBack()) {
                    // Shows the up arrow again, because shouldOverrideUrlLoading hides it on the
                    // checkout success page.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    mMainWebView.goBack();
                    Log.v(TAG,mMainWebView.getUrl());

                } else {
                    Log.v("Finishing "," hghgjggggg");
                    finish();
                }
            }
        });

        mProgressBar = findViewById(R.id.webviewProgressbar);



        // getActionBar() returns the framework action bar, separate from the support Toolbar set
        // above; it is hidden only when it is non-null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mMainWebView.getSettings().setLoadWithOverviewMode(true);
        mMainWebView.getSettings().setUseWideViewPort(true);
        mMainWebView.getSettings().setBuiltInZoomControls(false);
        mMainWebView.getSettings().setJavaScriptEnabled(true);
        // Adds " Mobile" just before the last space-separated token when the user agent lacks it.
        // Example: "A B Safari/1" has its last space at index 3, so insert(3, " Mobile") yields "A
        // B Mobile Safari/1".
        String newUA = mMainWebView.getSettings().getUserAgentString();
        if (!newUA.contains("Mobile")) {
            StringBuffer buffer = new StringBuffer(newUA);
            buffer.insert(newUA.lastIndexOf(" "), " Mobile");
            newUA = buffer.toString();
            mMainWebView.getSettings().setUserAgentString(newUA);
        }


        // consume long clicks so no context menu appears
        mMainWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mMainWebView.loadUrl(mUrl);
        mMainWebView.setWebViewClient(new CustomWebViewClient());
        mMainWebView.setWebChromeClient(new WebChromeClient());

    }


    /**
     * Routes every navigation the WebView would follow. It has two overloads with the same branch
     * order: the String form and the WebResourceRequest form, which the platform uses from API 24
     * on.
     */
    public class CustomWebViewClient extends WebViewClient {



        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // set once a website link has been handed to an external app
            boolean isWebsiteOpened = false;

            // Cart URLs open in CommonPaymentWebviewActivity with the full URL as its "url" extra.
            // Returning true keeps this WebView on its current page.
            if (url.startsWith(HttpConstant.BASE_URL + "e-commerce/api/addCart.php")) {
                startActivity(new Intent(CommonWebviewActivity.this, CommonPaymentWebviewActivity.class).putExtra("url", url));
                return true;
            } else if (url.contains("phoneNeeded")) {
                webView.stopLoading();
                Uri uri = Uri.parse(url);

                String phoneNumber = uri.getQueryParameter("phoneNeeded");

                if (phoneNumber != null && phoneNumber.length() > 0) {
                    phoneNumberClicked("tel:" + phoneNumber);
                }
                return true;
            } else if (url.contains("websiteNeeded")) {
                Uri uri = Uri.parse(url);

                String parameterValueWebsite = uri.getQueryParameter("websiteNeeded");

                if(parameterValueWebsite.startsWith(HttpConstant.BASE_URL) && url.startsWith(HttpConstant.BASE_URL)){
                    webView.loadUrl(url);
                    return true;
                }
                if (!parameterValueWebsite.contains("http")) {
                    parameterValueWebsite = "http://" + parameterValueWebsite;
                }

                // If no installed app handles the view intent, ActivityNotFoundException is
                // swallowed and nothing opens.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(parameterValueWebsite));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                isWebsiteOpened = true;
            } else if (url.contains("addressNeeded")) {
                webView.stopLoading();
                Uri uri = Uri.parse(url);
                if (uri.getQueryParameter("addressNeeded") != null && uri.getQueryParameter("addressNeeded").length() > 0) {
                    AppUtility.openMapDialogWithAddress(CommonWebviewActivity.this, uri.getQueryParameter("addressNeeded"));
                }
                return true;
            }

            // Only URLs not consumed above reach this point. The checkout success page sets the
            // success title and hides the up arrow; every other URL shows the arrow again.
            if (url.contains(HttpConstant.BASE_URL + "e-commerce/index.php/checkout/onepage/success")) {
                mTitle.setText(getString(R.string.reward_order_success));
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // This is a plain substring test, so any URL containing "eid" enters. Example:
            // "...?eid=7&productid=3" stores 7 in AppUtility.eid and 3 in AppUtility.id. Without
            // "productid", the "id" parameter is used, and a parameter that is absent stores null.
            if (url.contains("eid")) {
                Uri uri = Uri.parse(url);
                AppUtility.eid = uri.getQueryParameter("eid");
                if (url.contains("productid")) {
                    AppUtility.id = uri.getQueryParameter("productid");
                } else {
                    AppUtility.id = uri.getQueryParameter("id");
                }
            }

            // Order: store and decode the URL, record item_id, show the wallet dialog, stop
            // loading, then open the share chooser. Example: "a?x=1%26y=2" is stored as
            // "a?x=1&y=2" in emailUrl.
            if (url.contains("emailNeeded")) {
                emailUrl = url;
                emailUrl = emailUrl.replace("%26", "&");

                Uri uri1 = Uri.parse(url);
                AppUtility.itemId = uri1.getQueryParameter("item_id");
                inputDialog();
                webView.stopLoading();
                shareMethod();
                return true;
            } else if (url.contains("mapsNeeded")) {
                webView.stopLoading();
                Uri uri1 = Uri.parse(url);
                // The "lat" and "lng" parameters go to AppUtility.openMapDialog as strings, null
                // if absent.
                AppUtility.openMapDialog(CommonWebviewActivity.this, uri1.getQueryParameter("lat"), uri1.getQueryParameter("lng"));

                return true;
            } else if (url.contains("couponRedeemed")) {
                // Each native redirect starts its activity with NEW_TASK and CLEAR_TASK, so it
                // becomes the root of a fresh task. It then finishes this activity.
                startActivity(new Intent(CommonWebviewActivity.this, WalletNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (url.contains(HttpConstant.WALLET_URL)) {
                startActivity(new Intent(CommonWebviewActivity.this, WalletNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (url.contains(HttpConstant.EVENTS_URL)) {
                startActivity(new Intent(CommonWebviewActivity.this, EventsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (url.contains(HttpConstant.REWARDS_URL) && !url.contains("cat_id")) {
                startActivity(new Intent(CommonWebviewActivity.this, RewardsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (isWebsiteOpened) {
                return true;
            } else if(url.startsWith(HttpConstant.BASE_URL)){
                webView.loadUrl(url);
                mTitle.setText(AppUtility.getUrlTitle(url));
                return true;
            } else {
                if (!url.contains("http")) {
                    url = "http://" + url;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }

                return true;
            }
        }

        /**
         * Mirrors the String overload branch for branch, reading the URL from request.getUrl()
         * each time.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // set once a website link has been handed to an external app
            boolean isWebsiteOpened = false;

            if (request.getUrl().toString().startsWith(HttpConstant.BASE_URL + "e-commerce/api/addCart.php")) {
                startActivity(new Intent(CommonWebviewActivity.this, CommonPaymentWebviewActivity.class).putExtra("url", request.getUrl().toString()));
                return true;
            } else if (request.getUrl().toString().contains("phoneNeeded")) {
                view.stopLoading();
                Uri uri = Uri.parse(request.getUrl().toString());

                String phoneNumber = uri.getQueryParameter("phoneNeeded");

                if (phoneNumber != null && phoneNumber.length() > 0) {
                    phoneNumberClicked("tel:" + phoneNumber);
                }
                return true;
            } else if (request.getUrl().toString().contains("websiteNeeded")) {
                Uri uri = Uri.parse(request.getUrl().toString());

                String parameterValueWebsite = uri.getQueryParameter("websiteNeeded");

                if(parameterValueWebsite.startsWith(HttpConstant.BASE_URL) && request.getUrl().toString().startsWith(HttpConstant.BASE_URL)){
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                if (!parameterValueWebsite.contains("http")) {
                    parameterValueWebsite = "http://" + parameterValueWebsite;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(parameterValueWebsite));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                isWebsiteOpened = true;
            } else if (request.getUrl().toString().contains("addressNeeded")) {
                view.stopLoading();
                Uri uri = Uri.parse(request.getUrl().toString());
                if (uri.getQueryParameter("addressNeeded") != null && uri.getQueryParameter("addressNeeded").length() > 0) {
                    AppUtility.openMapDialogWithAddress(CommonWebviewActivity.this, uri.getQueryParameter("addressNeeded"));
                }
                return true;
            }

            if (request.getUrl().toString().contains(HttpConstant.BASE_URL + "e-commerce/index.php/checkout/onepage/success")) {
                mTitle.setText(getString(R.string.reward_order_success));
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            if (request.getUrl().toString().contains("eid")) {
                Uri uri = Uri.parse(request.getUrl().toString());
                AppUtility.eid = uri.getQueryParameter("eid");
                if (request.getUrl().toString().contains("productid")) {
                    AppUtility.id = uri.getQueryParameter("productid");
                } else {
                    AppUtility.id = uri.getQueryParameter("id");
                }
            }
            if (request.getUrl().toString().contains("emailNeeded")) {
                emailUrl = request.getUrl().toString();
                emailUrl = emailUrl.replace("%26", "&");
                Uri uri1 = Uri.parse(request.getUrl().toString());
                AppUtility.itemId = uri1.getQueryParameter("item_id");
                inputDialog();
                view.stopLoading();
                shareMethod();
                return true;
            } else if (request.getUrl().toString().contains("mapsNeeded")) {
                view.stopLoading();
                Uri uri1 = Uri.parse(request.getUrl().toString());
                AppUtility.openMapDialog(CommonWebviewActivity.this, uri1.getQueryParameter("lat"), uri1.getQueryParameter("lng"));
                return true;
            } else if (request.getUrl().toString().contains("couponRedeemed")) {
                startActivity(new Intent(CommonWebviewActivity.this, WalletNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (request.getUrl().toString().contains(HttpConstant.WALLET_URL)) {
                startActivity(new Intent(CommonWebviewActivity.this, WalletNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (request.getUrl().toString().contains(HttpConstant.EVENTS_URL)) {
                startActivity(new Intent(CommonWebviewActivity.this, EventsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (request.getUrl().toString().contains(HttpConstant.REWARDS_URL) && !request.getUrl().toString().contains("cat_id")) {
                startActivity(new Intent(CommonWebviewActivity.this, RewardsNativeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return true;
            } else if (isWebsiteOpened) {
                return true;
            } else if(request.getUrl().toString().startsWith(HttpConstant.BASE_URL)){
                view.loadUrl(request.getUrl().toString());
                mTitle.setText(AppUtility.getUrlTitle(request.getUrl().toString()));
                return true;
            } else {
                String url = request.getUrl().toString();
                if (!request.getUrl().toString().contains("http")) {
                    url = "http://" + request.getUrl().toString();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                return true;
            }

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

            mTitle.setText(AppUtility.getUrlTitle(mMainWebView.getUrl()));
            if(mMainWebView.getUrl().contains(HttpConstant.BASE_URL + "e-commerce/index.php/checkout/onepage/success")){
                mTitle.setText(getString(R.string.reward_order_success));
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {

            final View overlay = View.inflate(CommonWebviewActivity.this, R.layout.no_internet_view,null);
            View v = overlay.findViewById(R.id.refresh_button_new);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.loadUrl(failingUrl);
                    view.removeView(overlay);
                }
            });


            // If a view with the overlay root's id is already inside the WebView, the new overlay
            // is dropped, so at most one is shown. Otherwise the bundled fail.html asset loads
            // under it, and the overlay is recorded in noInternet.
            if  (view.findViewById(overlay.getId()) == null) {
                noInternet = overlay;
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(overlay);
            }

        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppUtility.sslMessage(handler, CommonWebviewActivity.this);
        }
    }

    /**
     * Expects a "tel:" URI string. ACTION_DIAL opens the dialer with the number filled in but does
     * not place the call.
     */
    public void phoneNumberClicked(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Opens an email chooser with a mailto: URI that has an empty address, a single-space subject
     * and emailUrl as the body.
     */
    private void openEmailMethod() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, " ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailUrl);

        startActivity(Intent.createChooser(emailIntent, "Send email"));
    }

    private void inputDialog() {
        final CustomDialogClassWalletInfo customDialogClass = new CustomDialogClassWalletInfo(this);
        customDialogClass.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        customDialogClass.show();
        // setCancelable(false) keeps the back key and outside touches from dismissing the wallet
        // info dialog.
        customDialogClass.setCancelable(false);



    }

    /**
     * Listens for the "walletInfo" and "CancelPassword" actions. A non-blank "password" extra runs
     * onBackPressed(); otherwise a "title" extra equal to "refresh" reloads the page. If both are
     * present, the password check wins. Any exception during registration is printed and
     * swallowed.
     */
    private void broadcast() {

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("walletInfo");
            intentFilter.addAction("CancelPassword");

            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    System.out.println("Test message "+intent.getStringExtra("title"));

                   if(intent.getStringExtra("password")!=null && intent.getStringExtra("password").trim().length()>0){
                       onBackPressed();
                    } else if(intent.getStringExtra("title")!=null && intent.getStringExtra("title").trim().length()>0 && intent.getStringExtra("title").equals("refresh")){
                       mMainWebView.reload();
                    }

                }
            };

            registerReceiver(broadcastReceiver, intentFilter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares emailUrl as plain text through a chooser. It runs right after inputDialog, so the
     * chooser opens while the dialog is showing.
     */
    private void shareMethod() {


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, emailUrl);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share"));

    }

    /**
     * Pairs with registerReceiver in broadcast(), so the receiver does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        mMainWebView.removeView(noInternet);

        if(String.valueOf(mMainWebView.getUrl()).contains(HttpConstant.BASE_URL + "ecom/details.php?")){
            finish();
        }
        if (String.valueOf(mMainWebView.getUrl()).contains(HttpConstant.BASE_URL + "e-commerce/index.php/checkout/onepage/success")) {

        } else {
            if (mMainWebView.canGoBack()){
                mMainWebView.goBack();

            } else super.onBackPressed();
        }
    }

}
