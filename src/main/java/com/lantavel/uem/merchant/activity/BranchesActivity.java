/*
 * Shows the branches of the merchant whose id comes in the "merchant_id" extra. init sets the
 * layout, binds the views with ButterKnife and builds the RecyclerView. It then calls the branches
 * API with the stored CUST_ID. The response is mapped with Jackson to BranchList and appended to
 * the list that the adapter shares. A failed status closes the screen, and an empty branch list
 * hides the RecyclerView.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.lantavel.uem.merchant.righthere.adapters.BranchesAdapter;
import com.lantavel.uem.merchant.righthere.entities.BranchDetail;
import com.lantavel.uem.merchant.righthere.entities.BranchList;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class BranchesActivity extends AppCompatActivity {

    @BindView(R.id.branches_recycler_view)
    RecyclerView mBranchesRecyclerView;
    @BindView(R.id.Toolbar)
    Toolbar toolbar;

    private AppPreference mPrefrences;
    /**
     * The adapter holds this same list, so adding to it and notifying the adapter updates the
     * screen.
     */
    private ArrayList<BranchDetail> mBranchDetailArrayList;
    private BranchesAdapter mBranchesAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Null when the extra is missing; it is passed to the API as given.
     */
    private String merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * Initalise parameters
     */
    private void init() {
        setContentView(R.layout.activity_branches);
        // Binding must come before initRecycleView, which uses the bound mBranchesRecyclerView.
        ButterKnife.bind(this);
        setToolbar();

        mPrefrences = AppPreference.getInstance(this);
        merchantId = getIntent().getStringExtra("merchant_id");
        mBranchDetailArrayList = new ArrayList<>();

        initRecycleView();

        callGetBranchesList();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbarTitle);
        mTitle.setText("Branches List");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow only finishes this activity.
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Hides the framework action bar if one exists; the support Toolbar set above stays in
        // place.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
    }

    /**
     * Init Recycle view
     */
    private void initRecycleView() {

        mBranchesAdapter = new BranchesAdapter(this, mBranchDetailArrayList);
        // use a linear layout manager
        mBranchesRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(BranchesActivity.this);
        mBranchesRecyclerView.setLayoutManager(mLayoutManager);
        mBranchesRecyclerView.setAdapter(mBranchesAdapter);
    }

    /**
     * Branches API
     */
    public void callGetBranchesList() {

            // With no connection only a dialog is shown, and the list stays empty.
            if (!AppUtility.isInternetAvailable(this)) {
                AppUtility.showAlertDialog(this,getString(R.string.app_name),getString(R.string.no_internet));
            } else {
                ApisCall.branchesApi(true, this, mPrefrences.getString("CUST_ID"), merchantId, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject responseObj) {
                        try {
                            // The list is made visible before parsing, so that the empty-list case
                            // below can hide it again.
                            mBranchesRecyclerView.setVisibility(View.VISIBLE);
                            BranchList branchList = new ObjectMapper().readValue(responseObj.toString(), BranchList.class);
                            // Handle response.
                            if (branchList != null && branchList.getStatus().equalsIgnoreCase("success")) {
                                if (branchList.getBranchDetails().size() > 0) {
                                    // Entries are appended, not replaced, so a second call adds
                                    // the fetched branches again.
                                    mBranchDetailArrayList.addAll(branchList.getBranchDetails());
                                    mBranchesAdapter.notifyDataSetChanged();
                                } else mBranchesRecyclerView.setVisibility(View.GONE);
                            }else {
                                finish();
                            }
                        } catch (JsonParseException e) {
                            // JsonParseException and JsonMappingException are caught before
                            // IOException, their parent type, as Java requires. Parse errors are
                            // only logged.
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            // Only a mapping error tells the user that the answer could not be
                            // read.
                            AppUtility.showAlertDialog(BranchesActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
    }
}
