/*
 * Shows the merchant's point-transfer history as a server web page, with the same flow as the
 * transaction history screen. It reuses the activity_transaction_history layout with its own title
 * and builds its URL from TRANSFER_POINTS_HISTORY_URL plus a timestamp, a key and the merchant id.
 * Its own CustomWebViewClient handles navigation, progress and load errors, and back presses step
 * through WebView history before the screen closes.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

public class TransferPointHistoryActivity extends BaseMainActivity {

    private WebView mWebview;
    private ProgressBar mProgressBar;
    private FragmentDrawer drawerFragment;
    private AppPreference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: toolbar() inflates the layout, so initControls() can only find the
        // WebView and progress bar after it has run.
        toolbar();
        initControls();
    }


    private void toolbar() {
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        // The transaction history layout is reused here, so it must hold the Toolbar, Webview and
        // Progressbar ids looked up in this class.
        getLayoutInflater().inflate(R.layout.activity_transaction_history, frameLayout);
        Toolbar mToolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(mToolbar);
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.transfer_point_history_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation drawer fragment comes from the base layout and is bound to the drawer
        // layout and toolbar, with this activity as its listener.
        drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        ActionBar actionBar=getActionBar();
        if (actionBar != null)
        {actionBar.hide();}
    }


    private void initControls() {
        mPreference=AppPreference.getInstance(this);
        mWebview = findViewById(R.id.Webview);
        mProgressBar = findViewById(R.id.Progressbar);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Parameters are appended directly, so the constant must end in '?' or '&'. The timestamp
        // is taken once, when the screen is created; a retry reloads the same URL with the same
        // value.
        String url=HttpConstant.TRANSFER_POINTS_HISTORY_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&merchantid=" + mPreference.getString("MERCHANT_ID");
        setWebview(url);
        // Consume long presses so the WebView shows no context menu
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

    }

    private void setWebview(String url) {
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new CustomWebViewClient());
        mWebview.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public void onBackPressed() {
        // With WebView history present, back goes one page back and shows the up arrow; otherwise
        // the default back handling runs and the activity finishes.
        if(mWebview.canGoBack()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mWebview.goBack();
            Log.v("onBack ",mWebview.getUrl());
        }else {
            Log.v("Finishing ", " hghgjggggg");
            super.onBackPressed();
            finish();
        }
    }

    /**
     * As an inner class it can reach mProgressBar and use the activity as the context for
     * inflating the overlay.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {

            final View noInternet = View.inflate(TransferPointHistoryActivity.this, R.layout.no_internet_view, null);
            noInternet.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    view.loadUrl(failingUrl);
                    view.removeView(noInternet);
                }
            });
            // This guard stops a second overlay being added while one with the same root id is
            // already inside the WebView.
            if(view.findViewById(noInternet.getId())==null){
                // The local fail page replaces whatever error page the WebView would show beneath
                // the overlay.
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(noInternet);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // SSL errors are handed to AppUtility.sslMessage, together with the handler that the
            // load waits on.
            AppUtility.sslMessage(handler, TransferPointHistoryActivity.this);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar shows at every page start, including redirects and the local fail page, and
            // hides again in onPageFinished.
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }



        /**
         * Every link is loaded in this same WebView, and returning true stops any other app from
         * handling it. API 24 and later use the request form below, which does the same.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;

        }
    }
}
