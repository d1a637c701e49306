/*
 * Shows the rewards page in a WebView inside the base activity's content frame, with the
 * navigation drawer attached to the toolbar. The page URL is built from the stored customer and
 * merchant ids and the coordinates held in AppUtility. CustomWebViewClient follows the page's life
 * cycle: it shows a progress bar while loading and puts a retry overlay over the page when a load
 * fails. Once the first page has finished, it sends most link taps to CommonWebviewActivity, while
 * category and title links stay in this view. The mPageFineshed flag, shared by those callbacks,
 * decides when link interception begins.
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

public class RewardsActivity    extends BaseMainActivity
{
    private String TAG = "Rewards Actiivty";
    private AppPreference mPrefrences;
    private WebView mainWebView;
    private FragmentDrawer drawerFragment;
    private ProgressBar progressBar;
    /**
     * Stays false until a page finishes loading, and retry sets it back to false, so redirects
     * during a load are never routed to another screen.
     */
    private boolean mPageFineshed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setUpUI();
    }

    private void setUpUI()
    {
        FrameLayout container =  findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_rewards, container);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolTitle.setText(getString(R.string.rewards_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerFragment = (FragmentDrawer)
                super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment comes from the base layout and is wired to the drawer layout and
        // toolbar, with this activity registered as its listener.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
        progressBar = findViewById(R.id.webviewProgressbar);
        ActionBar actionBar = getActionBar();

        if (actionBar != null)
        {
            actionBar.hide();
        }
        mPrefrences = AppPreference.getInstance(this);
        mainWebView = findViewById(R.id.webView);
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.getSettings().setBuiltInZoomControls(false);
        mainWebView.getSettings().setJavaScriptEnabled(true);

        // Consume long clicks so the web view shows no text selection or context menu
        mainWebView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });

        // The parameters are joined with '&', so REWARDS_URL needs to carry a query string
        // already; latitude and longitude are read once here and not refreshed.
        mainWebView.loadUrl(HttpConstant.REWARDS_URL + "&custid=" + mPrefrences.getString("CUST_ID") + "&mercid=" + mPrefrences.getString("MERCHANT_ID") + "&lat=" + AppUtility.latitude + "&lng=" + AppUtility.longitude);
        Log.v("url rewards ",HttpConstant.REWARDS_URL + "&custid=" + mPrefrences.getString("CUST_ID") + "&mercid=" + mPrefrences.getString("MERCHANT_ID") + "&lat=" + AppUtility.latitude + "&lng=" + AppUtility.longitude);
        mainWebView.setWebViewClient(new CustomWebViewClient());
        mainWebView.setWebChromeClient(new WebChromeClient());
    }

    public class CustomWebViewClient extends WebViewClient
    {

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl)
        {
            // A fresh overlay is inflated on every error, but it is attached only when the web
            // view does not already hold a view with the overlay's root id.
            final View noInternet = View.inflate(RewardsActivity.this, R.layout.no_internet_view, null);
            noInternet.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Retry clears the flag, reloads the URL that failed and removes the overlay.
                    mPageFineshed = false;
                    view.loadUrl(failingUrl);
                    view.removeView(noInternet);
                }
            });

            if (view.findViewById(noInternet.getId()) == null)
            {
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(noInternet);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            AppUtility.sslMessage(handler, RewardsActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // Marks a completed load, after which shouldOverrideUrlLoading starts routing link
            // taps to other screens.
            mPageFineshed = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // After the first page has loaded, open other links in a separate web view screen
            if (mPageFineshed)
            {
                // Returning false lets this web view load the URL, and returning true cancels it
                // here after opening CommonWebviewActivity. For example,
                // "rewards_category.php?cat=2" stays, while "offer.php?id=5" opens a new screen
                // titled by AppUtility.getUrlTitle. The checks are plain substring tests, so any
                // URL containing "title" anywhere also stays.
                if(url.contains("rewards_category.php"))
                    return false;
                if(url.contains("title"))
                    return false;
                Intent webIntent = new Intent(RewardsActivity.this, CommonWebviewActivity.class);
                webIntent.putExtra("url", url);
                webIntent.putExtra("title", AppUtility.getUrlTitle(url));
                startActivity(webIntent);
                return true;
            }
            return false;
        }
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            if (mPageFineshed)
            {
                if(request.getUrl().toString().contains("rewards_category.php"))
                    return false;
                if(request.getUrl().toString().contains("title"))
                    return false;
                Intent webIntent = new Intent(RewardsActivity.this, CommonWebviewActivity.class);
                webIntent.putExtra("url", request.getUrl().toString());
                webIntent.putExtra("title", AppUtility.getUrlTitle(request.getUrl().toString()));
                startActivity(webIntent);
                return true;
            }
            return false;
        }

    }

}
