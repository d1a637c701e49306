/*
 * Shows one merchant's profile screen and its offers. init sets the layout, binds the views, sets
 * up the toolbar and builds an empty offers list and adapter, in that order, before it sends the
 * request, so the response callback has bound views and a list to fill. callGetAboutMerchant sends
 * the stored "CUST_ID" and the merchant id from the launching Intent, maps the JSON reply to
 * AboutMerchant with Jackson, and fills the image, title, description, website, branches row and
 * offers. Tapping the branches row opens BranchesActivity for the same merchant id.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.righthere.adapters.OffersAdapter;
import com.lantavel.uem.merchant.righthere.entities.AboutMerchant;
import com.lantavel.uem.merchant.righthere.entities.RelatedReward;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class MerchantActivity extends AppCompatActivity {

    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    @BindView(R.id.merchant_icon_image_view)
    ImageView mMerchantIconImageView;
    @BindView(R.id.merchant_title_text_view)
    TextView mMerchantTitleTextView;
    @BindView(R.id.description_text_view)
    TextView mMerchantDescriptionTextView;
    @BindView(R.id.website_text_view)
    TextView mMerchantWebsiteTextView;
    @BindView(R.id.branches_text_view)
    TextView mBranchesTextView;
    @BindView(R.id.offers_recycler_view)
    RecyclerView mOffersRecyclerView;
    @BindView(R.id.merchant_offering_title_text_view)
    TextView mMerchantOfferingTitleTextView;
    @BindView(R.id.View)
    View mDividerView;
    @BindView(R.id.View1)
    View mBranchesDividerView;


    /**
     * Supplies the "CUST_ID" value sent with the merchant request.
     */
    private AppPreference mPrefrences;
    private OffersAdapter mOffersAdapter;
    
    /**
     * The same list object is handed to OffersAdapter in initRecycleView and later filled with
     * addAll and notifyDataSetChanged, so it is created once and never replaced.
     */
    private ArrayList<RelatedReward> mRelatedRewardArrayList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Read from the "merchant_id" Intent extra; null when the launcher sets no such extra. It is
     * sent with the request and passed on to BranchesActivity.
     */
    private String merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The layout must be set before ButterKnife.bind, which looks the views up in it, and the list
     * must exist before initRecycleView passes it to the adapter.
     */
    private void init() {
        setContentView(R.layout.activity_merchant);
        ButterKnife.bind(this);
        setToolbar();
        
        mPrefrences  = AppPreference.getInstance(this);
        merchantId = getIntent().getStringExtra("merchant_id");

        mRelatedRewardArrayList = new ArrayList<>();
        initRecycleView();
        // Sent last, so every view and the adapter are ready when the response arrives.
        callGetAboutMerchant();
    }

    /**
     * Makes the layout's toolbar the support action bar. The built-in title is turned off so only
     * the custom toolbarTitle text shows, and the left arrow closes the screen.
     */
    private void setToolbar() {
        Toolbar toolbar  = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle  = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.merchant_title));
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(),R.mipmap.ic_arrow_left_white,null));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getActionBar returns the framework action bar, which is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
    }

    private void initRecycleView() {
        mOffersAdapter  = new OffersAdapter(this,mRelatedRewardArrayList);

        // With nested scrolling off, the offers list does not pass its scroll gestures to a
        // nested-scrolling parent.
        mOffersRecyclerView.setNestedScrollingEnabled(false);

        mLayoutManager  = new LinearLayoutManager(this);
        mOffersRecyclerView.setLayoutManager(mLayoutManager);

        mOffersRecyclerView.setAdapter(mOffersAdapter);
    }

    /**
     * Wired by ButterKnife to the branches row. It reuses the "merchant_id" key, the same key this
     * screen reads, so BranchesActivity gets the merchant shown here.
     */
    @OnClick(R.id.branches_text_view)
    public void onBranchesTextViewClicked(TextView textView) {
        Intent intent =  new Intent(MerchantActivity.this,BranchesActivity.class);
        intent.putExtra("merchant_id",merchantId);
        startActivity(intent);
        
    }

    /**
     * Checks connectivity first. When offline it shows the no-internet alert, sends no request,
     * and the screen keeps its layout defaults.
     */
    public void callGetAboutMerchant(){
        if(AppUtility.isInternetAvailable(this)){
            ApisCall.merchantApi(true, this, mPrefrences.getString("CUST_ID"),
                    merchantId, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(final JSONObject response) {

                    try {
                        // Made visible before parsing. It is hidden again only when the reply has
                        // no related rewards.
                        mOffersRecyclerView.setVisibility(View.VISIBLE);
                        ObjectMapper mapper = new ObjectMapper();
                        AboutMerchant responseData = mapper.readValue(response.toString(), AboutMerchant.class);
                        // The status match ignores case. Any other status closes the screen. On a
                        // parse failure below the screen stays with its layout defaults, and an
                        // answer that doesn't map shows an alert.
                        if (responseData != null && responseData.getStatus().equalsIgnoreCase("success")) {
                            // Loads the featured image as a bitmap. DiskCacheStrategy.SOURCE
                            // caches the downloaded source data on disk.
                            Glide.with(MerchantActivity.this)
                                    .load(responseData.getMerchantDetails().getFeaturedImage())
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(mMerchantIconImageView);

                            mMerchantTitleTextView.setText(responseData.getMerchantDetails().getTitle());
                            mMerchantDescriptionTextView.setText(responseData.getMerchantDetails().getDescription());
                            // The website row shows only for a non-null, non-empty URL. For
                            // example, "" hides it with GONE, so it takes no space.
                            if(responseData.getMerchantDetails().getWeburl()!=null
                                    &&!responseData.getMerchantDetails().getWeburl().equalsIgnoreCase("")) {
                                mMerchantWebsiteTextView.setVisibility(View.VISIBLE);
                                mMerchantWebsiteTextView.setText(responseData.getMerchantDetails().getWeburl());
                            }
                            else{
                                mMerchantWebsiteTextView.setVisibility(View.GONE);
                            }

                            // The branches row and mBranchesDividerView are shown or hidden
                            // together.
                            if(responseData.getBranchDetails().size()>0) {
                                mBranchesTextView.setVisibility(View.VISIBLE);
                                mBranchesDividerView.setVisibility(View.VISIBLE);
                            }
                            else{
                                mBranchesTextView.setVisibility(View.GONE);
                                mBranchesDividerView.setVisibility(View.GONE);
                            }

                            // For example, three related rewards make the offers title visible and
                            // append three items to the adapter's list. The list is not cleared
                            // first, so the items add to whatever it already holds.
                            if(responseData.getRelatedRewards().size()>0){
                                mMerchantOfferingTitleTextView.setVisibility(View.VISIBLE);
                                mRelatedRewardArrayList.addAll(responseData.getRelatedRewards());
                                mOffersAdapter.notifyDataSetChanged();
                            }
                            else{
                                mMerchantOfferingTitleTextView.setVisibility(View.GONE);
                                mOffersRecyclerView.setVisibility(View.GONE);
                            }
                        }
                        else{
                            finish();
                        }

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        AppUtility.showAlertDialog(MerchantActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
        else{
            AppUtility.showAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.no_internet));
        }
    }

}
