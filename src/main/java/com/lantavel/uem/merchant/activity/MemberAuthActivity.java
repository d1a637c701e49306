/*
 * The screen lets a member either sign in with a password and one of three identifiers chosen in a
 * spinner, or register with optional contact fields, then moves on to ScanOCRActivity. setUpUI
 * inflates the layout into the base activity's container and sets up the toolbar, then init binds
 * the views and listeners. The spinner listener sets loginType, which onClick reads to pick the
 * identifier check and loginMethod reads to decide which request parameter carries the typed
 * value. Registration checks run in a fixed order and stop at the first failing field. A
 * successful response can store CUST_ID in AppPreference before the next screen starts.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberAuthActivity extends BaseMainActivity implements View.OnClickListener {

    private TextView mCheckBoxTextView;
    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    private EditText mMobileEditText;
    private EditText mEmailEditText;
    private EditText mIcEditText;
    private EditText mPasswordEditText;
    private EditText mConfirmPasswordEditext;
    private CheckBox mPrivacyCheckBox;
    private Button btnSignIn, btnRegister;
    private RadioGroup mGenderRadioGroup;
    private AppPreference mPreferences;
    private AppPreference mPreference;
    /**
     * Holds 0 for email, 1 for phone and 2 for NRIC, set from the spinner position. The starting 0
     * selects the email path before any choice is made.
     */
    private int loginType = 0;
    private Spinner spinner;
    private ConstraintLayout mMoreLayout;
    private TextView btnMore;
    private EditText userName, loginPassword;
    /**
     * "1" when MaleRadio is checked and "2" for any other checked id. If the group is never
     * changed, "1" is what registration sends.
     */
    private String mGender = "1";
    /**
     * Both names are reset to "" on each register tap before the capitalisation step fills them.
     */
    private String fname = "", lname = "";
    /**
     * Tracks whether moreLayout is visible. Only the moreHint tap changes it, so the label and the
     * layout stay in step.
     */
    private boolean showMore = false;

    /**
     * Maps the checked radio id to the gender code sent on registration.
     */
    private RadioGroup.OnCheckedChangeListener mGenderListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.MaleRadio) {
                mGender = "1";
            } else {
                mGender = "2";
            }
        }
    };

    /**
     * Spinner positions map to loginType. Each case clears the field, so text typed for one
     * identifier is not checked against another identifier's rule, and it changes the keyboard
     * type and the hint. A position above 2 leaves loginType and the field as they were.
     */
    private AdapterView.OnItemSelectedListener mSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    //for email
                    loginType = 0;
                    userName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    userName.setText("");
                    userName.setHint(getString(R.string.login_email_hint));
                    break;

                case 1:
                    //for phone
                    loginType = 1;
                    userName.setInputType(InputType.TYPE_CLASS_PHONE);
                    userName.setText("");
                    userName.setHint(getString(R.string.login_phone_hint));
                    break;

                case 2:
                    //for NRIC
                    loginType = 2;
                    userName.setInputType(InputType.TYPE_CLASS_TEXT);
                    userName.setText("");
                    userName.setHint(getString(R.string.login_nric_hint));
                    break;
            }
        }

        // Nothing is reset here, so the last loginType stays in effect.
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * setUpUI looks up views straight away, so it runs after super.onCreate rather than before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpUI();
    }

    /**
     * The screen is inflated into container_body instead of through setContentView. The Toolbar
     * then becomes the support action bar with its own title hidden, so the text set on
     * toolbarTitle is the one shown. init comes last because it binds views from the layout
     * inflated here.
     */
    private void setUpUI() {
        FrameLayout contentFrameLayout = findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_member_auth, contentFrameLayout);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        mPreferences = AppPreference.getInstance(MemberAuthActivity.this);
        TextView mtTitle = toolbar.findViewById(R.id.toolbarTitle);
        mtTitle.setText(getString(R.string.member_login_register_hint));
        // setSupportActionBar has just run, so this getter returns the toolbar's action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        // The back arrow explicitly starts ChooseActivity and finishes this screen, rather than
        // returning to whatever screen opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberAuthActivity.this, ChooseActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // getActionBar is the framework action bar, separate from the support one above, and it is
        // hidden only when it exists.
        ActionBar mActionBar = getActionBar();

        if (mActionBar != null) {
            mActionBar.hide();
        }
        init();
    }

    /**
     * The order of entries in R.array.login_array must match the positions handled in
     * mSpinnerListener: 0 for email, 1 for phone, 2 for NRIC.
     */
    private void init() {
        mPreference = AppPreference.getInstance(MemberAuthActivity.this);
        mFirstNameEditText = findViewById(R.id.firstName);
        mLastNameEditText = findViewById(R.id.surname);
        mMobileEditText = findViewById(R.id.mobileNumber);
        mEmailEditText = findViewById(R.id.email);
        mIcEditText = findViewById(R.id.nric);
        mPasswordEditText = findViewById(R.id.password);
        mConfirmPasswordEditext = findViewById(R.id.retypePassword);
        mGenderRadioGroup = findViewById(R.id.GenderRadioGroup);
        mPrivacyCheckBox = findViewById(R.id.CheckBox);
        mCheckBoxTextView = findViewById(R.id.CheckBoxTextView);
        btnMore = findViewById(R.id.moreHint);
        userName = findViewById(R.id.editText);
        loginPassword = findViewById(R.id.editText2);
        spinner = findViewById(R.id.spinner);
        btnRegister = findViewById(R.id.btnRegister);
        btnSignIn = findViewById(R.id.btnSignIn);
        mMoreLayout = findViewById(R.id.moreLayout);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.login_array, R.layout.custom_spinner_layout);
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_layout);
        spinner.setAdapter(spinnerAdapter);
        mGenderRadioGroup.setOnCheckedChangeListener(mGenderListener);
        spinner.setOnItemSelectedListener(mSpinnerListener);
        btnSignIn.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnMore.setOnClickListener(this);

    }

    /**
     * Trims the identifier and fails when it is empty or AppUtility.isValidEmail rejects it. In
     * that case it sets the error and moves focus. On success it clears any earlier error, so an
     * old message does not linger.
     */
    private boolean validateLoginEmail() {
        String val = userName.getText().toString().trim();

        if (val.isEmpty() || !AppUtility.isValidEmail(val)) {
            userName.setError(getString(R.string.login_email_error));
            requestFocus(userName);
            return false;
        } else {
            userName.setError(null);
        }
        return true;
    }

    /**
     * Same pattern as the email check, but the format rule is AppUtility.checkMobilelength applied
     * to the trimmed text.
     */
    private boolean validatePhone() {
        String val = userName.getText().toString().trim();

        if (val.isEmpty() || !AppUtility.checkMobilelength(val)) {
            userName.setError(getString(R.string.login_phone_error));
            requestFocus(userName);
            return false;
        } else {
            userName.setError(null);
        }
        return true;
    }

    /**
     * Needs at least 5 characters after trimming. For example, "  S123  " trims to "S123", 4
     * characters, and fails, while "S1234" passes.
     */
    private boolean validateNirc() {
        String val = userName.getText().toString().trim();

        if (val.isEmpty() || val.length() < 5) {
            userName.setError(getString(R.string.login_nric_error));
            requestFocus(userName);
            return false;
        } else {
            userName.setError(null);
        }
        return true;
    }

    /**
     * Only rejects a blank password. The alphanumeric rule is applied afterwards in onClick.
     */
    private boolean validateLoginPassword() {
        if (loginPassword.getText().toString().trim().isEmpty()) {
            loginPassword.setError(getString(R.string.login_password_error));
            requestFocus(loginPassword);
            return false;
        } else {
            loginPassword.setError(null);
        }
        return true;
    }

    /**
     * The soft keyboard is forced only when focus actually moves to the view. The input mode stays
     * set on the window after that.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Returns before any request when there is no connection. Otherwise exactly one of the three
     * identifier strings carries the value and the other two go as "". For example, loginType 1
     * with "0123" sends phone "0123", email "" and nric "". The merchant id comes from the stored
     * MERCHANT_ID preference.
     */
    private void loginMethod(String val, final String password, int loginType) {
        if (!AppUtility.isInternetAvailable(this)) {
            showAlertDialog(MemberAuthActivity.this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        String phone = "";
        String nric = "";
        String email = "";

        // Type 3 follows the email path. Any value outside 0 to 3 sends all three identifiers
        // empty.
        switch (loginType) {
            case 0:
            case 3:
                //for email
                email = val;
                break;
            case 1:
                //for phone
                phone = val;
                break;
            case 2:
                //for NRIC
                nric = val;
                break;
        }

        ApisCall.memberLogin(true, this, email, phone, nric, password, mPreference.getString("MERCHANT_ID"),
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject jsonObject) {
                        // The password is kept in AppUtility.passwordCheck for every response,
                        // before the status is looked at.
                        AppUtility.passwordCheck = password;
                        try {
                            // custid is stored only when the response has it. Otherwise any
                            // CUST_ID already in preferences stays. finish removes this screen, so
                            // Back from the scanner does not return here. A status other than
                            // success or fail does nothing. A missing "status" or "message" throws
                            // JSONException, which is only printed.
                            if (jsonObject.getString("status").equals("success")) {
                                if (jsonObject.has("custid")) {
                                    mPreference.putString("CUST_ID", jsonObject.getString("custid"));
                                }
                                startActivity(new Intent(getApplicationContext(), ScanOCRActivity.class));
                                finish();
                            } else if (jsonObject.getString("status").equals("fail")) {
                                showAlertDialog(MemberAuthActivity.this, getString(R.string.app_name), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled by tapping outside or pressing Back, so only Ok closes it.
     */
    private void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * Handles the three clickable views by id: sign in, register and the more/hide toggle.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSignIn:
                AppUtility.hideKeyboard(this);
                v.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                // Picks the identifier check for the current loginType. Any other value skips the
                // identifier check and goes straight to the password checks.
                switch (loginType) {
                    case 0:
                        if (!validateLoginEmail()) {
                            return;
                        }
                        break;
                    case 1:
                        if (!validatePhone()) {
                            return;
                        }
                        break;
                    case 2:
                        if (!validateNirc()) {
                            return;
                        }
                        break;
                }

                if (!validateLoginPassword()) {
                    return;
                }

                // The alphanumeric rule gets the untrimmed password, while the blank check before
                // it trims.
                if (!AppUtility.validatePasswordForAlphnumeric(loginPassword.getText().toString())) {
                    loginPassword.setError(getString(R.string.login_password_length_error));
                    requestFocus(loginPassword);
                    return;
                }
                // The identifier and password are sent as typed. Trimming above was used only for
                // checking.
                loginMethod(userName.getText().toString(), loginPassword.getText().toString(), loginType);
                break;

            case R.id.btnRegister:

                // At least one contact field must have text other than spaces, the same trimmed
                // test the later format checks use to skip an empty field.
                if (mEmailEditText.getText().toString().trim().isEmpty() && mMobileEditText.getText().toString().trim().isEmpty()
                        && mIcEditText.getText().toString().trim().isEmpty()) {
                    requestFocus(mEmailEditText);
                    Toast.makeText(getApplicationContext(), getString(R.string.signup_empty_data), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Whether the field is filled is judged on trimmed text, but checkMobilelength
                // gets the untrimmed text.
                if (mMobileEditText.getText().toString().trim().length() > 0 && !AppUtility.checkMobilelength(mMobileEditText.getText().toString())) {
                    mMobileEditText.setError(getString(R.string.signup_mobile_length_error));
                    requestFocus(mMobileEditText);
                    return;
                }

                // validateEmail does no emptiness check itself, so it is called only when the
                // field has text.
                if (mEmailEditText.getText().toString().trim().length() > 0 && !validateEmail()) {
                    return;
                }

                // The IC number follows the same rule: it is checked only when filled, and
                // checkIclength gets the untrimmed text.
                if (mIcEditText.getText().toString().trim().length() > 0 && !AppUtility.checkIclength(mIcEditText.getText().toString())) {
                    mIcEditText.setError(getString(R.string.signup_ic_length_error));
                    requestFocus(mIcEditText);
                    return;
                }

                // A password is optional. When one is typed, it must pass the alphanumeric rule,
                // have a non-blank confirmation, and match it after trimming. For example, "abc123
                // " and "abc123" count as a match.
                if (mPasswordEditText.getText().toString().trim().length() > 0) {
                    if (!AppUtility.validatePasswordForAlphnumeric(mPasswordEditText.getText().toString())) {
                        mPasswordEditText.setError(getString(R.string.signup_password_length_error));
                        requestFocus(mPasswordEditText);
                        return;
                    }

                    if (!validateConfirmPassword()) {
                        return;
                    }

                    if (!validatePasswordMatch()) {
                        return;
                    }
                }

                // The first character is uppercased and the rest is kept as typed, for example
                // "ali" becomes "Ali". The value is trimmed only after this step. An empty field
                // sends an empty name, not the one of an earlier attempt.
                fname = "";
                if (mFirstNameEditText.getText().toString().length() > 0) {
                    fname = mFirstNameEditText.getText().toString();
                    // A leading space takes the uppercase step, so " ali" stays lowercase and
                    // reaches the request as "ali" after the trim.
                    fname = fname.substring(0, 1).toUpperCase() + fname.substring(1);
                }

                lname = "";
                if (mLastNameEditText.getText().toString().length() > 0) {
                    lname = mLastNameEditText.getText().toString();
                    lname = lname.substring(0, 1).toUpperCase() + lname.substring(1);
                }

                // This repeats the test at the start of the password block, so a password that
                // passed those checks always goes with the password request.
                if (mPasswordEditText.getText().toString().trim().length() > 0) {
                    registerMethod(fname.trim(), lname.trim(), mMobileEditText.getText().toString(), mEmailEditText.getText().toString(),
                            mIcEditText.getText().toString(), mPasswordEditText.getText().toString(), mGender);
                } else {
                    registerMethodWithoutPassword(fname.trim(), lname.trim(), mMobileEditText.getText().toString(), mEmailEditText.getText().toString(),
                            mIcEditText.getText().toString(), mGender);
                }

                break;

            // Each tap flips the label between the hide and more texts and the layout between
            // VISIBLE and GONE.
            case R.id.moreHint:
                if (!showMore) {
                    btnMore.setText(getString(R.string.hide_hint));
                    mMoreLayout.setVisibility(View.VISIBLE);
                    showMore = true;
                } else {
                    btnMore.setText(getString(R.string.more_hint));
                    mMoreLayout.setVisibility(View.GONE);
                    showMore = false;
                }
                break;
        }
    }

    /**
     * Offline and failure messages here use AppUtility.showAlertDialog, not this class's own
     * dialog. On success the response must contain custid. If it is missing, getString throws, the
     * exception is printed, and no dialog or navigation follows.
     */
    private void registerMethod(String fname, String lname, String mobile, String email, String ic, String password, String gender) {
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(MemberAuthActivity.this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        ApisCall.registerUser(true, this, fname, lname, mobile, email, ic, password, gender,
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("status").equals("success")) {
                                // The receipt scanned next is credited to the member just registered.
                                mPreference.putString("CUST_ID", jsonObject.getString("custid"));
                                // The next screen starts only from Ok, so the member sees the
                                // success message before leaving.
                                new AlertDialog.Builder(MemberAuthActivity.this)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getString(R.string.signup_success_msg))
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();

                                                startActivity(new Intent(getApplicationContext(), ScanOCRActivity.class));
                                                finish();
                                            }
                                        })
                                        .create()
                                        .show();

                            } else if (jsonObject.getString("status").equals("fail")) {
                                AppUtility.showAlertDialog(MemberAuthActivity.this, getString(R.string.app_name), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as registerMethod without a password field. A success response lacking custid
     * throws before the dialog is built, so the screen stays as it was.
     */
    private void registerMethodWithoutPassword(String fname, String lname, String mobile, String email, String ic, String gender) {
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(MemberAuthActivity.this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        ApisCall.registerUserWithoutPassword(true, this, fname, lname, mobile, email, ic, gender,
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("status").equals("success")) {
                                // The receipt scanned next is credited to the member just registered.
                                mPreference.putString("CUST_ID", jsonObject.getString("custid"));
                                // As in registerMethod, ScanOCRActivity starts only after Ok is
                                // pressed.
                                new AlertDialog.Builder(MemberAuthActivity.this)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getString(R.string.signup_success_msg))
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();

                                                startActivity(new Intent(getApplicationContext(), ScanOCRActivity.class));
                                                finish();
                                            }
                                        })
                                        .create()
                                        .show();

                            } else if (jsonObject.getString("status").equals("fail")) {
                                AppUtility.showAlertDialog(MemberAuthActivity.this, getString(R.string.app_name), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fails on a first name that is blank after trimming. It sets the error and focus, and
     * otherwise clears the error.
     */
    private boolean validateFirstName() {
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
     * Same rule as the first-name check, applied to the surname field.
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

    /**
     * Checks only that the mobile field is not blank. The length rule used during registration is
     * checkMobilelength.
     */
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

    /**
     * Trims before AppUtility.isValidEmail. Whether empty text is accepted depends on that helper.
     */
    private boolean validateEmail() {
        String email = mEmailEditText.getText().toString().trim();

        if (!AppUtility.isValidEmail(email)) {
            mEmailEditText.setError(getString(R.string.signup_email_error));
            requestFocus(mEmailEditText);
            return false;
        } else {
            mEmailEditText.setError(null);
        }
        return true;
    }

    /**
     * Rejects a confirmation that is blank after trimming, and puts the error on the confirmation
     * field.
     */
    private boolean validateConfirmPassword() {
        if (mConfirmPasswordEditext.getText().toString().trim().isEmpty()) {
            mConfirmPasswordEditext.setError(getString(R.string.signup_confirm_password_error));
            requestFocus(mConfirmPasswordEditext);
            return false;
        } else {
            mConfirmPasswordEditext.setError(null);
        }
        return true;
    }

    /**
     * Both values are trimmed before comparing. On a mismatch the error goes on the confirmation
     * field, not the password field.
     */
    private boolean validatePasswordMatch() {
        if (!mPasswordEditText.getText().toString().trim().equals(mConfirmPasswordEditext.getText().toString().trim())) {
            mConfirmPasswordEditext.setError(getString(R.string.signup_password_mismatch_error));
            requestFocus(mConfirmPasswordEditext);
            return false;
        } else {
            mConfirmPasswordEditext.setError(null);
        }
        return true;
    }

}
