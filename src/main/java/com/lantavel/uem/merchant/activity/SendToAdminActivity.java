/*
 * Shows a confirmation screen with three ways out. OK and the toolbar back arrow both start
 * ChooseActivity, while scan another starts ScanOCRActivity for a new scan. Each of the three
 * finishes this screen, so back from the next screen does not return here. The layout is inflated
 * into BaseMainActivity's container before the buttons are looked up.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppPreference;

public class SendToAdminActivity extends BaseMainActivity {
    Button btnOk;
    Button btnScanAnother;

    private AppPreference mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpUI();
    }


    private void setUpUI() {
        FrameLayout contentFrameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_send_to_admin, contentFrameLayout);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        mPreferences = AppPreference.getInstance(this);

        TextView toolBarTextView = toolbar.findViewById(R.id.toolbarTitle);

        // The toolbar text is cleared and the default title is turned off, so the bar shows no
        // title.
        toolBarTextView.setText("");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SendToAdminActivity.this, ChooseActivity.class));
                finish();
            }
        });

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();

        }

        // Must run after the inflate above, because the buttons are found inside the inflated
        // layout.
        init();

    }

    private void init() {
        btnOk = findViewById(R.id.btn_ok);
        btnScanAnother = findViewById(R.id.btn_scan_another);


        btnOk.setOnClickListener(mClickListener);
        btnScanAnother.setOnClickListener(mClickListener);

    }


    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_ok:
                    startActivity(new Intent(SendToAdminActivity.this,ChooseActivity.class));
                    finish();
                    break;
                case R.id.btn_scan_another:
                    // ScanOCRActivity starts fresh, with both names empty and its tag at -1 until
                    // a button is tapped.
                    startActivity(new Intent(SendToAdminActivity.this,ScanOCRActivity.class));
                    finish();
                    break;

            }
        }
    };
}
