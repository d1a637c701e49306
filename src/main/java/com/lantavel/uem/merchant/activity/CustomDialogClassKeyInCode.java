/*
 * A dialog where the merchant types a code and picks from a spinner what kind of identifier it is,
 * then opens ProfileActivity with that value. Picking a spinner entry sets the field's hint and
 * keyboard and records its position in keyInTypeId. The OK handler reads keyInTypeId to choose the
 * intent extras: coupon code and member id both go as "result" with codetype "qr", while mobile,
 * email and IC each go under their own key. Cancel dismisses the dialog and opens ChooseActivity
 * instead. forgotPasswordAPI sends an email address to the forgot-password call and shows the
 * server's reply.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogClassKeyInCode extends Dialog {

    public Activity mActivity;
    private EditText mCodeEditText;
    private TextView mCancelTextView, mOkTextView;
    public Dialog dialog;
    /**
     * mKeyInType holds the label of the last non-placeholder entry picked, e.g. "Email" for
     * position 4, and stays "" until one is chosen.
     */
    private String mKeyInType = "", mEmail = "", mMobile = "", mNRIC = "";
    private Spinner mKeyInCodeSpinner;
    /**
     * Spinner position from 0 to 5, where 0 is the "Select Type" placeholder; OK refuses to
     * continue while it is 0.
     */
    private int keyInTypeId = 0;
    /**
     * Receives the typed text for coupon-code and member-id submissions only.
     */
    private String mCustCode;

    public CustomDialogClassKeyInCode(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_code_key_in);
        // intiControls must run first because errorDismiss attaches its watcher to mCodeEditText,
        // which stays null until intiControls looks it up.
        intiControls();
        errorDismiss();
    }

    private void intiControls() {

        mCodeEditText = findViewById(R.id.CodeEditText);
        mKeyInCodeSpinner = findViewById(R.id.KeyInCodeSpinner);
        // The order of this list fixes the position numbers that both switch statements use, so
        // inserting an entry shifts every case.
        List<String> keyInCodeType = new ArrayList<>();
        keyInCodeType.add("Select Type");
        keyInCodeType.add("Coupon Code");
        keyInCodeType.add("Member Id");
        keyInCodeType.add("Mobile Number");
        keyInCodeType.add("Email");
        keyInCodeType.add("IC");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mActivity,
                android.R.layout.simple_spinner_dropdown_item, keyInCodeType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mKeyInCodeSpinner.setAdapter(dataAdapter);
        mCancelTextView = findViewById(R.id.CancelTextView);
        mCancelTextView.setOnClickListener(mClickListener);
        mOkTextView = findViewById(R.id.OkTextView);
        mOkTextView.setOnClickListener(mClickListener);

        // Adjust hint and keyboard to the selected key-in type
        mKeyInCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                keyInTypeId = adapterView.getSelectedItemPosition();

                // Picking the placeholder again sets keyInTypeId to 0 but leaves the previous
                // hint, input type and mKeyInType in place, so OK is blocked until a real type is
                // picked.
                if (keyInTypeId != 0) {

                    switch (keyInTypeId) {
                        case 1:
                            mCodeEditText.setHint(mActivity.getString(R.string.key_in_coupon_code));
                            mCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 2:
                            mCodeEditText.setHint(mActivity.getString(R.string.key_in_member_id));
                            mCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);

                            break;
                        case 3:
                            mCodeEditText.setHint(mActivity.getString(R.string.key_in_mobile_number));
                            mCodeEditText.setInputType(InputType.TYPE_CLASS_PHONE);

                            break;
                        case 4:
                            mCodeEditText.setHint(mActivity.getString(R.string.key_in_email));
                            // The class and variation flags are OR-ed so the keyboard is a text
                            // keyboard tuned for email addresses.
                            mCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                            break;
                        case 5:
                            mCodeEditText.setHint(mActivity.getString(R.string.key_in_ic));
                            mCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);

                            break;
                    }

                    // Maps the position back to its label, e.g. position 3 gives "Mobile Number".
                    mKeyInType = keyInCodeType.get(keyInTypeId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void errorDismiss() {
        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the error set by an empty submit, so the message disappears as
                // soon as the user starts typing.
                mCodeEditText.setError(null);
            }
        });
    }


    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();

            // A fade-in plays as press feedback on whichever button was tapped, before the code
            // branches on its id.
            Animation animation = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in);
            view.startAnimation(animation);

            // The raw text is what gets sent; trimming is only used for the emptiness test, so
            // surrounding spaces are passed on.
            String mCode = mCodeEditText.getText().toString();

            if (id == R.id.CancelTextView) {
                CustomDialogClassKeyInCode.this.dismiss();
                AppUtility.hideKeyboard(mActivity);
                // Cancel still opens ChooseActivity, passing whatever was typed, even an empty
                // string, as "qrcode".
                mActivity.startActivity(new Intent(mActivity, ChooseActivity.class).putExtra("qrcode", mCodeEditText.getText().toString()));
            } else if (id == R.id.OkTextView) {
                // Both a non-blank code and a chosen type are required; a code of only spaces
                // counts as blank.
                if (mCode.trim().length() != 0 && keyInTypeId != 0) {

                    Intent mIntent = new Intent(mActivity, ProfileActivity.class);

                    // Coupon code and member id produce identical extras, so ProfileActivity
                    // cannot tell them apart from the intent alone.
                    switch (keyInTypeId) {
                        case 1:
                            mCustCode = mCode;
                            mIntent.putExtra("result", mCustCode);
                            mIntent.putExtra("codetype", "qr");
                            break;
                        case 2:
                            mCustCode = mCode;
                            mIntent.putExtra("result", mCustCode);
                            mIntent.putExtra("codetype", "qr");
                            break;
                        case 3:
                            mMobile = mCode;
                            mIntent.putExtra("mobile", mMobile);
                            break;
                        case 4:
                            mEmail = mCode;
                            mIntent.putExtra("email", mEmail);
                            break;
                        case 5:
                            mNRIC = mCode;
                            mIntent.putExtra("nric", mNRIC);
                            break;
                    }

                    // The next screen is started before this dialog is dismissed and the keyboard
                    // is hidden.
                    mActivity.startActivity(mIntent);
                    AppUtility.hideKeyboard(mActivity);
                    CustomDialogClassKeyInCode.this.dismiss();

                } else {
                    // An empty code is checked first, so when both the code and the type are
                    // missing only the field error shows, not the toast.
                    if (mCode.trim().length() == 0) {
                        mCodeEditText.setError(mActivity.getString(R.string.code_error));
                    } else if (keyInTypeId == 0) {
                        Toast.makeText(mActivity, "Please select Key-in type", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    };

    /**
     * Checks connectivity and shows the no-internet alert, then posts the email address; either
     * reply status shows the server's "message" in an alert, and a reply missing "status" or
     * "message" only prints a stack trace.
     */
    private void forgotPasswordAPI(String emailAddress) {

        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
        }

        ApisCall.forgotPasswordApi(true, mActivity, emailAddress, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {

                System.out.println("Response Forgot Password is " +result);

                try {

                    if (result.getString("status").equals("success")) {

                        AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), result.getString("message"));

                    } else {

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
