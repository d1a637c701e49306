/*
 * Loads a scanned customer's profile from the server and offers add-points, deduct-points and
 * receipt-scan actions. setUpUI reads the scanned code and contact details from the launching
 * intent and saves the code as CUSTCODE, then init binds the views and calls getProfile, which
 * sends them with the merchant id to profileApi. A voucher value of "true" forwards to
 * RedeemActivity; any other value shows the profile and stores CUST_ID, CUST_NAME and QR_CODE for
 * later screens such as PrintReceiptActivity; no voucher field shows the server message and
 * returns to ChooseActivity.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.ProfileBean;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.ImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseMainActivity {

    private TextView mScanReceiptTextView;
    private TextView mAddPointTextView, mDeductPointTextView;
    public static final int ZBAR_QR_SCANNER_REQUEST = 1;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * The LinearLayout rows, not their TextViews, receive the clicks.
     */
    private LinearLayout addPointLinearLayout, deductPointLinearLayout, scanReceiptLinearLayout;

    private FragmentDrawer drawerFragment;

    private ImageView mUserImageView;
    private ImageView mCSUserImageView;
    private ImageSelector imageSelector;
    private AppPreference mPreferences;
    private TextView mNameTextView;
    private TextView mPointsTextView;
    private TextView mUserIdTextView;
    private String TAG = "Profile Actiivty";
    /**
     * The identity fields stay empty when their intent extra is absent, and are sent to profileApi
     * that way.
     */
    private String mUserId = "";
    /**
     * Holds "qr", "card", or an empty string when no codetype extra came in.
     */
    private String mCodeType = "";
    private String mMobile = "";
    private String mEmail = "";
    private String mIC = "";
    /**
     * The loading view is hidden only in the branch that shows the profile.
     */
    private ConstraintLayout clLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpUI();
    }

    private void setUpUI() {
        FrameLayout middleContainer = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_profile, middleContainer);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        mPreferences = AppPreference.getInstance(this);

        if (getIntent() != null) {

            // The scanned code is also saved as CUSTCODE, which PrintReceiptActivity displays.
            if (getIntent().getSerializableExtra("result") != null) {
                mUserId = getIntent().getStringExtra("result");
                mPreferences.putString("CUSTCODE", mUserId);
            }
            if (getIntent().getStringExtra("codetype") != null) {
                // Any codetype other than "qr" becomes "card"; for example "barcode" becomes
                // "card".
                if (getIntent().getStringExtra("codetype").equals("qr"))
                    mCodeType = "qr";
                else mCodeType = "card";
            }
            if (getIntent().getStringExtra("mobile") != null) {
                mMobile = getIntent().getStringExtra("mobile");
            }
            if (getIntent().getStringExtra("email") != null) {
                mEmail = getIntent().getStringExtra("email");
            }
            if (getIntent().getStringExtra("nric") != null) {
                mIC = getIntent().getStringExtra("nric");
            }
        }


        TextView headerText = toolbar.findViewById(R.id.toolbarTitle);
        headerText.setText(getString(R.string.profile_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears four customer keys and leaves POINTS_AMOUNT and POINTS_STATUS as they are
                // before returning to ChooseActivity.
                mPreferences.putString("CUST_ID", "");
                mPreferences.putString("CUST_NAME", "");
                mPreferences.putString("CUSTCODE", "");
                mPreferences.putString("BALANCE", "");

                startActivity(new Intent(ProfileActivity.this, ChooseActivity.class));
                finish();
            }
        });


        // Hides the platform action bar if the theme supplied one; the support toolbar stays.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        mPreferences = AppPreference.getInstance(this);


        init();
    }

    /**
     * getProfile is called last because its response handler writes into the views found here.
     */
    private void init() {
        clLoading = findViewById(R.id.cl_loading);
        /* user image*/
        mUserImageView = findViewById(R.id.UserImageview);
        /* customer Details*/

        mNameTextView = findViewById(R.id.NameTextView);
        mPointsTextView = findViewById(R.id.PointsTextView);
        mUserIdTextView = findViewById(R.id.UserIDTextView);
        mAddPointTextView = findViewById(R.id.AddPointTextView);
        mDeductPointTextView = findViewById(R.id.DeductPointTextView);
        mScanReceiptTextView = findViewById(R.id.ScanReceiptTextView);

        addPointLinearLayout = findViewById(R.id.add_point_ll);
        deductPointLinearLayout = findViewById(R.id.deduct_point_ll);
        scanReceiptLinearLayout = findViewById(R.id.scan_receipt_ll);
        // The three rows share mClickListener, which picks the target screen by view id.
        addPointLinearLayout.setOnClickListener(mClickListener);
        deductPointLinearLayout.setOnClickListener(mClickListener);
        scanReceiptLinearLayout.setOnClickListener(mClickListener);

        getProfile();

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.add_point_ll:
                    // The code type goes out under the key "codeType", which differs in case from
                    // the "codetype" extra read in setUpUI.
                    Intent intent = new Intent(getApplicationContext(), AddPointActivity.class);
                    intent.putExtra("codeType", mCodeType);
                    startActivity(intent);
                    break;
                case R.id.deduct_point_ll:
                    Intent deductIntent = new Intent(getApplicationContext(), DeductPointActivity.class);
                    deductIntent.putExtra("codeType", mCodeType);
                    startActivity(deductIntent);
                    break;
                case R.id.scan_receipt_ll:
                    startActivity(new Intent(getApplicationContext(), ScanOCRActivity.class));
                    break;
            }
        }
    };

    private void getProfile() {

        // Without a connection the alert shows and the loading view stays visible, since only a
        // profile response hides it.
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        ApisCall.profileApi(true, this,
                mCodeType,
                mUserId,
                mEmail,
                mMobile,
                mIC,
                mPreferences.getString("MERCHANT_ID"),
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject response) {
                        Log.d(TAG + "json ", response.toString());
                        // Gson maps the whole response onto ProfileBean; its voucher value chooses
                        // one of three outcomes.
                        ProfileBean profileData = AppUtility.gson.fromJson(response.toString(), ProfileBean.class);

                        if (profileData.getVoucher() != null) {
                            if (profileData.getVoucher().equals("true")) {
                                // A voucher value of "true" opens RedeemActivity with the scanned
                                // code as "qrcode", and finish removes this screen from the back
                                // stack.
                                startActivity(new Intent(ProfileActivity.this, RedeemActivity.class)
                                        .putExtra("qrcode", mUserId));
                                finish();

                            } else {
                                // Reached for any non-null voucher value other than "true", for
                                // example "false".
                                clLoading.setVisibility(View.GONE);
                                /* set Details*/
                                String customerName = profileData.getProfile().getName();
                                // The name is uppercased for display and stored the same way; a
                                // null name leaves the view unchanged and stores an empty string.
                                if (customerName != null) {
                                    mNameTextView.setText(customerName.toUpperCase());
                                }

                                mUserIdTextView.setText(profileData.getProfile().getQrcode());
                                mPointsTextView.setText(profileData.getProfile().getPoints() + " pts");

                                /* Customer profile store*/

                                mPreferences.putString("CUST_ID", profileData.getProfile().getCustid());
                                mPreferences.putString("CUST_NAME", customerName != null ? customerName.toUpperCase() : "");
                                mPreferences.putString("QR_CODE", profileData.getProfile().getQrcode());
                            }
                        } else {

                            // A response without a voucher field is treated as a failure: its
                            // message is shown in a non-cancellable dialog whose Ok returns to
                            // ChooseActivity.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);

                            try {
                                builder.setTitle(getString(R.string.app_name))
                                        .setMessage(response.getString("message"))
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                startActivity(new Intent(ProfileActivity.this, ChooseActivity.class));
                                                finish();
                                            }
                                        })
                                        .create()
                                        .show();
                            } catch (JSONException e) {
                                // Reached when "message" is missing; no dialog appears and the
                                // loading view stays visible.
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * super is not called; back clears the same four keys as the toolbar arrow, opens
     * ChooseActivity and finishes.
     */
    @Override
    public void onBackPressed() {


        mPreferences.putString("CUST_ID", "");
        mPreferences.putString("CUST_NAME", "");
        mPreferences.putString("CUSTCODE", "");
        mPreferences.putString("BALANCE", "");


        startActivity(new Intent(ProfileActivity.this, ChooseActivity.class));
        finish();

    }
}
