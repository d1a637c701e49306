/*
 * Base activity for the merchant screens. It opens a Realm, asks for location permission and
 * stores the first fix in AppUtility.latitude and longitude. While the user is logged in, it
 * reacts to drawer selections by their position. Drawer scanning first requests the camera
 * permission, then opens BarcodeScanner, and onActivityResult forwards the scan's "result" to
 * ProfileActivity. Logout and closing the app share one confirmation dialog, chosen by a string
 * argument. Each permission request code ties a request to its handling in
 * onRequestPermissionsResult.
 */
package com.lantavel.uem.merchant.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.ProfileImageBean;
import com.lantavel.uem.merchant.scanner.BarcodeScanner;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.LocationManager;

import io.realm.Realm;
import io.realm.RealmResults;

public class BaseMainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, LocationManager.LocationFound {

    /**
     * Public so that subclasses can reach these toolbar views found in activity_main.
     */
    public TextView mPointsTextView;
    public ImageView mCSUserImageView;
    private TextView mUserName;
    private ImageView mUserProfileImage;
    private AppPreference mPreference;
    private Realm mRealm;

    private LocationManager locationManager;
    /**
     * Distinct codes let onRequestPermissionsResult tell the location request (1234) from the
     * camera request (1235).
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 1234;
    private final int REQUEST_CODE_CAMERA_PERMISSION = 1235;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPointsTextView = findViewById(R.id.ToolbarPointsTextView);
        mCSUserImageView = findViewById(R.id.CSUserImageView);
        mPreference = AppPreference.getInstance(this);
        // A Realm instance is opened per activity, only read by readImageData and closed in
        // onDestroy.
        mRealm = Realm.getDefaultInstance();
        // The fix fills AppUtility.latitude and longitude, which the calls for nearby content send.
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate before the activity is torn down.
        mRealm.close();
        super.onDestroy();
    }

    /**
     * Only a tap on UserImageView while logged in does anything: it opens ProfileActivity and
     * finishes this screen. Taps on any other view fall to default and are ignored.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.UserImageView:
                    if (mPreference.getBoolean("LOGGED_IN_STATUS")) {
                        Intent intent = new Intent(BaseMainActivity.this, ProfileActivity.class);
                        BaseMainActivity.this.startActivity(intent);
                        BaseMainActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // The drawer reports the tapped row view and its index, and both are passed on to
        // displayView.
        displayView(view, position);
    }

    /**
     * displays the corresponding menu item
     */
    private void displayView(View view, int position) {

        // The fade-in plays on the tapped row even when the user is logged out and nothing else
        // happens.
        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        view.startAnimation(anim);

        if (mPreference.getBoolean("LOGGED_IN_STATUS")) {

            // Positions 0, 3 and 4 start a screen and finish this one, 1 asks for the camera
            // first, and 2 shows the logout dialog; any other index does nothing.
            switch (position) {
                case 0:
                    startActivity(new Intent(this, ChooseActivity.class));
                    finish();
                    break;
                case 1:
                    //scan
                    qrScannerPermission();
                    break;
                case 2:
                    //logout
                    showAlertDialogLogoutOrClose(this, getString(R.string.app_name), getString(R.string.logout_msg), "logout");
                    break;
                case 3:
                    startActivity(new Intent(this, TransactionHistoryActivity.class));
                    finish();
                    break;
                case 4:
                    startActivity(new Intent(this, TransferPointHistoryActivity.class));
                    finish();
                    break;
            }
        }
    }

