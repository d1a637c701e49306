/*
 * Lets a merchant photograph or pick a receipt image, crop it and pass it to
 * ReceiptReaderActivity, optionally with a merchant and product name to look for. A button click
 * records the names and a tag. selectImage then walks through the storage and camera permission
 * requests before ImageSelector opens the image chooser. onActivityResult sends a camera or
 * gallery result into a rectangle crop. The crop result is passed through rotateBitmapOrientation,
 * stored in AppUtility statics as a URI and a string, and the reader screen is started. The names
 * and tag are kept in fields because they are set at click time but only sent after several
 * activity results.
 */
package com.lantavel.uem.merchant.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.ImageSelector;
import com.yalantis.ucrop.UCrop;

public class ScanOCRActivity extends BaseMainActivity {

    private EditText MerchantNameEditText;
    private EditText ProductNameEditText;
    private CheckBox MerchantNameCheckBox;
    private CheckBox ProductNameCheckBox;
    private Button ScanNowButton;
    private Button ScanWithoutOCR;
    /**
     * Replaced by a new instance before each pick. The camera result reads its photo path back, so
     * the field must still hold that same instance when onActivityResult runs.
     */
    private ImageSelector imageSelector;
    private String TAG = "Profile Actiivty";
    /**
     * The two codes tell onRequestPermissionsResult which dialog answered: the storage one or the
     * camera one.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private final int REQUEST_CAMERA_ASK_PERMISSIONS = 456789;
    private AppPreference mPreferences;
    /**
     * Set on each click and sent as extras only after the crop returns. tag stays -1 until a
     * button is clicked; it is 0 for Scan Now and 1 for scan without OCR.
     */
    private String merchantName = "";
    private String productName = "";
    private int tag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selector, its photo path, the names and the tag outlive a recreation while the
        // camera, gallery or crop is open, since their result comes to the new screen.
        imageSelector = new ImageSelector(this);
        imageSelector.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            merchantName = savedInstanceState.getString("merchantName");
            productName = savedInstanceState.getString("productName");
            tag = savedInstanceState.getInt("tag");
        }
        setUpUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        imageSelector.saveState(outState);
        outState.putString("merchantName", merchantName);
        outState.putString("productName", productName);
        outState.putInt("tag", tag);
    }

    private void setUpUI() {
        FrameLayout contentFrameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_scan_ocr, contentFrameLayout);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        mPreferences = AppPreference.getInstance(this);

        TextView toolBarTextView = toolbar.findViewById(R.id.toolbarTitle);

        toolBarTextView.setText(getString(R.string.scan_ocr_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens ChooseActivity as a new screen and closes this one, instead of
                // returning to whatever started it.
                startActivity(new Intent(ScanOCRActivity.this, ChooseActivity.class));
                finish();
            }
        });

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
        init();

    }

    private void init() {
        MerchantNameEditText = findViewById(R.id.MerchantNameEditText);
        ProductNameEditText = findViewById(R.id.ProductNameEditText);

        MerchantNameCheckBox = findViewById(R.id.MerchantNameCheckBox);
        ProductNameCheckBox = findViewById(R.id.ProductNameCheckBox);
        ScanNowButton = findViewById(R.id.ScanNowButton);
        ScanWithoutOCR = findViewById(R.id.btn_scan_without_ocr);
        // Both buttons share one listener, which tells them apart by view id.
        ScanNowButton.setOnClickListener(mClickListener);
        ScanWithoutOCR.setOnClickListener(mClickListener);
    }


    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Clearing the names on every click stops an earlier click's values from leaking in.
            // For example, after Scan Now with merchant "ABC" checked, a later tap on scan without
            // OCR sends an empty merchantName and tag 1.
            merchantName = "";
            productName = "";
            switch (v.getId()) {

                case R.id.ScanNowButton:
                    // An unchecked box sends an empty string even if its field has text.
                    if (MerchantNameCheckBox.isChecked()) {
                        merchantName = MerchantNameEditText.getText().toString();
                    }
                    if (ProductNameCheckBox.isChecked()) {
                        productName = ProductNameEditText.getText().toString();
                    }
                    tag = 0;
                    selectImage();
                    break;
                case R.id.btn_scan_without_ocr:
                    tag = 1;
                    selectImage();
                    break;
            }
        }
    };

    // Storage permission is requested first; once granted, the camera permission follows.
    public void selectImage() {

        // Below Android 6.0, permissions are granted at install, so the flow goes straight to the
        // camera step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Both branches make the same request. Its answer comes back through
            // onRequestPermissionsResult with REQUEST_CODE_ASK_PERMISSIONS, which continues to the
            // camera step only if it was granted.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            } else {
                cameraPermission();
            }
        } else {
            cameraPermission();
        }
    }

    private void cameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);

            // A missing camera grant is requested here, and on success the chooser is opened from
            // onRequestPermissionsResult instead of from this method.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_ASK_PERMISSIONS);
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_ASK_PERMISSIONS);
                }
            } else {
                // The chooser is opened with a null argument. Its camera, gallery and crop results
                // all come back to onActivityResult.
                imageSelector = new ImageSelector(this);
                imageSelector.selectImageWithRemove(null);
            }
        } else {
            imageSelector = new ImageSelector(this);
            imageSelector.selectImageWithRemove(null);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // The location fix asked for by BaseMainActivity is answered there.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A denied or cancelled storage request ends the flow with no message, so the user has
            // to tap a button again.
            case REQUEST_CODE_ASK_PERMISSIONS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storage permission granted, continue with the camera permission
                    cameraPermission();
                }
                break;
            case REQUEST_CAMERA_ASK_PERMISSIONS:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same step as a camera permission that was already held: a new selector, then
                    // the chooser.
                    imageSelector = new ImageSelector(ScanOCRActivity.this);
                    imageSelector.selectImageWithRemove(null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, such as backing out of the camera or the crop, are ignored and the
        // user stays on this screen.
        if (resultCode == RESULT_OK) {

            // The camera's result takes its image from the path held by ImageSelector, not from
            // data; the gallery's requires the URI in the result intent.
            if (requestCode == ImageSelector.REQUEST_CAMERA) {

                // The stored photo path is parsed into a URI to serve as the crop source.
                Uri sourceUri = Uri.parse(imageSelector.getmCurrentPhotoPath());
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                // Camera and gallery images go into the same crop with 640 and 480 as its size
                // arguments. Its result returns here with UCrop.REQUEST_CROP.
                imageSelector.doCropRectangle(sourceUri, this, 640, 480);

            } else if (requestCode == ImageSelector.REQUEST_GALLERY) {
                Uri sourceUri = data.getData();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                imageSelector.doCropRectangle(sourceUri, this, 640, 480);

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop.getOutput gives the URI of the cropped image, which becomes the bitmap
                // that is forwarded.
                Bitmap bitmap = imageSelector.rotateBitmapOrientation(UCrop.getOutput(data));
                // The image reaches ReceiptReaderActivity through the static AppUtility.imageUri
                // and receiptBitmap, not through the intent, so both must be set before
                // startActivity.
                AppUtility.imageUri = imageSelector.getImageUri(this, bitmap);
                Intent intent = new Intent(getApplicationContext(), ReceiptReaderActivity.class);
                AppUtility.receiptBitmap = AppUtility.bitMapToString(bitmap);
                Log.v("bitMap String ", AppUtility.receiptBitmap);
                Log.v("imageUri", String.valueOf(AppUtility.imageUri));
                intent.putExtra("merchantName", merchantName);
                intent.putExtra("productName", productName);
                // The reader gets tag 0 with whatever names were checked, or tag 1 with both names
                // empty. finish then removes this screen so back does not return to the scanner.
                intent.putExtra("tag", tag);
                startActivity(intent);
                finish();


            }
        }
    }
}
