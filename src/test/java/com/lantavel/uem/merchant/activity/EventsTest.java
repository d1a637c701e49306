/*
 * Each test signs a member in or creates one through Member, builds a screen with Robolectric, and
 * waits with Answers.until for the server's answer to reach the views before pressing anything.
 * The names and counts asserted, such as three events, Latte Art Workshop or Kopi Corner, are what
 * the server answers. Server state carries across steps within a test: a bookmark or booking made
 * earlier changes what a later screen or request shows.
 */
package com.lantavel.uem.merchant.activity;

import static com.lantavel.uem.merchant.activity.RewardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.util.AppPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The events list and an event's details, and a merchant's page and branches. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void eventsNarrowByLocationAndBookmark() throws JSONException {
        // The customer id returned here is used below to read bookmark state straight from the
        // API, not from the screen.
        String custId = Member.fresh(0);
        EventsNativeActivity events = Robolectric.buildActivity(EventsNativeActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.events_recycler_view);
        // The list fills asynchronously; waiting for exactly 3 rows ensures the answer has arrived
        // before any row is touched.
        Answers.until(() -> list.getAdapter().getItemCount() == 3);

        // Bookmarks the second row, then confirms it on the server by reading event id 2, rather
        // than trusting the icon.
        Member.row(list, 1).findViewById(R.id.BookmarkImageView).performClick();
        Answers.until(() -> bookmarked(custId, "2") == 1);
        // The screen's bookmark button toggles a filter: on, only the one bookmarked event shows;
        // pressed again, all 3 return. Both counts are asserted right after the click, without
        // waiting.
        Member.click(events, R.id.BookmarkImageView);
        assertEquals(1, list.getAdapter().getItemCount());
        Member.click(events, R.id.BookmarkImageView);
        assertEquals(3, list.getAdapter().getItemCount());

        Member.click(events, R.id.Near_By_Location_TextView);
        // The location choices come in a dialog whose main_content LinearLayout holds one TextView
        // per choice; child 2 is Petaling Jaya, its text padded with three spaces.
        LinearLayout rows = Screens.latestDialog().findViewById(R.id.main_content);
        assertEquals("   Petaling Jaya", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
        // Picking a location reloads the list, so the test waits for 1 row; the label then shows
        // the name without padding.
        Answers.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Petaling Jaya", text(events, R.id.Near_By_Location_TextView));
        Member.click(events, R.id.Near_By_Location_TextView);
        ((LinearLayout) Screens.latestDialog().findViewById(R.id.main_content)).getChildAt(0).performClick();
        // Picking child 0 brings the list back to all 3 events.
        Answers.until(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aMerchantWithoutEventsShowsTheEmptyMessage() {
        Member.signIn("17");
        // The MERCHANT_ID preference decides which merchant's events are asked for. Merchant 2 has
        // none, so the loading text becomes the empty message and the list is hidden.
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).putString("MERCHANT_ID", "2");
        EventsNativeActivity events = Robolectric.buildActivity(EventsNativeActivity.class).setup().get();
        TextView loading = events.findViewById(R.id.LoadingTextView);
        Answers.until(() -> loading.getText().toString().equals("No events found"));
        assertEquals(View.GONE, events.findViewById(R.id.events_recycler_view).getVisibility());

        // The server fails a merchant it doesn't know, with no list in its answer.
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).putString("MERCHANT_ID", "9");
        // A new activity is built so that it reads the changed preference when created.
        EventsNativeActivity unknown = Robolectric.buildActivity(EventsNativeActivity.class).setup().get();
        TextView none = unknown.findViewById(R.id.LoadingTextView);
        // A failed answer ends in the same message as an empty list.
        Answers.until(() -> none.getText().toString().equals("No events found"));
    }

    @Test
    public void anEventsButtonsDoNothingBeforeItsDetailsCome() {
        Member.signIn("17");
        // After RewardsTest.offline(), the details never arrive, so every control below is pressed
        // on a screen with no event loaded.
        RewardsTest.offline();
        EventDetailsActivity details = Member.start(EventDetailsActivity.class, new Intent().putExtra("id", "1"));
        // The bookmark action is passed straight to onOptionsItemSelected with the toolbar's own
        // menu item.
        details.onOptionsItemSelected(((Toolbar) details.findViewById(R.id.Toolbar)).getMenu().findItem(R.id.action_bookmark));
        for (int id : new int[]{R.id.plus_image_view, R.id.redeem_text_view, R.id.more_details_text_view, R.id.redeem_loc_text_view}) {
            Member.click(details, id);
        }
        // None of the presses may start an activity, and the counter stays at its starting value
        // of 1.
        assertNull(Screens.nextStarted());
        assertEquals("1", text(details, R.id.number_text_view));
    }

    @Test
    public void anEventIsBookedWithinWhatTheMemberMayHoldAndTheRestIsRefused() throws Exception {
        String custId = Member.fresh(300);
        EventDetailsActivity details = Member.start(EventDetailsActivity.class, new Intent().putExtra("id", "1"));
        // The event name appearing shows that the details have loaded; only then do the plus and
        // minus buttons act.
        Answers.until(() -> text(details, R.id.event_name_text_view).equals("Latte Art Workshop"));
        assertEquals("Lot 12, Mid Valley Megamall, Kuala Lumpur", text(details, R.id.address_text_view));
        // Two presses take the counter from 1 to 2, the most this member may hold; the toast
        // confirms the cap. Minus then brings it back to 1.
        Member.click(details, R.id.plus_image_view);
        Member.click(details, R.id.plus_image_view);
        assertEquals("2", text(details, R.id.number_text_view));
        assertEquals("You can redeem at most 2", ShadowToast.getTextOfLatestToast());
        Member.click(details, R.id.minus_image_view);

        Member.click(details, R.id.redeem_text_view);
        // Redeem opens CommonWebviewActivity; its web view loads addEventCart.php with this
        // customer, merchant 1, coupon 1 and the counter's qty of 1.
        WebView confirm = Screens.awaitNext(CommonWebviewActivity.class).findViewById(R.id.webView);
        assertTrue(Member.loaded(confirm).contains("addEventCart.php?custid=" + custId + "&mercid=1&couponid=1&qty=1"));
        // The confirm page is fetched directly, and the link in it containing confirm=yes is
        // tapped in the web view; the page that follows reports the event in the wallet.
        Member.tap(confirm, Member.link(Screens.fetch(Member.loaded(confirm)), "confirm=yes"));
        assertTrue(Screens.fetch(Member.loaded(confirm)).contains("Latte Art Workshop is in your wallet"));

        EventDetailsActivity again = Member.start(EventDetailsActivity.class, new Intent().putExtra("id", "1"));
        Answers.until(() -> text(again, R.id.event_name_text_view).equals("Latte Art Workshop"));
        // The cap counts what is already held: 2 allowed minus 1 booked leaves 1, so plus cannot
        // raise the counter above 1.
        Member.click(again, R.id.plus_image_view);
        assertEquals("1", text(again, R.id.number_text_view));
        // The server keeps the same limit: resending the cart URL with qty=2 is refused with the
        // same message.
        assertTrue(Screens.fetch(Member.loaded(confirm).replace("qty=1", "qty=2")).contains("You can redeem at most 2"));

        EventDetailsActivity soldOut = Member.start(EventDetailsActivity.class, new Intent().putExtra("id", "3"));
        // Event 3 has no places left; its redeem button reads Fully redeemed and the quantity
        // controls are hidden.
        Answers.until(() -> text(soldOut, R.id.redeem_text_view).equals("Fully redeemed"));
        assertEquals(View.GONE, soldOut.findViewById(R.id.unit_qty_linear_layout).getVisibility());
    }

    @Test
    public void merchantPageShowsItsRewardsAndBranchesOpenTheMap() {
        Member.signIn("17");
        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class, new Intent().putExtra("merchant_id", "1")).setup().get();
        Answers.until(() -> text(merchant, R.id.merchant_title_text_view).equals("Kopi Corner"));
        assertEquals("https://kopicorner.example", text(merchant, R.id.website_text_view));
        // Merchant 1 lists 12 rewards, counted once the title shows that the page has loaded.
        assertEquals(12, ((RecyclerView) merchant.findViewById(R.id.offers_recycler_view)).getAdapter().getItemCount());

        Member.click(merchant, R.id.branches_text_view);
        BranchesActivity branches = Screens.awaitNext(BranchesActivity.class);
        RecyclerView rows = branches.findViewById(R.id.branches_recycler_view);
        Answers.until(() -> rows.getAdapter().getItemCount() == 2);
        // Tapping the second branch starts an ACTION_VIEW geo intent; the URI encodes @ and the
        // comma as %40 and %2C, so the check decodes those two before comparing.
        Member.tapRow(rows, 1);
        Intent map = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=@3.107,101.607", map.getData().toString().replace("%40", "@").replace("%2C", ","));
    }

    /**
     * Answers.of blocks until the details come back, and bookmark_status is read from the first
     * entry of the details array.
     */
    private static int bookmarked(String custId, String id) {
        try {
            JSONObject details = Answers.of(l -> ApisCall.eventDetailsApi(false, RuntimeEnvironment.getApplication(), custId, "1", id, l));
            return details.getJSONArray("details").getJSONObject(0).getInt("bookmark_status");
        } catch (JSONException e) {
            // This runs inside the BooleanSupplier given to Answers.until, which cannot throw
            // checked exceptions, so JSONException is rethrown as AssertionError and fails the
            // test.
            throw new AssertionError(e);
        }
    }
}
