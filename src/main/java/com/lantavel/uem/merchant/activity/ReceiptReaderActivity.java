/*
 * Shows the result of checking a captured receipt image and lets the user accept it, retake it or
 * send it on for manual handling. The int extra "tag" chooses the path on start. Zero shows a
 * blocking progress dialog and sends the image at AppUtility.imageUri to an OCR service through
 * Retrofit. That is a plain scan (uploadFile) when both names are empty, otherwise a keyword match
 * (scanOCRwithSearchKey) that chains into uploadFile on a LIKELY result. Any other tag submits at
 * once through scanWithoutOCRApi. The buttons post the shared AppUtility.receiptBitmap string with
 * customer and merchant ids through ApisCall and then open a success or send-to-admin screen.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.loopj.android.http.RequestParams;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.ScanOCRResponseBean;
import com.lantavel.uem.merchant.bean.ScanOCRSearchKeyResponseBean;
import com.lantavel.uem.merchant.http.ApiClient;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.ApisInterface;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReceiptReaderActivity extends BaseMainActivity {

    /**
     * txtPoints shows the OCR total amount with a " pts" suffix, and labelRewardPoint is only made
     * visible when that amount is present.
     */
    private TextView txtStatus1, txtStatus2, txtPoints,txtRetry,labelRewardPoint;
    private Button btnAccept, btnRetry, btnSendToAdmin;
    private ImageView imgReceipt;
    /**
     * merchantName and productName come from the launching intent and become the OCR search
     * keywords; when both are empty, the plain OCR upload runs instead of the keyword match.
     */
    private String bitMapPic="",merchantName="",productName ="";
    private AppPreference mPreferences;
    private Retrofit retrofit;
    private ApisInterface apiInterface;
    private ProgressDialog mProgressDialog;
    /**
     * Zero runs the OCR request when the screen opens; any other value skips OCR and submits the
     * receipt straight to scanWithoutOCRApi.
     */
    private int tag;
    /**
     * Filled from the "id" field of a successful submission; scanReceiptApi passes it to
     * RedeemSuccessActivity, and it keeps its previous value when a response has no "id".
     */
    private String redeemId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API interface must exist before setUpUI, because setUpUI reaches init, which may
        // call uploadFile or scanOCRwithSearchKey at once.
        retrofit = ApiClient.getRetrofit();
        apiInterface = retrofit.create(ApisInterface.class);
        setUpUI();
    }

    private void setUpUI() {
        // The screen layout is inflated into the container_body frame of the base activity's
        // layout instead of replacing the content view.
        FrameLayout contentFrameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_receipt_reader, contentFrameLayout);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        mPreferences = AppPreference.getInstance(this);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbarTitle);
        toolbar_title.setText("Receipt Reader");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared receipt string before the scanner screen replaces this one.
                AppUtility.receiptBitmap = "";
                startActivity(new Intent(ReceiptReaderActivity.this, ScanOCRActivity.class));
                finish();
            }
        });

        // This is the framework action bar, separate from the support toolbar set above; it is
        // hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The extras are read before init because init uses tag and both names to decide which
        // request to send.
        if (getIntent() != null) {
            merchantName = getIntent().getStringExtra("merchantName");
            productName = getIntent().getStringExtra("productName");
            tag = getIntent().getIntExtra("tag",0);
        }
        init();
    }

    private void init() {
        txtStatus1 = findViewById(R.id.txt_status1);
        txtStatus2 = findViewById(R.id.txt_status2);
        txtPoints = findViewById(R.id.txt_points);
        txtRetry = findViewById(R.id.retry_message);
        labelRewardPoint=findViewById(R.id.rewardpoints_ll);

        imgReceipt = findViewById(R.id.img_receipt);

        btnAccept = findViewById(R.id.btn_accept);
        btnRetry = findViewById(R.id.btn_retry);
        btnSendToAdmin = findViewById(R.id.btn_sent_to_admin);

        // For example, tag 0 with merchantName "" and productName "" runs uploadFile; tag 0 with
        // merchantName "Cafe" runs scanOCRwithSearchKey; tag 1 runs scanWithoutOCRApi.
        if (tag == 0){
            try {
                // Any exception while building the dialog is swallowed, which can leave
                // mProgressDialog null; every Retrofit callback checks for null before dismissing
                // it.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Please wait..");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.animation_progressbar));
                mProgressDialog.show();
            } catch (Exception e) {
            }
            if (merchantName.isEmpty() && productName.isEmpty()) {
                uploadFile();
            } else {
                scanOCRwithSearchKey();
            }
        }else{
            scanWithoutOCRApi();
        }

        // The listeners are attached on every path, after the first request is only queued, so the
        // buttons work even though they stay hidden until a response makes them visible.
        btnAccept.setOnClickListener(mClickListener);
        btnRetry.setOnClickListener(mClickListener);
        btnSendToAdmin.setOnClickListener(mClickListener);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_accept:
                    scanReceiptApi();
                    break;
                case R.id.btn_retry:
                    // Unlike the toolbar back action, this returns to the scanner without clearing
                    // AppUtility.receiptBitmap.
                    startActivity(new Intent(getApplicationContext(), ScanOCRActivity.class));
                    finish();
                    break;

                case R.id.btn_sent_to_admin:
                    // Sends the same receipt without the OCR names, which opens
                    // SendToAdminActivity on success.
                    scanWithoutOCRApi();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks connectivity first, then posts a unix timestamp, the receipt string, the vc key, both
     * ids from preferences and both names. On "success" it opens RedeemSuccessActivity with
     * redeemId. On "fail" it shows the server's message. Any other status does nothing, and a
     * missing field or unparsable JSON shows the unreadable-answer alert.
     */
    private void scanReceiptApi() {

        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("date", AppUtility.unixTimeStamp());
        params.put("pic", AppUtility.receiptBitmap);
        params.put("vc", AppUtility.getVCKey());
        params.put("custid", mPreferences.getString("CUST_ID"));
        params.put("merchantid", mPreferences.getString("MERCHANT_ID"));
        params.put("merchant_name",merchantName);
        params.put("product_name",productName);
        Log.v("vc ", "" + AppUtility.unixTimeStamp());

        ApisCall.scanWithOCR(params, true, this,  new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("status").equals("success")){
                        if (jsonObject.has("id")){
                            redeemId = jsonObject.getString("id");
                        }
                        Intent intent = new Intent(getApplicationContext(),RedeemSuccessActivity.class);
                        intent.putExtra("redeemId",redeemId);
                        startActivity(intent);
                        finish();
                    }else {
                        // Only the exact status "fail" shows the message, so an unknown status
                        // leaves the screen unchanged with no feedback.
                        if (jsonObject.getString("status").equals("fail")){
                            AppUtility.showAlertDialog(ReceiptReaderActivity.this, getString(R.string.app_name), jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtility.showAlertDialog(ReceiptReaderActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                }
            }
        });
    }

    /**
     * Posts the same fields as scanReceiptApi except the merchant and product names. A "success"
     * status opens SendToAdminActivity, and failures are reported the same way as in
     * scanReceiptApi.
     */
    private void scanWithoutOCRApi() {

        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("date", AppUtility.unixTimeStamp());
        params.put("pic", AppUtility.receiptBitmap);
        params.put("vc", AppUtility.getVCKey());
        params.put("custid", mPreferences.getString("CUST_ID"));
        params.put("merchantid", mPreferences.getString("MERCHANT_ID"));

        ApisCall.scanWithoutOCR(params, true, this,  new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject jsonObject) {
                try {

                    if (jsonObject.getString("status").equals("success")){
                        if (jsonObject.has("id")){
                            redeemId = jsonObject.getString("id");
                        }

                        startActivity(new Intent(getApplicationContext(),SendToAdminActivity.class));
                        finish();
                    }else {
                        if (jsonObject.getString("status").equals("fail")){
                            AppUtility.showAlertDialog(ReceiptReaderActivity.this, getString(R.string.app_name), jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtility.showAlertDialog(ReceiptReaderActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                }
            }
        });
    }

    /**
     * Uploads the picked image as the multipart part "file" together with three text fields:
     * expense "false", orientation override "false" and language "en". The response is the OCR
     * result whose total amount decides what the screen shows.
     */
    private void uploadFile() {

        // Image file picked for the receipt
        File imageFile = new File(getRealPathFromURI(AppUtility.imageUri));
        // The file path comes from the MediaStore DATA column of the image URI, resolved by
        // getRealPathFromURI.
        RequestBody requestImageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestImageBody);

        Log.v("image Uri",""+AppUtility.imageUri);

        RequestBody expense = RequestBody.create(MediaType.parse("text/plain"), "false");
        RequestBody isOverwriteOrientation = RequestBody.create(MediaType.parse("text/plain"), "false");
        RequestBody language = RequestBody.create(MediaType.parse("text/plain"), "en");

        Call<ScanOCRResponseBean> call = apiInterface.scanWithOCR(imagePart, expense, isOverwriteOrientation, language);
        call.enqueue(new Callback<ScanOCRResponseBean>() {
            @Override
            public void onResponse(Call<ScanOCRResponseBean> call, Response<ScanOCRResponseBean> response) {

                // Only code 200 counts as a result; any other status, including other 2xx codes,
                // takes the toast-and-retry branch.
                if (response.code() == 200) {

                    // A present total amount marks the receipt valid and shows all three buttons;
                    // with no amount only Retry is offered and the status text stays as it was.
                    if (response.body().getTotalAmount().getData() != null) {
                        txtStatus1.setText(getString(R.string.textview_valid));
                        txtStatus1.setTextColor(getResources().getColor(R.color.green));
                        txtStatus2.setText(getString(R.string.textview_info_matching));
                        labelRewardPoint.setVisibility(View.VISIBLE);
                        // For example, a total of "12.50" is shown as "12.50 pts".
                        txtPoints.setText(response.body().getTotalAmount().getData() + " pts");
                        btnAccept.setVisibility(View.VISIBLE);
                        btnRetry.setVisibility(View.VISIBLE);
                        btnSendToAdmin.setVisibility(View.VISIBLE);

                        Bitmap bitmap = null;
                        try {
                            // The preview is decoded again from the content URI; if that throws
                            // IOException, bitmap stays null and setImageBitmap(null) leaves the
                            // image view empty.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), AppUtility.imageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imgReceipt.setImageBitmap(bitmap);
                    } else {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "The file is not a receipt or does not contain any text", Toast.LENGTH_SHORT).show();
                    btnRetry.setVisibility(View.VISIBLE);
                }
                // dismiss can throw once the activity's window is gone, so the error is swallowed;
                // the finally block clears the field either way, so a later callback finds it null
                // and does nothing.
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    mProgressDialog = null;
                }
            }

            @Override
            public void onFailure(Call<ScanOCRResponseBean> call, Throwable t) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    mProgressDialog = null;
                }
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the image with the non-empty names as a JSON array of keywords and reads back a match
     * verdict. Only a "LIKELY" verdict (any case) leads on to uploadFile for the amount; other
     * verdicts mark the receipt invalid.
     */
    private void scanOCRwithSearchKey() {

        // Image file picked for the receipt
        File imageFile = new File(getRealPathFromURI(AppUtility.imageUri));
        RequestBody requestImageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestImageBody);
        Log.v("image Uri",""+AppUtility.imageUri);

        String keyWords;

        // For example, merchant "Acme" with product "" gives ["Acme"], product "Tea" alone gives
        // ["Tea"], and both give ["Acme","Tea"].
        if (merchantName.isEmpty()){
            keyWords = "[\""+productName+"\"]";
        }else if (productName.isEmpty()){
            keyWords = "[\""+merchantName+"\"]";
        }else {
            keyWords = "[\""+merchantName+"\",\""+productName+"\"]";
        }

        RequestBody key_words = RequestBody.create(MediaType.parse("text/plain"), keyWords);
        RequestBody isOverwriteOrientation = RequestBody.create(MediaType.parse("text/plain"), "false");
        RequestBody overwriteData = RequestBody.create(MediaType.parse("text/plain"), "false");
        RequestBody language = RequestBody.create(MediaType.parse("text/plain"), "en");

        Call<ScanOCRSearchKeyResponseBean> call = apiInterface.scanOCRWithSearchKey(imagePart, key_words,isOverwriteOrientation,overwriteData, language);
        call.enqueue(new Callback<ScanOCRSearchKeyResponseBean>() {
            @Override
            public void onResponse(Call<ScanOCRSearchKeyResponseBean> call, Response<ScanOCRSearchKeyResponseBean> response) {

                if (response.code()==200) {

                    if (response.body().getMatch().getData() != null) {
                        // On a likely match a second OCR request is queued through uploadFile, and
                        // its response fills in the status, points and preview. The buttons are
                        // shown here already.
                        if (response.body().getMatch().getData().equalsIgnoreCase("LIKELY")) {
                            uploadFile();
                            btnAccept.setVisibility(View.VISIBLE);
                            btnRetry.setVisibility(View.VISIBLE);
                            btnSendToAdmin.setVisibility(View.VISIBLE);
                        } else {

                            // Any verdict other than LIKELY marks the receipt invalid in red and
                            // leaves Accept hidden, so only Retry or Send to Admin can be chosen.
                            txtStatus1.setText(getString(R.string.textview_invalid));
                            txtStatus1.setTextColor(getResources().getColor(R.color.red));
                            txtStatus2.setText(getString(R.string.textview_info_mismatching));
                            btnRetry.setVisibility(View.VISIBLE);
                            btnSendToAdmin.setVisibility(View.VISIBLE);
                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), AppUtility.imageUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            imgReceipt.setImageBitmap(bitmap);
                        }
                    } else {
                        // A 200 response without a verdict offers only Retry.
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Merchant or product name is not match", Toast.LENGTH_SHORT).show();
                    btnRetry.setVisibility(View.VISIBLE);
                }
                try {
                    // This runs before uploadFile's own callback in the LIKELY case, so the dialog
                    // is already gone and nulled while the second request is still in flight.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }catch (final Exception e) {
                } finally {
                    mProgressDialog = null;
                }
            }

            @Override
            public void onFailure(Call<ScanOCRSearchKeyResponseBean> call, Throwable t) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }catch (final Exception e) {
                } finally {
                    mProgressDialog = null;
                }
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    // Resolves a content URI to its file path on disk
    private String getRealPathFromURI(Uri contentUri) {
        // CursorLoader.loadInBackground runs the query synchronously on the calling thread, here
        // the main thread; the path is the DATA column of the first row.
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }
}
