/*
 * Drives a member's receipt from the scan screen to the reader and on to the admin, success or
 * retry screens under Robolectric, with a member registered through ApisCall in setUp. capture
 * presses a scan button, picks camera or gallery in the dialog, and lets answerPicture answer the
 * camera or gallery request and then the crop request, returning the reader intent the scan screen
 * starts. MediaProvider serves the "media" authority from files in the cache directory, so
 * MediaStore inserts and camera output URIs resolve to real files. Every test relies on setUp
 * having cleared FileProvider's roots, registered that provider and granted permissions before any
 * activity is built.
 */
package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCallTest;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.ImageSelector;
import com.yalantis.ucrop.UCrop;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A member's receipt: photographed or picked, cropped, read by OCR or sent to admin, and credited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreference preference = AppPreference.getInstance(app);
    /**
     * New for each test, so the profile lookup in the credit test finds the member registered in
     * setUp.
     */
    private String email;

    @Before
    public void setUp() throws JSONException, ReflectiveOperationException {
        // Cleared before any screen asks FileProvider for a URI, so the roots are rebuilt against
        // this test's directories.
        freshFileProviderRoots();
        // MediaStore's authority is "media", so MediaStore.Images.Media.insertImage and the media
        // URIs the app opens are served by MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Both permissions are granted before any screen starts, since capture expects the dialog
        // choice to lead straight to a started intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        preference.putString("MERCHANT_ID", "1");
        email = "receipt" + unique() + "@mail.example";
        // The id the server answered for the new member.
        preference.putString("CUST_ID", register(email, "pass1234"));
    }

    @Test
    public void galleryReceiptScannedWithoutOcrGoesToTheAdmin() throws IOException {
        ScanOCRActivity scan = Robolectric.buildActivity(ScanOCRActivity.class).setup().get();
        // insertImage records a new cache file in MediaProvider and answers a media URI ending in
        // its index; that URI plays the image picked from the gallery.
        Uri picked = Uri.parse(MediaStore.Images.Media.insertImage(app.getContentResolver(), ApisCallTest.drawReceipt("KOPI CORNER", "TOTAL 8.00"), "r", null));
        // Choice 1 with a picked URI makes answerPicture answer REQUEST_GALLERY instead of writing
        // a photo.
        Intent reader = capture(scan, R.id.btn_scan_without_ocr, 1, picked);
        // The without-OCR button marks its reader intent with tag 1, where ScanNowButton gives 0.
        assertEquals(1, reader.getIntExtra("tag", -1));
        Robolectric.buildActivity(ReceiptReaderActivity.class, reader).setup();
        Screens.awaitNext(SendToAdminActivity.class).findViewById(R.id.btn_scan_another).performClick();
        assertEquals(ScanOCRActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void photoMatchedByMerchantNameIsReadAndCreditedOnce() throws IOException, JSONException {
        // With the merchant-name box checked, the reader intent carries the typed merchant name,
        // while productName arrives empty even though a product was typed.
        ScanOCRActivity scan = Robolectric.buildActivity(ScanOCRActivity.class).setup().get();
        ((CheckBox) scan.findViewById(R.id.MerchantNameCheckBox)).setChecked(true);
        ((EditText) scan.findViewById(R.id.MerchantNameEditText)).setText("Kopi Corner");
        ((EditText) scan.findViewById(R.id.ProductNameEditText)).setText("Toast");
        Intent intent = capture(scan, R.id.ScanNowButton, 0, null);
        assertEquals("Kopi Corner", intent.getStringExtra("merchantName"));
        assertEquals("", intent.getStringExtra("productName"));

        ReceiptReaderActivity reader = Robolectric.buildActivity(ReceiptReaderActivity.class, intent).setup().get();
        TextView points = reader.findViewById(R.id.txt_points);
        // Points arrive asynchronously; the "pts" suffix marks the finished value.
        Answers.until(() -> points.getText().toString().endsWith("pts"));
        // The default receipt's TOTAL 12.50 shows as 12.5 pts.
        assertEquals("12.5 pts", points.getText().toString());
        assertEquals(reader.getString(R.string.textview_valid), text(reader, R.id.txt_status1));

        reader.findViewById(R.id.btn_accept).performClick();
        RedeemSuccessActivity success = Screens.awaitNext(RedeemSuccessActivity.class);
        // A new member's balance ends at 12 pts for the 12.5 pts read.
        Answers.until(() -> text(success, R.id.txt_balance).equals("12 pts"));

        // Building the success screen again from the same intent must not credit twice: the status
        // stays the success text and the profile still holds 12.
        RedeemSuccessActivity again = Robolectric.buildActivity(RedeemSuccessActivity.class, success.getIntent()).setup().get();
        Answers.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(again.getString(R.string.redeem_success_status), text(again, R.id.txt_status));
        assertEquals("12", Answers.of(l -> ApisCall.profileApi(false, app, "", "", email, "", "", "1", l))
                .getJSONObject("profile").getString("points"));
    }

    @Test
    public void scanOutlivesTheScreenRecreatedWhileTheCameraIsOpen() throws IOException {
        ActivityController<ScanOCRActivity> controller = Robolectric.buildActivity(ScanOCRActivity.class).setup();
        ScanOCRActivity scan = controller.get();
        ((CheckBox) scan.findViewById(R.id.MerchantNameCheckBox)).setChecked(true);
        ((EditText) scan.findViewById(R.id.MerchantNameEditText)).setText("Kopi Corner");
        scan.findViewById(R.id.ScanNowButton).performClick();
        // Item 0 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        answerPicture(controller.recreate().get(), null);
        Intent reader = Screens.nextStarted();
        assertEquals(ReceiptReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra("tag", -1));
        assertEquals("Kopi Corner", reader.getStringExtra("merchantName"));
    }

    @Test
    public void receiptWithoutATotalOffersOnlyRetry() throws IOException {
        ScanOCRActivity scan = Robolectric.buildActivity(ScanOCRActivity.class).setup().get();
        ReceiptReaderActivity reader = Robolectric.buildActivity(ReceiptReaderActivity.class,
                capture(scan, R.id.ScanNowButton, 0, null, "THANK YOU", "PLEASE COME AGAIN")).setup().get();
        View retry = reader.findViewById(R.id.btn_retry);
        Answers.until(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reader.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.rewardpoints_ll).getVisibility());
        retry.performClick();
        assertEquals(ScanOCRActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** Presses the button, chooses camera (0) or gallery (1) and answers the intent the screen then starts. */
    private Intent capture(ScanOCRActivity scan, int button, int choice, Uri picked, String... lines) throws IOException {
        scan.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        answerPicture(scan, picked, lines);
        // The scan screen finishes once it has handed on the cropped picture.
        assertTrue(scan.isFinishing());
        Intent next = Screens.nextStarted();
        // Cleared so this reader intent is not seen again by the test's later checks of started
        // screens.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(ReceiptReaderActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** FileProvider keeps its roots in a static cache, stale once a test has its own data directory. */
    static void freshFileProviderRoots() throws ReflectiveOperationException {
        // sCache is FileProvider's private static map from authority to path strategy; emptying it
        // makes the next lookup build roots from the current context.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Plays the host for the picture the activity asked for: the camera writes the receipt (or the
     * gallery hands picked), uCrop writes its output.
     */
    static void answerPicture(Activity activity, Uri picked, String... lines) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult source = screen.getNextStartedActivityForResult();
        Intent result = null;
        // A null picked means the camera path: the request must be REQUEST_CAMERA with an
        // EXTRA_OUTPUT URI, the receipt is written there, and the result goes back with no data.
        if (picked == null) {
            assertEquals(ImageSelector.REQUEST_CAMERA, source.requestCode);
            Uri photo = source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
                // Default receipt: 9.00 and 3.50 add up to the TOTAL 12.50 that the credit test
                // expects as 12.5 pts.
                ApisCallTest.drawReceipt(lines.length > 0 ? lines : new String[]{"KOPI CORNER", "Latte 9.00", "Toast 3.50", "TOTAL 12.50"})
                        .compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } else {
            assertEquals(ImageSelector.REQUEST_GALLERY, source.requestCode);
            result = new Intent().setData(picked);
        }
        // After this result the activity is expected to start uCrop, checked next.
        screen.receiveResult(source.intent, Activity.RESULT_OK, result);

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop never runs: the input image is copied byte for byte to the output URI's path,
        // opened as a plain file.
        try (InputStream in = app.getContentResolver().openInputStream(crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
             OutputStream out = new FileOutputStream(output.getPath())) {
            in.transferTo(out);
        }
        // The crop result carries EXTRA_OUTPUT_URI, where UCrop.getOutput looks for it.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    static String unique() {
        // The last eight decimal digits of nanoTime, zero-padded; for example 1234567890123 gives
        // "67890123".
        return String.format(Locale.ROOT, "%08d", System.nanoTime() % 100_000_000L);
    }

    /** Registers a member with that e-mail (a fresh mobile and IC too); answers its id. */
    static String register(String email, String password) throws JSONException {
        // One suffix serves both the mobile, "01" plus eight digits, and the IC, "9901" plus eight
        // digits.
        String unique = unique();
        JSONObject answer = Answers.of(l -> ApisCall.registerUser(false, RuntimeEnvironment.getApplication(), "Siti", "Aminah", "01" + unique, email,
                "9901" + unique, password, "2", l));
        // The whole answer is the failure message, so a rejected registration shows the server's
        // reply.
        assertEquals(answer.toString(), "success", answer.getString("status"));
        assertNotEquals("", answer.getString("custid"));
        return answer.getString("custid");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The host's media store, as far as the app uses it: images kept as files, with their DATA path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * A file's index in this list is the id in the URI that insert answered for it.
         */
        private final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only a path is recorded; the third insert, for example, names media2.jpg and answers
            // id 2.
            images.add(new File(getContext().getCacheDir(), "media" + images.size() + ".jpg"));
            return ContentUris.withAppendedId(uri, images.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // One DATA column holding the file path, for callers that turn a media URI into a
            // path.
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode("w") includes create and truncate, so the first write through the URI
            // creates the file.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed without storing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        private File file(Uri uri) {
            // An id that insert never answered throws IndexOutOfBoundsException.
            return images.get((int) ContentUris.parseId(uri));
        }
    }
}