    private void qrScannerPermission() {
        // Below Android 6.0 permissions are granted at install time, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // Both branches make the same request. Once it is granted,
                    // onRequestPermissionsResult opens the scanner.
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_CAMERA_PERMISSION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_CAMERA_PERMISSION);
                }
            } else {
                // The permission is already held, so the scanner opens now and its result returns
                // to onActivityResult.
                startActivityForResult(new Intent(BaseMainActivity.this, BarcodeScanner.class), ChooseActivity.ZBAR_QR_SCANNER_REQUEST);
            }
        } else {
            startActivityForResult(new Intent(BaseMainActivity.this, BarcodeScanner.class), ChooseActivity.ZBAR_QR_SCANNER_REQUEST);
        }
    }

    private void showAlertDialogLogoutOrClose(Context mContext, String title, String message, final String logoutOrClose) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(title);
        // The dialog is not cancelable, so only Yes or No closes it. Yes with "logout" clears the
        // session keys and returns to LoginActivity; Yes with any other string only closes the
        // app.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (logoutOrClose.equals("logout")) { // Logout from application

                    // Clear preferences.
                    mPreference.putBoolean("LOGGED_IN_STATUS", false);
                    mPreference.putString("CUST_ID", "");
                    mPreference.putString("MERCHANT_ID", "");
                    mPreference.putString("SID_ID", "");
                    mPreference.putString("group", "");
                    mPreference.putString("userName", "");
                    mPreference.putString("", "");
                    mPreference.putString("image", "");
                    mPreference.putString("firstname", "");
                    mPreference.putString("lastname", "");
                    mPreference.putString("email", "");
                    mPreference.putString("phone", "");
                    mPreference.putString("postcode", "");
                    // Points are reset to "0" rather than to an empty string.
                    mPreference.putString("points", "0");

                    // LoginActivity is started before finishAffinity finishes this activity and
                    // those below it in the task, so the login screen is what remains.
                    BaseMainActivity.this.startActivity(new Intent(BaseMainActivity.this, LoginActivity.class));
                    finishAffinity();

                } else { // Close application
                    // Finishes this activity and the ones below it in the task, which closes the
                    // app's screens.
                    finishAffinity();
                }
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Close alert dialog if user press "NO" button.
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            } else {
                // The permission is already held, so location is set up now and the fix arrives in
                // locationFound.
                locationManager = LocationManager.getInstance(BaseMainActivity.this);
                locationManager.setUpLocation();
            }
        } else {
            locationManager = LocationManager.getInstance(BaseMainActivity.this);
            locationManager.setUpLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION:
                // An empty grantResults means the request was interrupted; like a denial, it
                // starts nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(BaseMainActivity.this, BarcodeScanner.class), ChooseActivity.ZBAR_QR_SCANNER_REQUEST);
                }
                break;
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Location is set up only after the user grants the permission; a denial
                    // leaves latitude and longitude at their previous values.
                    locationManager = LocationManager.getInstance(BaseMainActivity.this);
                    locationManager.setUpLocation();
                }
                break;
        }
    }

    /**
     * Hands the drawer's scan (request code 1, a "result" extra) on to the profile, as
     * ChooseActivity does. Screens whose own requests use code 1 carry no "result" extra. Any
     * other result goes on to the add-point dialog when it is shown: its picture is taken, picked
     * and cropped through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChooseActivity.ZBAR_QR_SCANNER_REQUEST && data != null && data.getStringExtra("result") != null) {
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            intent.putExtra("result", data.getStringExtra("result"));
            intent.putExtra("codetype", "qr");
            startActivity(intent);
            finish();
        } else {
            Fragment dialog = getFragmentManager().findFragmentByTag(CustomDialogAddPoint.TAG);
            if (dialog != null) {
                dialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void locationFound(Location location) {
        // A null location leaves the stored coordinates as they were.
        if (location != null) {
            AppUtility.latitude = location.getLatitude();
            AppUtility.longitude = location.getLongitude();
        }

        // Updates stop after the first callback, so one fix is taken per setup; locationManager is
        // still null if setup never ran in this activity.
        if (locationManager != null) {
            locationManager.stopLocationUpdate();
        }
    }

    @Override
    public void locationFailed() {
    }

    @Override
    public void onBackPressed() {
        ActivityInfo classMetaData;
        try {
            // getActivityInfo gives the fully qualified class name of the running activity. It is
            // compared, ignoring case, with the package name followed by the homescreen_path
            // string.
            classMetaData = getPackageManager().getActivityInfo(getComponentName(), 0);
            String homeActivityName = classMetaData.packageName + getString(R.string.homescreen_path);
            if (classMetaData.name.equalsIgnoreCase(homeActivityName)) {

                // On the home screen, ask before closing the app
                showAlertDialogLogoutOrClose(BaseMainActivity.this, getString(R.string.app_name), getString(R.string.exit_app_msg), "close");
                Log.e("app", "Activity name:" + classMetaData.name + " " + classMetaData.processName);

            } else { // Handle the back button
                // Any screen other than the home screen goes to ChooseActivity instead of the
                // previous activity in the stack.
                startActivity(new Intent(this, ChooseActivity.class));
                finish();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the activity's info cannot be found, the back press is only logged and does
            // nothing else.
            e.printStackTrace();
        }
    }

    /**
     * Returns the image url of the last ProfileImageBean with this custId, in result order, or
     * null when none matches.
     */
    private String readImageData(String custId) {
        String mImageUrl = null;
        RealmResults<ProfileImageBean> mRealmList = mRealm.where(ProfileImageBean.class).equalTo("custId", custId).findAll();
        if (mRealmList != null && mRealmList.size() > 0) {
            for (ProfileImageBean profileImageBeans : mRealmList) {
                mImageUrl = profileImageBeans.getImageUrl();
            }
        }
        return mImageUrl;
    }
}
