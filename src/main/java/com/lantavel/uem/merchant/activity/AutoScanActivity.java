/*
 * Captures a receipt image with the CVScanner library, shows it rotated by 90 degrees and stores
 * it as a string in App.strAutoScanBitMap. onCreate opens the scanner at once, and
 * onActivityResult decodes the file that the scanner returns. onResume runs after onActivityResult
 * when the user comes back, and it shows the Ok button only once that shared string is non-empty.
 * Recapture clears the string before scanning again, so a cancelled rescan leaves the prompt text
 * showing.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.App;
import com.lantavel.uem.merchant.util.AppUtility;

import devliving.online.cvscanner.CVScanner;
import devliving.online.cvscanner.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AutoScanActivity extends BaseMainActivity {

    FloatingActionButton recapture;
    /**
     * Request code passed to the scanner and checked again in onActivityResult to recognise its
     * result.
     */
    final int REQ_SCAN = 11;
    ImageView receipt;
    TextView txtScan;
    Button btnOk;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_auto_scan);

            Toolbar mToolBar = findViewById(R.id.Toolbar);
            setSupportActionBar(mToolBar);
            TextView view = mToolBar.findViewById(R.id.toolbarTitle);
            view.setText("Auto Scan");
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            receipt = findViewById(R.id.receipt);
            txtScan=findViewById(R.id.txt_scan);
            btnOk=findViewById(R.id.btn_ok);
            recapture = findViewById(R.id.action_scan);
            recapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first so that onResume shows the scan prompt instead of Ok until a
                    // new image arrives.
                    App.strAutoScanBitMap="";
                    startScannerIntent(false);
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Closes the screen; the encoded image stays in App.strAutoScanBitMap after
                    // the activity is gone.
                    finish();
                }
            });

        // Called from onCreate, so the scanner opens as soon as the screen is created, and again
        // on each re-creation.
        startScannerIntent(false);
        }


    @Override
    protected void onResume() {
        super.onResume();

        // An empty string means no scanned image is stored, so the prompt is shown; otherwise the
        // Ok button replaces it.
        if (App.strAutoScanBitMap.isEmpty()){
            btnOk.setVisibility(View.GONE);
            txtScan.setVisibility(View.VISIBLE);
        }else {
            txtScan.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        }
    }

    void startScannerIntent(boolean isOpenCvSelected) {

            // Both callers in this class pass false, and the result comes back tagged with
            // REQ_SCAN.
            CVScanner.startScanner(AutoScanActivity.this, isOpenCvSelected, REQ_SCAN);
        }

        private static final int REQ_CROP_IMAGE = 122;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Only a successful result for REQ_SCAN or REQ_CROP_IMAGE that carries extras is
            // handled; a cancel leaves the previous image and string in place.
            if (resultCode == Activity.RESULT_OK && (requestCode == REQ_SCAN || requestCode == REQ_CROP_IMAGE)
                    && null != data && null != data.getExtras()) {
                String path = data.getStringExtra(CVScanner.RESULT_IMAGE_PATH);
                // The scanner returns a file path, which is turned into a content Uri so that the
                // content resolver can open it.
                Uri fileUri = Util.getUriForFile(this, new File(path));

                if (fileUri != null) {
                    // try-with-resources closes the stream; an IOException is only logged, leaving
                    // the view and App.strAutoScanBitMap unchanged.
                    try (InputStream mediaImgIs = getContentResolver().openInputStream(fileUri)) {
                        // rotate the scanned image by 90 degrees
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        Bitmap source = BitmapFactory.decodeStream(mediaImgIs);
                        // Scaling to the source's own width and height keeps its size; the
                        // rotation that follows swaps width and height, so a 1000x1500 scan
                        // becomes 1500x1000.
                        Bitmap scaledBitmap=Bitmap.createScaledBitmap(source,source.getWidth(),source.getHeight(),true);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                        receipt.setImageBitmap(rotatedBitmap);
                        App.strAutoScanBitMap= AppUtility.bitMapToString(rotatedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onBackPressed() {
            // Goes to BaseMainActivity.onBackPressed, which opens ChooseActivity and finishes
            // unless this activity is the configured home screen.
            super.onBackPressed();
        }
    }
