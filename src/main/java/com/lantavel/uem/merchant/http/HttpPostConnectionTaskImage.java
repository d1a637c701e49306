/*
 * Sends a form POST of RequestParams to a URL with loopj's AsyncHttpClient, optionally behind a
 * non-cancelable progress dialog, and passes the response, parsed as JSON, to a callback.
 * callWebService stores its arguments in fields and posts httpCall to the main looper. httpCall
 * checks connectivity, shows the dialog and starts the request; its handler dismisses the dialog,
 * then either calls onComplete or shows a failure toast. The handler reads the shared fields, so a
 * second callWebService before the first response would point that response at the newer listener
 * and dialog.
 */
package com.lantavel.uem.merchant.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lantavel.uem.merchant.util.AppUtility;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostConnectionTaskImage {
    private ProgressDialog mProgressDialog;
    private boolean mShowProgressBar;
    private RequestParams mParamsObject;
    private Context context;
    private String url;
    private OnHttpPostConnectionClassCallbacks<JSONObject> listener;

    public void callWebService(boolean showProgress, final Context context, String url, OnHttpPostConnectionClassCallbacks<JSONObject> listener, final RequestParams paramsObject) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.mShowProgressBar = showProgress;
        this.mParamsObject = paramsObject;
        // Posting to the main looper lets callers invoke this from any thread, because the dialog
        // needs the UI thread; httpCall runs after this method has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                //API Call
                httpCall();
            }
        });
    }

    protected void httpCall() {
        // With no connection this returns silently, before any progress dialog is shown: neither
        // the listener nor the failure toast is reached.
        if (!AppUtility.isInternetAvailable(context)) {
            return;
        }

        // call to AsyncHttpClient after Showing Progress Dialog
        try {
            if (mShowProgressBar) {
                // Any exception from showing the dialog is swallowed, so the request still goes
                // out.
                mProgressDialog = ProgressDialog.show(context, null, "Please wait..");
                mProgressDialog.setCancelable(false);
            }

        } catch (Exception e) {

        }


        AsyncHttpClient client = new AsyncHttpClient();
        // Both limits are 60 * 1000 = 60000 ms, that is, 60 seconds.
        client.setResponseTimeout(60 * 1000);
        client.setConnectTimeout(60 * 1000);
        // Uri.encode leaves the characters in HttpGetConnectionTask.URL_KEEPS unchanged and
        // percent-encodes all others, so any character the URL needs literally must be in that
        // set.
        client.post(Uri.encode(url, HttpGetConnectionTask.URL_KEEPS), mParamsObject, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    // Cleared in finally so that the field never holds a dismissed dialog, even if
                    // dismiss throws.
                    mProgressDialog = null;
                }
                JSONObject responseObject = new JSONObject();
                try {
                    // For a body that is not valid JSON, such as plain text, the empty object
                    // created above is kept, so the listener receives {} rather than an error.
                    responseObject = new JSONObject(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(responseObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.v("Failure is ", String.valueOf(responseString));

                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    mProgressDialog = null;
                }

                // The failure path never calls the listener, so callers get onComplete only when
                // the request succeeds.
                Toast.makeText(context,
                        "Server not responding, please check server. ",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /** convert Stream to String */
    private String convertStreamToString(InputStream is) throws IOException {

        // Each line read is followed by a newline, so a last line without one gains one; a null
        // stream gives an empty string.
        StringBuilder sb = new StringBuilder();

        if (is != null) {
            try {

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));

                String line = null;

                while ((line = reader.readLine()) != null) {

                    sb.append(line).append("\n");

                }
            } finally {

                // Closing in finally releases the stream even when reading throws.
                is.close();

            }
        }
        return sb.toString();
    }


    interface OnHttpPostConnectionClassCallbacks<T> {

        void onComplete(T responseObject);

    }
}
