/*
 * Shows the settings screen inside the navigation-drawer layout taken from BaseMainActivity. When
 * a customer ID is stored, it loads that customer's notification setting from the server and
 * checks the Yes or No radio button to match; without one, the notification options are hidden.
 * Tapping a radio button sends the new setting ("1" for Yes, "2" for No) and shows the server's
 * reply. Both requests also send the stored MERCHANT_ID, and both stop with a no-internet dialog
 * when offline.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setting screen
 */
public class SettingActivity extends BaseMainActivity {

	private String TAG = "Setting Actiivty";

	private AppPreference mPreference;
	private RadioButton mNoRadioButton, mYesRadioButton;
	private TextView mVersionNumberTextView;
	private FragmentDrawer drawerFragment;
	private RelativeLayout mNotificationRelativeLayout;
	private View mNotificationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpUI();
	}

	private void setUpUI() {

		// Passing container_body as the parent attaches activity_setting's views to the hierarchy,
		// so the findViewById calls in init can find them; container_body must exist once
		// super.onCreate returns.
		FrameLayout container = super.findViewById(R.id.container_body);
		getLayoutInflater().inflate(R.layout.activity_setting, container);

		Toolbar mToolbar = findViewById(R.id.Toolbar);
		setSupportActionBar(mToolbar);
		TextView mTitle = mToolbar.findViewById(R.id.toolbarTitle);
		mTitle.setText(getString(R.string.setting_title));
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
		drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
		drawerFragment.setDrawerListener(this);

		// getActionBar is the framework action bar, separate from the support toolbar set above;
		// it is hidden when present so only the toolbar shows.
		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.hide();
		}
		init();
	}

	private void init() {
		mPreference = AppPreference.getInstance(this);
		mNoRadioButton = findViewById(R.id.NoRadioButton);
		mYesRadioButton = findViewById(R.id.YesRadioButton);
		mVersionNumberTextView = findViewById(R.id.VersionNumberTextView);
		mNotificationRelativeLayout = findViewById(R.id.NotificationRelativeLayout);
		mNotificationView = findViewById(R.id.NotificationView);

		// Saves are triggered by click listeners, not by a checked-change listener, so the
		// setChecked calls made when the server reply arrives do not send a setting back.
		mNoRadioButton.setOnClickListener(mClickListener);
		mYesRadioButton.setOnClickListener(mClickListener);

		// A null or empty CUST_ID (the splash screen stores "" on logout) leaves no customer to
		// query, so the notification row and its companion view are hidden and no request is made.
		if (mPreference.getString("CUST_ID") != null && mPreference.getString("CUST_ID").length() > 0) {
			getNotificationStatus(mPreference.getString("CUST_ID"));
		} else {
			mNotificationRelativeLayout.setVisibility(View.GONE);
			mNotificationView.setVisibility(View.GONE);
		}


		mVersionNumberTextView.setText(AppUtility.getAppVersion(SettingActivity.this));
	}

	/*
	 * Get notification status
	 */
	private void getNotificationStatus(String mCustId) {
		if (!AppUtility.isInternetAvailable(this)) {
			AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
			return;
		}
		ApisCall.getNotification(true, SettingActivity.this, mCustId, mPreference.getString("MERCHANT_ID"), new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
			@Override
			public void onWebServiceComplete(JSONObject json) {
				Log.d(TAG + "json ", json.toString());

				try {
					// Status must equal "Success" exactly, including case. A setting of "1" checks
					// Yes, "2" checks No, and any other value leaves both buttons as they were. A
					// missing key throws JSONException, which is only logged, so no dialog
					// appears.
					if (json.getString("status").equals("Success")) {
						if (json.getString("setting").equals("1")) {
							mYesRadioButton.setChecked(true);
						} else if (json.getString("setting").equals("2")) {
							mNoRadioButton.setChecked(true);
						}
					} else {
						AppUtility.showAlertDialog(SettingActivity.this, getString(R.string.app_name), json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*
	 * Set notification status
	 */
	private void setNotificationStatus(String mCustId, String mNotificationCode) {
		if (!AppUtility.isInternetAvailable(this)) {
			AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
			return;
		}
		ApisCall.setNotification(true, SettingActivity.this, mCustId, mPreference.getString("MERCHANT_ID"), mNotificationCode, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
			@Override
			public void onWebServiceComplete(JSONObject json) {
				Log.d(TAG + "json ", json.toString());

				try {
					// The reply's message is shown whatever the status; a reply without a message
					// key shows nothing.
					AppUtility.showAlertDialog(SettingActivity.this, getString(R.string.app_name), json.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each click sends a request, even on the button that is already checked. CUST_ID is read
	 * again at that point, and an empty value means nothing is sent and nothing is shown.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.YesRadioButton:
					if (mPreference.getString("CUST_ID") != null && mPreference.getString("CUST_ID").length() > 0) {
						setNotificationStatus(mPreference.getString("CUST_ID"), "1");
					}
					break;
				case R.id.NoRadioButton:
					if (mPreference.getString("CUST_ID") != null && mPreference.getString("CUST_ID").length() > 0) {
						setNotificationStatus(mPreference.getString("CUST_ID"), "2");
					}
					break;
				default:
					break;
			}
		}
	};
}
