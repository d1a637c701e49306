/*
 * A titleless dialog that shows the floor image from AppUtility.floorImageUrl through the Glide
 * helper, with a progress bar passed along for loading. Its only control is a cancel icon, which
 * dismisses the dialog and broadcasts the "CancelPassword" action. The password prompt sends the
 * same action, so a receiver on the host screen handles both prompts in one place.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

public class CustomDialogClassPromptFloorImage extends Dialog {

    public Activity mActivity;
    private ImageView cancelImageView, floorImageView;
    private ProgressBar mProgressbar;
    public Dialog dialog;
    private AppPreference mPreferences;

    public CustomDialogClassPromptFloorImage(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_prompt_floor_image);
        intiControls();
    }

    private void intiControls() {

        mPreferences = AppPreference.getInstance(mActivity);
        floorImageView = findViewById(R.id.FloorImageView);
        mProgressbar = findViewById(R.id.progressbar);
        cancelImageView = findViewById(R.id.CancelImageView);
        cancelImageView.setOnClickListener(mClickListener);
        // The bar starts hidden; it is then handed to the Glide helper together with the image
        // view.
        mProgressbar.setVisibility(View.GONE);

        // The URL is read from a static field when the dialog is created, so it must be set before
        // show() is called.
        AppUtility.loadImageUsingGlide(mActivity, AppUtility.floorImageUrl, floorImageView, mProgressbar);

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();

            Animation animation = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in);
            view.startAnimation(animation);

            if (id == R.id.CancelImageView) {
                CustomDialogClassPromptFloorImage.this.dismiss();

                // Tell the host screen that the prompt was cancelled
                Intent passwordIntent = new Intent("CancelPassword");
                passwordIntent.putExtra("password", "password");
                mActivity.sendBroadcast(passwordIntent);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
