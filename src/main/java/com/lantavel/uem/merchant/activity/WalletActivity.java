/*
 * Shows the wallet as a server web page inside the drawer screen from BaseMainActivity. setUpUI
 * inflates the layout, wires the toolbar and drawer, configures the WebView and loads the wallet
 * URL with customer id, merchant id and the current location from AppUtility. CustomWebViewClient
 * shares the mPageFineshed flag with this activity. Until a page finishes loading, navigations
 * stay in this WebView; after that, each link opens in CommonWebviewActivity. Load errors show a
 * local fail page with a retry overlay that resets the flag.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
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

public class WalletActivity extends BaseMainActivity {

    private WebView mainWebView;
    private ProgressBar progressBar;
    private FragmentDrawer drawerFragment;
    private AppPreference mPrefrences;
    /**
     * This flag turns true after any page finishes, including the local fail page, and false again
     * on retry. It decides whether links stay here or open a new screen.
     */
    private boolean mPageFineshed = false;
    private String TAG = "Wallet Actiivty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpUI();
    }

    private void setUpUI() {
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_wallet, frameLayout);
        Toolbar mToolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(mToolbar);
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.wallet_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        progressBar = findViewById(R.id.webviewProgressbar);
        ActionBar actionBar=getActionBar();
        if (actionBar != null)
        {actionBar.hide();}
        mPrefrences=AppPreference.getInstance(this);
        mainWebView = findViewById(R.id.webView);
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.getSettings().setBuiltInZoomControls(false);
        mainWebView.getSettings().setJavaScriptEnabled(true);
        // Consume long presses so the WebView shows no context menu
        mainWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // WALLET_URL is followed directly by '&custid=', so the constant must already hold a '?'
        // and a parameter. Latitude and longitude are read once, at load time, from AppUtility's
        // static fields, giving for example
        // <base>&custid=<cust>&mercid=<merchant>&lat=<lat>&lng=<lng>.
        mainWebView.loadUrl(HttpConstant.WALLET_URL + "&custid=" +
                mPrefrences.getString("CUST_ID")+"&mercid="
                +mPrefrences.getString("MERCHANT_ID")+"&lat="
                        +AppUtility.latitude+"&lng="
                        +AppUtility.longitude);
        mainWebView.setWebViewClient(new CustomWebViewClient());
        mainWebView.setWebChromeClient(new WebChromeClient());
        // Only the base URL and customer id are logged, not the full URL that was loaded.
        Log.v(TAG + " url ", HttpConstant.WALLET_URL +"&custid="+mPrefrences.getString("CUST_ID"));


    }


    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {

            final View noInternet = View.inflate(WalletActivity.this, R.layout.no_internet_view, null);
            noInternet.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resetting the flag before the reload lets the retried page and its redirects
                    // load in place rather than opening new screens.
                    mPageFineshed = false;
                    view.loadUrl(failingUrl);
                    view.removeView(noInternet);
                }
            });
            // An overlay is added only if none with the same root id is already inside the
            // WebView, so repeated errors do not stack overlays.
            if (view.findViewById(noInternet.getId()) == null) {
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(noInternet);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The load waits on the SSL handler, which is handed with this activity to
            // AppUtility.sslMessage.
            AppUtility.sslMessage(handler, WalletActivity.this);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar shows at each page start and hides when that page finishes.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // This marks that a page has loaded; from now on, link clicks leave this WebView.
            mPageFineshed = true;
        }


        // Once the wallet page has loaded, links open in a separate web view screen
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Once a page has finished, the link opens in CommonWebviewActivity with its URL and a
            // title from AppUtility.getUrlTitle, and returning true stops this WebView from
            // loading it. Before that, returning false lets the WebView load the link itself,
            // which keeps the initial page and its redirects here.
            if (mPageFineshed) {
                Intent intent = new Intent(WalletActivity.this, CommonWebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", AppUtility.getUrlTitle(url));
                startActivity(intent);
                return true;
            }
            return false;
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24 and later call this request form; it follows the same rule as the string
            // version.
            if (mPageFineshed) {
                Intent intent = new Intent(WalletActivity.this, CommonWebviewActivity.class);
                intent.putExtra("url", request.getUrl().toString());
                intent.putExtra("title", AppUtility.getUrlTitle(request.getUrl().toString()));
                startActivity(intent);
                return true;
            }
            return false;
        }
    }
}
