/*
 * Drives ApisCall's endpoints end to end under Robolectric and checks the JSON fields each one
 * answers. Every call goes through Answers.of with a listener l, and the returned JSONObject is
 * what gets asserted. register() makes a new member for each test, so balances and vouchers never
 * carry over between tests. profile() and points() build the lookups and point-transfer parameters
 * that later calls need. Within a test the order matters, because each void or accept is checked
 * against the transactions made just before it.
 */
package com.lantavel.uem.merchant.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lantavel.uem.merchant.Answers;
import com.loopj.android.http.RequestParams;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The app's own calls against the stand-in server, over HTTPS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApisCallTest {

    /**
     * Context for every call that passes false as the first flag; only the dialog check in the
     * points test passes true, with a real Activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void seededMerchantLogsInAndWrongPasswordGetsTheServersMessage() throws JSONException {
        // Seeded merchant; its userid "1" is the merchantid that every other request sends.
        JSONObject ok = Answers.of(l -> ApisCall.loginUser(false, app, "merchant@kopicorner.example", "kopi2024", l));
        assertEquals("success", ok.getString("status"));
        assertEquals("1", ok.getString("userid"));

        // A wrong password still gets an ordinary answer, with status fail and the server's own
        // message.
        JSONObject wrong = Answers.of(l -> ApisCall.loginUser(false, app, "merchant@kopicorner.example", "nope12345", l));
        assertEquals("fail", wrong.getString("status"));
        assertEquals("Invalid e-mail or password", wrong.getString("message"));
    }

    @Test
    public void registeredMemberIsFoundAndSignsInByAnEmailWithAPlus() throws JSONException {
        String[] member = register();
        // Looks the member up by the e-mail from register(), which holds a plus; a new member has
        // no voucher yet.
        JSONObject found = Answers.of(l -> ApisCall.profileApi(false, app, "", "", member[0], "", "", "1", l));
        assertEquals("false", found.getString("voucher"));
        assertEquals("Siti Aminah", found.getJSONObject("profile").getString("name"));
        assertEquals(member[1], found.getJSONObject("profile").getString("custid"));
        // pass1234 is the password register() set.
        JSONObject signIn = Answers.of(l -> ApisCall.memberLogin(false, app, member[0], "", "", "pass1234", "1", l));
        assertEquals(member[1], signIn.getString("custid"));
    }

    @Test
    public void pointsAreAddedDeductedWithinTheBalanceAndVoidedOnce() throws JSONException {
        String email = register()[0];
        // The profile's qrcode is the customer code that the points and void calls address.
        String code = profile(email).getString("qrcode");

        // A new member starts at 0 points, so adding 50 gives a balance of 50.
        JSONObject added = Answers.of(l -> ApisCall.managePointsApi(points(code, "50", "add"), false, app, l));
        assertEquals("success", added.getString("status"));
        assertEquals("50", added.getString("balance"));

        // Deducting 80 from 50 is refused, and the message names the member and the current
        // balance.
        JSONObject tooMuch = Answers.of(l -> ApisCall.managePointsApi(points(code, "80", "minus"), false, app, l));
        assertEquals("fail", tooMuch.getString("status"));
        assertEquals("Insufficient points: Siti Aminah has 50 pts", tooMuch.getString("message"));

        // Voids the add of 50, since the refused deduction left no transaction, so points go from
        // 50 to 0.
        JSONObject voided = Answers.of(l -> ApisCall.undoPointsApi(false, app, "1", code, l));
        assertEquals("success", voided.getString("status"));
        assertEquals("0", profile(email).getString("points"));

        // The only transaction is already voided, so a second void fails.
        JSONObject again = Answers.of(l -> ApisCall.undoPointsApi(false, app, "1", code, l));
        assertEquals("fail", again.getString("status"));
        assertEquals("There is no transaction to void", again.getString("message"));

        // The connection drops before the call goes out: no progress dialog is left blocking the screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener fails the test if any answer arrives.
        ApisCall.managePointsApi(points(code, "5", "add"), true, screen, answer -> fail("answered " + answer));
        // The network goes away after the call is made but before the main looper runs its queued
        // work.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Runs the queued main-thread work, including the connectivity check.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was ever made or it was dismissed.
        assertTrue(shown == null || !shown.isShowing());
    }

    @Test
    public void receiptTotalReadByOcrIsCreditedOnce() throws JSONException {
        String custId = register()[1];
        RequestParams receipt = new RequestParams();
        // The TOTAL line is the amount the server reads from the picture.
        receipt.put("pic", AppUtility.bitMapToString(drawReceipt("KOPI CORNER", "Latte 9.00", "Toast 3.50", "TOTAL 12.50")));
        receipt.put("custid", custId);
        receipt.put("merchantid", "1");
        JSONObject stored = Answers.of(l -> ApisCall.scanWithOCR(receipt, false, app, l));
        assertEquals("success", stored.getString("status"));

        String id = stored.getString("id");
        JSONObject accepted = Answers.of(l -> ApisCall.acceptRedeemOCR(false, app, id, l));
        // The 12.50 total is credited as 12 whole points.
        assertEquals("12", accepted.getString("balance"));
        // Accepting the same stored receipt id again is refused.
        JSONObject again = Answers.of(l -> ApisCall.acceptRedeemOCR(false, app, id, l));
        assertEquals("This receipt was already accepted", again.getString("message"));
    }

    /** Registers a new member; answers its e-mail and id. */
    private String[] register() throws JSONException {
        // Keeps up to nine digits of nanoTime, making the e-mail, phone and IC differ on each run;
        // for example, 123456789 gives phone 01123456789 and IC 991234567891.
        long unique = System.nanoTime() % 1_000_000_000L;
        String email = "siti+" + unique + "@mail.example";
        JSONObject answer = Answers.of(l -> ApisCall.registerUser(false, app, "Siti", "Aminah", "01" + unique,
                email, "99" + unique + "1", "pass1234", "2", l));
        // On failure the whole answer is shown as the assertion message.
        assertEquals(answer.toString(), "success", answer.getString("status"));
        return new String[]{email, answer.getString("custid")};
    }

    private JSONObject profile(String email) throws JSONException {
        // Same lookup as the profile test, keeping only the profile object.
        return Answers.of(l -> ApisCall.profileApi(false, app, "", "", email, "", "", "1", l)).getJSONObject("profile");
    }

    private static RequestParams points(String code, String points, String type) {
        RequestParams params = new RequestParams();
        params.put("merchantid", "1");
        params.put("custcode", code);
        params.put("points", points);
        params.put("transfer_type", type);
        params.put("remark", "test");
        params.put("image", "");
        return params;
    }

    /** A printed receipt with those lines, black on white, as tesseract reads it. */
    public static Bitmap drawReceipt(String... lines) {
        // Height is 120 plus 70 per line, so four lines give 400 pixels with baselines at 100,
        // 170, 240 and 310.
        Bitmap bitmap = Bitmap.createBitmap(640, 120 + 70 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(44);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 100 + 70 * i, paint);
        }
        return bitmap;
    }
}
