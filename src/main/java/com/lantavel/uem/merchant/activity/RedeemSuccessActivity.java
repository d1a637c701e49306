/*
 * Shows the result of a redeem by sending the redeem id from the launching intent to the server
 * and filling the status and balance text from the JSON reply. The request starts from init, after
 * the views it writes to are bound, and runs each time onCreate runs, including when the activity
 * is recreated. The toolbar back arrow and both buttons all leave the same way: they open
 * ScanOCRActivity and finish this screen.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemSuccessActivity extends BaseMainActivity {

    private TextView txtStatus, txtBalance;
    private Button btnOk, btnScanAnother;
    private AppPreference mPreferences;
    /**
     * Set from the "redeemId" intent extra; getStringExtra returns null when that extra is absent,
     * so the default empty string is then replaced by null.
     */
    private String redeemId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpUI();
    }

    private void setUpUI() {

        FrameLayout container =  findViewById(R.id.container_body);
        // The layout is inflated into the base activity's container_body frame, so every
        // findViewById below relies on this call coming first.
        getLayoutInflater().inflate(R.layout.activity_redeem_success, container);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        mPreferences = AppPreference.getInstance(this);
        TextView toolTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolTitle.setText("");
        // Clearing the custom title and turning off the default one leaves this screen with no
        // title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_back_arrow_white,null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back navigation does not return to the previous screen; it starts a fresh scan
                // screen and finishes this one.
                Intent scanIntent = new Intent(RedeemSuccessActivity.this, ScanOCRActivity.class);
                startActivity(scanIntent);
                finish();
            }
        });
        // getActionBar is the framework action bar, separate from the support toolbar set above;
        // it is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (getIntent()!=null){
        redeemId = getIntent().getStringExtra("redeemId");
        }
        init();
    }

    private void init(){
        txtStatus = findViewById(R.id.txt_status);
        txtBalance = findViewById(R.id.txt_balance);
        btnOk = findViewById(R.id.btn_ok);
        btnScanAnother = findViewById(R.id.btn_sent_to_admin);
        acceptRedeemApi();
        btnOk.setOnClickListener(mClickListener);
        btnScanAnother.setOnClickListener(mClickListener);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons behave the same, so either one ends this screen and returns the user to
            // scanning.
            switch (v.getId()){
                case R.id.btn_ok:
                    Intent scanIntent = new Intent(getApplicationContext(), ScanOCRActivity.class);
                    startActivity(scanIntent);
                    finish();
                    break;
                case R.id.btn_sent_to_admin:
                    scanIntent = new Intent(getApplicationContext(), ScanOCRActivity.class);
                    startActivity(scanIntent);
                    finish();
                    break;
            }
        }
    };

    private void acceptRedeemApi(){
        // Without a connection only an alert is shown and no request is sent, so the status and
        // balance views keep their layout defaults.
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }
        ApisCall.acceptRedeemOCR(true,this, redeemId,new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {
                Log.d("AcceptRedeemApijson ", result.toString());
                try {
                    // Only a "success" status updates the views, so a balance of "120" shows as
                    // "120 pts"; any other status leaves them unchanged.
                    if (result.getString("status").equals("success")){
                        txtStatus.setText("Your point has been added on "+ AppUtility.getDateAndTime()+" is successful");
                        txtBalance.setText(result.getString("balance")+" pts");
                    }
                    else if (result.getString("status").equals("fail")){

                    }

                } catch (JSONException e) {
                    // getString throws when a key is missing and the exception is only logged, so
                    // after a success status without a balance the status text is set but the
                    // balance is not.
                    e.printStackTrace();
                }

            }
        });


    }
}
