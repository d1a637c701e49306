/*
 * Runs the merchant's jobs on members end to end under Robolectric, against the server that
 * ApisCall talks to. A member is found by QR scan, card swipe or typed code; points are added or
 * deducted; receipts are printed and voided; the drawer leads to history pages, location and back
 * handling; and a photo can be added with a dialog. @Before signs merchant 1 in and empties
 * App.strAutoScanBitMap. @After clears the pos.card system property and AppUtility's coordinates,
 * which are static or process-wide and would otherwise carry into the next test. Most tests
 * register their own member so points start at zero, and check what was sent by reading the
 * server's transaction history page.
 */
package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huiyi.ypos.usdk.aidl.AidlPrinter;
import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.scanner.BarcodeScanner;
import com.lantavel.uem.merchant.util.App;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import devliving.online.cvscanner.DocumentScannerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The merchant's jobs on a member, each from its start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    /**
     * This application is the one whose permissions the tests grant and deny, and from which
     * system services are fetched.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreference preference = AppPreference.getInstance(app);

    @Before
    public void merchantIsLoggedIn() {
        // These are the values the screens read to act as merchant 1. The e-mail is the one the
        // deduction password is checked with.
        preference.putBoolean("LOGGED_IN_STATUS", true);
        preference.putString("MERCHANT_ID", "1");
        preference.putString("email", "merchant@kopicorner.example");
        // strAutoScanBitMap is static. Without this reset, a receipt image from the auto-scan test
        // would show as attached to adds in later tests.
        App.strAutoScanBitMap = "";
    }

    @After
    public void noCardPresentedNorLocationKept() {
        // With pos.card set, a card swipe finds a member; clearing it here keeps the card from
        // reaching other tests.
        System.clearProperty("pos.card");
        // These coordinates are static fields, filled by the location test.
        AppUtility.latitude = 0;
        AppUtility.longitude = 0;
    }

    /**
     * The camera permission is granted so that the scan tile starts BarcodeScanner for a result.
     * The scanner is built with that intent and fed a generated QR frame of the member's code. Its
     * result intent is handed back to home, which opens ProfileActivity for that code. A member
     * who was just registered has 0 pts.
     */
    @Test
    public void scannedQrCodeOpensTheMembersProfile() throws Exception {
        String[] member = register();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        home.findViewById(R.id.ScanCodeRelative).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BarcodeScanner.class.getName(), scan.intent.getComponent().getClassName());

        BarcodeScanner scanner = Robolectric.buildActivity(BarcodeScanner.class, scan.intent).setup().get();
        // onFrame must return true for this 300×300 frame. The result intent it sets is what home
        // then receives.
        assertTrue(scanner.onFrame(qrFrame(member[1]), 300, 300));
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        ProfileActivity profile = Screens.awaitNext(ProfileActivity.class);
        awaitText(profile, R.id.NameTextView, "SITI AMINAH");
        assertEquals(member[1], text(profile, R.id.UserIDTextView));
        assertEquals("0 pts", text(profile, R.id.PointsTextView));
    }

    /**
     * With this card number in pos.card, a swipe opens the profile of a member the server already
     * holds, with codetype "card". Without the property the swipe fails, and a toast reports the
     * failure.
     */
    @Test
    public void swipedCardOpensTheProfileAndNoCardShowsTheFailure() {
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        System.setProperty("pos.card", "6280001234567890");
        home.findViewById(R.id.SwipeCardRelative).performClick();
        ProfileActivity profile = Screens.awaitNext(ProfileActivity.class);
        assertEquals("card", profile.getIntent().getStringExtra("codetype"));
        awaitText(profile, R.id.NameTextView, "ALI TAN");

        System.clearProperty("pos.card");
        home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        home.findViewById(R.id.SwipeCardRelative).performClick();
        // The toast only shows once the swipe attempt has ended, so the test polls for its text.
        Answers.until(() -> "Failed to retrieve information from swipe".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Spinner position 4 selects the code type that takes an e-mail. OK with an empty code puts
     * code_error on the field and starts nothing. A known e-mail then opens that member's profile.
     */
    @Test
    public void keyedInEmailOpensTheProfileAndAnEmptyCodeIsRefused() {
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        home.findViewById(R.id.KeyInCodeRelative).performClick();
        android.app.Dialog dialog = Screens.latestDialog();
        ((Spinner) dialog.findViewById(R.id.KeyInCodeSpinner)).setSelection(4);
        Answers.until(() -> true);
        EditText code = dialog.findViewById(R.id.CodeEditText);

        dialog.findViewById(R.id.OkTextView).performClick();
        assertEquals(home.getString(R.string.code_error), String.valueOf(code.getError()));

        code.setText("mei.ling@mail.example");
        dialog.findViewById(R.id.OkTextView).performClick();
        awaitText(Screens.awaitNext(ProfileActivity.class), R.id.NameTextView, "MEI LING");
    }

    @Test
    public void unknownMemberShowsTheServersMessageAndReturnsHome() {
        // A code the server does not know: ProfileActivity shows the server's message, and
        // confirming it starts ChooseActivity.
        Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("result", "M999999").putExtra("codetype", "qr")).setup();
        assertEquals("Member not found", Screens.awaitAlert());
        Screens.confirmAlert();
        assertEquals(ChooseActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /**
     * This coupon code, given as a qr result, opens RedeemActivity and not a profile. Its web view
     * loads REDEEM_URL with the code and userid=1 appended. Fetching that page twice shows that
     * the first load redeems the coupon and the second reports it already used.
     */
    @Test
    public void scannedCouponOpensRedeemWhosePageMarksItUsed() throws IOException {
        Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("result", "CPN1002").putExtra("codetype", "qr")).setup();
        RedeemActivity redeem = Screens.awaitNext(RedeemActivity.class);
        String url = shadowOf((WebView) redeem.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(HttpConstant.REDEEM_URL + "CPN1002&userid=1", url);
        assertTrue(Screens.fetch(url).contains("Coupon redeemed"));
        assertTrue(Screens.fetch(url).contains("This coupon was already used"));
    }

    /**
     * Confirm with no amount puts invalid_points on the field. 30 points then bring the server's
     * alert, and confirming it opens the receipt with 0 + 30 = 30 pts.
     */
    @Test
    public void addRefusesAnEmptyAmountThenStoresTheBalanceAndOpensTheReceipt() throws Exception {
        ProfileActivity profile = profileByCode(register()[1]);
        profile.findViewById(R.id.add_point_ll).performClick();
        AddPointActivity add = Screens.awaitNext(AddPointActivity.class);

        add.findViewById(R.id.ConfirmButton).performClick();
        assertEquals(add.getString(R.string.invalid_points), String.valueOf(((EditText) add.findViewById(R.id.AddPointEditText)).getError()));

        enterPoints(add, "30", "Lunch set");
        assertEquals("30 points added to Siti Aminah", Screens.awaitAlert());
        Screens.confirmAlert();
        // The receipt screen is what the confirmed alert starts, so the balance shown is the one
        // after the add.
        PrintReceiptActivity receipt = Screens.awaitNext(PrintReceiptActivity.class);
        assertEquals("30 pts", text(receipt, R.id.BalanceTextView));
        // The code type the member was found by reaches the server with the add.
        assertTrue(history().contains("<td>Lunch set</td><td>qr</td>"));
    }

    /**
     * AutoScanActivity starts DocumentScannerActivity for a result. Clicking the scanner's first
     * content view returns a result that, passed back, fills App.strAutoScanBitMap. The add screen
     * opened later for a new member must show the image as attached, and the history row must
     * record it.
     */
    @Test
    public void autoScannedReceiptGoesWithTheAdd() throws Exception {
        AutoScanActivity autoScan = Robolectric.buildActivity(AutoScanActivity.class).setup().get();
        ShadowActivity.IntentForResult scan = shadowOf(autoScan).getNextStartedActivityForResult();
        DocumentScannerActivity scanner = Robolectric.buildActivity(DocumentScannerActivity.class, scan.intent).setup().get();
        ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Result code and intent are copied from the scanner so that AutoScanActivity receives
        // whatever the scanner set.
        shadowOf(autoScan).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertFalse(App.strAutoScanBitMap.isEmpty());

        ProfileActivity profile = profileByCode(register()[1]);
        profile.findViewById(R.id.add_point_ll).performClick();
        AddPointActivity add = Screens.awaitNext(AddPointActivity.class);
        assertEquals("Image attached", text(add, R.id.ReceiptImagePath));
        enterPoints(add, "12", "Scanned bill");
        Screens.awaitAlert();
        assertTrue(history().contains("<td>Scanned bill</td><td>qr</td><td>attached</td>"));
    }

    /**
     * Seeds 40 points through the API, then deducts on the screen three times. A wrong password is
     * refused, 50 points exceed the 40 held, and 15 points succeed, leaving 40 − 15 = 25. Each
     * alert is confirmed so that the next attempt starts from the deduct screen.
     */
    @Test
    public void deductChecksThePasswordAndTheBalance() throws Exception {
        String code = register()[1];
        Answers.of(l -> ApisCall.managePointsApi(points(code, "40", "add"), false, app, l));
        ProfileActivity profile = profileByCode(code);
        profile.findViewById(R.id.deduct_point_ll).performClick();
        DeductPointActivity deduct = Screens.awaitNext(DeductPointActivity.class);

        enterPoints(deduct, "50", "Voucher");
        // The password prompt opens after the confirm press. confirmPassword answers it through
        // the newest dialog.
        confirmPassword("wrong123");
        assertEquals("Invalid e-mail or password", Screens.awaitAlert());
        Screens.confirmAlert();

        enterPoints(deduct, "50", "Voucher");
        confirmPassword("kopi2024");
        assertEquals("Insufficient points: Siti Aminah has 40 pts", Screens.awaitAlert());
        Screens.confirmAlert();

        enterPoints(deduct, "15", "Voucher");
        confirmPassword("kopi2024");
        assertEquals("15 points deducted from Siti Aminah", Screens.awaitAlert());
        Screens.confirmAlert();
        assertEquals("25 pts", text(Screens.awaitNext(PrintReceiptActivity.class), R.id.BalanceTextView));
        // The code type the member was found by reaches the server with the deduction.
        assertTrue(history().contains("<td>Voucher</td><td>qr</td>"));
    }

    /**
     * Adds 20 through the API, opens the profile, adds 35 more, and stores BALANCE, POINTS_AMOUNT
     * and POINTS_STATUS for the receipt screen to read, which then shows 55. Printing writes the
     * member's name to the printer output. A void removes the 35 and leaves 20; a second void is
     * refused and the balance stays at 20.
     */
    @Test
    public void printSendsTheReceiptAndVoidRestoresTheBalanceOnce() throws Exception {
        String code = register()[1];
        Answers.of(l -> ApisCall.managePointsApi(points(code, "20", "add"), false, app, l));
        profileByCode(code);
        JSONObject added = Answers.of(l -> ApisCall.managePointsApi(points(code, "35", "add"), false, app, l));
        // The receipt screen takes its balance from these three preferences, not from the server.
        preference.putString("BALANCE", added.getString("balance"));
        preference.putString("POINTS_AMOUNT", "35");
        preference.putString("POINTS_STATUS", "add");
        PrintReceiptActivity receipt = Robolectric.buildActivity(PrintReceiptActivity.class).setup().get();
        assertEquals("55 pts", text(receipt, R.id.BalanceTextView));

        // Deleting the old output first means the wait below only passes on output from this
        // print. The wait ends once the file holds an image marker.
        Files.deleteIfExists(AidlPrinter.output().toPath());
        receipt.findViewById(R.id.PrintReceiptTextView).performClick();
        Answers.until(() -> AidlPrinter.output().exists() && read(AidlPrinter.output()).contains("[image "));
        assertTrue(read(AidlPrinter.output()).contains("SITI AMINAH"));

        // The void first asks for confirmation and then shows the server's alert. Confirming that
        // alert reopens the receipt with 55 − 35 = 20, matching the points the server reports.
        receipt.findViewById(R.id.UndoTransactionTextView).performClick();
        Screens.confirmAlert();
        assertEquals("Transaction voided", Screens.awaitAlert());
        Screens.confirmAlert();
        receipt = Screens.awaitNext(PrintReceiptActivity.class);
        assertEquals("20 pts", text(receipt, R.id.BalanceTextView));
        assertEquals("20", Answers.of(l -> ApisCall.profileApi(false, app, "qr", code, "", "", "", "1", l)).getJSONObject("profile").getString("points"));

        // A second void on the same receipt is refused: the add before it stays.
        receipt.findViewById(R.id.UndoTransactionTextView).performClick();
        Screens.confirmAlert();
        assertEquals("There is no transaction to void", Screens.awaitAlert());
        Screens.confirmAlert();
        assertEquals("20 pts", text(receipt, R.id.BalanceTextView));
        assertEquals("20", Answers.of(l -> ApisCall.profileApi(false, app, "qr", code, "", "", "", "1", l)).getJSONObject("profile").getString("points"));

        // Continue must lead home. lastStarted drains every started intent, since several screens
        // were started in this test.
        receipt.findViewById(R.id.tcontinue).performClick();
        assertEquals(ChooseActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    /**
     * Adds 9 and voids it through the API. Drawer row 3 opens transaction history, which lists the
     * add marked as voided and the void as −9. Row 4 opens transfer-point history, which shows the
     * add but no void row. Row 0 goes home.
     */
    @Test
    public void drawerOpensHistoryPagesListingTheMerchantsRowsWithVoidsAndHome() throws Exception {
        String code = register()[1];
        Answers.of(l -> ApisCall.managePointsApi(points(code, "9", "add"), false, app, l));
        Answers.of(l -> ApisCall.undoPointsApi(false, app, "1", code, l));

        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        drawerRow(home, 3).performClick();
        TransactionHistoryActivity transactions = Screens.awaitNext(TransactionHistoryActivity.class);
        // The page is fetched again by its address, because the shadow WebView only records the
        // URL and renders nothing.
        String page = Screens.fetch(shadowOf((WebView) transactions.findViewById(R.id.Webview)).getLastLoadedUrl());
        assertTrue(page.contains("(" + code + ")</td><td>add (voided)</td><td>+9</td>"));
        assertTrue(page.contains("(" + code + ")</td><td>void</td><td>-9</td>"));

        drawerRow(transactions, 4).performClick();
        TransferPointHistoryActivity transfers = Screens.awaitNext(TransferPointHistoryActivity.class);
        page = Screens.fetch(shadowOf((WebView) transfers.findViewById(R.id.Webview)).getLastLoadedUrl());
        assertTrue(page.contains("(" + code + ")</td><td>add (voided)</td><td>+9</td>"));
        assertFalse(page.contains("(" + code + ")</td><td>void</td>"));

        drawerRow(transfers, 0).performClick();
        assertEquals(ChooseActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerScanOnHomeOrAnotherScreenOpensTheProfile() throws Exception {
        // Runs once on a non-home screen and once on home. Drawer row 1 must ask for the camera,
        // start BarcodeScanner after the grant, and open the profile of the scanned code, which
        // here belongs to a member the server already holds.
        for (Class<? extends BaseMainActivity> type : java.util.Arrays.asList(TransactionHistoryActivity.class, ChooseActivity.class)) {
            // Denied again on each pass, because the grant from the pass before stays on the
            // application.
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
            BaseMainActivity screen = Robolectric.buildActivity(type).setup().get();
            drawerRow(screen, 1).performClick();
            String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.CAMERA, asked[0]);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            // The grant is delivered by hand with the request code the screen used, as the system
            // would do after the user's answer.
            screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});

            ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(BarcodeScanner.class.getName(), scan.intent.getComponent().getClassName());
            shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "M000018"));
            awaitText(Screens.awaitNext(ProfileActivity.class), R.id.NameTextView, "MEI LING");
        }
    }

    /**
     * Enables GPS and simulates one location before a drawer screen is set up. Setting the screen
     * up must copy that location into AppUtility's static latitude and longitude, compared within
     * 1e-9.
     */
    @Test
    public void drawerScreensTakeALocationFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(3.1187);
        here.setLongitude(101.6773);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        Robolectric.buildActivity(TransactionHistoryActivity.class).setup();
        assertEquals(3.1187, AppUtility.latitude, 1e-9);
        assertEquals(101.6773, AppUtility.longitude, 1e-9);
    }

    @Test
    public void backAsksToExitOnHomeAndReturnsHomeElsewhere() {
        // On home, back shows the exit_app_msg alert and does not leave.
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_app_msg), Screens.awaitAlert());

        // On each history screen, the first back goes back inside the page. The second back starts
        // ChooseActivity and finishes the screen.
        for (Class<? extends BaseMainActivity> type : java.util.Arrays.asList(TransactionHistoryActivity.class, TransferPointHistoryActivity.class)) {
            BaseMainActivity screen = Robolectric.buildActivity(type).setup().get();
            // Back after following a link inside the page goes back in the page.
            WebView page = screen.findViewById(R.id.Webview);
            // Two history entries give the web view a page to go back to, so the first back press
            // is spent on goBack.
            shadowOf(page).pushEntryToHistory(page.getUrl());
            shadowOf(page).pushEntryToHistory(page.getUrl() + "&page=2");
            screen.onBackPressed();
            assertEquals(1, shadowOf(page).getGoBackInvocations());
            assertFalse(screen.isFinishing());

            screen.onBackPressed();
            assertEquals(ChooseActivity.class.getName(), lastStarted().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * The file provider roots are refreshed and both permissions granted before the dialog's photo
     * item is chosen. The photo is answered to the profile, and started activities are cleared so
     * that awaitNext sees the receipt. Adding 70 and then deducting 25 leaves 70 − 25 = 45, and
     * the add's history row records the photo as attached.
     */
    @Test
    public void pointDialogsAddWithTheirPhotoAndDeductWhenShown() throws Exception {
        ReceiptTest.freshFileProviderRoots();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProfileActivity profile = profileByCode(register()[1]);
        CustomDialogAddPoint.newInstance("qr").show(profile.getFragmentManager(), CustomDialogAddPoint.TAG);
        Answers.until(() -> true);
        android.app.Dialog add = Screens.latestDialog();
        add.findViewById(R.id.ReceiptPic).performClick();
        // The first item of the photo chooser is picked, and answerPicture then returns the
        // picture as the camera would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ReceiptTest.answerPicture(profile, null);
        shadowOf(app).clearNextStartedActivities();
        ((EditText) add.findViewById(R.id.AddPointEditText)).setText("70");
        ((EditText) add.findViewById(R.id.AddDescEditText)).setText("Dinner");
        add.findViewById(R.id.ConfirmButton).performClick();
        assertEquals("70 pts", text(Screens.awaitNext(PrintReceiptActivity.class), R.id.BalanceTextView));
        assertTrue(history().contains("<td>Dinner</td><td>qr</td><td>attached</td>"));

        // Unlike DeductPointActivity, this dialog gets no password answer before the server's
        // alert appears.
        CustomDialogDeductPoint deduct = new CustomDialogDeductPoint(profile, "qr");
        deduct.show();
        ((EditText) deduct.findViewById(R.id.AddPointEditText)).setText("25");
        ((EditText) deduct.findViewById(R.id.AddDescEditText)).setText("Drink");
        deduct.findViewById(R.id.ConfirmButton).performClick();
        assertEquals("25 points deducted from Siti Aminah", Screens.awaitAlert());
        Screens.confirmAlert();
        assertEquals("45 pts", text(Screens.awaitNext(PrintReceiptActivity.class), R.id.BalanceTextView));
    }

    /**
     * The camera is started from the add dialog, and the host activity is recreated before the
     * photo comes back. The dialog is found again by its TAG on the new activity. The add it makes
     * must still record the photo as attached.
     */
    @Test
    public void addDialogKeepsTheCameraPhotoWhenItsHostIsRecreated() throws Exception {
        ReceiptTest.freshFileProviderRoots();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String code = register()[1];
        ActivityController<ProfileActivity> host = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("result", code).putExtra("codetype", "qr")).setup();
        awaitText(host.get(), R.id.UserIDTextView, code);
        CustomDialogAddPoint.newInstance("qr").show(host.get().getFragmentManager(), CustomDialogAddPoint.TAG);
        Answers.until(() -> true);
        Screens.latestDialog().findViewById(R.id.ReceiptPic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // Recreation makes a new ProfileActivity; host.get() from here on refers to the new one.
        host.recreate();
        ReceiptTest.answerPicture(host.get(), null);
        shadowOf(app).clearNextStartedActivities();
        // The fragment manager restores the dialog fragment under CustomDialogAddPoint.TAG, so its
        // dialog is taken from there and not from the dialog shown before.
        android.app.Dialog add = ((android.app.DialogFragment) host.get().getFragmentManager().findFragmentByTag(CustomDialogAddPoint.TAG)).getDialog();
        ((EditText) add.findViewById(R.id.AddPointEditText)).setText("12");
        ((EditText) add.findViewById(R.id.AddDescEditText)).setText("Brunch");
        add.findViewById(R.id.ConfirmButton).performClick();
        assertEquals("12 pts", text(Screens.awaitNext(PrintReceiptActivity.class), R.id.BalanceTextView));
        assertTrue(history().contains("<td>Brunch</td><td>qr</td><td>attached</td>"));
    }

    /** Registers a new member; answers its e-mail and member code. */
    private String[] register() throws JSONException {
        // nanoTime modulo 10^9 gives at most nine digits, used in both the phone number and the
        // e-mail. The member is registered without a password, and its code is read back by
        // e-mail.
        long unique = System.nanoTime() % 1_000_000_000L;
        String email = "siti" + unique + "@mail.example";
        JSONObject answer = Answers.of(l -> ApisCall.registerUserWithoutPassword(false, app, "Siti", "Aminah", "01" + unique,
                email, "", "2", l));
        String code = Answers.of(l -> ApisCall.profileApi(false, app, "", "", email, "", "", "1", l)).getJSONObject("profile").getString("qrcode");
        // The order is e-mail, member code, custid; the tests use index 1.
        return new String[]{email, code, answer.getString("custid")};
    }

    /**
     * Opens the profile with the code given as a qr result. It returns only once UserIDTextView
     * shows that code, which means the server's answer has been applied.
     */
    private ProfileActivity profileByCode(String code) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("result", code).putExtra("codetype", "qr")).setup().get();
        awaitText(profile, R.id.UserIDTextView, code);
        return profile;
    }

    private static void enterPoints(Activity screen, String points, String remark) {
        ((EditText) screen.findViewById(R.id.AddPointEditText)).setText(points);
        ((EditText) screen.findViewById(R.id.AddDescEditText)).setText(remark);
        // The same field and button ids serve the add screen, the deduct screen and the dialogs.
        screen.findViewById(R.id.ConfirmButton).performClick();
    }

    private static void confirmPassword(String password) {
        // Here the newest dialog is the password prompt that opens after a deduct confirm.
        android.app.Dialog prompt = Screens.latestDialog();
        ((EditText) prompt.findViewById(R.id.PasswordEditText)).setText(password);
        prompt.findViewById(R.id.OkButton).performClick();
    }

    /**
     * Builds the params for managePointsApi for merchant 1. The remark "setup" marks rows made by
     * the test itself and not through a screen.
     */
    private static com.loopj.android.http.RequestParams points(String code, String points, String type) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("merchantid", "1");
        params.put("custcode", code);
        params.put("points", points);
        params.put("transfer_type", type);
        params.put("remark", "setup");
        return params;
    }

    private String history() throws IOException {
        // Merchant 1's transaction history as HTML. Assertions look for cells in its table, such
        // as remark followed by code type.
        return Screens.fetch(HttpConstant.TRANSACTION_HISTORY_URL + "merchantid=1");
    }

    /**
     * Measures the drawer and lays it out at 600×1200 so RecyclerView creates its view holders.
     * findViewHolderForAdapterPosition returns null for rows outside that area, which would end in
     * a NullPointerException.
     */
    private static android.view.View drawerRow(Activity screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.drawerList);
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 1200);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads started intents until nextStarted returns null and keeps the last one. The assertion
     * fails if nothing was started.
     */
    private static Intent lastStarted() {
        Intent last = null;
        for (Intent next = Screens.nextStarted(); next != null; next = Screens.nextStarted()) {
            last = next;
        }
        assertNotNull(last);
        return last;
    }

    private static void awaitText(Activity screen, int id, String expected) {
        // Polls until the TextView's text equals the expected text, since screens fill their
        // fields once the server has answered.
        Answers.until(() -> expected.equals(text(screen, id)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the file as UTF-8 text, or an empty string on IOException, so a polling condition
     * keeps waiting instead of throwing.
     */
    private static String read(java.io.File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** A camera preview frame (NV21) showing a QR code of the text. */
    private static byte[] qrFrame(String text) throws WriterException {
        // Encodes the text as a 300×300 QR matrix; get(x, y) is true for a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a full-size luma plane and then interleaved chroma at a quarter of the pixel
        // count per channel: 90000 + 45000 = 135000 bytes.
        byte[] frame = new byte[300 * 300 * 3 / 2];
        // 128 is neutral chroma, so the frame carries no colour; the loop below overwrites only
        // the first 90000 luma bytes.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Dark modules become luma 0 and light ones 255. The layout is row-major, so x=5,
                // y=2 lands at index 2·300 + 5 = 605.
                frame[y * 300 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
