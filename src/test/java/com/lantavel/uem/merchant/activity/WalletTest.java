/*
 * Robolectric tests of the wallet list, a coupon's details and share flow, and the use-coupon
 * screen, checked against the server that `Screens.fetch` and `ApisCall` reach.
 * `memberWithCoupons` creates a member over HTTP and gives it two Free Lattes and one event
 * ticket. `coupons` then reads the two latte wallet ids, which the tests pass to screens as intent
 * extras together with "id" and "type". Results are checked both on screen and by asking the
 * server again through `detail`. Lists fill asynchronously, so the tests wait on item counts or
 * texts before asserting.
 */
package com.lantavel.uem.merchant.activity;

import static com.lantavel.uem.merchant.activity.RewardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.HttpConstant;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet, a coupon's details and its share, and the use-coupon screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletFiltersByConditionAndTypeAndLeadsToACouponsDetails() throws Exception {
        String custId = memberWithCoupons();
        // A coupon's code is "CPN" followed by 1000 plus its wallet id; wallet id 7, for example,
        // gives "CPN1007". Redeeming one latte before the wallet opens leaves it with a used and
        // an unused latte.
        String code = "CPN" + (1000 + Integer.parseInt(coupons(custId)[0]));
        assertTrue(Screens.fetch(HttpConstant.REDEEM_URL + code + "&userid=1").contains("Coupon redeemed"));
        WalletNativeActivity wallet = Robolectric.buildActivity(WalletNativeActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.wallet_recycler_view);
        Answers.until(() -> list.getAdapter().getItemCount() == 2);
        // Under the default filter, the latte row counts only the one unused unit.
        assertEquals("1 unit", ((TextView) Member.row(list, 0).findViewById(R.id.unit_text_view)).getText().toString());
        // Condition row 3 is the one labelled USED, and it keeps just the redeemed latte.
        choose(wallet, R.id.condition_type_TextView, 3);
        Answers.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("USED", text(wallet, R.id.condition_type_TextView));
        // Condition row 0 brings back both rows, and the latte row now counts both units.
        choose(wallet, R.id.condition_type_TextView, 0);
        Answers.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2 units", ((TextView) Member.row(list, 0).findViewById(R.id.unit_text_view)).getText().toString());

        // Type row 2 is labelled EVENT and keeps only the tasting-night ticket, whose row leads to
        // a one-row list and then to its details.
        choose(wallet, R.id.wallet_type_TextView, 2);
        Answers.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("EVENT", text(wallet, R.id.wallet_type_TextView));
        Member.tapRow(list, 0);
        WalletMultipleActivity coupons = Screens.awaitNext(WalletMultipleActivity.class);
        RecyclerView rows = coupons.findViewById(R.id.wallet_recycler_view);
        Answers.until(() -> rows.getAdapter().getItemCount() == 1);
        Member.tapRow(rows, 0);
        WalletDetailsActivity details = Screens.awaitNext(WalletDetailsActivity.class);
        Answers.until(() -> text(details, R.id.coupon_name_text_view).equals("Coffee Tasting Night"));
        assertEquals("Jaya One, Petaling Jaya", text(details, R.id.address_text_view));
        Member.click(details, R.id.redeem_loc_text_view);
        // The location link opens a geo URI whose query is the URL-encoded coordinates, so
        // "@3.107,101.607" becomes "%403.107%2C101.607".
        assertEquals("geo:0,0?q=%403.107%2C101.607", Screens.nextStarted().getData().toString());
    }

    /**
     * Opens the filter dialog for that label and clicks the row-th child of the dialog's
     * `main_content` layout, so rows are counted from zero.
     */
    private static void choose(WalletNativeActivity wallet, int filter, int row) {
        Member.click(wallet, filter);
        ((LinearLayout) Screens.latestDialog().findViewById(R.id.main_content)).getChildAt(row).performClick();
    }

    @Test
    public void aNewMembersWalletIsEmptyAndAnUnknownMembersHasNoList() throws JSONException {
        // `Member.fresh(0)` yields a member with no coupons, whose wallet shows the empty text.
        Member.fresh(0);
        WalletNativeActivity wallet = Robolectric.buildActivity(WalletNativeActivity.class).setup().get();
        TextView loading = wallet.findViewById(R.id.LoadingTextView);
        Answers.until(() -> loading.getText().toString().equals("No items found"));

        // The server answers a member it doesn't know with a fail that holds no wallet list.
        Member.signIn("404");
        WalletNativeActivity unknown = Robolectric.buildActivity(WalletNativeActivity.class).setup().get();
        TextView none = unknown.findViewById(R.id.LoadingTextView);
        Answers.until(() -> none.getText().toString().equals("No items found"));
        // For the unknown member, the coupon list hides both its loading text and its recycler
        // view once the failing answer arrives.
        WalletMultipleActivity coupons = Robolectric.buildActivity(WalletMultipleActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "reward")).setup().get();
        Answers.until(() -> coupons.findViewById(R.id.LoadingTextView).getVisibility() == View.GONE);
        assertEquals(View.GONE, coupons.findViewById(R.id.wallet_recycler_view).getVisibility());
    }

    @Test
    public void aCouponsTapsWaitForItsDetails() {
        Member.signIn("17");
        // With `RewardsTest.offline` in effect, the details screen shows the no-internet alert and
        // never loads a coupon. Tapping each action therefore starts nothing.
        RewardsTest.offline();
        WalletDetailsActivity details = Robolectric.buildActivity(WalletDetailsActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "reward")).setup().get();
        assertEquals(details.getString(R.string.no_internet), Screens.awaitAlert());
        for (int tap : new int[]{R.id.more_details_text_view, R.id.about_merchant_text_view, R.id.redeem_loc_text_view,
                R.id.use_coupon_text_view, R.id.share_text_view}) {
            Member.click(details, tap);
        }
        assertNull(Screens.nextStarted());
    }

    @Test
    public void aCouponIsUsedSharedWithANoteAndLeadsToItsMerchant() throws Exception {
        String custId = memberWithCoupons();
        String[] wallet = coupons(custId);
        WalletDetailsActivity details = Robolectric.buildActivity(WalletDetailsActivity.class,
                new Intent().putExtra("id", wallet[0]).putExtra("type", "reward")).setup().get();
        Answers.until(() -> text(details, R.id.coupon_name_text_view).equals("Free Latte"));
        // The share-message block stays hidden while the coupon has not been shared.
        assertEquals("Use by 31 Mar 2031", text(details, R.id.coupon_valid_text_view));
        assertEquals(View.GONE, details.findViewById(R.id.share_msg_linear_layout).getVisibility());

        Member.click(details, R.id.use_coupon_text_view);
        // The use link is QR_VALIDATE_URL followed by custid, mercid 1, eventid 1, the wallet id
        // as item_id and event_type 1, and it is passed in the "url" extra.
        assertEquals(HttpConstant.QR_VALIDATE_URL + "custid=" + custId + "&mercid=1&eventid=1&item_id=" + wallet[0] + "&event_type=1",
                Screens.nextStarted().getStringExtra("url"));
        Member.click(details, R.id.redeem_loc_text_view);
        assertEquals("1", Screens.nextStarted().getStringExtra("merchant_id"));
        Member.click(details, R.id.about_merchant_text_view);
        assertEquals(MerchantActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Sharing both starts a chooser and shows a dialog. Yes reveals the note field, and Save
        // sends the note.
        Member.click(details, R.id.share_text_view);
        assertEquals(Intent.ACTION_CHOOSER, Screens.nextStarted().getAction());
        Dialog dialog = Screens.latestDialog();
        dialog.findViewById(R.id.YesButton).performClick();
        ((EditText) dialog.findViewById(R.id.DescEditText)).setText("For Mei, happy birthday");
        dialog.findViewById(R.id.SaveButton).performClick();
        TextView shared = details.findViewById(R.id.share_msg_text_view);
        // The dialog closes only after the save is answered, so the test waits for that before
        // reading the message, which is the fixed line and the note joined by a newline.
        Answers.until(() -> !dialog.isShowing());
        assertEquals("This coupon is shared to a friend!\nFor Mei, happy birthday", shared.getText().toString());
        // The server records gift_status "1" for the shared latte.
        assertEquals("1", detail(custId, wallet[0]).getString("gift_status"));

        WalletDetailsActivity other = Robolectric.buildActivity(WalletDetailsActivity.class,
                new Intent().putExtra("id", wallet[1]).putExtra("type", "reward")).setup().get();
        Answers.until(() -> text(other, R.id.coupon_name_text_view).equals("Free Latte"));
        Member.click(other, R.id.share_text_view);
        assertEquals(Intent.ACTION_CHOOSER, Screens.nextStarted().getAction());
        // No closes the dialog without a note, and the server keeps gift_status "0" for the second
        // latte.
        Screens.latestDialog().findViewById(R.id.NoButton).performClick();
        assertFalse(Screens.latestDialog().isShowing());
        assertEquals("0", detail(custId, wallet[1]).getString("gift_status"));
        Member.click(other, R.id.done_text_view);
        assertEquals(WalletNativeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void useCouponShowsItsCodeAndItsConfirmationLeadsToTheWallet() throws Exception {
        String custId = memberWithCoupons();
        String walletId = coupons(custId)[0];
        UseCouponActivity use = Robolectric.buildActivity(UseCouponActivity.class, new Intent().putExtra("id", "1")
                .putExtra("type", "reward").putExtra("itemId", walletId).putExtra("activeStatus", "true")).setup().get();
        Answers.until(() -> text(use, R.id.coupon_name_text_view).equals("Free Latte"));
        // The code follows the same rule as above: "CPN" plus 1000 plus the wallet id.
        assertEquals("CPN" + (1000 + Integer.parseInt(walletId)), text(use, R.id.coupon_code_text_view));
        // The confirmation is the shown dialog that has an `ok_TextView`. Clicking it starts the
        // wallet and finishes the use screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.ok_TextView) != null) {
                dialog.findViewById(R.id.ok_TextView).performClick();
            }
        }
        assertEquals(WalletNativeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(use.isFinishing());
    }

    /** A new member who redeemed two Free Lattes and a ticket to the Coffee Tasting Night. */
    private static String memberWithCoupons() throws Exception {
        // Both requests share the member and merchant and confirm the use, and qty is appended
        // last: 2 lattes through `useCoupon.php`, then 1 event ticket through ADD_EVENT_URL. Each
        // reply must say the item is in the wallet.
        String custId = Member.fresh(300);
        String query = "custid=" + custId + "&mercid=1&confirm=yes&qty=";
        assertTrue(Screens.fetch(HttpConstant.BASE_URL + "ecom/useCoupon.php?couponid=1&" + query + 2).contains("is in your wallet"));
        assertTrue(Screens.fetch(HttpConstant.ADD_EVENT_URL + "couponid=2&" + query + 1).contains("is in your wallet"));
        return custId;
    }

    /** The wallet ids of the member's Free Lattes. */
    private static String[] coupons(String custId) throws JSONException {
        // `Answers.of` returns the JSON handed to the listener. The first two wallet entries are
        // the two lattes, and a shorter list throws JSONException.
        JSONObject list = Answers.of(l -> ApisCall.walletMultipleApi(false, RuntimeEnvironment.getApplication(), custId, "1", "reward", "1", "", l));
        return new String[]{list.getJSONArray("wallet").getJSONObject(0).getString("id"), list.getJSONArray("wallet").getJSONObject(1).getString("id")};
    }

    /**
     * Returns the first entry of the details array, which holds fields such as gift_status.
     */
    private static JSONObject detail(String custId, String walletId) throws JSONException {
        return Answers.of(l -> ApisCall.walletDetailsApi(false, RuntimeEnvironment.getApplication(), custId, "1", "reward", walletId, l))
                .getJSONArray("details").getJSONObject(0);
    }
}
