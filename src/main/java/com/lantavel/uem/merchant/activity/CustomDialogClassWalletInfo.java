/*
 * Shows a two-step wallet-info dialog: the first panel asks a yes/no question, and Yes swaps in an
 * entry panel with title and description fields. Save sends the trimmed description to the
 * wallet-share web service, together with the customer id from preferences and ids held in static
 * AppUtility fields. On a success status it broadcasts an intent with action walletInfo carrying
 * title "refresh" and the description as msg, closes, and toasts the server message. Any other
 * status shows the server message in an alert and leaves the dialog open, and editing a field
 * clears its error.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogClassWalletInfo extends Dialog {

    public Activity mActivity;
    public Dialog dialog;
    private LinearLayout mBookmarkYesLinear, mEnterLinear;
    private Button mYesButton, mNoButton, mSaveButton, mCancelButton, okButton;
    private AppPreference mPreference;
    private EditText descEditText, titleEditText;
    private ImageView cancelImageView;
    /**
     * nameString and descString are overwritten with the trimmed field text on every button click,
     * so they hold whatever the fields contained at the most recent click.
     */
    String nameString, descString, oldDesc;

    public CustomDialogClassWalletInfo(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_wallet_info);
        mPreference = AppPreference.getInstance(mActivity);
        // intiControls must run before errorDismiss, which attaches watchers to the EditText
        // fields that intiControls looks up; in the reverse order those fields would still be
        // null.
        intiControls();
        errorDismiss();
    }

    private void intiControls() {

        titleEditText = findViewById(R.id.TitleEditText);
        descEditText = findViewById(R.id.DescEditText);
        mBookmarkYesLinear = findViewById(R.id.BookmarkYesLinear);
        mEnterLinear = findViewById(R.id.EnterLinear);

        mYesButton = findViewById(R.id.YesButton);
        mNoButton = findViewById(R.id.NoButton);
        mCancelButton = findViewById(R.id.CancelButton);
        mCancelButton.setOnClickListener(mClickListener);
        mYesButton.setOnClickListener(mClickListener);
        mNoButton.setOnClickListener(mClickListener);

        cancelImageView = findViewById(R.id.CancelImageView);
        cancelImageView.setOnClickListener(mClickListener);

        mSaveButton = findViewById(R.id.SaveButton);
        mSaveButton.setOnClickListener(mClickListener);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both fields are read for every button, including the ones that only close the
            // dialog, so the text is captured before the switch picks an action.
            view.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
            nameString = titleEditText.getText().toString().trim();
            descString = descEditText.getText().toString().trim();
            switch (view.getId()) {
                case R.id.CancelImageView:
                    Intent closeIntent = new Intent("walletInfo");
                    closeIntent.putExtra("title", "");
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    break;
                // Yes hides the question panel and shows the entry panel; the dialog stays open
                // and nothing is sent.
                case R.id.YesButton:
                    mBookmarkYesLinear.setVisibility(View.GONE);
                    mEnterLinear.setVisibility(View.VISIBLE);
                    break;
                case R.id.NoButton:
                    Intent noIntent = new Intent("walletInfo");
                    noIntent.putExtra("title", "");
                    AppUtility.hideKeyboard(mActivity);
                    dismiss();
                    break;
                case R.id.SaveButton:
                    AppUtility.hideKeyboard(mActivity);
                    // Only the description goes to the service; the trimmed title is read into
                    // nameString but is not passed here.
                    sendUserInfoAPI(mPreference.getString("CUST_ID"), descString, AppUtility.eid, AppUtility.id);
                    break;
                case R.id.CancelButton:
                    AppUtility.hideKeyboard(mActivity);
                    Intent cancelIntent = new Intent("walletInfo");
                    cancelIntent.putExtra("title", "");
                    dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    private void errorDismiss() {
        titleEditText.addTextChangedListener(new TextWatcher() {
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
                titleEditText.setError(null);
            }
        });
        descEditText.addTextChangedListener(new TextWatcher() {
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
                descEditText.setError(null);
            }
        });
    }


    /**
     * Sends the share request and handles its JSON reply. The walletInfo intent is built up front,
     * so the callback only has to add extras and broadcast it.
     */
    private void sendUserInfoAPI(String custId, final String description, String eid, String eventId) {
        final Intent walletInfoIntent = new Intent("walletInfo");
        // With no connection only an alert is shown and the method returns, leaving the dialog
        // open so Save can be pressed again.
        if (!AppUtility.isInternetAvailable(mActivity)) {
            AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name), mActivity.getString(R.string.no_internet));
            return;
        }

        ApisCall.walletShareUserInfoApi(true, mActivity, custId, description, eid, eventId, AppUtility.itemId,
                mPreference.getString("MERCHANT_ID"), new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject result) {
                        try {
                            // getString throws JSONException when status or message is missing,
                            // which lands in the catch below, so nothing is broadcast and the
                            // dialog is not dismissed.
                            if (result.getString("status").equals("success")) {
                                walletInfoIntent.putExtra("title", "refresh");
                                // msg takes the descString field rather than the description
                                // parameter; both hold the Save-time text unless another click
                                // reassigned the field before the reply came back.
                                walletInfoIntent.putExtra("msg", descString);
                                mActivity.sendBroadcast(walletInfoIntent);
                                dismiss();
                                Toast.makeText(mActivity, result.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                AppUtility.showAlertDialog(mActivity, mActivity.getString(R.string.app_name),
                                        result.getString("message"));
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
