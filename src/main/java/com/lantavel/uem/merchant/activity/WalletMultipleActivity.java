/*
 * Shows a list of wallet entries for the id and type passed in the launching intent. Setup sets
 * the layout, binds views, configures the toolbar, reads the stored condition preference and
 * attaches an adapter over mWalletArrayList before requesting data, so the response callback only
 * has to add rows and notify the adapter. The request goes out only when a connection is
 * available; otherwise an alert is shown. The response JSON is mapped with Jackson into a
 * WalletList, and a list with no entries hides the recycler view.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.righthere.adapters.WalletMultipleAdapter;
import com.lantavel.uem.merchant.righthere.entities.Wallet;
import com.lantavel.uem.merchant.righthere.entities.WalletList;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class WalletMultipleActivity extends AppCompatActivity {
    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    @BindView(R.id.LoadingTextView)
    TextView mLoadingTextView;
    @BindView(R.id.wallet_recycler_view)
    RecyclerView mWalletRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Passed to the API call on each request, and nothing in this class changes it from true.
     */
    private boolean progressBarStatus = true;
    /**
     * The adapter holds this same list instance, so rows are added to it in place rather than the
     * list being replaced.
     */
    private ArrayList<Wallet> mWalletArrayList;
    /**
     * Filled with the same entries as mWalletArrayList on each response.
     */
    private ArrayList<Wallet> mWalletTemporaryArrayList;
    private WalletMultipleAdapter mWalletMultipleAdapter;
    private AppPreference mPreferences;
    /**
     * Overwritten in init from the intent extras; getStringExtra returns null if the extra was not
     * supplied.
     */
    private String id = "";
    private String type = "";
    /**
     * Read from preferences with an empty-string default.
     */
    private String condition = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.activity_wallet_multiple);
        // Must follow setContentView, because the bound views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        setToolbar();
        mPreferences = AppPreference.getInstance(this);

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        condition = mPreferences.getString("condition", "");


        mWalletArrayList = new ArrayList<>();
        // Both lists must exist before initSuperRecycleView hands mWalletArrayList to the adapter.
        mWalletTemporaryArrayList = new ArrayList<>();

        mLoadingTextView.setVisibility(View.VISIBLE);

        // The adapter is attached before the request so the callback can fill the list and call
        // notifyDataSetChanged.
        initSuperRecycleView();
        callGetWallet();
    }


    private void setToolbar() {
        setSupportActionBar(toolbar);
        // The title goes into a TextView inside the toolbar, so the action bar's own title is
        // turned off below.
        TextView mTitle = toolbar.findViewById(R.id.toolbarTitle);
        mTitle.setText("Wallet Multiple");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getActionBar returns the framework action bar, separate from the support toolbar set
        // above, and it is hidden when present.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void callGetWallet() {
        // Without a connection no request is made, and the loading text stays visible behind the
        // alert.
        if (AppUtility.isInternetAvailable(this)) {
            ApisCall.walletMultipleApi(progressBarStatus, this, mPreferences.getString("CUST_ID"),
                    mPreferences.getString("MERCHANT_ID"), type, id, condition, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                        @Override
                        public void onWebServiceComplete(JSONObject response) {
                            try {
                                // The loading text is swapped for the list before parsing, so even
                                // a failed parse leaves the list showing, possibly empty.
                                mWalletRecyclerView.setVisibility(View.VISIBLE);
                                mLoadingTextView.setVisibility(View.GONE);
                                ObjectMapper objectMapper = new ObjectMapper();
                                // Jackson maps the raw JSON text onto WalletList, and mapping
                                // errors land in the catch blocks below.
                                WalletList walletList = objectMapper.readValue(response.toString(), WalletList.class);
                                // A non-empty wallet list is added to both lists. An empty or
                                // missing one hides the recycler view.
                                if (walletList.getWallet() != null && walletList.getWallet().size() > 0) {
                                    // Entries are appended, so calling callGetWallet again adds to
                                    // the existing rows instead of replacing them.
                                    mWalletArrayList.addAll(walletList.getWallet());
                                    mWalletTemporaryArrayList.addAll(walletList.getWallet());
                                    mWalletMultipleAdapter.notifyDataSetChanged();
                                } else if (walletList != null && (walletList.getWallet() == null || walletList.getWallet().size() == 0)) {
                                    mWalletRecyclerView.setVisibility(View.GONE);
                                }


                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            } catch (JsonMappingException e) {
                                e.printStackTrace();
                                AppUtility.showAlertDialog(WalletMultipleActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        }
                    });
        } else {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
        }

    }

    private void initSuperRecycleView() {
        mWalletMultipleAdapter = new WalletMultipleAdapter(this, mWalletArrayList);
        mWalletRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        mWalletRecyclerView.setLayoutManager(mLayoutManager);

        mWalletRecyclerView.setAdapter(mWalletMultipleAdapter);
    }

}
