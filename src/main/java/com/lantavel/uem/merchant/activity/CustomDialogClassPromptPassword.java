/*
 * A dialog that makes the merchant re-enter their password before points are deducted from a
 * customer. The points, description and code type are passed into the constructor and carried
 * unchanged into the deduction request. OK checks the input locally, then promptPassword logs in
 * again with the email stored in preferences. If that succeeds, deductPointsAPI posts a minus
 * transfer and stores the returned balance. Its success alert then opens PrintReceiptActivity and
 * finishes the host activity. Cancel dismisses the dialog and broadcasts "CancelPassword" to the
 * host. validatePasswordMethod is a second check that calls validatingPassword with the merchant
 * id and then follows the same deduction path.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogClassPromptPassword extends Dialog {

    public Activity mActivity;
    private EditText passwordEditText;
    private ImageView cancelImageView;
    public Dialog dialog;
    private AppPreference mPreferences;
    private Button mOkButton;
    /**
     * Passed straight through as the "points" and "remark" request parameters.
     */
    private String mPoints = "", mDescription = "";
/**
 * Sent as the "codetype" request parameter.
 */
private String mCodeType = "";

    public CustomDialogClassPromptPassword(Activity activity, String mPoints, String mDescription, String mCodeType) {
        super(activity);
        this.mActivity = activity;
        this.mPoints = mPoints;
        this.mDescription = mDescription;
        this.mCodeType = mCodeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_prompt_password);
        intiControls();
        errorDismiss();
    }

    private void intiControls() {

        // Preferences supply "email", "MERCHANT_ID" and "QR_CODE" and receive the new "BALANCE"
        // after a deduction.
        mPreferences = AppPreference.getInstance(mActivity);
        passwordEditText = findViewById(R.id.PasswordEditText);
        cancelImageView = findViewById(R.id.CancelImageView);
        cancelImageView.setOnClickListener(mClickListener);
        mOkButton = findViewById(R.id.OkButton);
        mOkButton.setOnClickListener(mClickListener);
    }


    private void errorDismiss() {
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordEditText.setError(null);
            }
        });
    }


    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The password is read before the button is identified, so a cancel tap also reads it
            // but then ignores it.
            String mPassword = passwordEditText.getText().toString();
            int id = view.getId();

            Animation animation = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in);
            view.startAnimation(animation);

            if (id == R.id.CancelImageView) {
                CustomDialogClassPromptPassword.this.dismiss();

                // Tell the host screen that the prompt was cancelled
                Intent passwordIntent = new Intent("CancelPassword");
                passwordIntent.putExtra("password", "password");
                mActivity.sendBroadcast(passwordIntent);
            } else if (id == R.id.OkButton) {

                // A password of only spaces counts as empty; the empty check runs before the
                // format check, so only one error shows at a time.
                if (mPassword.trim().length() <= 0) {
                    passwordEditText.setError(mActivity.getString(R.string.signup_password_error));
                } else if (!AppUtility.validatePasswordForAlphnumeric(mPassword)) {
                    passwordEditText.setError(mActivity.getString(R.string.login_password_length_error));
                } else {
                    // The keyboard is hidden before the network call so it does not cover the
                    // progress UI or the alerts that follow.
                    AppUtility.hideKeyboard(mActivity);
                    promptPassword(mPassword);
                }
            }
        }
    };

    private void validatePasswordMethod(String emailAddress, String password) {

        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
            return;
        }

        // The merchant id from preferences is sent with the email and password, so the server
        // checks the password against that merchant.
        ApisCall.validatingPassword(true, mActivity, emailAddress, password, mPreferences.getString("MERCHANT_ID"), new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {

                try {

                    // Statuses other than "success" and "fail" do nothing, leaving the dialog
                    // open.
                    if (result.getString("status").equals("success")) {

                        // The deduction request starts before this dialog is dismissed; its
                        // callback only uses mActivity, so it does not depend on this dialog's
                        // views.
                        deductPointsAPI(mPoints, mDescription);
                        CustomDialogClassPromptPassword.this.dismiss();

                    } else if (result.getString("status").equals("fail")) {

                        AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void deductPointsAPI(String mPoints, String mRemarks) {

        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
            return;
        }

        RequestParams mPointsParams = new RequestParams();
        mPointsParams.put("date", AppUtility.unixTimeStamp());
        mPointsParams.put("image", "");
        mPointsParams.put("vc", AppUtility.getVCKey());
        mPointsParams.put("merchantid", mPreferences.getString("MERCHANT_ID"));
        mPointsParams.put("codetype", mCodeType);
        // The customer code comes from the "QR_CODE" preference, not from the constructor, so it
        // must be stored before this dialog is shown.
        mPointsParams.put("custcode", mPreferences.getString("QR_CODE"));
        mPointsParams.put("points", mPoints);
        // The string resource sets the transfer direction to a deduction instead of an addition.
        mPointsParams.put("transfer_type", mActivity.getString(R.string.point_transfer_type_minus));
        mPointsParams.put("remark", mRemarks);
        mPointsParams.put("os", AppUtility.getOsVersion(mActivity));
        mPointsParams.put("phonename", AppUtility.getDeviceName(mActivity));
        mPointsParams.put("phonetype", AppUtility.getDeviceLayoutType(mActivity));

        ApisCall.managePointsApi(mPointsParams, true, mActivity, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {

                System.out.println("Deduct Point Result is " +result);

                try {

                    if (result.getString("status").equals("success")) {

                        // The balance is saved before the alert appears, so it is stored even if
                        // the user never taps Ok.
                        mPreferences.putString("BALANCE", result.getString("balance"));

                        // The alert cannot be cancelled, so tapping Ok is the only way out; that
                        // opens the receipt screen and finishes the host activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                .setTitle(mActivity.getString(R.string.app_name))
                                .setMessage(result.getString("message"))
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mActivity.startActivity(new Intent(mActivity, PrintReceiptActivity.class));
                                        mActivity.finish();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    } else {

                        AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void promptPassword(String mPassword) {

        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
            return;
        }

        // Logs in again with the email saved in preferences, which confirms that the person at the
        // device knows the account password.
        ApisCall.loginUser(true, mActivity, mPreferences.getString("email"), mPassword, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {

                try {

                    // Same branching as validatePasswordMethod: on success it starts the deduction
                    // and dismisses, on "fail" it shows the server's message, and any other status
                    // is ignored.
                    if (result.getString("status").equals("success")) {

                        deductPointsAPI(mPoints, mDescription);
                        CustomDialogClassPromptPassword.this.dismiss();

                    } else if (result.getString("status").equals("fail")) {

                        AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
