/*
 * Collects registration details, checks them in a fixed order when the sign-up button is tapped,
 * and sends them through ApisCall.registerUser. The click handler stops at the first failed check,
 * marks that field and focuses it. registerMethod runs only after every check passes and the
 * privacy box is ticked. The gender code sent comes from mGenderListener, and a success reply
 * shows a dialog whose OK button closes the screen. colorString turns parts of the consent text
 * into links that open AboutWebviewActivity with a page URL and title.
 */
package com.lantavel.uem.merchant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign up screen
 */
public class SignupActivity extends AppCompatActivity {
	private String TAG = "Signup ";

	private EditText mFirstNameEditText, mLastNameEditText, mMobileEditText, mEmailEditText, mIcEditText, mPasswordEditText, mConfirmPasswordEditext, mPostcodeEditText, mRetypeEditText;
	private RadioGroup mGenderRadioGroup;
	private CheckBox mPrivacyCheckBox;
	private LinearLayout mSignUpLinearLayout;
	private TextView mCheckBoxTextView;

	private AppPreference mPreference;
	/**
	 * Gender code sent to the server: "1" when MaleRadio is checked and "2" for any other
	 * selection. It stays "1" until the group's selection changes.
	 */
	private String mGender = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		toolbar();
		init();
	}

	private void init() {
		mPreference = AppPreference.getInstance(SignupActivity.this);
		mFirstNameEditText = findViewById(R.id.FirstNameEditText);
		mLastNameEditText = findViewById(R.id.LastNameEditText);
		mMobileEditText = findViewById(R.id.MobileEditText);
		// The email field is bound through the LoginTypeEditText id in the layout.
		mEmailEditText = findViewById(R.id.LoginTypeEditText);
		mIcEditText = findViewById(R.id.IcEditText);
		mPostcodeEditText = findViewById(R.id.PostcodeEditText);
		mPasswordEditText = findViewById(R.id.PasswordEditText);
		mConfirmPasswordEditext = findViewById(R.id.ConfirmPasswordEditText);
		mGenderRadioGroup = findViewById(R.id.GenderRadioGroup);
		mPrivacyCheckBox = findViewById(R.id.PrivacyCheckBox);
		mCheckBoxTextView = findViewById(R.id.CheckBoxTextView);
		mSignUpLinearLayout = findViewById(R.id.SignupTextView);
		mSignUpLinearLayout.setOnClickListener(mClickListener);
		mGenderRadioGroup.setOnCheckedChangeListener(mGenderListener);

		// Each field is passed as both arguments to AppUtility.textWatcherEditText, so the watched
		// view and the target view are the same.
		AppUtility.textWatcherEditText(mFirstNameEditText, mFirstNameEditText);
		AppUtility.textWatcherEditText(mLastNameEditText, mLastNameEditText);
		AppUtility.textWatcherEditText(mMobileEditText, mMobileEditText);
		AppUtility.textWatcherEditText(mEmailEditText, mEmailEditText);
		AppUtility.textWatcherEditText(mIcEditText, mIcEditText);
		AppUtility.textWatcherEditText(mPasswordEditText, mPasswordEditText);
		AppUtility.textWatcherEditText(mConfirmPasswordEditext, mConfirmPasswordEditext);

		colorString();

		// AllCaps uppercases typed and pasted text as it enters these three fields, so the values
		// read later are already uppercase. setFilters replaces the field's existing filters, so a
		// length limit set in the layout no longer applies to these fields.
		mFirstNameEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		mLastNameEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		mIcEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
	}

	private void toolbar() {
		Toolbar mToolbar = findViewById(R.id.Toolbar);
		setSupportActionBar(mToolbar);
		TextView mTitle = mToolbar.findViewById(R.id.toolbarTitle);
		mTitle.setText(getString(R.string.signup_signup_title));

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
		// The up arrow only finishes this activity; nothing entered is kept.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Each validate method follows one pattern: a failing value sets the field's error text,
	 * focuses the field and returns false; a passing value clears the error with setError(null)
	 * and returns true. Values are trimmed first, so a field holding "   " counts as empty.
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
		if (!AppUtility.isValidEmail(mEmailEditText.getText().toString().trim())) {
			mEmailEditText.setError(getString(R.string.signup_email_error));
			requestFocus(mEmailEditText);
			return false;
		} else {
			mEmailEditText.setError(null);
		}
		return true;
	}

	private boolean validateRetypeEmail() {
		String mRetypeEmail = mRetypeEditText.getText().toString().trim();
		if (mRetypeEmail.isEmpty() || !AppUtility.isValidEmail(mRetypeEmail)) {
			mRetypeEditText.setError(getString(R.string.signup_email_error));
			requestFocus(mRetypeEditText);
			return false;
		} else {
			mRetypeEditText.setError(null);
		}
		return true;
	}

	private boolean validateEmailMatch() {
		if (!mEmailEditText.getText().toString().trim().equals(mRetypeEditText.getText().toString().trim())) {
			mRetypeEditText.setError(getString(R.string.signup_email_mismatch_error));
			requestFocus(mRetypeEditText);
			return false;
		} else {
			mRetypeEditText.setError(null);
		}
		return true;
	}

	private boolean validateIc() {
		if (mIcEditText.getText().toString().trim().isEmpty()) {
			mIcEditText.setError(getString(R.string.signup_ic_error));
			requestFocus(mIcEditText);
			return false;
		} else {
			mIcEditText.setError(null);
		}
		return true;
	}

	private boolean validatePostcode() {
		if (mPostcodeEditText.getText().toString().trim().isEmpty()) {
			mPostcodeEditText.setError(getString(R.string.signup_postcode_error));
			requestFocus(mPostcodeEditText);
			return false;
		} else {
			mPostcodeEditText.setError(null);
		}
		return true;
	}

	private boolean validatePassword() {
		if (mPasswordEditText.getText().toString().trim().isEmpty()) {
			mPasswordEditText.setError(getString(R.string.signup_password_error));
			requestFocus(mPasswordEditText);
			return false;
		} else {
			mPasswordEditText.setError(null);
		}
		return true;
	}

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
	 * Compares trimmed values, so "abc1 " and "abc1" count as a match; a mismatch is reported on
	 * the confirm field.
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

	/**
	 * The soft keyboard is forced visible only if the view actually took focus. The click handler
	 * hides the keyboard first, so a failed check brings it back on the field that needs editing.
	 */
	private void requestFocus(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// On every click the keyboard is hidden and the tapped view fades in, before any
			// checks run.
			AppUtility.hideKeyboard(SignupActivity.this);
			Animation mAnimation = AnimationUtils.loadAnimation(SignupActivity.this, android.R.anim.fade_in);
			v.startAnimation(mAnimation);
			switch (v.getId()) {
				case R.id.SignupTextView:
					if (!validateFirstName()) {
						return;
					}
					if (!validateLastName()) {
						return;
					}
					// At least one of email, mobile or IC is required. Like the format checks below,
					// this check trims, so a field of only spaces counts as empty.
					if (mEmailEditText.getText().toString().trim().isEmpty() && mMobileEditText.getText().toString().trim().isEmpty() && mIcEditText.getText().toString().trim().isEmpty()) {
						requestFocus(mEmailEditText);
						Toast.makeText(getApplicationContext(), getString(R.string.signup_empty_data), Toast.LENGTH_SHORT).show();
						return;
					}
					// Mobile and IC lengths are checked only when that field has text, so a user
					// who signs up with email alone skips both checks. These calls pass the
					// untrimmed text to AppUtility.
					if (mMobileEditText.getText().toString().trim().length() > 0) {
						if (!AppUtility.checkMobilelength(mMobileEditText.getText().toString())) {
							mMobileEditText.setError(getString(R.string.signup_mobile_length_error));
							requestFocus(mMobileEditText);
							return;
						}
					}
					// Email format is checked only when an email was entered, so a sign-up with
					// mobile or IC alone skips validateEmail.
					if (mEmailEditText.getText().toString().trim().length() > 0) {
						if (!validateEmail()) {
							return;
						}
					}
					if (mIcEditText.getText().toString().trim().length() > 0) {
						if (!AppUtility.checkIclength(mIcEditText.getText().toString())) {
							mIcEditText.setError(getString(R.string.signup_ic_length_error));
							requestFocus(mIcEditText);
							return;
						}
					}
					// The password has no separate empty check:
					// AppUtility.validatePasswordForAlphnumeric decides, and a failure shows the
					// length error on the password field.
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

					if (mPrivacyCheckBox.isChecked()) {
						String mFirstNameStr = mFirstNameEditText.getText().toString();
						// validateFirstName and validateLastName have already passed, so each name
						// has at least one non-space character and substring(0, 1) cannot fail on
						// an empty string. Only the first character is uppercased, and the AllCaps
						// filter has already done this for typed text. A leading space stays a
						// space until the trim below removes it, so " ANN" is sent as "ANN".
						mFirstNameStr = mFirstNameStr.substring(0, 1).toUpperCase() + mFirstNameStr.substring(1);

						String mLastNameStr = mLastNameEditText.getText().toString();
						mLastNameStr = mLastNameStr.substring(0, 1).toUpperCase() + mLastNameStr.substring(1);

						// The names are trimmed after capitalising, while mobile, email, IC and
						// password are sent exactly as typed, without trimming.
						registerMethod(mFirstNameStr.trim(), mLastNameStr.trim(), mMobileEditText.getText().toString(), mEmailEditText.getText().toString(), mIcEditText.getText().toString(), mPasswordEditText.getText().toString());
					} else {
						AppUtility.showAlertDialog(SignupActivity.this, getString(R.string.app_name), getString(R.string.signup_checkbox_not_selected));
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Register to the server
	 */
	private void registerMethod(String mFirstName, String mLastName, String mMobile, String mEmail, String mIc, String mPassword) {
		// When offline, the form stays filled in and nothing is sent.
		if (!AppUtility.isInternetAvailable(SignupActivity.this)) {
			AppUtility.showAlertDialog(SignupActivity.this, getString(R.string.app_name), getString(R.string.no_internet));
			return;
		}
		ApisCall.registerUser(true, SignupActivity.this, mFirstName, mLastName, mMobile, mEmail, mIc, mPassword, mGender, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
			@Override
			public void onWebServiceComplete(JSONObject json) {
				Log.d(TAG + "json ", json.toString());

				try {
					// Status is compared in lower case ("success", "fail"), and any other status
					// shows nothing. A reply missing status or message throws JSONException, which
					// is only logged.
					if (json.getString("status").equals("success")) {
						showAlertDialog(SignupActivity.this, getString(R.string.app_name), getString(R.string.signup_success_msg));
					} else if (json.getString("status").equals("fail")) {
						AppUtility.showAlertDialog(SignupActivity.this, getString(R.string.app_name), json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Close this screen after register success
	 */
	private void showAlertDialog(Context context, String title, String message) {
		// setCancelable(false) stops back presses and outside taps from dismissing the dialog.
		// After a successful sign-up, OK is the only way out, and it finishes the activity.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).create().show();
	}

	private void colorString() {
		// The spans are built on a plain-string copy of the view's current text, so any styling
		// the text had is not carried over.
		SpannableString content = new SpannableString(mCheckBoxTextView.getText().toString());
		ClickableSpan privacyPolicySpan = new ClickableSpan() {
			public void onClick(View textView) {
				// privacy policy webview
				Intent mIntent = new Intent(SignupActivity.this, AboutWebviewActivity.class);
				mIntent.putExtra("url", HttpConstant.PRIVACY_POLICY_URL);
				mIntent.putExtra("title", getString(R.string.signup_privacy_policy_title));
				startActivity(mIntent);
			}
		};


		ClickableSpan termsSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// terms and conditions webview
				Intent mIntent = new Intent(SignupActivity.this, AboutWebviewActivity.class);
				mIntent.putExtra("url", HttpConstant.TERMS_CONDITIONS_URL);
				mIntent.putExtra("title", getString(R.string.signup_terms_conditions_title));
				startActivity(mIntent);
			}
		};


		ClickableSpan consentSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// consent webview
				Intent mIntent = new Intent(SignupActivity.this, AboutWebviewActivity.class);
				mIntent.putExtra("url", HttpConstant.CONSENT_CLAUSE_URL);
				mIntent.putExtra("title", getString(R.string.signup_consent_title));
				startActivity(mIntent);
			}
		};

		// The spans cover the three page titles in signup_consent_text.
		content.setSpan(privacyPolicySpan, 15, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Offsets are character indices with the end excluded, so 35 to 53 covers 18 characters.
		// The text must be at least 76 characters long or setSpan throws
		// IndexOutOfBoundsException, so rewording the string resource means moving these numbers
		// too.
		content.setSpan(termsSpan, 35, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setSpan(consentSpan, 62, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mCheckBoxTextView.setText(content);

		// LinkMovementMethod makes the ClickableSpans respond to taps; without it the text is only
		// displayed.
		mCheckBoxTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private RadioGroup.OnCheckedChangeListener mGenderListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// checkedId is -1 when the group is cleared, and that case also falls into the else
			// branch and gives "2".
			if (checkedId == R.id.MaleRadio) {
				mGender = "1";
			} else {
				mGender = "2";
			}
		}
	};
}
