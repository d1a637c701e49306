/*
 * Opens a redeem web page in a WebView for a scanned QR code and returns to ChooseActivity when a
 * page URL contains "closeWindow". The first URL is HttpConstant.REDEEM_URL followed by the
 * encoded code and the merchant id from preferences. A scanner result delivered to
 * onActivityResult reloads with a new code but without the userid parameter. CustomWebViewClient
 * keeps every navigation inside the WebView, shows the progress bar while a page loads, and
 * overlays a retry view when loading fails.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

public class RedeemActivity extends AppCompatActivity {
    private WebView mWebview;
    private ProgressBar mProgressBar;
    private Button mScanQrCode;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 1234;
    private AppPreference mPreferences;
    private String qrcodeValue="";

    /**
     * Request code that onActivityResult matches to recognize a QR scanner result.
     */
    public static final int ZBAR_QR_SCANNER_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        mPreferences = AppPreference.getInstance(this);

        if (getIntent()!= null){
            qrcodeValue = getIntent().getStringExtra("qrcode");
        }
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbarTitle);
        toolbar_title.setText(getString(R.string.reedem_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedeemActivity.this,ChooseActivity.class));
                finish();
            }
        });
        setUI();
    }

    private void setUI(){
        mWebview = findViewById(R.id.webview);
        mProgressBar = findViewById(R.id.webview_progressbar);
        mScanQrCode = findViewById(R.id.scanQrCode);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setJavaScriptEnabled(true);

        mWebview.setVisibility(View.VISIBLE);
        // Uri.encode percent-encodes the code, so a value like "A B" is sent as "A%20B"; the
        // merchant id is appended without encoding.
        setWebview(HttpConstant.REDEEM_URL + Uri.encode(qrcodeValue)+"&userid="+mPreferences.getString("MERCHANT_ID"));
        // Returning true consumes the long press, so the WebView's default long-press handling
        // never runs.
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is ignored; resultCode is not examined.
        if (data != null){
            if (requestCode == ZBAR_QR_SCANNER_REQUEST) {
                mWebview.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                String qrCode = data.getStringExtra("result");

                Log.v("Qr code ",qrCode);
                setWebview(HttpConstant.REDEEM_URL + Uri.encode(qrCode));
            }
        }
    }

    /**
     * Each call installs a fresh client and chrome client along with the new URL.
     */
    private void setWebview(String urlString){
        mWebview.loadUrl(urlString);
        mWebview.setWebViewClient(new RedeemActivity.CustomWebViewClient());
        mWebview.setWebChromeClient(new WebChromeClient());
    }

    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {

            // A new overlay view is inflated for every error, but it is added to the WebView only
            // when no view with the overlay root's id is already inside it.
            final View noInternet = View.inflate(RedeemActivity.this, R.layout.no_internet_view, null);

            noInternet.findViewById(R.id.refresh_button_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh retries the URL that failed and removes this overlay.
                    view.loadUrl(failingUrl);
                    view.removeView(noInternet);
                }
            });

            if (view.findViewById(noInternet.getId()) == null) {
                // The local fail page replaces the broken page beneath the overlay.
                view.loadUrl("file:///android_asset/fail.html");
                view.addView(noInternet);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // What happens on a certificate error is left to AppUtility.sslMessage, which receives
            // the handler.
            AppUtility.sslMessage(handler, RedeemActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reaching a URL that contains "closeWindow" ends the flow and returns to
            // ChooseActivity.
            if (url.contains("closeWindow")){
                startActivity(new Intent(RedeemActivity.this,ChooseActivity.class));
                finish();
            }
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this WebView and true is returned, so navigation never leaves
            // it. A "closeWindow" URL here only finishes the activity, without opening
            // ChooseActivity as onPageFinished does.
            view.loadUrl(url);
            if (url.contains("closeWindow")){
                finish();
            }
            return true;
        }

        /**
         * The request-based overload is used from API 24 and behaves the same as the string
         * version above.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            if (request.getUrl().toString().contains("closeWindow")){
                finish();
            }
            return true;
        }
    }
}
