/*
 * Reads "title" and "url" from the intent and loads the url in a WebView with JavaScript on.
 * CustomWebViewClient shows the progress bar while a page loads and keeps every navigation inside
 * this WebView. It hands SSL errors to AppUtility.sslMessage and, on a load error, shows a local
 * fail page with a refresh overlay. The overlay is kept in noInternet so that onBackPressed can
 * remove it before finishing.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

/**
 * Web view activity that shows the url passed in the intent under the given title.
 */

public class CSWebviewActivity extends AppCompatActivity {

    private String TAG = "CS Registration Actiivty";
    private WebView mMainWebView;
    private ProgressBar mProgressBar;
    private AppPreference mPrefrences;
    private View noInternet;
    /**
     * These start empty but are replaced by the intent extras, which are null when absent.
     */
    private String mUrl = "";
    private String mTitleString = "";
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mTitleString = getIntent().getStringExtra("title");
            mUrl = getIntent().getStringExtra("url");
        }
        setUpUI();
    }

    private void setUpUI() {
        setContentView(R.layout.activity_common_webview);
        Toolbar mToolBar = findViewById(R.id.Toolbar);
        setSupportActionBar(mToolBar);
        mPrefrences = AppPreference.getInstance(this);
        mMainWebView = findViewById(R.id.webView);
        mTitle = mToolBar.findViewById(R.id.toolbarTitle);
        mTitle.setText(mTitleString);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolBar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow takes the same path as the back key.
                onBackPressed();
            }
        });

        mProgressBar = findViewById(R.id.webviewProgressbar);

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        mPrefrences = AppPreference.getInstance(this);
        mMainWebView = findViewById(R.id.webView);

        mMainWebView.getSettings().setLoadWithOverviewMode(true);
        mMainWebView.getSettings().setUseWideViewPort(true);
        mMainWebView.getSettings().setBuiltInZoomControls(false);
        // JavaScript is enabled so that script-driven pages work in this view.
        mMainWebView.getSettings().setJavaScriptEnabled(true);
        mMainWebView.loadUrl(mUrl);
        mMainWebView.setWebViewClient(new CustomWebViewClient());
        mMainWebView.setWebChromeClient(new WebChromeClient());
    }

    public class CustomWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingURL) {
            // A fresh overlay is inflated on each error; its refresh button reloads the failed url
            // and then removes the overlay.
            final View overlay = View.inflate(CSWebviewActivity.this, R.layout.no_internet_view, null);
            View mRefreshButton = overlay.findViewById(R.id.refresh_button_new);
            mRefreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.loadUrl(failingURL);
                    view.removeView(overlay);
                }
            });

            // The overlay is added only if one with the same id is not already attached, so
            // repeated errors do not stack overlays and the field keeps the attached one.
            if (view.findViewById(overlay.getId()) == null) {
                noInternet = overlay;
                // The WebView shows the bundled fail.html under the overlay instead of the default
                // error page.
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(overlay);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Whether the load goes on or is cancelled is left to AppUtility.sslMessage, which
            // receives the handler.
            AppUtility.sslMessage(handler,CSWebviewActivity.this);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // The progress bar shows from the start of a page until onPageFinished hides it.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }


        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load the link itself rather than handing it to
            // another app. This overload is used from API 24 on, and the String one below on older
            // versions.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen rather than moving back through the WebView history; any overlay
        // is removed first.
        mMainWebView.removeView(noInternet);
        finish();
    }
}
