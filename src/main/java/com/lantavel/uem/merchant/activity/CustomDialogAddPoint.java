/*
 * Shows a dialog where the merchant enters a point amount and a description and may attach a
 * receipt photo, then sends an add-points request and, on success, opens the receipt printing
 * screen. The code type arrives through the arguments set by newInstance. One shared click
 * listener validates the inputs, dismisses the dialog and calls addPointsAPI. Attaching a photo
 * runs in order: storage permission, camera permission, ImageSelector for camera or gallery,
 * cropping, and finally rotation into mReceiptImage, which the request sends.
 */
package com.lantavel.uem.merchant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.RequestParams;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.ImageSelector;
import com.yalantis.ucrop.UCrop;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogAddPoint extends DialogFragment {

    public static final String TAG = "CustomDialogAddPoint";
    /**
     * Argument key under which newInstance stores the code type and onCreateDialog reads it back.
     */
    public static String TAG_CODETYPE = "codeType";
    public Dialog dialog;
    private TextView addPointTextView;
    private EditText addPointEditText, descriptionEditText;
    private ImageButton receiptPic;
    private Button confirmButton;
    private ImageView cancelImageView;
    private AppPreference mPrefrences;
    private String mCodeType;
    private ImageSelector imageSelector;

    //Image capture and selection
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Request codes that tell onRequestPermissionsResult whether the storage prompt or the camera
     * prompt was answered.
     */
    private final int REQUEST_CAMERA_ASK_PERMISSIONS = 456789;

    /**
     * Encoded receipt image sent as the "image" parameter; it keeps its initial value when no crop
     * result has arrived, and the request is still sent.
     */
    private String mReceiptImage = "";


    /**
     * The framework recreates fragments through a no-argument constructor, which is why the code
     * type travels in arguments.
     */
    public CustomDialogAddPoint() {

        // Required empty public constructor
    }

    /**
     * Putting the code type in the arguments bundle lets it survive the fragment being recreated,
     * since onCreateDialog reads it from there.
     */
    public static CustomDialogAddPoint newInstance(String codeType) {
        CustomDialogAddPoint customDialogAddPoints = new CustomDialogAddPoint();
        Bundle args = new Bundle();
        args.putString(TAG_CODETYPE, codeType);
        customDialogAddPoints.setArguments(args);
        return customDialogAddPoints;
    }

    /**
     * Delegates to the static factory; the activity parameter is not used.
     */
    public CustomDialogAddPoint newInstance(Activity mContext, String codeType) {
        return CustomDialogAddPoint.newInstance(codeType);
    }

    @SuppressLint("InflateParams")
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view to the
        // dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_points, null);
        // This paints the host activity's window background transparent, not the dialog's own
        // window.
        getActivity().getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mPrefrences = AppPreference.getInstance(getActivity());

        // getArguments() is non-null only when the dialog was made through newInstance; after a
        // plain constructor call this line throws.
        mCodeType = getArguments().getString(TAG_CODETYPE);
        // A host recreated while the camera or gallery was open gets the picture's result here.
        if (savedInstanceState != null) {
            // Made before the saved state is read, so onActivityResult has a selector holding the
            // camera photo path.
            imageSelector = new ImageSelector(getActivity());
            imageSelector.restoreState(savedInstanceState);
        }

        addPointTextView = view.findViewById(R.id.AddPointLable);
        addPointEditText = view.findViewById(R.id.AddPointEditText);
        descriptionEditText = view.findViewById(R.id.AddDescEditText);
        receiptPic = view.findViewById(R.id.ReceiptPic);
        cancelImageView = view.findViewById(R.id.CancelImageView);
        cancelImageView.setOnClickListener(mClickListener);
        confirmButton = view.findViewById(R.id.ConfirmButton);
        confirmButton.setOnClickListener(mClickListener);
        receiptPic.setOnClickListener(mClickListener);


        addPointTextView.setText(getString(R.string.custom_dialog_add_points));

        //Remove Error message once its corrected
        errorDismiss();

        AlertDialog.Builder alert_box = new AlertDialog.Builder(getActivity());
        alert_box.setView(view);
        return alert_box.create();
    }

    /**
     * Each field's error is cleared as soon as its text changes, so an error set by the confirm
     * check stays only until the user edits that field.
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

    /**
     * One listener serves the cancel icon, the confirm button and the receipt button, and picks
     * the action by view id.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            // Both fields are read on every click, even for cancel or receipt, though only confirm
            // uses them.
            String points = addPointEditText.getText().toString();
            String description = descriptionEditText.getText().toString();

            switch (v.getId()) {

                case R.id.CancelImageView:
                    AppUtility.hideKeyboard(getActivity());
                    dismiss();

                    break;

                case R.id.ConfirmButton:

                    // Rejects empty or all-space input and the exact text "0". For example, "  "
                    // trims to length 0 and fails, while "05" passes and is sent as typed.
                    if (points.trim().length() <= 0 || points.equals("0")) {
                        addPointEditText.setError(getString(R.string.invalid_points));
                        return;
                    }
                    // Unlike the points check, the description is not trimmed, so text made only
                    // of spaces passes.
                    if (description.isEmpty()) {
                        descriptionEditText.setError(getString(R.string.empty_description));
                        return;
                    }

                    // The dialog is dismissed before the request is made, so a server error
                    // appears as a separate alert on the host.
                    AppUtility.hideKeyboard(getActivity());
                    dismiss();
                    // Saved before the request, so these values are set even when the server later
                    // reports failure.
                    mPrefrences.putString("POINTS_AMOUNT", points);
                    mPrefrences.putString("POINTS_STATUS", "add");
                    addPointsAPI(points, description);

                    break;

                case R.id.ReceiptPic:
                    selectImage();
                    break;
            }

        }
    };

    private void addPointsAPI(String pointsAmount, String remark) {
        // Captured now because the callback runs after dismiss(); the callback then works through
        // this activity reference instead of the fragment.
        final Activity host = getActivity();
        // With no connection an alert is shown and nothing is sent.
        if (!AppUtility.isInternetAvailable(getActivity())) {
            AppUtility.showAlertDialog(getActivity(), getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        RequestParams params = new RequestParams();
        // The request combines the entered values, the code type, the stored merchant id and
        // customer QR code, and device details.
        params.put("date", AppUtility.unixTimeStamp());
        params.put("image", mReceiptImage);
        params.put("vc", AppUtility.getVCKey());
        params.put("merchantid", mPrefrences.getString("MERCHANT_ID"));
        params.put("codetype", mCodeType);
        params.put("custcode", mPrefrences.getString("QR_CODE"));
        params.put("points", pointsAmount);
        params.put("transfer_type", getString(R.string.point_transfer_type_add));
        params.put("remark", remark);
        params.put("os", AppUtility.getOsVersion(getActivity()));
        params.put("phonename", AppUtility.getDeviceName(getActivity()));
        params.put("phonetype", AppUtility.getDeviceLayoutType(getActivity()));

        ApisCall.managePointsApi(params, true, getActivity(), new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
            @Override
            public void onWebServiceComplete(JSONObject result) {
                System.out.println("Add Point Result is " + result);
                try {
                    // Only status "success" stores the new balance and moves on; any other status
                    // shows the server's message. A reply missing one of these keys throws
                    // JSONException, which is only printed.
                    if (result.getString("status").equals("success")) {
                        mPrefrences.putString("BALANCE", result.getString("balance"));
                        // The receipt screen is started from the host, which then finishes, so
                        // going back does not return to it.
                        host.startActivity(new Intent(host.getApplicationContext(), PrintReceiptActivity.class));
                        host.finish();
                    } else {
                        AppUtility.showAlertDialog(host, host.getString(R.string.app_name), result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First step of the photo chain. If storage permission is missing it is requested, and the
     * flow resumes in onRequestPermissionsResult; the rationale and non-rationale branches request
     * it the same way.
     */
    public void selectImage() {
        // Below Android 6.0 permissions are granted at install, so the runtime checks are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;
            } else {
                cameraPermission();
            }
        } else {
            cameraPermission();
        }
    }

    /**
     * Second step of the chain. Once camera access is held, a new ImageSelector opens the picker;
     * otherwise access is requested and onRequestPermissionsResult continues.
     */
    private void cameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int hasCameraPermission = getActivity().checkSelfPermission(android.Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                            REQUEST_CAMERA_ASK_PERMISSIONS);
                    return;
                }
                requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                        REQUEST_CAMERA_ASK_PERMISSIONS);
                return;
            } else {
                // A fresh selector is made on each attempt, and onActivityResult and
                // onSaveInstanceState use whichever one was made last.
                imageSelector = new ImageSelector(getActivity());
                imageSelector.selectImageWithRemove(null);
            }
        } else {
            imageSelector = new ImageSelector(getActivity());
            imageSelector.selectImageWithRemove(null);
        }
    }

    /**
     * A denied answer does nothing, so the user has to tap the receipt button again to retry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A storage grant leads into the camera check rather than straight to the
                    // picker.
                    cameraPermission();

                }
                break;

            case REQUEST_CAMERA_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageSelector = new ImageSelector(getActivity());
                    imageSelector.selectImageWithRemove(null);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null until a picker has been opened; before that there is no state to keep.
        if (imageSelector != null) {
            imageSelector.saveState(outState);
        }
    }

    /**
     * Handles three kinds of result: a camera or gallery pick is sent to cropping, and the crop
     * result becomes the receipt image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or crops are ignored, leaving any earlier receipt image in place.
        if (resultCode == Activity.RESULT_OK) {
            // 1: photo taken with the camera
            if (requestCode == ImageSelector.REQUEST_CAMERA) {
                // The camera writes to the path the selector stored when it launched, so the image
                // is read from there rather than from data.
                Uri uri = Uri.parse(imageSelector.getmCurrentPhotoPath());
                // The crop is bounded by the screen's pixel size, for example 1080 by 1920 on a
                // screen of that size.
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                imageSelector.doCropRectangle(uri, getActivity(), width, height);
            // 2: image picked from the gallery
            } else if (requestCode == ImageSelector.REQUEST_GALLERY) {
                // The gallery returns the chosen image's Uri in the result intent.
                Uri selectedImage = data.getData();

                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                imageSelector.doCropRectangle(selectedImage, getActivity(), width, height);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file's Uri is read from the result, its orientation is corrected,
                // and the bitmap is turned into a string for the request.
                Bitmap result = imageSelector.rotateBitmapOrientation(UCrop.getOutput(data));
                mReceiptImage = AppUtility.bitMapToString(result);
            }
        }

    }
}
