/*
 * Shows the merchant's reward categories as a vertical list fetched from the server. onCreate
 * inflates the layout into BaseMainActivity's container, binds the toolbar and list with
 * ButterKnife, and attaches an adapter over an empty list. It then asks rewardsCategoryApi for the
 * categories of the merchant id saved in preferences. The JSON reply is mapped with Jackson into
 * CategoryList, and its entries are appended to the list given to the adapter, followed by
 * notifyDataSetChanged. With no connection, only an alert is shown and nothing is fetched.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.lantavel.uem.merchant.righthere.adapters.RewardsCategoryAdapter;
import com.lantavel.uem.merchant.righthere.entities.Category;
import com.lantavel.uem.merchant.righthere.entities.CategoryList;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class SelectCategoryActivity extends BaseMainActivity {

    @BindView(R.id.rewards_categories_recycler_view)
    RecyclerView mRewardsCategoryRecyclerView;
    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    private LinearLayoutManager mLayoutManager;
    private RewardsCategoryAdapter mRewardsCategoryAdapter;
    /**
     * Handed to the adapter at construction. The reply is added into this same list, not a new
     * one, before the adapter is notified.
     */
    private ArrayList<Category> mCategoryArrayList;
    private boolean progressBarStatus = false;
    private AppPreference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        FrameLayout contentFrameLayout = super.findViewById(R.id.container_body);
        // The layout must be inflated before ButterKnife.bind. The binding looks the views up by
        // id and throws if a required one is missing.
        getLayoutInflater().inflate(R.layout.activity_select_category, contentFrameLayout);

        ButterKnife.bind(this);
        setToolbar();
        mPreference = AppPreference.getInstance(this);
        mCategoryArrayList = new ArrayList<>();
        // The adapter is attached before the request starts, so the callback's
        // notifyDataSetChanged has a list to refresh.
        initSuperRecycleView();
        callGetCategories();

    }

    private void setToolbar() {

        // Looks up the same view that the bound toolbar field already holds.
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);

        TextView toolBarTextView = toolbar.findViewById(R.id.toolbarTitle);

        toolBarTextView.setText("Rewards");

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes this screen and returns to the one that started it.
                finish();
            }
        });

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    private void initSuperRecycleView() {

        mRewardsCategoryAdapter = new RewardsCategoryAdapter(this, mCategoryArrayList);

        mRewardsCategoryRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        mRewardsCategoryRecyclerView.setLayoutManager(mLayoutManager);
        mRewardsCategoryRecyclerView.setAdapter(mRewardsCategoryAdapter);

    }

    private void callGetCategories() {

        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
        } else {
            // The merchant id is read from preferences under the key "MERCHANT_ID".
            ApisCall.rewardsCategoryApi(progressBarStatus, this, mPreference.getString("MERCHANT_ID"), new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(JSONObject jsonObject) {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        // The JSONObject is turned back into text so that Jackson can map it into
                        // CategoryList.
                        CategoryList categoryList = mapper.readValue(jsonObject.toString(), CategoryList.class);

                        // An empty or missing category list leaves the view as it is; an answer
                        // that doesn't map shows an alert.
                        if (categoryList.getCategory() != null && categoryList.getCategory().size() > 0) {
                            mRewardsCategoryRecyclerView.setVisibility(View.VISIBLE);
                            mCategoryArrayList.addAll(categoryList.getCategory());
                            mRewardsCategoryAdapter.notifyDataSetChanged();
                            progressBarStatus = false;
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        AppUtility.showAlertDialog(SelectCategoryActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
