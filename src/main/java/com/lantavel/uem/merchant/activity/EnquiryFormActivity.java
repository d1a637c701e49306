/*
 * Collects a product enquiry on an Android screen. The product and recipient come from the
 * launching intent, and the contact fields are prefilled from stored preferences. onCreate reads
 * the "product" and "emailTo" extras before init(), because init writes the product into its view
 * and the submit path forwards emailTo unchanged. Tapping submit runs the checks in a fixed order
 * and stops at the first failure. It also requires the consent checkbox, then posts through
 * enquiryFormMethod. The server's message is shown in a dialog, and on "success" that dialog's OK
 * button closes the screen.
 */
package com.lantavel.uem.merchant.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFormActivity extends AppCompatActivity {

    private String TAG = "Enquiry Form API";
    /**
     * Assigned in init(). It supplies the prefilled contact values and the "MERCHANT_ID" sent with
     * every enquiry.
     */
    private AppPreference mPreference;

    private EditText mFirstNameEditText, mLastNameEditText, mMobileEditText, mEmailEditText, mEnqiryEditText;
    private TextView mProductTextView, mCheckBoxTextView;
    private CheckBox mPrivacyCheckBox;
    private LinearLayout mSubmitLinearLayout;
    /**
     * Taken from the "emailTo" extra and passed to the web service as is. It stays null if the
     * extra is absent.
     */
    private String emailTo;
    private String productString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_form);
        // The extras must be read before init(), which displays productString in mProductTextView.
        if (getIntent() != null) {
            productString = getIntent().getStringExtra("product");
            emailTo = getIntent().getStringExtra("emailTo");
        }
        toolbar();
        init();
    }

    private void init() {
        mPreference = AppPreference.getInstance(EnquiryFormActivity.this);
        mFirstNameEditText = findViewById(R.id.FirstNameEditText);
        mLastNameEditText = findViewById(R.id.LastNameEditText);
        mMobileEditText = findViewById(R.id.MobileEditText);
        mEmailEditText = findViewById(R.id.LoginTypeEditText);
        mProductTextView = findViewById(R.id.ProductTextView);
        mEnqiryEditText = findViewById(R.id.EnquiryEditText);
        mPrivacyCheckBox = findViewById(R.id.PrivacyCheckBox);
        mCheckBoxTextView = findViewById(R.id.CheckBoxTextView);

        mSubmitLinearLayout = findViewById(R.id.SubmitLinearLayout);
        // One shared listener handles clicks and dispatches on the view id.
        mSubmitLinearLayout.setOnClickListener(mClickListener);

        mProductTextView.setText(productString);


        AppUtility.textWatcherEditText(mFirstNameEditText, mFirstNameEditText);
        AppUtility.textWatcherEditText(mLastNameEditText, mLastNameEditText);
        AppUtility.textWatcherEditText(mMobileEditText, mMobileEditText);
        AppUtility.textWatcherEditText(mEmailEditText, mEmailEditText);
        AppUtility.textWatcherEditText(mEnqiryEditText, mEnqiryEditText);

        // Must run after mCheckBoxTextView is found, since it rebuilds that view's current text
        // with spans.
        colorString();
        // Prefills the contact fields from preferences, replacing any text the layout supplied.
        mFirstNameEditText.setText(mPreference.getString("firstname"));
        mLastNameEditText.setText(mPreference.getString("lastname"));
        mMobileEditText.setText(mPreference.getString("phone"));
        mEmailEditText.setText(mPreference.getString("email"));

    }

    private void toolbar() {
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        txtToolbarTitle.setText(getString(R.string.enquiry_enquiry_title));
        // Hides the action bar's own title so that only the custom toolbarTitle text is visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow simply finishes this activity, returning to whatever screen is
        // beneath it.
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides the keyboard and fades the tapped view in, as feedback before validation
            // begins.
            AppUtility.hideKeyboard(EnquiryFormActivity.this);
            final Animation blinkAnimation = AnimationUtils.loadAnimation(EnquiryFormActivity.this, android.R.anim.fade_in);
            view.startAnimation(blinkAnimation);

            switch (view.getId()) {
                case R.id.SubmitLinearLayout:
                    // Checks run in this order: first name, mobile present, mobile length, email,
                    // enquiry. Each failure marks and focuses its field and returns, so only one
                    // error shows at a time. The last name is never required here.
                    if (!validateFirstName()) {
                        return;
                    }
                    if (!validateMobile()) {
                        return;
                    }
                    if (!AppUtility.checkMobilelength(mMobileEditText.getText().toString())) {
                        mMobileEditText.setError(getString(R.string.signup_mobile_length_error));
                        requestFocus(mMobileEditText);
                        return;
                    }
                    if (!validateEmail()) {
                        return;
                    }
                    if (!validateEnquiry()) {
                        return;
                    }
                    if (mPrivacyCheckBox.isChecked()) {
                        String firstName = mFirstNameEditText.getText().toString();
                        // Capitalises only the first character, so "anna" becomes "Anna".
                        // validateFirstName has already rejected blank text, so substring(0, 1)
                        // has a character to take.
                        firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1);
                        String lastName = "";
                        // The last name is optional. Leaving it "" when the field is empty avoids
                        // calling substring(0, 1) on an empty string, which would throw.
                        if (mLastNameEditText.getText().toString() != null && mLastNameEditText.getText().toString().length() > 0) {
                            lastName = mLastNameEditText.getText().toString();
                            lastName = lastName.substring(0, 1).toUpperCase() + lastName.substring(1);
                        }

                        // Names, product and enquiry are trimmed, while mobile and email are sent
                        // exactly as typed.
                        enquiryFormMethod(firstName.trim(), lastName.trim(), mMobileEditText.getText().toString(),
                                mEmailEditText.getText().toString(), emailTo, mProductTextView.getText().toString().trim(), mEnqiryEditText.getText().toString().trim());

                    } else {
                        // With the consent box unchecked nothing is sent, and only an alert is
                        // shown.
                        AppUtility.showAlertDialog(EnquiryFormActivity.this, getString(R.string.app_name), getString(R.string.signup_checkbox_not_selected));
                    }

                    break;
            }
        }
    };

    /* Validating form */
    private boolean validateFirstName() {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        // setError(null) clears an error left by an earlier attempt.
        if (mFirstNameEditText.getText().toString().trim().isEmpty()) {
            mFirstNameEditText.setError(getString(R.string.signup_first_name_error));
            requestFocus(mFirstNameEditText);
            return false;
        } else {
            mFirstNameEditText.setError(null);
        }

        return true;
    }

    /**
     * Applies the same non-blank rule as the first name, but to the last name field.
     */
    private boolean validateLastName() {
        if (mLastNameEditText.getText().toString().trim().isEmpty()) {
            mLastNameEditText.setError(getString(R.string.signup_last_name_error));
            requestFocus(mLastNameEditText);
            return false;
        } else {
            mLastNameEditText.setError(null);
        }

        return true;
    }

    private boolean validateMobile() {
        if (mMobileEditText.getText().toString().trim().isEmpty()) {
            mMobileEditText.setError(getString(R.string.signup_mobile_error));
            requestFocus(mMobileEditText);
            return false;
        } else {
            mMobileEditText.setError(null);
        }

        return true;
    }

    private boolean validateEmail() {
        String email = mEmailEditText.getText().toString().trim();

        // The email is trimmed before both checks, so surrounding spaces alone never cause a
        // rejection.
        if (email.isEmpty() || !AppUtility.isValidEmail(email)) {
            mEmailEditText.setError(getString(R.string.signup_email_error));
            requestFocus(mEmailEditText);
            return false;
        } else {
            mEmailEditText.setError(null);
        }

        return true;
    }

    private boolean validateEnquiry() {
        if (mEnqiryEditText.getText().toString().trim().isEmpty()) {
            mEnqiryEditText.setError(getString(R.string.enquiry_enquiry_error));
            requestFocus(mEnqiryEditText);
            return false;
        } else {
            mEnqiryEditText.setError(null);
        }

        return true;
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a fixed subject and body and offers it through a
     * chooser.
     */
    protected void sendEmail() {
        Log.i("Send email", "");
        String[] TO = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // Runs only after startActivity returns without throwing. When no app can handle the
            // intent, the catch shows a toast and the screen stays open.
            finish();
            Log.i(TAG, "");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(EnquiryFormActivity.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /*************************************************** Enquiry Form WebService start ******************************************/
    private void enquiryFormMethod(String firstName, String lastName, String mobile, String email, String emailTo, String product,
                                   String enquiry) {
        // Without connectivity an alert is shown and no request is made.
        if (!AppUtility.isInternetAvailable(EnquiryFormActivity.this)) {
            AppUtility.showAlertDialog(EnquiryFormActivity.this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }
        // The merchant id is read from preferences at call time and sent along with the form
        // values.
        ApisCall.enquiryForm(true, EnquiryFormActivity.this, firstName, lastName, mobile, email, emailTo, product, enquiry, mPreference.getString("MERCHANT_ID"), new BaseListener.OnWebServiceCompleteListener<JSONObject>() {

            @Override
            public void onWebServiceComplete(JSONObject jsonObject) {

                try {
                    // "success" uses the local dialog, whose OK closes the screen, while "fail"
                    // uses AppUtility's dialog and leaves the form open for correction. Any other
                    // status shows nothing, and a missing "status" or "message" key is only logged
                    // by the catch.
                    if (jsonObject.getString("status").equals("success")) {

                        showAlertDialog(EnquiryFormActivity.this, getString(R.string.app_name), jsonObject.getString("message"));
                    } else if (jsonObject.getString("status").equals("fail")) {
                        AppUtility.showAlertDialog(EnquiryFormActivity.this, getString(R.string.app_name), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
    /*************************************************** Enquiry Form WebService end ******************************************/

    /* Show Alert Message - Dialog */
    private void showAlertDialog(Context mContext, String title, String msg) {

        // Not cancelable, so the dialog can be dismissed only by OK, which always finishes the
        // activity.
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).create().show();

    }

    private void colorString() {
        // Starts from the checkbox text currently set on the view, so the offsets below refer to
        // that exact string.
        SpannableString checkBoxString = new SpannableString(mCheckBoxTextView.getText().toString());

        // Each of the three spans opens AboutWebviewActivity, passing a page URL and a title as
        // the "url" and "title" extras.
        ClickableSpan privacyclick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EnquiryFormActivity.this, AboutWebviewActivity.class);
                intent.putExtra("url", HttpConstant.PRIVACY_POLICY_URL);
                intent.putExtra("title", getString(R.string.signup_privacy_policy_title));
                startActivity(intent);
            }
        };
        ClickableSpan termsclick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EnquiryFormActivity.this, AboutWebviewActivity.class);
                intent.putExtra("url", HttpConstant.TERMS_CONDITIONS_URL);
                intent.putExtra("title", getString(R.string.signup_terms_conditions_title));
                startActivity(intent);
            }
        };
        ClickableSpan consentclick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EnquiryFormActivity.this, AboutWebviewActivity.class);
                intent.putExtra("url", HttpConstant.CONSENT_CLAUSE_URL);
                intent.putExtra("title", getString(R.string.signup_consent_title));
                startActivity(intent);
            }
        };

        // Offsets are character positions in the checkbox text, with the end excluded, so 68 to 82
        // covers 14 characters. They must match the text exactly, since setSpan throws
        // IndexOutOfBoundsException if the text is shorter than 333 characters.
        checkBoxString.setSpan(privacyclick, 68, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkBoxString.setSpan(termsclick, 87, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkBoxString.setSpan(consentclick, 327, 333, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours the same three ranges as the clickable spans so the tappable words appear in
        // gold.
        checkBoxString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gold)), 68, 82, 0);
        checkBoxString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gold)), 87, 107, 0);
        checkBoxString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gold)), 327, 333, 0);
        mCheckBoxTextView.setText(checkBoxString);
        // A LinkMovementMethod is required for the ClickableSpans to receive taps. Without it the
        // text would only be coloured.
        mCheckBoxTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
