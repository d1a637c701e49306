/*
 * Shows the customer and points transaction held in AppPreference after a points operation, and
 * lets the merchant print it as a receipt or void it. setUpUI inflates the layout into the base
 * activity's container, then init reads the stored values into fields, JSON-escaping the text
 * ones. The click listener either builds a JSON print job and sends it with a bitmap to
 * App.aidlPrinter on a background thread, or confirms a void and calls undoPointsApi, which then
 * corrects the stored BALANCE and reopens this screen. Leaving through back, the toolbar arrow or
 * Continue clears the customer keys and opens ChooseActivity.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.huiyi.ypos.usdk.aidl.AidlPrinterListener;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.App;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintReceiptActivity extends BaseMainActivity {

    /**
     * mtContinue is the Continue button; it reuses onBackPressed, so it also clears the customer
     * keys.
     */
    private TextView mPrintReceiptTextView, mUndoTransactonTextView,mtContinue;
    public static final int ZBAR_QR_SCANNER_REQUEST = 1;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;


    private FragmentDrawer drawerFragment;

    private ImageView mUserImageView;
    private ImageView mCSUserImageView;
    private ImageSelector imageSelector;
    private AppPreference mPreferences;
    private TextView mNameTextView;
    private TextView mPointsTextView;
    private TextView mUserIdTextView;
    private String TAG = "Profile Actiivty";
    private ProgressBar progressBar;

    /**
     * super.onCreate runs first because setUpUI looks up R.id.container_body among the activity's
     * views and inflates into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpUI();
    }

    private void setUpUI() {
        // The receipt layout is added as a child of container_body instead of replacing the
        // content view, so the surrounding base layout stays in place.
        FrameLayout middleContainer = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_print_receipt, middleContainer);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        // Installing the toolbar as the support action bar is what makes getSupportActionBar below
        // return it.
        setSupportActionBar(toolbar);
        mPreferences = AppPreference.getInstance(this);


        TextView headerText = toolbar.findViewById(R.id.toolbarTitle);
        headerText.setText(getString(R.string.profile_title));
        // The title is drawn by the toolbarTitle TextView, so the default action bar title is
        // turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_arrow_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears the same six customer keys as onBackPressed before returning to
                // ChooseActivity; the two paths must stay in step so the next customer starts from
                // empty values.
                mPreferences.putString("CUST_ID","");
                mPreferences.putString("CUST_NAME","");
                mPreferences.putString("CUSTCODE","");
                mPreferences.putString("POINTS_AMOUNT","");
                mPreferences.putString("POINTS_STATUS","");
                mPreferences.putString("BALANCE","");

                startActivity(new Intent(PrintReceiptActivity.this, ChooseActivity.class));
                finish();
            }
        });


        // getActionBar is the platform action bar, separate from the support toolbar above; it is
        // hidden only if the theme supplied one.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        mPreferences = AppPreference.getInstance(this);


        init();
    }

    /** The text as it stands inside a JSON string of the print data. */
    private static String jsonText(String text) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
        // control characters; the substring drops the outer quotes. Example: He said "hi" becomes
        // "He said \"hi\"" and then He said \"hi\". String.valueOf turns a null into the text
        // null, and an empty string stays empty.
        String quoted = JSONObject.quote(String.valueOf(text));
        return quoted.substring(1, quoted.length() - 1);
    }

    private void init() {
        /* user image*/
        mUserImageView = findViewById(R.id.UserImageview);
        /* customer Details*/

        mNameTextView = findViewById(R.id.NameTextView);
        mPointsTextView = findViewById(R.id.BalanceTextView);
        mUserIdTextView = findViewById(R.id.UserIDTextView);
        mPrintReceiptTextView = findViewById(R.id.PrintReceiptTextView);

        mtContinue = findViewById(R.id.tcontinue);
        mtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue goes through onBackPressed, so it clears the stored customer keys and
                // opens ChooseActivity.
                onBackPressed();
            }
        });

        mUndoTransactonTextView = findViewById(R.id.UndoTransactionTextView);
        // Print and Void share mClickListener, which picks the action by view id.
        mPrintReceiptTextView.setOnClickListener(mClickListener);
        mUndoTransactonTextView.setOnClickListener(mClickListener);



        /* set Details*/
        mNameTextView.setText(mPreferences.getString("CUST_NAME"));
        mUserIdTextView.setText(mPreferences.getString("CUSTCODE"));
        // BALANCE is shown as stored, with " pts" appended.
        mPointsTextView.setText(mPreferences.getString("BALANCE") + " pts");
        // The e-mail, name and status are placed inside JSON string literals in the print data, so
        // they go through jsonText; POINTS_AMOUNT and BALANCE are read as they are.
        mEmail = jsonText(mPreferences.getString("email"));
        mCustomerName = jsonText(mPreferences.getString("CUST_NAME"));
        mPointsAmount = mPreferences.getString("POINTS_AMOUNT");
        mStatus = jsonText(mPreferences.getString("POINTS_STATUS"));
        mBalance = mPreferences.getString("BALANCE");
        // The date is taken once here, so the receipt shows when the screen was opened, not when
        // Print was tapped.
        mDate = AppUtility.getDateAndTime();
    }



    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.PrintReceiptTextView:
                    // When App.aidlPrinter is null the tap does nothing and shows no message.
                    if (App.aidlPrinter != null ) {
                            // Each JSON object prints one line with size, bold flag, alignment and
                            // text. Objects with empty content print blank spacer lines. The
                            // stored e-mail, name and status are escaped for the JSON in init.
                            String data = "[" +
                                    "{\"content-type\":\"txt\",\"size\":3,\"bold\":1,\"position\":\"center\",\"content\":\""+getString(R.string.app_name)+"\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\""+ getString(R.string.receipt_string1)+ "\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\""+ getString(R.string.receipt_string2)+ "\"}," +

                                    "{\"content-type\":\"txt\",\"size\":1,\"bold\":1,\"position\":\"center\",\"content\":\"========================================\"}," +

                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\""+ getString(R.string.receipt_string3) + "    " + mDate  +"\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\"\"}," +

                                    "{\"content-type\":\"txt\",\"size\":1,\"bold\":1,\"position\":\"center\",\"content\":\"----------------------------------------\"}," +

                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"left\",\"content\":\""+ getString(R.string.receipt_string4)+ " " + mEmail +"\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"left\",\"content\":\""+ getString(R.string.receipt_string5)+ " " + mCustomerName +"\"}," +

                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\"\"}," +

                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\""+ getString(R.string.receipt_string6)+ "            " + mPointsAmount + "pts\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\""+ getString(R.string.receipt_string7)+ "            " + mStatus + "\"}," +

                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\"\"}," +

                                    "{\"content-type\":\"txt\",\"size\":1,\"bold\":1,\"position\":\"center\",\"content\":\"----------------------------------------\"}," +

                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\""+ getString(R.string.receipt_string8) + "            " + mBalance +"\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\"\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\"Thanks for your visit.\"}," +

                                    "{\"content-type\":\"txt\",\"size\":1,\"bold\":1,\"position\":\"center\",\"content\":\"========================================\"}," +
                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\"\"},"+


                                    "{\"content-type\":\"txt\",\"size\":2,\"bold\":1,\"position\":\"center\",\"content\":\"\"}" +
                                    "]";
                        // The printer calls run on a new thread rather than the UI thread; results
                        // come back through runOnUiThread because Toasts need the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The bitmap is decoded from resources on each tap and passed
                                    // as the only entry of the image list that goes with the JSON
                                    // data.
                                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.timg1);
                                    List<Bitmap> bmpList = new ArrayList<>();
                                    bmpList.add(bmp);
                                    App.aidlPrinter.setGray(1);

                                    // AIDL Stub callbacks arrive on a binder thread, which is why
                                    // each one posts its Toast to the UI thread.
                                    App.aidlPrinter.print( data, bmpList, new AidlPrinterListener.Stub() {
                                        @Override
                                        public void onError(int error, final String msg) throws RemoteException {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getApplicationContext(), "error print: " + msg, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        @Override
                                        public void onFinish() throws RemoteException {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getApplicationContext(), "finish print", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        @Override
                                        public void onStart() throws RemoteException {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Logs the whole print data at verbose level,
                                                    // including the customer's e-mail and name.
                                                    Log.v("Print",data);
                                                    Toast.makeText(getApplicationContext(), "start print", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                                } catch (RemoteException e) {
                                    // A lost connection to the printer service is shown like a
                                    // printer error.
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "error print: the printer is not reachable", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                        }).start();
                    }
                    break;
                // The void dialog cannot be cancelled by back or outside taps, so only Ok or
                // Cancel closes it; Ok dismisses it and then calls undoTransacton.
                case R.id.UndoTransactionTextView:

                    new AlertDialog.Builder(PrintReceiptActivity.this)
                            .setTitle(getString(R.string.app_name))
                            .setMessage("Void Transaction")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    undoTransacton();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    break;
            }
        }
    };
     /**
      * These empty defaults hold until init fills them during onCreate; the print listener reads
      * them, and mEmail, mCustomerName and mStatus hold JSON-escaped text.
      */
     private String mEmail = "", mCustomerName = "", mPointsAmount = "", mStatus = "",mBalance = "";
     private String mDate = "";

    /**
     * Checks connectivity first and shows the no_internet alert instead of calling the API. The
     * void is sent with the stored MERCHANT_ID and QR_CODE, which ProfileActivity saves when it
     * loads the customer.
     */
    private void undoTransacton() {
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }

        ApisCall.undoPointsApi(
                true,
                this,
                mPreferences.getString("MERCHANT_ID"),
                mPreferences.getString("QR_CODE"),
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject response) {
                        try {
                            // A missing "status" or "message" key throws JSONException, which the
                            // outer catch only logs, so no dialog appears.
                            if (response.getString("status").equals("success")) {
                                // On success a plain alert with the message is shown, and then a
                                // second, non-cancellable dialog with the same message is built;
                                // only the second one's Ok updates the balance.
                                AppUtility.showAlertDialog(PrintReceiptActivity.this, getString(R.string.app_name),
                                        response.getString("message"));

                                AlertDialog.Builder builder = new AlertDialog.Builder(PrintReceiptActivity.this);

                                try {
                                    builder.setTitle(getString(R.string.app_name))
                                            .setMessage(response.getString("message"))
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Reverses the voided transaction in the stored
                                                    // balance: an "add" status subtracts the points and
                                                    // any other status adds them back. Example: BALANCE
                                                    // "150", POINTS_AMOUNT "20", status "add" stores
                                                    // "130". Integer.parseInt throws
                                                    // NumberFormatException on an empty or non-integer
                                                    // value, and nothing here catches it.
                                                    if(mPreferences.getString("POINTS_STATUS").equals("add")) {

                                                        int points = Integer.parseInt(mPreferences.getString("BALANCE")) -
                                                                Integer.parseInt(mPreferences.getString("POINTS_AMOUNT"));
                                                        mPreferences.putString("BALANCE", String.valueOf(points));
                                                    } else {
                                                        int points = Integer.parseInt(mPreferences.getString("BALANCE")) +
                                                                Integer.parseInt(mPreferences.getString("POINTS_AMOUNT"));
                                                        mPreferences.putString("BALANCE", String.valueOf(points));

                                                    }
                                                    // Restarts this same activity so init reads the
                                                    // corrected BALANCE again; finish removes the old
                                                    // instance.
                                                    startActivity(new Intent(PrintReceiptActivity.this,
                                                            PrintReceiptActivity.class));
                                                    finish();
                                                }
                                            })
                                            .create()
                                            .show();
                                } catch (JSONException e) {
                                    // Reached only when "message" is missing while the second
                                    // dialog is built.
                                    e.printStackTrace();
                                }


                            } else {
                                // Any status other than "success" just shows the server message
                                // and leaves the stored values as they are.
                                AppUtility.showAlertDialog(PrintReceiptActivity.this, getString(R.string.app_name),
                                        response.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * super is not called; back clears the six customer keys, opens ChooseActivity and finishes,
     * the same as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {


        mPreferences.putString("CUST_ID","");
        mPreferences.putString("CUST_NAME","");
        mPreferences.putString("CUSTCODE","");
        mPreferences.putString("POINTS_AMOUNT","");
        mPreferences.putString("POINTS_STATUS","");
        mPreferences.putString("BALANCE","");


        startActivity(new Intent(PrintReceiptActivity.this, ChooseActivity.class));
        finish();

    }
}
