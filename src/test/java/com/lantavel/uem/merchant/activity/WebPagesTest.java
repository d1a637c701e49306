/*
 * Robolectric tests of the web-view screens: the URL each one loads, where its links lead, its
 * failure view, and the about pages. Most checks follow the same path. `Member.loaded` gives the
 * URL a web view loaded, `Screens.fetch` gets that page's HTML, and `Member.link` picks out a
 * link. `Member.tap` then hands the link to the screen's WebViewClient, and its boolean says
 * whether the screen handled the link itself. `intent` and `chosen` read back whatever activity
 * that handling started. `page` reports the first load as finished before any links are tapped.
 */
package com.lantavel.uem.merchant.activity;

import static com.lantavel.uem.merchant.activity.RewardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The web-page screens: what they load, where their links lead, their failure view, and the about pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * This details page for member 17, merchant 1 and item 1 is the start page for the common
     * screen, and with id=2 it also serves as an in-place link.
     */
    private static final String DETAILS = HttpConstant.BASE_URL + "ecom/details.php?custid=17&mercid=1&id=1&title=Details";

    @Test
    public void listPagesKeepTheirOwnLinksAndOpenTheOthersInACommonWebView() throws Exception {
        Member.signIn("17");
        WebView rewards = page(Robolectric.buildActivity(RewardsActivity.class).setup().get());
        String page = Screens.fetch(Member.loaded(rewards));
        String category = Member.link(page, "rewards_category.php");
        // Category links stay inside the rewards web view: the client returns false, and no screen
        // is started.
        assertFalse(shadowOf(rewards).getWebViewClient().shouldOverrideUrlLoading(rewards, category));
        assertFalse(Member.tap(rewards, category));
        assertNull(Screens.nextStarted());
        // Other links on a list page are handed off, starting CommonWebviewActivity with the link
        // in the "url" extra.
        assertOpens(rewards, Member.link(page, "details.php"));

        WebView events = page(Robolectric.buildActivity(EventsActivity.class).setup().get());
        page = Screens.fetch(Member.loaded(events));
        // On the events page, a link carrying title=Petaling also stays in place.
        assertFalse(Member.tap(events, Member.link(page, "title=Petaling")));
        assertOpens(events, Member.link(page, "event_details.php"));

        WebView wallet = page(Robolectric.buildActivity(WalletActivity.class).setup().get());
        // The wallet page's URL is WALLET_URL followed by the signed-in member's custid and mercid
        // 1.
        assertTrue(Member.loaded(wallet).startsWith(HttpConstant.WALLET_URL + "&custid=17&mercid=1"));
        assertOpens(wallet, Member.link(Screens.fetch(Member.loaded(wallet)), "qrvalidate.php"));
    }

    @Test
    public void commonWebViewRoutesEachKindOfLink() throws Exception {
        Member.signIn("17");
        CommonWebviewActivity common = common(DETAILS);
        WebView web = common.findViewById(R.id.webView);
        String page = Screens.fetch(DETAILS);
        // Each special link is handled: the phone link dials with a tel: URI, and the website link
        // is viewed directly.
        assertTrue(Member.tap(web, Member.link(page, "phoneNeeded")));
        assertEquals("tel:0322821234", intent(Intent.ACTION_DIAL).getDataString());
        assertTrue(Member.tap(web, Member.link(page, "websiteNeeded")));
        assertEquals("https://kopicorner.example", intent(Intent.ACTION_VIEW).getDataString());
        // Address and map links go through a chooser. The address is URL-encoded into the geo
        // query, while the map link repeats lat,lng in both the geo path and the query.
        assertTrue(Member.tap(web, Member.link(page, "addressNeeded")));
        assertEquals("geo:0,0?q=Lot%2012%2C%20Mid%20Valley%20Megamall%2C%20Kuala%20Lumpur", chosen().getDataString());
        assertTrue(Member.tap(web, Member.link(page, "mapsNeeded")));
        assertEquals("geo:3.118,101.677?q=3.118,101.677", chosen().getDataString());
        String addCart = Member.link(page, "addCart.php");
        assertTrue(Member.tap(web, addCart));
        assertEquals(addCart, intent(null).getStringExtra("url"));
        // Another details link loads in the same web view, and the toolbar reads Details even
        // though the title extra was empty.
        assertTrue(Member.tap(web, DETAILS.replace("id=1", "id=2")));
        assertEquals(DETAILS.replace("id=1", "id=2"), Member.loaded(web));
        assertEquals("Details", text(common, R.id.toolbarTitle));

        page = Screens.fetch(HttpConstant.QR_VALIDATE_URL + "custid=17&mercid=1&eventid=1&item_id=4&event_type=1");
        // On the QR-validate page, the email link starts a chooser, shows the share dialog and
        // sets the static AppUtility fields to 1, 3 and 4; the 4 matches the page's item_id.
        assertTrue(Member.tap(web, Member.link(page, "emailNeeded")));
        assertEquals(Intent.ACTION_CHOOSER, intent(null).getAction());
        assertNotNull(Screens.latestDialog().findViewById(R.id.YesButton));
        assertEquals("1 3 4", AppUtility.eid + " " + AppUtility.id + " " + AppUtility.itemId);
        // The wallet link starts the native wallet and finishes the common screen.
        assertTrue(Member.tap(web, Member.link(page, "wallet.php")));
        assertEquals(WalletNativeActivity.class.getName(), intent(null).getComponent().getClassName());
        assertTrue(common.isFinishing());

        // `routes` builds a new common screen for each link, because the previous one has
        // finished.
        routes(HttpConstant.EVENTS_URL + "custid=17", EventsNativeActivity.class);
        routes(HttpConstant.REWARDS_URL + "custid=17", RewardsNativeActivity.class);
        routes(HttpConstant.BASE_URL + "ecom/wallet.php?couponRedeemed=1", WalletNativeActivity.class);
    }

    @Test
    public void backOrTheArrowBeforeThePageCommitsClosesTheCommonWebView() {
        Member.signIn("17");
        // With the web view reporting no URL, back finishes the screen instead of stepping back in
        // the web view.
        CommonWebviewActivity back = uncommitted(common(DETAILS));
        back.onBackPressed();
        assertTrue(back.isFinishing());
        CommonWebviewActivity arrow = uncommitted(common(DETAILS));
        Toolbar toolbar = arrow.findViewById(R.id.Toolbar);
        // The toolbar's navigation arrow has no id, so it is found as the ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(arrow.isFinishing());
    }

    @Test
    public void paymentPageRedeemsOnSuccessAndClosesOnFailure() throws Exception {
        String custId = Member.fresh(100);
        // The payment screen starts from addCart for 2 units of coupon 2 as a reward.
        String addCart = HttpConstant.BASE_URL + "e-commerce/api/addCart.php?custid=" + custId + "&mercid=1&couponid=2&type=reward&qty=2";
        CommonPaymentWebviewActivity payment = Robolectric.buildActivity(CommonPaymentWebviewActivity.class,
                new Intent().putExtra("url", addCart)).setup().get();
        WebView web = payment.findViewById(R.id.webView);
        String page = Screens.fetch(Member.loaded(web));
        String paid = Member.link(page, "checkout/onepage/success");
        assertTrue(Member.tap(web, paid));
        assertEquals(paid, Member.loaded(web));
        // Finishing the load of the success URL is what switches the toolbar title to the
        // order-success text.
        shadowOf(web).getWebViewClient().onPageFinished(web, paid);
        assertEquals(payment.getString(R.string.reward_order_success), text(payment, R.id.toolbarTitle));
        // The success page shows the first unit placed and the second refused: 80 points needed,
        // 20 held.
        assertTrue(Screens.fetch(paid).contains("Kaya Toast Set is in your wallet"));
        assertTrue(Screens.fetch(paid).contains("Not enough points: 80 needed, 20 held"));
        // A failure link closes the payment screen.
        assertTrue(Member.tap(web, Member.link(page, "ipay88/processing/failure/")));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheNoInternetViewWhoseRefreshReloads() {
        Member.signIn("17");
        // Rewards and wallet are failed twice, so the check also covers repeated errors still
        // leaving a single overlay.
        failsAndRefreshes(common(DETAILS), 1);
        failsAndRefreshes(Robolectric.buildActivity(RewardsActivity.class).setup().get(), 2);
        failsAndRefreshes(Robolectric.buildActivity(WalletActivity.class).setup().get(), 2);
    }

    @Test
    public void aboutOpensItsPagesAndDialsTheHotline() throws Exception {
        Member.signIn("17");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        int[] links = {R.id.TermsConditionsTextView, R.id.PrivacyTextView, R.id.FaqTextView, R.id.ContactUsTextView};
        // These are the headings expected in each page's HTML, where "&" appears as "&amp;".
        String[] pages = {"Terms &amp; Conditions", "Privacy Policy", "FAQ", "Contact Us"};
        for (int i = 0; i < links.length; i++) {
            Member.click(about, links[i]);
            AboutWebviewActivity shown = Screens.awaitNext(AboutWebviewActivity.class);
            // Each about page's toolbar title copies the text of the link that opened it.
            assertEquals(text(about, links[i]), text(shown, R.id.toolbarTitle));
            assertTrue(Screens.fetch(Member.loaded(shown.findViewById(R.id.webView))).contains("<h1>" + pages[i] + "</h1>"));
        }
        Member.click(about, R.id.HotlineTextView);
        assertEquals("tel:0322821234", intent(Intent.ACTION_DIAL).getDataString());

        AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        // The profile stored before the contact screen starts goes into its URL as query
        // parameters, with the space encoded as %20. The server echoes them back as the form's
        // values.
        preference.putString("userName", "Ali Tan");
        preference.putString("email", "ali.tan@mail.example");
        preference.putString("phone", "0123456789");
        WebView contact = page(Robolectric.buildActivity(ContactUsWebviewActivity.class).setup().get());
        assertEquals(HttpConstant.CONTACT_US_URL + "?name=Ali%20Tan&email=ali.tan@mail.example&phone=0123456789", Member.loaded(contact));
        String form = Screens.fetch(Member.loaded(contact));
        assertTrue(form, form.contains("value=\"Ali Tan\"") && form.contains("value=\"ali.tan@mail.example\"") && form.contains("value=\"0123456789\""));

        // This screen loads its "url" extra unchanged and shows its "title" extra.
        CSWebviewActivity cs = Robolectric.buildActivity(CSWebviewActivity.class,
                new Intent().putExtra("url", HttpConstant.FAQ_URL).putExtra("title", "Help")).setup().get();
        assertEquals(HttpConstant.FAQ_URL, Member.loaded(cs.findViewById(R.id.webView)));
        assertEquals("Help", text(cs, R.id.toolbarTitle));
    }

    private static WebView page(Activity screen) {
        WebView web = screen.findViewById(R.id.webView);
        // Reports the first load as finished, as a device would, and returns the web view.
        shadowOf(web).getWebViewClient().onPageFinished(web, Member.loaded(web));
        return web;
    }

    private static void assertOpens(WebView web, String link) {
        // The link must be handled, must start CommonWebviewActivity, and must carry itself as the
        // "url" extra.
        assertTrue(Member.tap(web, link));
        Intent opened = intent(null);
        assertEquals(CommonWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));
    }

    private static CommonWebviewActivity common(String url) {
        // Builds the common screen with an empty title, so any toolbar title comes from the page.
        return Robolectric.buildActivity(CommonWebviewActivity.class, new Intent().putExtra("url", url).putExtra("title", "")).setup().get();
    }

    /** The screen as a device has it before the first page commits: its web view has no URL yet. */
    private static CommonWebviewActivity uncommitted(CommonWebviewActivity screen) {
        ReflectionHelpers.setField(shadowOf((WebView) screen.findViewById(R.id.webView)), "originalUrl", null);
        return screen;
    }

    private static void routes(String link, Class<?> screen) {
        // The link must be handled and must start the given screen.
        assertTrue(Member.tap(common(DETAILS).findViewById(R.id.webView), link));
        assertEquals(screen.getName(), intent(null).getComponent().getClassName());
    }

    /** The next activity started, of that action when one is given. */
    private static Intent intent(String action) {
        // Fails when nothing was started, and checks the action only when one is given.
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        if (action != null) {
            assertEquals(action, next.getAction());
        }
        return next;
    }

    /** What the chooser started next offers. */
    private static Intent chosen() {
        // The chooser carries the offered intent in EXTRA_INTENT.
        return intent(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Fails the page that many times: one overlay shows, and its refresh loads the page again. */
    private static void failsAndRefreshes(Activity screen, int times) {
        WebView web = screen.findViewById(R.id.webView);
        String failing = Member.loaded(web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (int i = 0; i < times; i++) {
            // Each error names the loaded URL. However many arrive, the web view shows the asset
            // fail page with a single overlay child, and refresh reloads the original URL and
            // removes the no-internet view.
            client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", failing);
        }
        assertEquals("file:///android_asset/fail.html", Member.loaded(web));
        assertEquals(1, web.getChildCount());
        web.findViewById(R.id.refresh_button_new).performClick();
        assertEquals(failing, Member.loaded(web));
        assertNull(web.findViewById(R.id.no_internet_view));
    }
}
