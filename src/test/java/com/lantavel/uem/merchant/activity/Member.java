package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.util.AppPreference;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A member of merchant 1 signed in on the device, the pages the stand-in serves and the rows of lists. */
final class Member {

    private Member() {
    }

    /** Signs the member in with merchant 1. */
    static void signIn(String custId) {
        AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.putBoolean("LOGGED_IN_STATUS", true);
        preference.putString("CUST_ID", custId);
        preference.putString("MERCHANT_ID", "1");
    }

    /** Registers a new member with that many points from merchant 1, signs it in and answers its id. */
    static String fresh(int points) throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        long unique = System.nanoTime() % 1_000_000_000L;
        String email = "nur" + unique + "@mail.example";
        JSONObject member = Answers.of(l -> ApisCall.registerUser(false, app, "Nur", "Aisyah", "01" + unique, email, "88" + unique + "1", "pass1234", "2", l));
        String code = Answers.of(l -> ApisCall.profileApi(false, app, "", "", email, "", "", "1", l)).getJSONObject("profile").getString("qrcode");
        RequestParams params = new RequestParams();
        params.put("merchantid", "1");
        params.put("custcode", code);
        params.put("points", String.valueOf(points));
        params.put("transfer_type", "add");
        if (points > 0) {
            assertEquals("success", Answers.of(l -> ApisCall.managePointsApi(params, false, app, l)).getString("status"));
        }
        signIn(member.getString("custid"));
        return member.getString("custid");
    }

    /** The first link of the page whose address holds that text. */
    static String link(String page, String holding) {
        Matcher links = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        while (links.find()) {
            String url = links.group(1).replace("&amp;", "&");
            if (url.contains(holding)) {
                return url;
            }
        }
        throw new AssertionError("no link with " + holding + " in " + page);
    }

    /** Follows a link of the page the web view shows (or of that page), as a tap on it would. */
    static boolean tap(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, request(url));
    }

    static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** Lays the list out and answers its row. */
    static View row(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starts a screen with a bookmark menu. A device shows the menu with its first frame, before
     * the server answers; here the stand-in answers before Robolectric has resumed the screen.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        controller.get().onCreateOptionsMenu(((Toolbar) controller.get().findViewById(R.id.Toolbar)).getMenu());
        return controller.start().resume().visible().get();
    }

    /** Taps the view; ButterKnife's listeners take the next tap once the main looper ran. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(RecyclerView rows, int position) {
        row(rows, position).performClick();
    }
}
