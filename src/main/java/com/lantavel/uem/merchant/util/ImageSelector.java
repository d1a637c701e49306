package com.lantavel.uem.merchant.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture for a screen: the camera (result request code 1, the photo at
 * getmCurrentPhotoPath()) or the gallery (request code 2, the picture's URI as the result's data);
 * then crops it with uCrop (UCrop.REQUEST_CROP) and turns it upright.
 */
public class ImageSelector {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;

    private final Activity mActivity;
    private String mCurrentPhotoPath;

    public ImageSelector(Activity activity) {
        mActivity = activity;
    }

    /** The photo the camera was asked to write, as a file: URI. */
    public String getmCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    /** Keeps the camera's photo path in a screen's saved state, for when the screen is recreated. */
    public void saveState(Bundle outState) {
        outState.putString("photoPath", mCurrentPhotoPath);
    }

    /** Takes the photo path back from a recreated screen's saved state (none on a first start). */
    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            mCurrentPhotoPath = savedState.getString("photoPath");
        }
    }

    /** Offers camera or gallery, and "Remove photo" when onRemove is given. */
    public void selectImageWithRemove(final DialogInterface.OnClickListener onRemove) {
        final String[] choices = onRemove == null
                ? new String[]{"Take photo", "Choose from gallery", "Cancel"}
                : new String[]{"Take photo", "Choose from gallery", "Remove photo", "Cancel"};
        new AlertDialog.Builder(mActivity)
                .setTitle("Add photo")
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takePhoto();
                        } else if (which == 1) {
                            pickFromGallery();
                        } else if (onRemove != null && which == 2) {
                            onRemove.onClick(dialog, which);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    private void takePhoto() {
        File photo = new File(photoDirectory(), "photo_" + System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = Uri.fromFile(photo).toString();
        Uri output = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    private void pickFromGallery() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "No app can do this", Toast.LENGTH_SHORT).show();
        }
    }

    private File photoDirectory() {
        File directory = new File(mActivity.getCacheDir(), "images");
        directory.mkdirs();
        return directory;
    }

    /** Opens uCrop on the picture, its result at most width by height. */
    public void doCropRectangle(Uri source, Activity activity, int width, int height) {
        Uri destination = Uri.fromFile(new File(photoDirectory(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination).withMaxResultSize(width, height).start(activity);
    }

    /** The picture, turned as its EXIF orientation says; null when it can't be read. */
    public Bitmap rotateBitmapOrientation(Uri uri) {
        Bitmap bitmap;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            // A picture without EXIF stays as it is.
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves the picture to the device's gallery and answers its URI there. */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "receipt_" + System.currentTimeMillis(), null);
        return path == null ? null : Uri.parse(path);
    }
}
