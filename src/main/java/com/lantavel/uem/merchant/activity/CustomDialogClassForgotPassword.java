/*
 * Shows a title-less dialog that asks for an email address and, once it passes validation, closes
 * and asks the server to handle a forgotten password. onCreate inflates the layout, intiControls
 * binds the field and routes the cancel icon and submit button to one listener, and errorDismiss
 * clears the field's error on each edit. forgotPasswordAPI checks connectivity, calls
 * forgotPasswordApi and shows the server's message in an alert over the Activity, whatever the
 * returned status.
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
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogClassForgotPassword extends Dialog {
    /**
     * Kept as the context for strings, keyboard hiding and alerts, which are still needed after
     * dismiss.
     */
    public Activity mActivity;
    public Dialog dialog;
    private ImageView cancelImageView;
    private Button submitButton;
    private EditText forgotPasswordEditText;

    public CustomDialogClassForgotPassword(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView follows requestWindowFeature, which Android requires to come first.
        setContentView(R.layout.custom_dialog_forgot_password);
        intiControls();
        errorDismiss();
    }

    private void intiControls(){
        forgotPasswordEditText = findViewById(R.id.ForgotPasswordEditText);
        cancelImageView = findViewById(R.id.CancelImageView);
        cancelImageView.setOnClickListener(mClickListener);
        submitButton = findViewById(R.id.SubmitButton);
        submitButton.setOnClickListener(mClickListener);
    }

    private void errorDismiss() {
        // Clears the error set on submit as soon as the text changes.
        forgotPasswordEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                forgotPasswordEditText.setError(null);
            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void  onTextChanged(CharSequence s, int start, int before, int count){
            }
        });


    }

    /*---------------------------OnClickListener()---------------*/
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
            // The untrimmed text is kept and is what reaches isValidEmail and the API.
            String emailId = forgotPasswordEditText.getText().toString();
            switch (v.getId()) {
                case R.id.CancelImageView:
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    break;

                case R.id.SubmitButton:
                    // Blank input short-circuits before isValidEmail runs, and both failures show
                    // the same login_email_error text.
                    if (emailId.trim().length() <= 0 || !AppUtility.isValidEmail(emailId) ) {
                        forgotPasswordEditText.setError(mActivity.getString(R.string.login_email_error));
                        return;
                    }
                    // The dialog closes before the request, so the outcome appears in a separate
                    // alert.
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    forgotPasswordAPI(emailId);
                    break;

                default:
                    break;
            }
        }
    };

    private void forgotPasswordAPI(final String emailId){
        // When offline, an alert is shown and the method returns without sending anything.
        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
            return;
        }
            ApisCall.forgotPasswordApi(true, mActivity,emailId, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(JSONObject response) {
                    // Writes the whole server reply to standard output.
                    System.out.println("Response Forgot Password is " +response);
                    try{
                        // Unlike the change-password dialogs, any non-success status still shows
                        // the server's message.
                        if (response.getString("status").equals("success")) {
                            AppUtility.showAlertDialog(mActivity,mActivity.getString(R.string.app_name),response.getString("message"));
                        }else {
                            AppUtility.showAlertDialog(mActivity,mActivity.getString(R.string.app_name),response.getString("message"));
                        }
                    }catch (JSONException e) {
                        // If "status" or "message" is missing, only the trace is printed and the
                        // user sees no alert.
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
