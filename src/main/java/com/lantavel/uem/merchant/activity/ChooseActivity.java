/*
 * Runs a merchant landing screen that shows the merchant's profile from a web call and offers five
 * ways to start: the member auth screen, a camera QR scan, a card swipe, an NFC read, or a
 * typed-in code dialog. Swipe, NFC and QR results all go to ProfileActivity with a "result" value
 * and a "codetype" of "card" or "qr", and this activity then finishes. onCreate inflates the
 * content into the base layout, wires the drawer and one shared click listener, then requests the
 * profile. Card reads run on a worker thread and post back to the UI thread. The QR path goes
 * through a camera permission check and onActivityResult.
 */
package com.lantavel.uem.merchant.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.MerchantProfileBean;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.scanner.BarcodeScanner;
import com.lantavel.uem.merchant.util.App;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONObject;

public class ChooseActivity extends BaseMainActivity {

    /**
     * Request code that onActivityResult matches to recognise the scanner's reply; it is public,
     * so other classes can see it.
     */
    public static final int ZBAR_QR_SCANNER_REQUEST = 1;
    /**
     * Camera permission request code, kept apart from the requests that BaseMainActivity answers
     * in its own handler.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private FragmentDrawer drawerFragment;
    private RelativeLayout mMemberRelative, mSwipeRelative, mNFCRelative, mKeyInCodeRelative;
    private TextView mMerchantName, mMerchantDetails, mMerchantEmail, mMerchantPhone, mBranchLabel;
    private ProgressBar progressBar;
    private String mQRcode = "";
    private AppPreference mPreference;
    /**
     * One listener is shared by each option's container and its text view, so each switch case
     * lists both ids and a tap on either runs the same branch.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The spinner is shown for every option; only the swipe and NFC branches hide it
            // again, either on the UI thread after the read or at once when no card service is
            // bound.
            progressBar.setVisibility(View.VISIBLE);
            int id = v.getId();
            Animation anim = AnimationUtils.loadAnimation(ChooseActivity.this, android.R.anim.fade_in);
            v.startAnimation(anim);
            switch (id) {
                case R.id.MemberRelative:
                case R.id.MemberTextView:
                    Intent memberAuthIntent = new Intent(getApplicationContext(), MemberAuthActivity.class);
                    startActivity(memberAuthIntent);
                    // Finishing removes this screen from the back stack, so backing out of
                    // MemberAuthActivity does not return here.
                    finish();
                    break;
                case R.id.ScanCodeRelative:
                case R.id.ScanCodeTextView:
                    qrCodeMethodPermission();
                    break;
                case R.id.SwipeCardRelative:
                case R.id.SwipeCardTextView:
                    // App.aidlNFCCard is a static, shared handle; when it is null there is no
                    // reader to call, so the branch only hides the spinner.
                    if (App.aidlNFCCard != null) {
                        // The remote read blocks, so it runs on a new thread, and its outcome is
                        // handed to runOnUiThread because views and toasts must be touched on the
                        // main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String cardNo = App.aidlNFCCard.getSwipeCardNo(20);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A returned "FFFFFF" is treated as a failed read; any
                                            // other string is taken as the card number and
                                            // forwarded.
                                            if (cardNo.equals("FFFFFF")) {
                                                Toast.makeText(getApplicationContext(), "Failed to retrieve information from swipe", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                                                intent.putExtra("result", cardNo);
                                                intent.putExtra("codetype", "card");
                                                startActivity(intent);
                                                finish();
                                                // The toast is built from the application context,
                                                // so it still shows after finish() has closed this
                                                // activity.
                                                Toast.makeText(getApplicationContext(), cardNo, Toast.LENGTH_SHORT).show();
                                            }
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "Failed to retrieve information from swipe", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                case R.id.KeyInCodeRelative:
                case R.id.KeyInCodeTextView:
                    CustomDialogClassKeyInCode keyInCodeDialog = new CustomDialogClassKeyInCode(ChooseActivity.this);
                    // Makes the dialog window's own background transparent, so only the dialog
                    // layout's content is drawn.
                    keyInCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    keyInCodeDialog.show();
                    // With cancelable false, back presses and outside taps do not close the
                    // dialog; it has to close itself.
                    keyInCodeDialog.setCancelable(false);
                    break;
                case R.id.ScanNFCRelative:
                case R.id.ScanNFCTextView:
                    NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
                    manager.getDefaultAdapter();
                    if (App.aidlNFCCard != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Same flow as the swipe branch but through the NFC read. A
                                    // "FFFFFF" result here shows "Time out", and a RemoteException
                                    // only hides the spinner without a toast.
                                    String cardNo = App.aidlNFCCard.getNFCCardNo(30);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (cardNo.equals("FFFFFF")) {
                                                Toast.makeText(getApplicationContext(), "Time out", Toast.LENGTH_SHORT).show();
                                                progressBar.setVisibility(View.GONE);
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                                                intent.putExtra("result", cardNo);
                                                intent.putExtra("codetype", "card");
                                                startActivity(intent);
                                                finish();
                                                Toast.makeText(getApplicationContext(), cardNo, Toast.LENGTH_SHORT).show();
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * toolbar() must run before initControls(), because the views initControls looks up only exist
     * once activity_choose has been inflated into the base layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar();
        initControls();
    }

    private void toolbar() {
        // container_body belongs to the layout set up by BaseMainActivity; this screen's layout is
        // inflated into it rather than set with setContentView, so the drawer frame stays around
        // it.
        FrameLayout contentFrameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_choose, contentFrameLayout);
        Toolbar mToolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(mToolbar);
        ((TextView) mToolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.merchant_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The drawer fragment comes from the base layout. It is tied to drawer_layout and the
        // toolbar, and this activity is passed as its listener, so the activity type has to
        // implement the listener type.
        drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        mMemberRelative = findViewById(R.id.MemberRelative);
        // The QR option's container is a ConstraintLayout and the other options are
        // RelativeLayouts, so it is held in a local variable rather than a typed field.
        ConstraintLayout mQRCodeRelative = findViewById(R.id.ScanCodeRelative);
        mSwipeRelative = findViewById(R.id.SwipeCardRelative);
        mNFCRelative = findViewById(R.id.ScanNFCRelative);
        mKeyInCodeRelative = findViewById(R.id.KeyInCodeRelative);
        progressBar = findViewById(R.id.progressBar);

        mMemberRelative.setOnClickListener(mClickListener);
        mQRCodeRelative.setOnClickListener(mClickListener);
        mSwipeRelative.setOnClickListener(mClickListener);
        mNFCRelative.setOnClickListener(mClickListener);
        mKeyInCodeRelative.setOnClickListener(mClickListener);

        ((TextView) mToolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.merchant_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // getActionBar returns the framework action bar, which is separate from the support
        // toolbar set above; it is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

    }

    private void initControls() {
        // The preference instance is stored here because getMerchantProfile and the logout branch
        // of the exit dialog both read or write it.
        mPreference = AppPreference.getInstance(this);
        TextView mMemberText = findViewById(R.id.MemberTextView);
        TextView mQrCodeText = findViewById(R.id.ScanCodeTextView);
        TextView mSwipeText = findViewById(R.id.SwipeCardTextView);
        TextView mNFCText = findViewById(R.id.ScanNFCTextView);
        TextView mKeyInText = findViewById(R.id.KeyInCodeTextView);
        mMerchantName = findViewById(R.id.tv_merchant_name);
        mMerchantDetails = findViewById(R.id.tv_merchant_details);
        mMerchantEmail = findViewById(R.id.tv_merchant_email_value);
        mMerchantPhone = findViewById(R.id.tv_merchant_phone_value);
        mBranchLabel = findViewById(R.id.tv_merchant_branch_label);

        // The text views get the same listener as their containers, so a tap is handled even when
        // the text view receives the touch instead of its parent.
        mMemberText.setOnClickListener(mClickListener);
        mQrCodeText.setOnClickListener(mClickListener);
        mSwipeText.setOnClickListener(mClickListener);
        mNFCText.setOnClickListener(mClickListener);
        mKeyInText.setOnClickListener(mClickListener);

        getMerchantProfile();
    }

    private void getMerchantProfile() {
        // The merchant id saved in preferences is sent to the profile call, and the screen fills
        // in only when the callback runs.
        ApisCall.merchantProfile(true, this, mPreference.getString("MERCHANT_ID"),
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject response) {
                        // The JSON response is turned back into a string and parsed with Gson into
                        // the bean. The views change only when the bean is non-null and its status
                        // equals "success", ignoring case; any other status leaves them as they
                        // were.
                        MerchantProfileBean profileBean = AppUtility.gson
                                .fromJson(response.toString(), MerchantProfileBean.class);
                        if (profileBean != null)
                            if (profileBean.getStatus().equalsIgnoreCase("success")) {
                                mMerchantName.setText(profileBean.getName());
                                // An empty branch hides both the branch label and its value, so
                                // the card shows no blank "branch" row.
                                if (profileBean.getBranch().isEmpty()) {
                                    mBranchLabel.setVisibility(View.GONE);
                                    mMerchantDetails.setVisibility(View.GONE);
                                } else
                                    mMerchantDetails.setText(profileBean.getBranch());

                                mMerchantPhone.setText(profileBean.getPhone());
                                mMerchantEmail.setText(profileBean.getEmail());
                            }
                    }
                });
    }

    private void qrCodeMethodPermission() {
        // Before Android M, permissions are granted at install, so the scanner opens at once. From
        // M on, the camera permission is checked at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Both sides of the rationale check send the same request, so no explanation is
                // shown. The scanner then opens only from onRequestPermissionsResult, once the
                // permission is granted.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            } else {
                startActivityForResult(new Intent(this, BarcodeScanner.class), ZBAR_QR_SCANNER_REQUEST);
            }
        } else {
            startActivityForResult(new Intent(this, BarcodeScanner.class), ZBAR_QR_SCANNER_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The drawer's scan and the location fix asked for by BaseMainActivity are answered there.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code opens the scanner. For example, if the user denies,
        // grantResults[0] is PERMISSION_DENIED and nothing happens, so the user has to tap the
        // option again to be asked again.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, BarcodeScanner.class), ZBAR_QR_SCANNER_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read, so any reply that carries a data intent for the scanner request
        // is forwarded. A reply with null data, as with a plain back press, leaves this screen
        // open.
        if (data != null)
            if (requestCode == ZBAR_QR_SCANNER_REQUEST) {
                String result = data.getStringExtra("result");
                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                intent.putExtra("result", result);
                // "qr" tells ProfileActivity the value came from the camera scan; the card paths
                // send "card" instead.
                intent.putExtra("codetype", "qr");
                startActivity(intent);
                finish();
            }
    }

    /**
     * status picks the action behind "Yes". true clears the login flags and the stored customer
     * and merchant ids and opens LoginActivity; false only closes this screen. Both end with
     * finish().
     */
    private void showAlertDialogLogoutOrExit(Context context, String title,
                                             String message, final boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (status) {
                            mPreference.putBoolean("LOGGED_IN_STATUS", false);
                            mPreference.putBoolean("REMEMBER_ME", false);
                            mPreference.putString("CUST_ID", "");
                            mPreference.putString("MERCHANT_ID", "");
                            startActivity(new Intent(ChooseActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            finish();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly; it always asks
     * first, through the exit branch (status false).
     */
    @Override
    public void onBackPressed() {
        showAlertDialogLogoutOrExit(this, getString(R.string.app_name),
                getString(R.string.exit_app_msg), false);
    }
}
