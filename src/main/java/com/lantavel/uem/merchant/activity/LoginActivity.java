/*
 * Drives the merchant sign-in screen: a shared click listener validates the email and password
 * fields, saves or clears the remember-me choice, and then calls ApisCall.loginUser. An internet
 * check runs before any request, and without a connection a dialog whose Ok button closes the
 * screen is shown instead. A "success" response records the logged-in flag, email and merchant id
 * in AppPreference and replaces this screen with ChooseActivity. A "fail" response shows the
 * server's message, and other statuses or malformed JSON leave the screen unchanged.
 */
package com.lantavel.uem.merchant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText mEmailEditText, mPasswordEditText;
    private LinearLayout mLoginLinearLayout;
    private CheckBox mRememberCheckBox;
    private TextView mForgotPasswordTextView;
    private String TAG = "Login ";
    /**
     * Shared preference store, set in init, which both the click handler and the login callback
     * read and write.
     */
    private AppPreference mPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // All view lookups and listeners are set up here, so they exist before any click can reach
        // mClickListener.
        init();

    }

    private void init() {
        mPreference = AppPreference.getInstance(this);
        mEmailEditText = findViewById(R.id.EmailEditText);
        mPasswordEditText = findViewById(R.id.PasswordEditText);
        mLoginLinearLayout = findViewById(R.id.loginLinearlayout);
        mRememberCheckBox = findViewById(R.id.RememberMeCheckbox);
        mForgotPasswordTextView = findViewById(R.id.forgotPasswordTextView);

        // Only the email field gets the emoji filter; the password field is left without input
        // filters.
        mEmailEditText.setFilters(new InputFilter[]{AppUtility.EMOJI_FILTER});

        mLoginLinearLayout.setOnClickListener(mClickListener);
        mForgotPasswordTextView.setOnClickListener(mClickListener);
        // Only the checkbox state is restored from the saved flag; neither field is filled in from
        // preferences here.
        mRememberCheckBox.setChecked(mPreference.getBoolean("REMEMBER_ME"));
        AppUtility.textWatcherEditText(mEmailEditText, mEmailEditText);
        AppUtility.textWatcherEditText(mPasswordEditText, mPasswordEditText);
    }

    /**
     * Serves both the login button and the forgot-password link, so the keyboard is hidden and the
     * fade runs before the switch, whichever view was tapped.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppUtility.hideKeyboard(LoginActivity.this);
            v.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, android.R.anim.fade_in));
            switch (v.getId()) {
                case R.id.loginLinearlayout:
                    // Checks run in order (email, empty password, then AppUtility.checklength),
                    // and each stops at the first failure, so only one field shows an error at a
                    // time.
                    if (!validateEmail()) {
                        return;
                    }

                    if (!validatePassword()) {
                        return;
                    }

                    if (!AppUtility.checklength(mPasswordEditText.getText().toString())) {
                        mPasswordEditText.setError(getString(R.string.login_password_length_error));
                        requestFocus(mPasswordEditText);
                    } else {
                        // The remember-me choice is saved before the network call, so it stays
                        // stored even if the login then fails.
                        if (mRememberCheckBox.isChecked()) {
                            mPreference.putBoolean("REMEMBER_ME", true);
                            mPreference.putString("email", mEmailEditText.getText().toString());
                            // The password itself is never kept on the device.
                            mPreference.putString("password", "");
                        } else {
                            mPreference.putBoolean("REMEMBER_ME", false);
                            mPreference.putString("email", "");
                            mPreference.putString("password", "");
                        }
                        // The raw, untrimmed text of both fields is sent, while validation looked
                        // at trimmed values.
                        loginMethod(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString());
                    }
                    break;
                case R.id.forgotPasswordTextView:
                    new CustomDialogClassForgotPassword(LoginActivity.this).show();
                    break;
            }
        }
    };

    /**
     * This method is to validate the input edit text
     */
    private boolean validateEmail() {
        // The email is trimmed only for this check, so surrounding spaces pass here yet reach the
        // login call.
        String email = mEmailEditText.getText().toString().trim();

        if (email.isEmpty() || !AppUtility.isValidEmail(email)) {
            mEmailEditText.setError(getString(R.string.login_email_error));
            requestFocus(mEmailEditText);
            return false;
        } else {
            // Clears any earlier error so a corrected field stops showing it.
            mEmailEditText.setError(null);
        }

        return true;
    }

    private boolean validatePassword() {
        // A password made only of spaces counts as empty and is rejected.
        if (mPasswordEditText.getText().toString().trim().isEmpty()) {
            mPasswordEditText.setError(getString(R.string.login_password_error));
            requestFocus(mPasswordEditText);
            return false;
        } else {
            mPasswordEditText.setError(null);
        }

        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void loginMethod(final String email, String password) {
        if (!AppUtility.isInternetAvailable(this)) {
            // This uses the local dialog, whose Ok button finishes the activity, so having no
            // connection closes the login screen.
            showAlertDialog(LoginActivity.this, getString(R.string.app_name), getString(R.string.no_internet));
        } else {
            ApisCall.loginUser(true, LoginActivity.this, email, password, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(JSONObject result) {
                    try {
                        // The result must hold a "status" key; if it is missing, getString throws
                        // and the catch below only logs the error.
                        if (result.getString("status").equals("success")) {
                            mPreference.putBoolean("LOGGED_IN_STATUS", true);
                            mPreference.putString("email", email);
                            // The merchant id is taken from the response's "userid" field.
                            mPreference.putString("MERCHANT_ID", result.getString("userid"));
                            // The checkbox is read again when the response arrives, so a change
                            // made while the request was running overrides the value saved at
                            // click time.
                            if (mRememberCheckBox.isChecked()) {
                                mPreference.putBoolean("REMEMBER_ME", true);
                            } else {
                                mPreference.putBoolean("REMEMBER_ME", false);
                            }
                            startActivity(new Intent(LoginActivity.this, ChooseActivity.class));
                            // Finishing removes the login screen from the back stack, so Back from
                            // ChooseActivity does not return here.
                            finish();
                        } else if (result.getString("status").equals("fail")) {
                            // Server-side failures use AppUtility's dialog rather than the local
                            // one, so the screen stays open for another try.
                            AppUtility.showAlertDialog(LoginActivity.this, getString(R.string.app_name), result.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so Ok is the only way out, and pressing it finishes this
     * activity.
     */
    private void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        }).create().show();
    }

}
