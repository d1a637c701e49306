/*
 * Shows a single coupon's name, code and QR image for the merchant. init inflates the layout into
 * the base container and binds the annotated views. It then reads id, type, itemId and
 * activeStatus from the launching intent, sets a back-arrow toolbar and requests the coupon
 * details through ApisCall.getQRDetailsApi. The JSON reply is mapped with Jackson into
 * UseCouponDetails and drawn into the views, with Glide loading the QR image. When activeStatus
 * reads "true", a blocking confirmation dialog also opens; it leads to WalletNativeActivity.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.righthere.entities.UseCouponDetails;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;

import org.json.JSONObject;

public class UseCouponActivity extends BaseMainActivity {

    @BindView(R.id.Toolbar)
    Toolbar toolbar;

    @BindView(R.id.coupon_name_text_view)
    TextView mCouponNameTextView;

    @BindView(R.id.coupon_locations_text_view)
    TextView mCouponLocationsTextView;

    @BindView(R.id.qr_code_image_view)
    ImageView mQrCodeImageView;

    @BindView(R.id.coupon_code_text_view)
    TextView mCouponCodeTextView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * These fields hold the request parameters from the launching intent; getStringExtra replaces
     * these defaults with null when an extra is missing.
     */
    private String id = "";
    private String type = "";
    private String itemId = "";
    private String popupIsActive = "";

    private AppPreference mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_use_coupon, frameLayout);
        // Binding must follow the inflate, since the binding looks the annotated views up in the
        // window's decor view.
        ButterKnife.bind(this);
        mPreferences = AppPreference.getInstance(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        itemId = getIntent().getStringExtra("itemId");
        popupIsActive = getIntent().getStringExtra("activeStatus");
        setToolbar();
        getUseCouponDetailsApi();
        // The activeStatus extra must be present, because a null value here would throw. Only the
        // text "true", in any letter case, opens the confirmation popup.
        if(popupIsActive.equalsIgnoreCase("true"))
        {
            popupDialog();
        }
    }

    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(mToolbar);
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);

        // The title text is cleared and the navigation icon finishes the screen, so this page gets
        // a back arrow instead of a drawer toggle.
        toolbarTitle.setText("");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void getUseCouponDetailsApi() {
        // When offline, only an alert is shown and no request is made, so the coupon views stay
        // empty.
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }
        // Customer and merchant ids come from preferences; type, id and itemId come from the
        // intent extras read in init().
        ApisCall.getQRDetailsApi(true, this,
                mPreferences.getString("CUST_ID"),
                mPreferences.getString("MERCHANT_ID"),
                type,
                id,
                itemId,
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject jsonObject) {
                        UseCouponDetails details;
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Jackson maps the whole response to UseCouponDetails. A parse or
                            // mapping failure is only printed, and the views stay unfilled.
                            details = mapper.readValue(jsonObject.toString(), UseCouponDetails.class);

                            if (details != null) {
                                // Title, code and QR image URL all come from the nested details
                                // object.
                                mCouponNameTextView.setText(details.getDetails().getTitle());
                                mCouponCodeTextView.setText(details.getDetails().getCode());

                                // Glide loads the QR image URL as a bitmap and caches the source
                                // data on disk, so a repeat visit can reuse the download.
                                Glide.with(UseCouponActivity.this).load(details.getDetails().getQrimg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mQrCodeImageView);
                            }

                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so OK is the only way out. OK opens
     * WalletNativeActivity and closes both this screen and the dialog.
     */
    public void popupDialog() {
        final Dialog dialog = new Dialog(UseCouponActivity.this);
        dialog.setContentView(R.layout.dialog_confirmation_popup);
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView okTextView = dialog.findViewById(R.id.ok_TextView);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(UseCouponActivity.this,WalletNativeActivity.class);
                startActivity(mIntent);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
