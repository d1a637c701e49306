/*
 * Shows the splash layout for 2.5 seconds, then routes on two stored flags. When REMEMBER_ME and
 * LOGGED_IN_STATUS are both true it opens ChooseActivity; otherwise it clears the stored session
 * values and opens LoginActivity. Every branch finishes the splash after starting the next screen,
 * so it does not stay on the back stack.
 */
package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppPreference;

/**
 * Splash Screen
 */
public class SplashActivity extends AppCompatActivity {
	private CountDownTimer mSplash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		creatingSplashScreen();
	}

	private void creatingSplashScreen() {

		// Waits 2.5 seconds and then routes once, unless the screen is destroyed first (a recreated
		// splash starts its own). The 1-second ticks do nothing.
		mSplash = new CountDownTimer(2500, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				AppPreference mPreference = AppPreference.getInstance(SplashActivity.this);
				// Both flags default to false when unset, so a first launch goes to login.
				boolean isRemember = mPreference.getBoolean("REMEMBER_ME", false);
				if (isRemember) {
					boolean isLoggedIn = mPreference.getBoolean("LOGGED_IN_STATUS", false);
					if (isLoggedIn) {
						Intent mIntent = new Intent(SplashActivity.this, ChooseActivity.class);
						startActivity(mIntent);
						finish();
					} else {

						// Storing "" as CUST_ID is what makes the settings screen hide its
						// notification options; points is reset to "0" rather than emptied.
						mPreference.putBoolean("LOGGED_IN_STATUS", false);
						mPreference.putString("CUST_ID", "");
						mPreference.putString("MERCHANT_ID", "");
						mPreference.putString("SID_ID", "");
						mPreference.putString("group", "");
						mPreference.putString("userName", "");
						mPreference.putString("", "");
						mPreference.putString("image", "");
                        mPreference.putString("points", "0");

						Intent mIntent = new Intent(SplashActivity.this, LoginActivity.class);
						startActivity(mIntent);
						finish();
					}
				} else {

					// Same reset as the branch above, for users who did not choose to be
					// remembered.
					mPreference.putBoolean("LOGGED_IN_STATUS", false);
					mPreference.putString("CUST_ID", "");
					mPreference.putString("MERCHANT_ID", "");
					mPreference.putString("SID_ID", "");
					mPreference.putString("group", "");
					mPreference.putString("userName", "");
					mPreference.putString("", "");
					mPreference.putString("image", "");
                    mPreference.putString("points", "0");

					Intent mIntent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(mIntent);
					finish();
				}
			}
		};
		mSplash.start();
	}

	@Override
	protected void onDestroy() {
		// The timer must be cancelled here. Left running, it would still call onFinish, rewrite
		// preferences and start another screen after this one is gone.
		mSplash.cancel();
		super.onDestroy();
	}

	/**
	 * Back presses are ignored, so the splash ends only through the timer's routing or by being
	 * destroyed.
	 */
	@Override
	public void onBackPressed() {
	}
}
