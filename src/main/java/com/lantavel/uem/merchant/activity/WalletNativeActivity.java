/*
 * Shows the merchant's wallet entries in a list inside the shared drawer screen, filtered by a
 * type and a condition picked from two dialogs. On creation the layout is inflated into the base
 * container, the views are bound, the adapter is attached to the list, and a first request is sent
 * with type "" (all) and condition PURCHASED. Each dialog choice clears the shown list, updates
 * the label and its selection field, then sends the request again. The response callback parses
 * the JSON into wallets and appends them to both the shown list and a second accumulating list.
 * Each change to mWalletArrayList is followed by notifyDataSetChanged so the adapter built over
 * that list redraws.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.font.AvenirBold;
import com.lantavel.uem.merchant.font.AvenirLight;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.righthere.adapters.WalletAdapter;
import com.lantavel.uem.merchant.righthere.entities.Wallet;
import com.lantavel.uem.merchant.righthere.entities.WalletList;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class WalletNativeActivity extends BaseMainActivity {
    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    @BindView(R.id.LoadingTextView)
    TextView mLoadingTextView;
    @BindView(R.id.wallet_recycler_view)
    RecyclerView mWalletRecyclerView;
    @BindView(R.id.wallet_type_TextView)
    TextView mWalletTypeTextView;
    @BindView(R.id.condition_type_TextView)
    TextView mConditionTypeTextView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Backs the adapter. It is cleared on each dialog choice and appended by each non-empty
     * response.
     */
    private ArrayList<Wallet> mWalletArrayList;
    private WalletAdapter mWalletAdapter;
    private AppPreference mPreferences;
    /**
     * Receives every wallet fetched, across all filter choices. It is read by filterAccording2Type
     * and by the empty-response check in callGetWallet.
     */
    private ArrayList<Wallet> mWalletTemporaryArrayList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Passed as the first argument to walletApi, and set to true before each request made from a
     * dialog.
     */
    private boolean progressBarStatus = true;
    /**
     * "" means all types; otherwise it is "REWARD" or "EVENT" as cut from the dialog row text. It
     * is sent to the API and decides which dialog row is drawn bold.
     */
    private String walletTypeSelected = "";
    /**
     * "" means all conditions; otherwise it is PURCHASED, SHARED or USED. It starts at PURCHASED,
     * so the first request asks for purchased entries only.
     */
    private String walletConditionTypeSelected = "PURCHASED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind, which looks the bound views up in the
     * window. The adapter must also exist before callGetWallet, because the response callback
     * calls notifyDataSetChanged on it.
     */
    private void init() {
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        getLayoutInflater().inflate(R.layout.activity_wallet_native, frameLayout);
        ButterKnife.bind(this);
        setToolbar();
        mPreferences = AppPreference.getInstance(this);
        mWalletArrayList = new ArrayList<>();
        mWalletTemporaryArrayList = new ArrayList<>();
        mLoadingTextView.setVisibility(View.VISIBLE);
        // Stores the starting condition under "condition" so the preference matches the field
        // before any dialog choice is made.
        mPreferences.putString("condition", walletConditionTypeSelected);
        initSuperRecycleView();
        callGetWallet();
    }

    /**
     * Hides the default title and writes "Wallet" into the toolbarTitle view. It then wires the
     * drawer fragment found by id to the toolbar and registers this activity as the drawer
     * listener. The cast and setUp assume the base layout holds fragment_navigation_drawer.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbarTitle);
        textView.setText("Wallet");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FragmentDrawer drawerFragment = (FragmentDrawer)
                super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
    }

    /**
     * With no network, it shows an alert and returns, leaving the list and the loading text as
     * they were. Otherwise it sends the stored CUST_ID and MERCHANT_ID with the current type and
     * condition, and handles the result in the listener below.
     */
    public void callGetWallet() {
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.no_internet));
            return;
        }
        ApisCall.walletApi(progressBarStatus, this, mPreferences.getString("CUST_ID"), mPreferences.getString("MERCHANT_ID"),
                walletTypeSelected, walletConditionTypeSelected,
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject response) {
                        try {
                            // The list is shown before parsing, so a parse failure leaves the list
                            // visible and the loading text hidden, under an alert.
                            mWalletRecyclerView.setVisibility(View.VISIBLE);
                            mLoadingTextView.setVisibility(View.GONE);
                            // Jackson maps the response text onto WalletList. Malformed JSON
                            // raises JsonParseException, which is only logged. JSON that does not
                            // fit WalletList raises JsonMappingException and shows an alert. Both
                            // subclass IOException, so their catch blocks must come before the
                            // IOException one.
                            WalletList walletList = new ObjectMapper().readValue(response.toString(), WalletList.class);
                            if (walletList.getWallet() != null && walletList.getWallet().size() > 0) {
                                // Results are appended rather than replacing the list, so each
                                // dialog handler clears mWalletArrayList before it requests again.
                                mWalletArrayList.addAll(walletList.getWallet());
                                mWalletTemporaryArrayList.addAll(walletList.getWallet());
                                mWalletAdapter.notifyDataSetChanged();
                            } else if (walletList != null && (walletList.getWallet() == null || walletList.getWallet().size() == 0)
                                    && mWalletTemporaryArrayList.size() == 0) {
                                // An empty response, or one without a wallet list, shows "no items"
                                // only if nothing has been fetched before.
                                mWalletRecyclerView.setVisibility(View.GONE);
                                mLoadingTextView.setVisibility(View.VISIBLE);
                                mLoadingTextView.setText(R.string.no_items_found);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            AppUtility.showAlertDialog(WalletNativeActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Nested scrolling is turned off so the list moves with the enclosing NestedScrollView instead
     * of scrolling on its own.
     */
    private void initSuperRecycleView() {
        mWalletAdapter = new WalletAdapter(this, mWalletArrayList);
        mWalletRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        mWalletRecyclerView.setLayoutManager(mLayoutManager);
        mWalletRecyclerView.setAdapter(mWalletAdapter);
    }

    /**
     * Builds a dialog with three rows. The current selection is bold with a bullet and two spaces,
     * and the others are light with three spaces, so every row text starts with a three-character
     * prefix that the click handler strips. "ALL " ends in a space so that the handler's cut of
     * the last character removes only that space.
     */
    @OnClick(R.id.wallet_type_TextView)
    public void onWalletTypeClicked(final TextView textView) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_near_by_location);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView selectTextView = dialog.findViewById(R.id.select_TextView);
        selectTextView.setText("Select Type");
        LinearLayout mainContentLinearLayout = dialog.findViewById(R.id.main_content);

        TextView typeTextView = null;
        // Each pass of the loop builds one row. The switch assigns typeTextView for every value
        // from 0 to 2, so it is never null below.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    if (walletTypeSelected.equals("")) {
                        typeTextView = new AvenirBold(this, null);
                        typeTextView.setText("\u2022  ALL ");
                    } else {
                        typeTextView = new AvenirLight(this, null);
                        typeTextView.setText("   ALL ");
                    }
                    break;
                case 1:
                    if (walletTypeSelected.equals("REWARD")) {
                        typeTextView = new AvenirBold(this, null);
                        typeTextView.setText("\u2022  REWARDS");
                    } else {
                        typeTextView = new AvenirLight(this, null);
                        typeTextView.setText("   REWARDS");
                    }
                    break;
                case 2:
                    if (walletTypeSelected.equals("EVENT")) {
                        typeTextView = new AvenirBold(this, null);
                        typeTextView.setText("\u2022  EVENTS");
                    } else {
                        typeTextView = new AvenirLight(this, null);
                        typeTextView.setText("   EVENTS");
                    }
                    break;
            }
            typeTextView.setTextColor(Color.parseColor("#bc934f"));
            typeTextView.setPadding(10, 0, 0, 30);
            mainContentLinearLayout.addView(typeTextView);
            typeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBarStatus = true;
                    mWalletArrayList.clear();
                    mWalletAdapter.notifyDataSetChanged();
                    // The label gets the raw row text here and is overwritten a few lines later
                    // with the cut value.
                    textView.setText(((TextView) v).getText().toString());
                    // drop the three-character marker prefix and the last character
                    walletTypeSelected = ((TextView) v).getText().toString().substring(3, ((TextView) v).getText().toString().length() - 1);
                    // For "   REWARDS" (length 10), substring(3, 9) gives "REWARD", the same value
                    // the dialog checks to bold that row. For the ALL row it gives "ALL", which is
                    // shown on the label.
                    textView.setText(walletTypeSelected.toUpperCase());
                    // "all" maps to "", and "" is what marks ALL as selected when the dialog opens
                    // again.
                    if (walletTypeSelected.equalsIgnoreCase("all"))
                        walletTypeSelected = "";
                    callGetWallet();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Refills the shown list from the accumulated one. An empty type keeps every wallet; otherwise
     * it keeps wallets whose getType matches, ignoring case. It appends without clearing, so the
     * caller must clear mWalletArrayList first.
     */
    private void filterAccording2Type() {
        for (Wallet wallet : mWalletTemporaryArrayList) {
            if (walletTypeSelected.equalsIgnoreCase("")) {
                mWalletArrayList.add(wallet);
            } else if (wallet.getType().equalsIgnoreCase(walletTypeSelected)) {
                mWalletArrayList.add(wallet);
            }
        }
        mWalletAdapter.notifyDataSetChanged();
    }

    /**
     * Builds four rows in the same way as the type dialog. These row texts have no trailing
     * character, so the handler cuts only the three-character prefix.
     */
    @OnClick(R.id.condition_type_TextView)
    public void onConditionTypeClicked(final TextView textView) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_near_by_location);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView selectTextView = dialog.findViewById(R.id.select_TextView);
        selectTextView.setText("Select Condition Type");
        LinearLayout mainContentLinearLayout = dialog.findViewById(R.id.main_content);

        TextView typeTextView = null;
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    if (walletConditionTypeSelected.equals("")) {
                        typeTextView = new AvenirBold(this, null);
                        typeTextView.setText("\u2022  ALL");
                    } else {
                        typeTextView = new AvenirLight(this, null);
                        typeTextView.setText("   ALL");
                    }
                    break;
                case 1:
                    if (walletConditionTypeSelected.equals("PURCHASED")) {
                        typeTextView = new AvenirBold(this, null);
                        typeTextView.setText("\u2022  PURCHASED");
                    } else {
                        typeTextView = new AvenirLight(this, null);
                        typeTextView.setText("   PURCHASED");
                    }
                    break;
                case 2:
                    if (walletConditionTypeSelected.equals("SHARED")) {
                        typeTextView = new AvenirBold(this, null);
                        typeTextView.setText("\u2022  SHARED");
                    } else {
                        typeTextView = new AvenirLight(this, null);
                        typeTextView.setText("   SHARED");
                    }
                    break;
                case 3:
                    if (walletConditionTypeSelected.equals("USED")) {
                        typeTextView = new AvenirBold(this, null);
                        typeTextView.setText("\u2022  USED");
                    } else {
                        typeTextView = new AvenirLight(this, null);
                        typeTextView.setText("   USED");
                    }
                    break;
            }
            typeTextView.setTextColor(Color.parseColor("#bc934f"));
            typeTextView.setPadding(10, 0, 0, 30);
            mainContentLinearLayout.addView(typeTextView);
            typeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBarStatus = true;
                    mWalletArrayList.clear();
                    mWalletAdapter.notifyDataSetChanged();
                    textView.setText(((TextView) v).getText().toString());
                    // For "   SHARED", substring(3) gives "SHARED". For either form of the ALL row
                    // it gives "ALL", which is then reset to "".
                    walletConditionTypeSelected = ((TextView) v).getText().toString().substring(3, ((TextView) v).getText().toString().length());
                    textView.setText(walletConditionTypeSelected.toUpperCase());
                    if (walletConditionTypeSelected.equalsIgnoreCase("all"))
                        walletConditionTypeSelected = "";
                    // The new condition, "" for all, is written to preferences before the request
                    // is sent.
                    mPreferences.putString("condition", walletConditionTypeSelected);
                    callGetWallet();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
