/*
 * Records points for a customer and lets the merchant attach a photographed receipt. The form is
 * inflated into BaseMainActivity's container. ConfirmButton validates the points and description,
 * saves the amount in preferences and sends a managePointsApi request. The request's image field
 * is the receipt string held in the shared field App.strAutoScanBitMap. On success that shared
 * string is cleared and, after the message is acknowledged, PrintReceiptActivity replaces this
 * screen. ReceiptPic runs a permission chain, storage then camera, before any capture. A camera
 * result fills App.strAutoScanBitMap, and onResume shows "Image attached" whenever that string is
 * non-empty.
 */
package com.lantavel.uem.merchant.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.loopj.android.http.RequestParams;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.App;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.ImageSelector;
import com.yalantis.ucrop.UCrop;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPointActivity extends BaseMainActivity {


    /**
     * These request codes tell onRequestPermissionsResult which step of the storage-then-camera
     * chain is answering.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private final int REQUEST_CAMERA_ASK_PERMISSIONS = 456789;

    public static final String TAG = CustomDialogAddPoint.class.getSimpleName();
    /**
     * This is the intent extra key read in onCreate. Its value is forwarded unchanged as the
     * codetype request parameter.
     */
    public static String TAG_CODETYPE = "codeType";
    private String mCodeType;

    private EditText addPointEditText, descriptionEditText;
    private TextView addPointTextView, receiptImagePath;
    private ImageButton receiptPic;
    private Button confirmButton;
    private ImageView ivReceipt;

    public Dialog dialog;


    private AppPreference mPrefrences;
    /**
     * mReceiptImage is filled only by the UCrop branch of onActivityResult. addPointsAPI sends
     * App.strAutoScanBitMap instead.
     */
    private String mReceiptImage = "";


    /**
     * The camera intent is launched with this request code, and onActivityResult matches on it to
     * read the returned thumbnail.
     */
    private static final int TAKE_PICTURE = 1;
    private Uri imageUri;
    private ImageSelector imageSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSelector = new ImageSelector(this);
        // If the launcher sets no codeType extra, mCodeType is null.
        mCodeType = getIntent().getStringExtra(TAG_CODETYPE);
        setUpUI();
    }

    /**
     * onResume runs each time the screen becomes visible again, for example after the camera app
     * or AutoScanActivity returns. Because of that, the label tracks the shared
     * App.strAutoScanBitMap string, not anything local to this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!(App.strAutoScanBitMap.isEmpty())) {
            receiptImagePath.setVisibility(View.VISIBLE);
            receiptImagePath.setText("Image attached");
        } else {
            receiptImagePath.setVisibility(View.GONE);
        }
    }

    private void setUpUI() {
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        LayoutInflater inflater = getLayoutInflater();
        // The form goes into BaseMainActivity's container_body frame. That frame must already
        // exist, which is why setUpUI is called only after super.onCreate.
        inflater.inflate(R.layout.custom_dialog_points, frameLayout);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        this.setSupportActionBar(toolbar);
        mPrefrences = AppPreference.getInstance(this);
        ivReceipt = findViewById(R.id.imageReceipt);
        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText("Add Points");

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        addPointTextView = findViewById(R.id.AddPointLable);
        receiptImagePath = findViewById(R.id.ReceiptImagePath);
        addPointEditText = findViewById(R.id.AddPointEditText);
        descriptionEditText = findViewById(R.id.AddDescEditText);
        receiptPic = findViewById(R.id.ReceiptPic);
        confirmButton = findViewById(R.id.ConfirmButton);
        confirmButton.setOnClickListener(mClickListener);
        receiptPic.setOnClickListener(mClickListener);
        addPointTextView.setText(getString(R.string.custom_dialog_add_points));
        errorDismiss();

    }


    /**
     * Both watchers clear their field's error as soon as the text changes, so an error from a
     * rejected confirm disappears while the user corrects the input.
     */
    private void errorDismiss() {
        addPointEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addPointEditText.setError(null);
            }
        });

        //description
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                descriptionEditText.setError(null);
            }
        });

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    android.R.anim.fade_in);
            view.startAnimation(animation);

            // Both fields are read on every click, including receipt taps, but only the
            // ConfirmButton branch uses them.
            String addPointString = addPointEditText.getText().toString();

            String mStringDescription = descriptionEditText.getText().toString();

            int id = view.getId();
            if (id == R.id.CancelImageView) {
                AppUtility.hideKeyboard(AddPointActivity.this);

            } else if (id == R.id.ConfirmButton) {

                // The points are rejected when they are blank after trimming or exactly "0". For
                // example, "  " and "0" show invalid_points, while "5" passes.
                if (addPointString.trim().length() <= 0 || addPointString.equals("0")) {
                    addPointEditText.setError(getString(R.string.invalid_points));
                    return;
                }
                // Only a zero-length description is rejected. The text is not trimmed, so a single
                // space counts as a description.
                if (mStringDescription.isEmpty()) {
                    descriptionEditText.setError(getString(R.string.empty_description));
                    return;
                }

                AppUtility.hideKeyboard(AddPointActivity.this);

                // The amount and the "add" status are written to preferences before the request is
                // sent, so they are stored whatever the server answers.
                mPrefrences.putString("POINTS_AMOUNT", addPointString);
                mPrefrences.putString("POINTS_STATUS", "add");
                addPointsAPI(addPointString, mStringDescription);


            } else if (id == R.id.ReceiptPic) {
                selectImage();
            }

        }
    };

    /**
     * The request is sent only when AppUtility reports a connection. Otherwise a no_internet alert
     * is shown and nothing is posted.
     */
    private void addPointsAPI(String pointsAmount, String mStringDescription) {
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(getApplicationContext(), getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("date", AppUtility.unixTimeStamp());
        // The image sent is the shared receipt string. It is empty when no receipt was captured
        // and is cleared after a successful request.
        params.put("image", App.strAutoScanBitMap);
        params.put("vc", AppUtility.getVCKey());
        params.put("merchantid", mPrefrences.getString("MERCHANT_ID"));
        params.put("codetype", mCodeType);
        // The merchant id and customer code are not collected on this screen. They are read from
        // preferences, where other screens must have stored MERCHANT_ID and QR_CODE.
        params.put("custcode", mPrefrences.getString("QR_CODE"));

        params.put("points", pointsAmount);
        params.put("transfer_type", getString(R.string.point_transfer_type_add));
        params.put("remark", mStringDescription);

        params.put("os", AppUtility.getOsVersion(getApplicationContext()));
        params.put("phonename", AppUtility.getDeviceName(getApplicationContext()));
        params.put("phonetype", AppUtility.getDeviceLayoutType(getApplicationContext()));


        // The callback expects JSON with a "status" field. Only "success" is treated as done, and
        // any other value shows the server's "message" field.
        ApisCall.managePointsApi(params, true, this, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject respone) {
                System.out.println("Add Point Result is "+respone);
                try {
                    String status = respone.getString("status");
                    if (status.equals("success")) {
                        // On success the balance returned by the server replaces BALANCE in
                        // preferences. The shared receipt string is cleared so the next
                        // transaction starts with no attachment.
                        mPrefrences.putString("BALANCE", respone.getString("balance"));
                        App.strAutoScanBitMap = "";

                        // The dialog cannot be cancelled, so the only way on is Ok. That opens
                        // PrintReceiptActivity and then finishes this screen, leaving it off the
                        // back stack.
                        new AlertDialog.Builder(AddPointActivity.this)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(respone.getString("message"))
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        startActivity(new Intent(getApplicationContext(), PrintReceiptActivity.class));
                                        finish();

                                    }
                                })
                                .create()
                                .show();


                    } else {
                        AppUtility.showAlertDialog(getApplicationContext(), getString(R.string.app_name), respone.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtility.showAlertDialog(AddPointActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                }
            }
        });
    }


    /**
     * On Android 6.0 and later, storage permission is requested when it is missing. The same
     * request is made whether or not a rationale should be shown, and the chain continues in
     * onRequestPermissionsResult. On older versions permissions are granted at install, so the
     * method goes straight to the camera step.
     */
    public void selectImage() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                cameraPermission();
            }
        } else {
            cameraPermission();
        }

    }

    /**
     * This follows the same pattern for the camera permission. Once the permission is held, or on
     * versions before 6.0, the capture intent is launched directly.
     */
    private void cameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ASK_PERMISSIONS);
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_ASK_PERMISSIONS);
            } else {
                startCameraForResult();
            }
        } else {
            startCameraForResult();
        }
    }

    /**
     * ACTION_IMAGE_CAPTURE is sent without an output URI, so the camera app returns only a small
     * thumbnail Bitmap in the result's "data" extra.
     */
    public void startCameraForResult() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The location fix asked for by BaseMainActivity is answered there.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length checks handle the empty grantResults array Android delivers when a request is
        // interrupted. A denial or an interruption ends the chain without feedback.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPermission();
                }
                break;

            case REQUEST_CAMERA_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the camera permission is granted, this path opens AutoScanActivity
                    // rather than calling startCameraForResult. The receipt is then reflected by
                    // onResume through the shared App.strAutoScanBitMap.
                    startActivity(new Intent(AddPointActivity.this, AutoScanActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so any receipt already attached is
        // kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                // The thumbnail in the "data" extra is converted to a string and stored in the
                // shared field, which addPointsAPI sends as the image parameter. It is also shown
                // in ivReceipt.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                App.strAutoScanBitMap = AppUtility.bitMapToString(bitmap);
                ivReceipt.setImageBitmap(bitmap);
                ivReceipt.setVisibility(View.VISIBLE);
                Uri tempUri = data.getData();
                DisplayMetrics dm = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

            } else if (requestCode == TAKE_PICTURE) {
                Uri tempUri = Uri.parse(imageSelector.getmCurrentPhotoPath());
                DisplayMetrics dm = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                imageSelector.doCropRectangle(tempUri, this, screenWidth, screenHeight);
            } else if (requestCode == ImageSelector.REQUEST_GALLERY) {
                Uri tempUri = data.getData();
                DisplayMetrics dm = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                imageSelector.doCropRectangle(tempUri, this, screenWidth, screenHeight);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped image is rotated according to its orientation and saved back through
                // ImageSelector so that a file path can be shown in receiptImagePath. Its string
                // form goes into mReceiptImage.
                Bitmap originalBm = imageSelector.rotateBitmapOrientation(UCrop.getOutput(data));
                Uri tempUri = imageSelector.getImageUri(this, originalBm);
                String file_path = AppUtility.getRealPathFromURI(tempUri, this);
                receiptImagePath.setVisibility(View.VISIBLE);
                receiptImagePath.setText(file_path);
                mReceiptImage = AppUtility.bitMapToString(originalBm);
            }

        }
    }

    /**
     * Back closes the screen directly, like the toolbar arrow, without clearing
     * App.strAutoScanBitMap, so a captured receipt stays attached for the next time this screen
     * opens.
     */
    @Override
    public void onBackPressed() {
        finish();


    }
}
