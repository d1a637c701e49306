/*
 * Shows the contact page inside the main drawer screen. init inflates its content into the base
 * activity's container, wires up the toolbar and navigation drawer, and loads the contact URL in a
 * WebView with JavaScript on, passing the user's stored details. CustomWebViewClient shows the
 * progress bar while a page loads and hides it when the page finishes. On a load error it shows a
 * local failure page under an overlaid retry view, and retry reloads the URL that failed. SSL
 * errors go to AppUtility.sslMessage along with the handler.
 */
package com.lantavel.uem.merchant.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

public class ContactUsWebviewActivity extends BaseMainActivity{
    private FragmentDrawer drawerFragment;
    private WebView mainWebView;
    private AppPreference mPrefrences;
    private ProgressBar progressBar;
    /**
     * Starts true; a retry sets it to false and every finished page sets it back to true.
     */
    private boolean mPageFineshed = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mPrefrences = AppPreference.getInstance(this);
        // The content goes into the container_body frame from BaseMainActivity instead of
        // replacing the content view, so the base layout's drawer and toolbar stay around it.
        FrameLayout layout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_contact_us_webview, layout);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView textView=toolbar.findViewById(R.id.toolbarTitle);
        textView.setText(getString(R.string.about_contact));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The drawer fragment comes from the base layout; setUp ties it to the drawer layout and
        // toolbar, and this activity becomes its listener for drawer events.
        drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
        progressBar = findViewById(R.id.webviewProgressbar);
        mainWebView = findViewById(R.id.webView);
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.getSettings().setBuiltInZoomControls(false);
        mainWebView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // starts.
        mainWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The query carries the stored name, email and phone, each percent-encoded (the email keeps
        // its '@'), e.g. "A B" becomes "A%20B" and "a+b@x" becomes "a%2Bb@x".
        mainWebView.loadUrl(HttpConstant.CONTACT_US_URL + "?name="+Uri.encode(mPrefrences.getString("userName"))+"&email="+Uri.encode(mPrefrences.getString("email"), "@")+"&phone="+Uri.encode(mPrefrences.getString("phone")));
        // The page client drives the progress bar and error overlay; the default chrome client
        // handles browser UI callbacks.
        mainWebView.setWebViewClient(new CustomWebViewClient());
        mainWebView.setWebChromeClient(new WebChromeClient());
    }

    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            // Show an offline page with a retry button that reloads the failed URL
            final View noInternet = View.inflate(ContactUsWebviewActivity.this, R.layout.no_internet_view, null);
            noInternet.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks a load as in progress, requests the failed URL again, and only then
                    // takes the overlay off the WebView.
                    mPageFineshed = false;
                    view.loadUrl(failingUrl);
                    view.removeView(noInternet);
                }
            });
            // If a view with the overlay's id is already in the WebView, nothing more is added, so
            // a second error does not load the fail page again or add another overlay.
            if (view.findViewById(noInternet.getId()) == null) {
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(noInternet);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppUtility.sslMessage(handler, ContactUsWebviewActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start, including retries, shows the progress bar; onPageFinished hides it
            // again.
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
