/*
 * Shows the merchant's transaction history as a server web page inside the drawer screen from
 * BaseMainActivity. onCreate first builds the toolbar and drawer. It then configures a WebView and
 * loads a URL carrying a timestamp, a key from AppUtility.getVCKey() and the stored merchant id.
 * CustomWebViewClient keeps links in the same WebView, shows the progress bar while each page
 * loads, and covers load errors with a local page and a retry overlay. Back presses walk the
 * WebView history before the screen closes.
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

public class TransactionHistoryActivity extends BaseMainActivity  {
    private WebView mWebview;
    private ProgressBar mProgressBar;
    private FragmentDrawer drawerFragment;
    private AppPreference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // toolbar() must run before initControls(): it inflates the layout that holds the WebView
        // and progress bar, and initControls() would otherwise find no views.
        super.onCreate(savedInstanceState);
        toolbar();
        initControls();
    }


    private void toolbar() {
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_transaction_history, frameLayout);
        Toolbar mToolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(mToolbar);
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.transaction_history_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The drawer fragment is declared in the base layout. setUp ties it to the drawer layout
        // and this toolbar, and this activity receives its drawer events.
        drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        // getActionBar() is the framework bar, not the support toolbar set above; hiding it when
        // present leaves only the toolbar on screen.
        ActionBar actionBar=getActionBar();
        if (actionBar != null)
        {actionBar.hide();}
    }


    private void initControls() {
        mPreference=AppPreference.getInstance(this);
        mWebview = findViewById(R.id.Webview);
        mProgressBar = findViewById(R.id.Progressbar);
        // Wide viewport with overview mode lays the page out at its declared viewport width and
        // scales it to fit the screen. Zoom controls stay off, and JavaScript is enabled for the
        // page's scripts.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Query parameters are appended straight after the constant, so TRANSACTION_HISTORY_URL
        // must already end in "?" or "&". Example result:
        // "<base>?date=<timestamp>&vc=<key>&merchantid=<id>".
        String url=HttpConstant.TRANSACTION_HISTORY_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&merchantid=" + mPreference.getString("MERCHANT_ID");
        setWebview(url);
        Log.v("Trans ",url);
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
        // While the WebView has history, back moves one page back and shows the up arrow; only
        // with no history left does the activity finish.
        if(mWebview.canGoBack()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           mWebview.goBack();
            Log.v("onBack ", mWebview.getUrl());
        }else {
            Log.v("Finishing ", " hghgjggggg");
            super.onBackPressed();
            finish();
        }
    }

    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {

            final View noInternet = View.inflate(TransactionHistoryActivity.this, R.layout.no_internet_view, null);
            noInternet.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retry reloads the exact URL that failed and removes this overlay instance.
                    view.loadUrl(failingUrl);
                    view.removeView(noInternet);
                }
            });
            // An overlay is only attached when no view with its root view's id is already inside
            // the WebView, so repeated errors on one load do not stack overlays.
            if(view.findViewById(noInternet.getId())==null){
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(noInternet);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The load waits on the SSL handler, which is passed together with this activity to
            // AppUtility.sslMessage.
            AppUtility.sslMessage(handler, TransactionHistoryActivity.this);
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
        }




        /**
         * Loading the URL here and returning true keeps every navigation in this WebView instead
         * of handing it to another app. Older platform versions call this string form.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           view.loadUrl(url);
           return true;

        }

        /**
         * API 24 and later call this request form instead; it loads the URL and keeps it in place
         * the same way.
         */
        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;

        }
    }
}
