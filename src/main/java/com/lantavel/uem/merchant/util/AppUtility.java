/*
 * Gathers static helpers and static fields that screens share instead of passing values to each
 * other; any screen can overwrite those fields, so they hold whatever the last writer left. The
 * request helpers work as a pair: unixTimeStamp records the stamp it returns, and getVCKey hashes
 * that same stamp, so a request takes its date first and its vc second. The date helpers turn
 * yyyy-MM-dd server text into display text, and the image helpers move bitmaps to and from base64.
 */
package com.lantavel.uem.merchant.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers every screen shares: connectivity, dialogs, input rules, request parameters, dates,
 * images, web-view and map helpers, and the values screens hand to each other.
 */
public class AppUtility {

    public static final Gson gson = new Gson();

    /** The last location fix; 0.0 until one comes. */
    public static double latitude;
    public static double longitude;

    /** The wallet item a web page or the wallet details screen is on: ids and "1" reward / "2" event. */
    public static String id;
    public static String itemId;
    public static String eid;

    public static Uri imageUri;
    /** The receipt being scanned, base64. */
    public static String receiptBitmap;
    public static String floorImageUrl;
    /** The password of the last member sign-in. */
    public static String passwordCheck;
    public static boolean refreshCommonWebview;

    /** Drops emoji and other pictographs from typed text. */
    public static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            // Each half of a surrogate pair has the type SURROGATE, so both halves of an emoji are
            // dropped together: typing a, then an emoji, then b keeps "ab". OTHER_SYMBOL catches
            // pictographs that fit in a single char.
            for (int index = start; index < end; index++) {
                char c = source.charAt(index);
                int type = Character.getType(c);
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    dropped = true;
                } else {
                    kept.append(c);
                }
            }
            // Returning null tells the framework to accept the typed text unchanged, with its
            // spans; a new string is returned only when something was dropped.
            return dropped ? kept.toString() : null;
        }
    };

    /** Server date formats in, display formats out. */
    private static final String SERVER_DATE = "yyyy-MM-dd";

    /**
     * The stamp that unixTimeStamp last returned, which getVCKey hashes. Every call overwrites it,
     * so a stamp taken for another request in between changes the value getVCKey uses.
     */
    private static String lastTimeStamp;

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An alert with an Ok button; a context that can't hold a dialog gets a toast. */
    public static void showAlertDialog(Context context, String title, String message) {
        // An application or service context can't show a dialog, so the message goes to a toast
        // and the title is dropped.
        if (!(context instanceof Activity)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        Activity activity = (Activity) context;
        // A finishing activity's window may already be gone, so the alert is skipped there, with
        // no fallback.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still supplies a window token, so the
            // keyboard can be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** A password of at least six characters. */
    public static boolean checklength(String password) {
        // The text is trimmed first, so "  abc  " counts as 3 characters and fails.
        return password != null && password.trim().length() >= 6;
    }

    /** A mobile number of 10 to 12 digits. */
    public static boolean checkMobilelength(String mobile) {
        // Digits only: "0123456789" passes, but "+60123456789" fails on the plus and "012-3456789"
        // on the dash.
        return mobile != null && mobile.trim().matches("[0-9]{10,12}");
    }

    /** An identity card number of 12 digits. */
    public static boolean checkIclength(String ic) {
        return ic != null && ic.trim().matches("[0-9]{12}");
    }

    /** At least six letters and digits, with at least one of each. */
    public static boolean validatePasswordForAlphnumeric(String password) {
        // Not trimmed: "abc123" passes, "abcdef" fails for lack of a digit, and "abc 123" fails on
        // the space. The lookaheads demand at least one letter and one digit, and the character
        // class allows nothing else.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,}");
    }

    /** Clears the error shown on errorView as soon as the user types into editText. */
    public static void textWatcherEditText(EditText editText, final EditText errorView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorView.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Seconds since the epoch; the "date" every request carries. */
    public static String unixTimeStamp() {
        // Integer division drops the milliseconds: 1700000000123 ms gives "1700000000".
        lastTimeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        return lastTimeStamp;
    }

    /** The "vc" every request carries: the SHA-256 hex of the time stamp sent beside it. */
    public static String getVCKey() {
        // With no earlier unixTimeStamp call, a stamp is taken here, and the next unixTimeStamp
        // call may then return a later second than the one hashed. So call unixTimeStamp first.
        String stamp = lastTimeStamp != null ? lastTimeStamp : unixTimeStamp();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(stamp.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, a negative byte as its unsigned
                // value (-1 gives "ff"), so the key is always 64 characters.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceLayoutType(Context context) {
        // The mask keeps only the size bits. Large and xlarge screens report "tablet"; normal,
        // small and undefined ones report "phone".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String bitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. DEFAULT base64 inserts line
        // breaks, which the decode in stringToBitMap accepts.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /** The bitmap that bitMapToString encoded, or null for text that isn't one. */
    public static Bitmap stringToBitMap(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            // Bad base64 throws IllegalArgumentException and becomes null. Valid base64 that is
            // not an image also gives null, from decodeByteArray.
            return null;
        }
    }

    /** A blurred copy: shrunk to an eighth, then stretched back with filtering. */
    public static Bitmap fastblur(Bitmap bitmap, Context context) {
        // A 100 x 60 bitmap shrinks to 12 x 7 and comes back at 100 x 60. Math.max keeps an image
        // under 8 px wide or high from scaling to 0, which createScaledBitmap rejects.
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    public static String getRealPathFromURI(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Falls back to the URI's own path when the query gives no row or has no DATA column;
            // the finally block closes the cursor on every path.
            return cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    /** Now, as the receipts show it. */
    public static String getDateAndTime() {
        // Locale.ENGLISH keeps month names and AM/PM in English whatever the device language is.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date());
    }

    /** "2024-03-05" as "05 March 2024"; text in another form is shown as it is. */
    public static String getFormattedDateMonth(String date, Context context) {
        return reformat(date, "dd MMMM yyyy");
    }

    /** "2024-03-05" as "05 Mar 2024"; text in another form is shown as it is. */
    public static String getFormattedDateDashboard(String date, Context context) {
        return reformat(date, "dd MMM yyyy");
    }

    private static String reformat(String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat server = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH);
            // Strict parsing rejects a date such as "2024-02-30" instead of rolling it into March,
            // so that text is shown as it came. Parsing stops after the date, so "2024-03-05
            // 10:30:00" still gives "05 March 2024" or "05 Mar 2024".
            server.setLenient(false);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(server.parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }

    public static void loadImageUsingGlide(Context context, String url, ImageView imageView, final ProgressBar progressBar) {
        // SOURCE caches the downloaded original on disk, so a later load of the same url skips the
        // network.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(hideWhenDone(progressBar)).into(imageView);
    }

    public static void loadImageUsingGlidePropertyCatalogue(Context context, String url, ImageView imageView, final ProgressBar progressBar) {
        Glide.with(context).load(url).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(hideWhenDone(progressBar)).into(imageView);
    }

    private static RequestListener<String, Bitmap> hideWhenDone(final ProgressBar progressBar) {
        return new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // A failed load also hides the spinner, so it doesn't spin forever on a dead link.
                // Returning false leaves Glide's normal error handling in place.
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }

    /** Asks whether to go on to a page whose certificate failed the check. */
    public static void sslMessage(final SslErrorHandler handler, Activity activity) {
        // The dialog can't be cancelled, so the user must pick Continue or Cancel, and the handler
        // always gets proceed or cancel.
        new AlertDialog.Builder(activity)
                .setMessage("The certificate of this page could not be verified. Do you want to continue?")
                .setCancelable(false)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                })
                .show();
    }

    /** The page's "title" query parameter, or "" when it has none. */
    public static String getUrlTitle(String url) {
        if (url == null) {
            return "";
        }
        // getQueryParameter decodes the value, so ?title=My%20Page gives "My Page".
        String title = Uri.parse(url).getQueryParameter("title");
        return title == null ? "" : title;
    }

    /** Lets the user pick a map app that shows the way to the point. */
    public static void openMapDialog(Activity activity, String lat, String lng) {
        // q repeats the point so the map app drops a pin there, as in "geo:1.5,2.5?q=1.5,2.5".
        openMap(activity, "geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
    }

    public static void openMapDialogWithAddress(Activity activity, String address) {
        // 0,0 lets the map app search by the encoded address: "1 Main St" becomes
        // "geo:0,0?q=1%20Main%20St".
        openMap(activity, "geo:0,0?q=" + Uri.encode(address));
    }

    private static void openMap(Activity activity, String geoUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        try {
            activity.startActivity(Intent.createChooser(intent, "Drive me"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No map app found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void makePhoneCall(String number, Activity activity) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed. Spaces are
        // removed, so "03 1234 5678" becomes "tel:0312345678".
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replace(" ", ""))));
    }

    /** The great-circle distance between two points, in kilometres. */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine with a 6371 km earth radius: one degree of latitude, from (0,0) to (1,0),
        // gives about 111.19 km.
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The video key of a YouTube address (watch?v=, youtu.be/, embed/), or the text as it is. */
    public static String getvideoKeyFromUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        // watch?v=abc returns "abc" from the query.
        String key = uri.getQueryParameter("v");
        // With no v but a host, youtu.be/abc and embed/abc both give their last path segment,
        // "abc". Text with no host, such as a bare key, falls through unchanged.
        if (key == null && uri.getHost() != null) {
            key = uri.getLastPathSegment();
        }
        return key == null ? url.trim() : key;
    }
}
