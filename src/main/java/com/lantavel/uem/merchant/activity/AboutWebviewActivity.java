/*
 * Shows one web page whose address and toolbar title come from the launching intent's "url" and
 * "title" extras. init sets up the toolbar with a back arrow, configures the WebView, loads the
 * URL and installs CustomWebViewClient. Both the toolbar arrow and the system back key first step
 * back through the WebView's history and close the screen only when there is none. The client
 * shows a progress bar while a page loads. On a load error it places a retry overlay over a local
 * fallback page, and SSL errors are handed to AppUtility.sslMessage.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppUtility;

public class AboutWebviewActivity extends AppCompatActivity {

    private WebView mainWebView;
    private ProgressBar progressBar;
    private String mUrl;
    private String mTitleStr;
    private boolean mPageFineshed = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_webview);

        // With no "url" or "title" extra, getStringExtra returns null, so both fields stay null
        // and the toolbar title is set to null.
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mTitleStr = getIntent().getStringExtra("title");
            init();
        }


    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.Toolbar);
        this.setSupportActionBar(toolbar);

        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText(mTitleStr);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon is set by hand after enabling home-as-up so that the white left
        // arrow replaces the default up indicator.
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        // The arrow behaves the same as onBackPressed. It pops one page of WebView history, for
        // example a FAQ link followed from the first page, before it finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainWebView.canGoBack()) {
                    mainWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        progressBar = findViewById(R.id.webviewProgressbar);
        mainWebView = findViewById(R.id.webView);
        // Overview mode together with a wide viewport makes a page with a wide layout fit the
        // screen width, because built-in zoom controls are turned off.
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.getSettings().setBuiltInZoomControls(false);
        mainWebView.getSettings().setJavaScriptEnabled(true);

        // Returning true marks the long press as handled, so the WebView starts no long-press
        // behaviour of its own, such as text selection.
        mainWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mainWebView.loadUrl(mUrl);
        // Set WebView client
        mainWebView.setWebViewClient(new CustomWebViewClient());
        mainWebView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public void onBackPressed() {
        if (mainWebView.canGoBack()) {
            mainWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The outer activity's progressBar and mPageFineshed are accessed from this client, so it is
     * an inner class rather than a static one.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // A new overlay and a new refresh listener are built on every error. The listener
            // captures the failing URL and this particular overlay, so a retry reloads the page
            // that failed and removes the overlay it belongs to.
            final View noInternet = View.inflate(AboutWebviewActivity.this, R.layout.no_internet_view, null);
            noInternet.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Retrying clears mPageFineshed, which onPageFinished sets back to true once
                    // the reload completes.
                    mPageFineshed = false;
                    view.loadUrl(failingUrl);
                    view.removeView(noInternet);
                }
            });

            // The overlay is added, and the bundled fail.html loaded beneath it, only when the
            // WebView holds no view with the overlay's id. Without this check, repeated errors
            // would stack overlays.
            if (view.findViewById(noInternet.getId()) == null) {
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(noInternet);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppUtility.sslMessage(handler, AboutWebviewActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is shown for every page start, including fail.html and history navigation,
            // and hidden again in onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            mPageFineshed = true;
        }
    }

}
