/*
 * Exercises the member's home screen, the paged and filtered rewards list and a reward's details
 * screen under Robolectric, with answers fetched through ApisCall. Member helpers set up the
 * signed-in member, screens are built, and their asynchronous loading is awaited with
 * Answers.until before views are clicked. Screens helpers check which activity each click starts,
 * and bookmarked reads a reward's bookmark_status back from the coupon details API so a toggle is
 * checked on the server side as well as on screen. offline removes the active network to show what
 * the details screen does before its data arrives.
 */
package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The member's home, the rewards list and its filters, and a reward's details. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Test
    public void homeShowsTheMemberAndOpensHighlightsRewardsAndEvents() {
        Member.signIn("17");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView name = home.findViewById(R.id.UserNameTextView);
        // The name loads asynchronously; the "Welcome" prefix marks it as filled before the whole
        // text is compared.
        Answers.until(() -> name.getText().toString().startsWith("Welcome"));
        assertEquals("Welcome ALI TAN", name.getText().toString());
        TextView toolbarPoints = home.findViewById(R.id.ToolbarPointsTextView);
        assertEquals(View.VISIBLE, toolbarPoints.getVisibility());
        // The toolbar repeats the points shown in the body.
        assertEquals(text(home, R.id.UserPointsTextView), toolbarPoints.getText().toString());

        // Row 1 is the second reward; its id "2" goes to the details screen in the "id" extra.
        Member.tapRow(home.findViewById(R.id.RewardsRecyclerview), 1);
        Intent reward = Screens.nextStarted();
        assertEquals(CouponDetailsActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("2", reward.getStringExtra("id"));
        Member.tapRow(home.findViewById(R.id.EventsRecyclerview), 0);
        assertEquals("1", Screens.nextStarted().getStringExtra("id"));

        SliderLayout slider = home.findViewById(R.id.HighlightSlider);
        // Stopped before the click so no further cycling moves the slider while the test reads it.
        slider.stopAutoCycle();
        home.onSliderClick(null);
        // The slide the click was on: a cycle step already queued may still move the slider.
        int clicked = slider.getCurrentPosition();
        HighlightDetailsActivity highlight = Screens.awaitNext(HighlightDetailsActivity.class);
        // The current slide, 0 or 1, picks which title the highlight screen must show.
        assertEquals(new String[]{"Double points on Mondays", "New: cold brew on tap"}[clicked],
                text(highlight, R.id.HighlightTitleTextView));

        home.findViewById(R.id.RewardsTitleLinearlayout).performClick();
        assertEquals(RewardsNativeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // Opening the full rewards list finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void rewardsComeTenAPageAndNarrowByLocationCategoryAndBookmark() throws JSONException {
        String custId = Member.fresh(0);
        ActivityController<RewardsNativeActivity> controller = Robolectric.buildActivity(RewardsNativeActivity.class).setup();
        RewardsNativeActivity rewards = controller.get();
        RecyclerView list = rewards.findViewById(R.id.rewards_recycler_view);
        // The first page holds 10 rewards; scrolling far down loads the rest, 12 in all.
        Answers.until(() -> list.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = rewards.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 5000);
        Answers.until(() -> list.getAdapter().getItemCount() == 12);

        Member.click(rewards, R.id.Near_By_Location_TextView);
        // Picking the location narrows the list to 5.
        choose("Petaling Jaya");
        Answers.until(() -> list.getAdapter().getItemCount() == 5);

        // The list is paused while the category screen runs and resumed after it finishes; only
        // after resume does the list drop to the 1 reward in that category.
        controller.pause();
        Member.click(rewards, R.id.Select_Categories_TextView);
        SelectCategoryActivity categories = Screens.awaitNext(SelectCategoryActivity.class);
        RecyclerView categoryRows = categories.findViewById(R.id.rewards_categories_recycler_view);
        Answers.until(() -> categoryRows.getAdapter().getItemCount() == 3);
        // Row 1 is the "Food" category, which the filter label shows afterwards.
        Member.tapRow(categoryRows, 1);
        assertTrue(categories.isFinishing());
        controller.resume();
        Answers.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Food", text(rewards, R.id.Select_Categories_TextView));

        Member.row(list, 0).findViewById(R.id.BookmarkImageView).performClick();
        // The one remaining reward is id "7" on the server.
        Answers.until(() -> bookmarked(custId, "7") == 1);
        // After pause and resume the list is back to 5, the location's count without the category.
        controller.pause().resume();
        Answers.until(() -> list.getAdapter().getItemCount() == 5);
        Member.click(rewards, R.id.BookmarkImageView);
        // The bookmark filter leaves only the reward bookmarked above, already applied when the
        // click returns.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithoutRewardsShowsTheEmptyMessage() {
        Member.signIn("17");
        AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.putString("MERCHANT_ID", "2");
        // Merchant 2 has no rewards in category 1.
        preference.putString("categoryId", "1");
        RewardsNativeActivity rewards = Robolectric.buildActivity(RewardsNativeActivity.class).setup().get();
        TextView loading = rewards.findViewById(R.id.LoadingTextView);
        Answers.until(() -> loading.getText().toString().equals("No rewards found"));
        // With nothing to show, the list is hidden and only the message remains.
        assertEquals(View.GONE, rewards.findViewById(R.id.rewards_recycler_view).getVisibility());

        // The server fails a merchant it doesn't know, with no list in its answer.
        preference.putString("MERCHANT_ID", "9");
        RewardsNativeActivity unknown = Robolectric.buildActivity(RewardsNativeActivity.class).setup().get();
        TextView none = unknown.findViewById(R.id.LoadingTextView);
        Answers.until(() -> none.getText().toString().equals("No rewards found"));
    }

    @Test
    public void aRewardsButtonsDoNothingBeforeItsDetailsCome() {
        Member.signIn("17");
        // With no network the reward's details never load.
        offline();
        CouponDetailsActivity details = Member.start(CouponDetailsActivity.class, new Intent().putExtra("id", "1"));
        // The bookmark item is fed straight to onOptionsItemSelected, as a toolbar tap would be.
        details.onOptionsItemSelected(((Toolbar) details.findViewById(R.id.Toolbar)).getMenu().findItem(R.id.action_bookmark));
        for (int id : new int[]{R.id.plus_image_view, R.id.redeem_text_view, R.id.more_details_text_view,
                R.id.redeem_loc_text_view, R.id.about_merchant_text_view}) {
            Member.click(details, id);
        }
        assertNull(Screens.nextStarted());
        // The quantity stays at its starting 1, so the plus button did nothing either.
        assertEquals("1", text(details, R.id.number_text_view));
    }

    @Test
    public void aRewardIsRedeemedWithinItsLimitIntoTheWalletAndItsBookmarkToggles() throws Exception {
        String custId = Member.fresh(200);
        CouponDetailsActivity details = Member.start(CouponDetailsActivity.class, new Intent().putExtra("id", "1"));
        Answers.until(() -> text(details, R.id.coupon_name_text_view).equals("Free Latte"));
        assertEquals("50", text(details, R.id.coupon_points_text_view));
        assertEquals("Valid until 31 Dec 2030", text(details, R.id.coupon_valid_text_view));
        // Starting from 1, the first press makes 2; the second is refused with the limit toast and
        // the quantity stays 2.
        Member.click(details, R.id.plus_image_view);
        Member.click(details, R.id.plus_image_view);
        assertEquals("2", text(details, R.id.number_text_view));
        assertEquals("You can redeem at most 2", ShadowToast.getTextOfLatestToast());

        Member.click(details, R.id.redeem_text_view);
        WebView confirm = Screens.awaitNext(CommonWebviewActivity.class).findViewById(R.id.webView);
        // The confirmation page must echo the chosen quantity of 2.
        String page = Screens.fetch(Member.loaded(confirm));
        assertTrue(page, page.contains("Quantity 2"));
        assertTrue(Member.tap(confirm, Member.link(page, "confirm=yes")));
        // After confirming, following the couponRedeemed link opens the wallet.
        Member.tap(confirm, Member.link(Screens.fetch(Member.loaded(confirm)), "couponRedeemed"));
        assertEquals(WalletNativeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        JSONObject wallet = Answers.of(l -> ApisCall.walletApi(false, RuntimeEnvironment.getApplication(), custId, "1", "", "", l));
        // Redeeming 2 puts "2 units" in the member's first wallet entry.
        assertEquals("2 units", wallet.getJSONArray("wallet").getJSONObject(0).getString("units"));

        Member.click(details, R.id.about_merchant_text_view);
        assertEquals("1", Screens.nextStarted().getStringExtra("merchant_id"));
        Member.click(details, R.id.redeem_loc_text_view);
        assertEquals(BranchesActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Member.click(details, R.id.more_details_text_view);
        // The details URL carries the member, merchant 1 and reward 1.
        assertTrue(Screens.nextStarted().getStringExtra("url").endsWith("details.php?custid=" + custId + "&mercid=1&id=1&title=Details"));

        MenuItem bookmark = ((Toolbar) details.findViewById(R.id.Toolbar)).getMenu().findItem(R.id.action_bookmark);
        // Each selection flips the server's bookmark status, from 0 to 1 and back to 0.
        details.onOptionsItemSelected(bookmark);
        Answers.until(() -> bookmarked(custId, "1") == 1);
        details.onOptionsItemSelected(bookmark);
        Answers.until(() -> bookmarked(custId, "1") == 0);
    }

    private static void choose(String row) {
        Dialog dialog = Screens.latestDialog();
        LinearLayout rows = dialog.findViewById(R.id.main_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows match on a trimmed text ending in the name, so a prefix before it still
            // matches; the first match is clicked, and no match fails the test.
            if (((TextView) rows.getChildAt(i)).getText().toString().trim().endsWith(row)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Takes the device off the network. */
    static void offline() {
        // With no active network info, ConnectivityManager reports the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The reward's bookmark status for the member, as the stand-in has it. */
    static int bookmarked(String custId, String id) {
        // JSONException is rethrown unchecked so the conditions passed to Answers.until can call
        // this.
        try {
            JSONObject details = Answers.of(l -> ApisCall.couponDetailsApi(false, RuntimeEnvironment.getApplication(), custId, "1", id, l));
            // Reads the first details entry; the tests wait for 1 when bookmarked and 0 when not.
            return details.getJSONArray("details").getJSONObject(0).getInt("bookmark_status");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
