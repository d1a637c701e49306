/*
 * Collects a point amount and a remark in a dialog and asks the points web service to deduct that
 * amount from the customer whose code is stored in preferences. Confirm validates both fields,
 * closes the dialog, and records the amount and the status deduct in preferences. It then sends
 * the request with the code type given to the constructor and the minus transfer type. On a
 * success status it stores the returned balance and shows a non-cancelable alert whose Ok opens
 * PrintReceiptActivity and finishes the host activity. Other statuses show the server message, and
 * editing a field clears any error shown on it.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogDeductPoint extends Dialog {
    public Activity mActivity;
    public Dialog dialog;
    private TextView deductPointTextView;
    private Button confirmButton;
    private ImageView cancelImageView;
    private EditText deductPointEditText;
    private EditText descriptionEditText;
    private AppPreference mPrefrences;

    /**
     * Sent unchanged as codetype; the constructor always replaces this empty default with the
     * caller's value.
     */
    private String mCodeType = "";

    public CustomDialogDeductPoint(Activity mActivity, String codeType) {
        super(mActivity);
        this.mActivity = mActivity;
        this.mCodeType = codeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to precede setContentView, as Android refuses window features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_points);
        mPrefrences = AppPreference.getInstance(mActivity);
        intiControls();
        errorDismiss();
    }

    private void intiControls() {

        deductPointTextView = findViewById(R.id.AddPointLable);
        deductPointEditText = findViewById(R.id.AddPointEditText);
        descriptionEditText = findViewById(R.id.AddDescEditText);
        cancelImageView = findViewById(R.id.CancelImageView);
        cancelImageView.setOnClickListener(mClickListener);
        confirmButton = findViewById(R.id.ConfirmButton);
        confirmButton.setOnClickListener(mClickListener);
        // The shared custom_dialog_points layout is reused here, so its label is switched to the
        // deduct text.
        deductPointTextView.setText(mActivity.getString(R.string.custom_dialog_deduct_points));
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
            String mDeductPoint = deductPointEditText.getText().toString();
            String mDescription = descriptionEditText.getText().toString();

            switch (view.getId()) {
                case R.id.CancelImageView:
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    break;
                case R.id.ConfirmButton:
                    // Rejects points that are blank after trimming and the exact string "0". The
                    // equality test uses the untrimmed text: "" and "   " fail the length check,
                    // "0" fails the equality check, and "5" passes. Non-numeric text is not
                    // checked here. Each break leaves the dialog open with the error showing.
                    if (mDeductPoint.trim().length() <= 0 || mDeductPoint.equals("0")) {
                        deductPointEditText.setError(mActivity.getString(R.string.invalid_points));
                        break;
                    }

                    // The description is not trimmed, so only a completely empty field is
                    // rejected.
                    if (mDescription.isEmpty()) {
                        descriptionEditText.setError(mActivity.getString(R.string.empty_description));
                        break;
                    }

                    // The dialog is dismissed and preferences are written before deductPointsAPI
                    // checks connectivity. POINTS_AMOUNT and POINTS_STATUS therefore hold this
                    // deduction even when no request is made or the request fails.
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    mPrefrences.putString("POINTS_AMOUNT", mDeductPoint);
                    mPrefrences.putString("POINTS_STATUS", "deduct");
                    deductPointsAPI(mDeductPoint, mDescription);
                    break;
                default:
                    break;
            }
        }
    };

    private void errorDismiss() {
        deductPointEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deductPointEditText.setError(null);
            }
        });
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                descriptionEditText.setError(null);
            }
        });
    }

    private void deductPointsAPI(String points, final String description) {

        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
            return;
        }

        // Builds the form fields for the points service: a Unix timestamp, an empty image, the key
        // from AppUtility.getVCKey, the merchant id and customer code from preferences, and device
        // details. The minus transfer-type string marks the request as a deduction.
        RequestParams params = new RequestParams();
        params.put("date", AppUtility.unixTimeStamp());
        params.put("image", "");
        params.put("vc", AppUtility.getVCKey());
        params.put("merchantid", mPrefrences.getString("MERCHANT_ID"));
        params.put("codetype", mCodeType);
        params.put("custcode", mPrefrences.getString("QR_CODE"));
        params.put("points", points);
        params.put("transfer_type", mActivity.getString(R.string.point_transfer_type_minus));
        params.put("remark", description);
        params.put("os", AppUtility.getOsVersion(mActivity));
        params.put("phonename", AppUtility.getDeviceName(mActivity));
        params.put("phonetype", AppUtility.getDeviceLayoutType(mActivity));

        ApisCall.managePointsApi(params, true, mActivity, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {

                // Prints the whole reply to standard output for every response.
                System.out.println("Deduct Point Result is " + result);

                try {
                    if (result.getString("status").equals("success")) {
                        // The stored balance is replaced with the server's value only on success;
                        // a missing balance key throws before the alert is built.
                        mPrefrences.putString("BALANCE", result.getString("balance"));
                        // The alert cannot be closed by back or an outside touch, so Ok is the
                        // only way out; it opens the receipt screen and then finishes the host
                        // activity.
                        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                                .setTitle(mActivity.getString(R.string.app_name))
                                .setMessage(result.getString("message"))
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        mActivity.startActivity(new Intent(mActivity, PrintReceiptActivity.class));
                                        mActivity.finish();
                                    }
                                }).create();
                        alertDialog.show();

                    } else {
                        AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name),
                                result.getString("message"));
                    }
                } catch (JSONException e) {
                    // A missing status, message or balance key ends here: the stack trace is
                    // printed and the user sees no dialog at all.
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
