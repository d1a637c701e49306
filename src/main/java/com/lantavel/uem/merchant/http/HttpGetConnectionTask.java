package com.lantavel.uem.merchant.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lantavel.uem.merchant.util.AppUtility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GET twin of HttpPostConnectionTaskImage: fetches a URL with AsyncHttpClient, optionally
 * behind a blocking dialog, and hands the parsed JSON to a listener. An instance carries one
 * request at a time.
 */
public class HttpGetConnectionTask {
    /**
     * What a URL that ApisCall built keeps as it is: the characters that delimit its parts and the
     * escapes of the values it encoded (so an encoded "+" or "&" stays data). Anything else a URL
     * can't hold, such as a space in a device name, is escaped.
     */
    static final String URL_KEEPS = ":/?#@$&+,;=%";

    private ProgressDialog mProgressDialog;
    private boolean mShowProgressBar;
    private Context context;
    private String url;
    private OnHttpGetConnectionClassCallbacks<JSONObject> listener;

    public void callWebService(boolean showProgress, final Context context, String url, OnHttpGetConnectionClassCallbacks<JSONObject> listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.mShowProgressBar = showProgress;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                httpCall();
            }
        });
    }

    protected void httpCall() {
        if (!AppUtility.isInternetAvailable(context)) {
            return;
        }
        try {
            if (mShowProgressBar) {
                mProgressDialog = ProgressDialog.show(context, null, "Please wait..");
                mProgressDialog.setCancelable(false);
            }
        } catch (Exception e) {
            // A context that can't show a dialog still gets its answer.
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setResponseTimeout(60 * 1000);
        client.setConnectTimeout(60 * 1000);
        // The client's own encoding would first decode the escapes ApisCall made.
        client.setURLEncodingEnabled(false);
        client.get(Uri.encode(url, URL_KEEPS), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissDialog();
                // A body that isn't a JSON object reaches the listener as an empty one.
                JSONObject responseObject = new JSONObject();
                try {
                    responseObject = new JSONObject(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(responseObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.v("Failure is ", String.valueOf(responseString));
                dismissDialog();
                Toast.makeText(context, "Server not responding, please check server. ", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void dismissDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // The screen that showed it may be gone.
        } finally {
            mProgressDialog = null;
        }
    }

    interface OnHttpGetConnectionClassCallbacks<T> {

        void onComplete(T responseObject);

    }
}
