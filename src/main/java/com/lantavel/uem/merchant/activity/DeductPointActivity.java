/*
 * Full-screen form for deducting points. It inflates the shared points layout into the
 * container_body frame, sets a toolbar whose back arrow finishes the screen, and hides the receipt
 * picture button. Confirm applies the same checks as the deduct dialog and records the amount and
 * the status deduct in preferences. It then opens CustomDialogClassPromptPassword with the amount,
 * the description and the code type taken from the launching intent. This class sends no request
 * itself.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.ImageSelector;

public class DeductPointActivity extends BaseMainActivity {

    public static final String TAG = CustomDialogAddPoint.class.getSimpleName();
    /**
     * Intent extra key for the code type. If a caller omits it, getStringExtra yields null and
     * null is handed on to the password dialog.
     */
    public static String TAG_CODETYPE = "codeType";
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private final int REQUEST_CAMERA_ASK_PERMISSIONS = 456789;
    public Dialog dialog;
    private TextView deductPointTextView;
    private ImageButton receiptPic;
    private Button confirmButton;
    private EditText deductPointEditText;
    private EditText descriptionEditText;
    private AppPreference mPrefrences;
    private ImageSelector imageSelector;
    private String mReceiptImage = "";
    private String mCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCodeType = getIntent().getStringExtra(TAG_CODETYPE);
        setUpUI();
    }

    private void setUpUI() {
        // The points form is inflated into the container_body frame from the layout set up by the
        // super call, so every later findViewById finds views from that form.
        FrameLayout contentFrameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.custom_dialog_points, contentFrameLayout);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);

        mPrefrences = AppPreference.getInstance(this);
        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText("Deduct Points");
        // The toolbar's own toolbarTitle view shows the title, so the action bar's default title
        // is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeductPointActivity.this.finish();
            }
        });
        // getActionBar returns the framework action bar, which is separate from the support
        // toolbar set above; it is hidden only when present.
        ActionBar bar = getActionBar();
        if (bar != null)
            bar.hide();

        deductPointTextView = findViewById(R.id.AddPointLable);
        deductPointEditText = findViewById(R.id.AddPointEditText);
        descriptionEditText = findViewById(R.id.AddDescEditText);
        receiptPic = findViewById(R.id.ReceiptPic);
        confirmButton = findViewById(R.id.ConfirmButton);
        confirmButton.setOnClickListener(mClickListener);

        // The shared layout includes a receipt image button that deduction does not use, so it is
        // removed from view.
        receiptPic.setVisibility(View.GONE);
        deductPointTextView.setText(getString(R.string.custom_dialog_deduct_points));

        errorDismiss();
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
            String mDeductPoint = deductPointEditText.getText().toString();
            String mDescription = descriptionEditText.getText().toString();

            switch (view.getId()) {
                case R.id.CancelImageView:
                    AppUtility.hideKeyboard(DeductPointActivity.this);
                    break;
                case R.id.ConfirmButton:
                    // These are the same checks as in the dialog: blank or exactly "0" points, or
                    // an empty description, leave the form showing an error and open no prompt.
                    if (mDeductPoint.trim().length() <= 0 || mDeductPoint.equals("0")) {
                        deductPointEditText.setError(getString(R.string.invalid_points));
                        break;
                    }

                    if (mDescription.isEmpty()) {
                        descriptionEditText.setError(getString(R.string.empty_description));
                        break;
                    }

                    // Preferences are written before the password prompt, so they already hold
                    // this amount and deduct even if the prompt is never completed.
                    mPrefrences.putString("POINTS_AMOUNT", mDeductPoint);
                    mPrefrences.putString("POINTS_STATUS", "deduct");
                    AppUtility.hideKeyboard(DeductPointActivity.this);
                    CustomDialogClassPromptPassword passwordDialog = new CustomDialogClassPromptPassword(DeductPointActivity.this, mDeductPoint, mDescription, mCodeType);
                    // A transparent window background lets the dialog's own layout draw the
                    // visible shape. setCancelable(false) after show stops back presses and
                    // outside taps from closing the prompt.
                    passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    passwordDialog.show();
                    passwordDialog.setCancelable(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back simply finishes the screen and leaves any stored preferences as they are.
        finish();
    }

    /**
     * Clears each field's validation error as soon as its text changes.
     */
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
}
