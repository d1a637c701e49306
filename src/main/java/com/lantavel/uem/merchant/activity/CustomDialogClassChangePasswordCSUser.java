/*
 * Runs the same flow as CustomDialogClassChangePassword, on the same layout and with the same API
 * call, plus one extra local check on the old password. The old password is trimmed when read, and
 * it must equal AppUtility.passwordCheck, a static value held outside this class, before any
 * new-password checks run. intiControls binds the fields and sends both buttons to one listener,
 * and errorDismiss clears a field's error on its next edit. Once every check passes, the dialog
 * hides the keyboard, dismisses itself and calls changePassword, which reports the server's
 * message in an alert over mActivity.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogClassChangePasswordCSUser extends Dialog {
    /**
     * Serves as the context for preferences, strings and the alerts shown after the dialog is
     * dismissed.
     */
    public Activity mActivity;
    public Dialog dialog;
    private ImageView cancelImageView;
    private Button mOkButton;
    private AppPreference mPreferences;
    /**
     * These fields are bound in intiControls during onCreate and stay null before then.
     */
    private EditText oldPasswordEditText,newPasswordEditText,RetypePasswordEditText;

    public CustomDialogClassChangePasswordCSUser(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_change_password);
        // This order matters: errorDismiss attaches watchers to the views that intiControls has
        // just looked up.
        intiControls();
        errorDismiss();
    }

    private void intiControls(){
        mPreferences = AppPreference.getInstance(mActivity);
        oldPasswordEditText = findViewById(R.id.OldPasswordEditText);
        newPasswordEditText = findViewById(R.id.NewPasswordEditText);
        RetypePasswordEditText = findViewById(R.id.RetypePasswordEditText);
        cancelImageView = findViewById(R.id.CancelImageView);
        cancelImageView.setOnClickListener(mClickListener);
        mOkButton = findViewById(R.id.OkButton);
        mOkButton.setOnClickListener(mClickListener);
}

    private void errorDismiss(){
        // Each watcher clears its own field's error after any text change, so an error from
        // onClick lasts only until the user edits that field.
        oldPasswordEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                oldPasswordEditText.setError(null);
            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void  onTextChanged(CharSequence s, int start, int before, int count){
            }
        });

        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                newPasswordEditText.setError(null);
            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        RetypePasswordEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                RetypePasswordEditText.setError(null);

            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }


    /**
     * OnClickListener()
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The animation plays for every click, cancel included.
            v.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
            // Only the old password is trimmed, so " abc123 " is checked, compared and sent as
            // "abc123", while the new passwords keep any spaces.
            String oldPassword = oldPasswordEditText.getText().toString().trim();
            String newPassword = newPasswordEditText.getText().toString();
            String renewPassword = RetypePasswordEditText.getText().toString();
            switch (v.getId()) {
                case R.id.CancelImageView:
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    break;

                case R.id.OkButton:
                    // The value is already trimmed, so a plain length test catches blank input.
                    if (oldPassword.length() <= 0) {
                        oldPasswordEditText.setError(mActivity.getString(R.string.profile_old_password_error));
                        return;
                    } else if (!AppUtility.validatePasswordForAlphnumeric(oldPassword)) {
                        oldPasswordEditText.setError(mActivity.getString(R.string.login_password_length_error));
                        return;
                    } else if (!oldPassword.equals(AppUtility.passwordCheck)) {
                        oldPasswordEditText.setError(mActivity.getString(R.string.cs_user_incorrect_old_pass));
                        return;
                    } else if (newPassword.trim().length() <= 0) {
                        newPasswordEditText.setError(mActivity.getString(R.string.profile_new_password_error));
                        return;
                    } else if (!AppUtility.validatePasswordForAlphnumeric(newPassword)) {
                        newPasswordEditText.setError(mActivity.getString(R.string.login_password_length_error));
                        return;
                    } else if (renewPassword.trim().length() <= 0) {
                        // An empty retype field reuses the new-password error text.
                        RetypePasswordEditText.setError(mActivity.getString(R.string.profile_new_password_error));
                        return;
                    } else if (!newPassword.equals(renewPassword)) {
                        RetypePasswordEditText.setError(mActivity.getString(R.string.signup_password_mismatch_error));
                        return;
                    }
                    // The keyboard is hidden and the dialog closed before the request, so results
                    // surface as a separate alert.
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    // CUST_ID is read from preferences at click time and passed in; MERCHANT_ID is
                    // read inside changePassword.
                    changePassword(mPreferences.getString("CUST_ID"),oldPassword,newPassword);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Without connectivity it shows the no-internet alert and sends nothing; otherwise it calls
     * changePasswordApi and handles the JSON reply in the callback.
     */
    private void changePassword(String custId, final String oldPassword, final String newPassword){
        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
        } else {
            ApisCall.changePasswordApi(true, mActivity,custId,mPreferences.getString("MERCHANT_ID"),oldPassword,newPassword, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(JSONObject response) {
                    try{
                        // Statuses other than "success" and "fail" are ignored without any message
                        // to the user.
                        if (response.getString("status").equals("success")) {
                            // No password is kept on the device; this clears one an earlier login kept.
                            mPreferences.putString("password", "");
                            AppUtility.showAlertDialog(mActivity,mActivity.getString(R.string.app_name),response.getString("message"));

                        }else if (response.getString("status").equals("fail")){
                            AppUtility.showAlertDialog(mActivity,mActivity.getString(R.string.app_name),response.getString("message"));

                        }
                    }catch (JSONException e) {
                        // A missing key in the reply ends here; only the stack trace is printed
                        // and no alert appears.
                        e.printStackTrace();
                    }
                }
            });
        }



    }

    @Override
    public void onBackPressed() {
        // Keeps Dialog's default back handling, which cancels the dialog.
        super.onBackPressed();
    }
}
