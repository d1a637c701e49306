/*
 * Shows the merchant events page in a WebView placed inside the container and navigation drawer
 * that BaseMainActivity provides. The page URL is built from the stored customer and merchant IDs
 * and the current coordinates in AppUtility. CustomWebViewClient shows a progress bar while pages
 * load and covers the WebView with a retry view when a load fails. The mPageFineshed flag is
 * shared between the client's callbacks. Before the first page finishes, every link loads in
 * place. After that, links without "title" in them open in CommonWebviewActivity.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

public class EventsActivity extends BaseMainActivity {
    private String TAG = "Events Actiivty";
private WebView mainWebView;
    private ProgressBar progressBar;
    /**
     * Stays false until onPageFinished first runs, and the refresh button resets it. While it is
     * false, shouldOverrideUrlLoading lets every URL load inside this WebView.
     */
    private  boolean mPageFineshed = false;
    private FragmentDrawer drawerFragment;
    private AppPreference mPrefrences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpUI();
    }

    private void setUpUI(){
        // The views from activity_events, including the WebView and the progress bar, exist only
        // after this layout is inflated into the base container.
        FrameLayout container = super.findViewById(R.id.container_body);

        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_events, container);

        Toolbar toolbar =  findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.toolbarTitle);
        titleTextView.setText(getString(R.string.events_title));
        // The title is shown through the custom toolbarTitle TextView, so the support action bar's
        // own title is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerFragment = (FragmentDrawer)
                super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Drawer Code
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
        progressBar = findViewById(R.id.webviewProgressbar);
        // getActionBar is the framework action bar, separate from the support toolbar set above.
        // It is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mPrefrences =  AppPreference.getInstance(this);
        mainWebView = findViewById(R.id.webView);

        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.getSettings().setBuiltInZoomControls(false);
        mainWebView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes the long press, so the WebView's default long-press behaviour
        // does not run.
        mainWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The parameters are appended with "&", so EVENTS_URL must already carry a query string.
        // For example, IDs 42 and 7 at 12.5, 77.6 add "&custid=42&mercid=7&lat=12.5&lng=77.6".
        mainWebView.loadUrl(HttpConstant.EVENTS_URL + "&custid="+mPrefrences.getString("CUST_ID")+"&mercid="+ mPrefrences.getString("MERCHANT_ID")+ "&lat="+ AppUtility.latitude + "&lng="+ AppUtility.longitude);
        mainWebView.setWebViewClient(new CustomWebViewClient());
        Log.v("Event ", mainWebView.getUrl());
        mainWebView.setWebChromeClient(new WebChromeClient());
    }

    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {

            // A fresh offline view is inflated on each error. Its refresh button retries the exact
            // URL that failed.
            final View nointernetview = View.inflate(EventsActivity.this, R.layout.no_internet_view, null);
            View refreshButton = nointernetview.findViewById(R.id.refresh_button_new);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is reset before the retry, so the reloaded page and its early
                    // navigations load in place instead of being sent to CommonWebviewActivity.
                    mPageFineshed = false;
                    view.loadUrl(failingUrl);
                    view.removeView(nointernetview);
                }
            });
            // When a view with this id is already a child of the WebView, nothing is added. This
            // keeps repeated errors from stacking overlays. Otherwise the bundled fail.html page
            // is loaded and the retry view is laid over it.
            if (view.findViewById(nointernetview.getId()) == null) {
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(nointernetview);
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SSL error handler and this activity are passed to AppUtility.sslMessage, which
            // decides whether to proceed or cancel.
            AppUtility.sslMessage(handler,EventsActivity.this);
        }

        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Hiding the progress bar and setting the flag here marks the point after which link
         * clicks may open a new screen.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            mPageFineshed = true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Before the first finish, false is returned and the WebView loads the URL itself.
            // After it, a URL containing "title" still loads in place, for example one ending
            // "?title=Gala". Any other URL, for example one ending "?id=3", opens
            // CommonWebviewActivity with the URL and a title from AppUtility.getUrlTitle.
            // Returning true then cancels the in-place load.
            if (mPageFineshed) {
                if (url.contains("title"))
                    return false;
                else {
                    Intent startIntent = new Intent(EventsActivity.this, CommonWebviewActivity.class);
                    startIntent.putExtra("url", url);
                    startIntent.putExtra("title", AppUtility.getUrlTitle(url));

                    startActivity(startIntent);
                    return true;
                }
            }
            return false;
        }

        /**
         * Request-based form used on API 24 and above. It applies the same rule to
         * request.getUrl().toString().
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            if (mPageFineshed) {
                if (request.getUrl().toString().contains("title"))
                    return false;
                else {
                    Intent startIntent = new Intent(EventsActivity.this, CommonWebviewActivity.class);
                    startIntent.putExtra("url", request.getUrl().toString());
                    startIntent.putExtra("title", AppUtility.getUrlTitle(request.getUrl().toString()));
                    startActivity(startIntent);
                    return true;
                }
            }
            return false;
        }
    }


}
