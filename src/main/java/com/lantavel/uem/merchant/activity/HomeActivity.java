/*
 * Builds the dashboard screen. It inflates the dashboard layout into the base activity's container
 * and shows the stored profile and background images, then fetches the dashboard feed to fill the
 * welcome text, points, the rewards and events lists and the highlights slider. Image strings come
 * from Realm rows matching the customer id held in AppPreference and are cached back into
 * preferences, and a blurred copy of the profile image is made when no background exists. The
 * network callback puts the whole response at index 0 of mDashboardFeedBeanList, and later reads
 * of highlights, rewards, events, name and points go through that entry. onCreate must run setUpUI
 * before dashboardAPIMethod, because the callback writes into the views and the preference object
 * set up there.
 */
package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.adapter.DashboardEventsRecyclerAdapter;
import com.lantavel.uem.merchant.adapter.DashboardRewardsRecyclerAdapter;
import com.lantavel.uem.merchant.bean.DashboardEventBean;
import com.lantavel.uem.merchant.bean.DashboardFeedBean;
import com.lantavel.uem.merchant.bean.DashboardHightlightBean;
import com.lantavel.uem.merchant.bean.DashboardRewardBean;
import com.lantavel.uem.merchant.bean.ProfileImageBean;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.listener.DashboardEventsItemRecyclerViewListener;
import com.lantavel.uem.merchant.listener.DashboardRewardsItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.CustomSliderView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the slider click and page-change callbacks so that the highlights slider, once
 * sliderItems registers this activity, reports taps and page changes back to this screen.
 */
public class HomeActivity extends BaseMainActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private TextView mUserNameTextView;
    private SliderLayout mHighlightsSlider;
    /**
     * Index 0 holds the whole feed response, and the entries after it are parsed from the
     * "hightlight", "rewards" and "events" arrays in that order. Every reader in this class uses
     * only index 0.
     */
    private ArrayList<DashboardFeedBean> mDashboardFeedBeanList;
    /**
     * Replaced in displayApiData by the rewards list of the feed at index 0. The adapter click
     * listener reads this field at click time to find the tapped item's id.
     */
    private ArrayList<DashboardRewardBean> mRewardBeanList;
    private ArrayList<DashboardEventBean> mEventBeanList;
    private ImageView mUserImageView;
    private TextView mSliderTextView;
    private LinearLayout mRewardsTitleLinearLayout, mEventsTitleLinearLayout;
    private RecyclerView mRewardsRecyclerView, mEventsRecyclerView;
    private RelativeLayout mUserRelativeLayout;
    private RelativeLayout mBackgroundImageRelative;
    private ImageView mUserBgImageView;
    /**
     * Opened in setUpUI before the Realm reads that need it and used by readImageData and
     * readBackgroundImageData.
     */
    private Realm mRealm;
    private TextView mUserPointsTextView;
    private ImageView mCSUserImageViewHome;
    private AppPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the request is sent, so the callback always has a list to append to.
        mDashboardFeedBeanList = new ArrayList<>();
        setUpUI();
        dashboardAPIMethod();
        Log.v("Location is ", AppUtility.longitude + "");
    }


    /*
     *Setting the Dashboard Content View
     */
    private void setUpUI(){
        // The dashboard layout is inflated into the container_body frame of the base layout. Every
        // findViewById below depends on this step having run first.
        FrameLayout layout = super.findViewById(R.id.container_body);

        getLayoutInflater().inflate(R.layout.activity_dashboard, layout);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.dashboard_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Both the preference object and the Realm instance must exist before the reads further
        // down, since readImageData queries mRealm.
        preference = AppPreference.getInstance(HomeActivity.this);
        mRealm = Realm.getDefaultInstance();
        // Connects the navigation drawer fragment to the drawer layout and the toolbar, and
        // registers this activity as its listener.
        FragmentDrawer drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);

        mUserNameTextView = findViewById(R.id.UserNameTextView);
        mUserPointsTextView = findViewById(R.id.UserPointsTextView);
        mHighlightsSlider = findViewById(R.id.HighlightSlider);
        mUserImageView = findViewById(R.id.UserImageview);
        mUserBgImageView = findViewById(R.id.UserBgImageView);
        mSliderTextView = findViewById(R.id.SliderTextView);
        mCSUserImageViewHome = findViewById(R.id.CSUserImageViewHome);
        mRewardBeanList = new ArrayList<>();
        mEventBeanList = new ArrayList<>();
        mRewardsTitleLinearLayout = findViewById(R.id.RewardsTitleLinearlayout);
        mEventsTitleLinearLayout = findViewById(R.id.EventsTitleLinearlayout);
        mRewardsRecyclerView = findViewById(R.id.RewardsRecyclerview);
        mEventsRecyclerView = findViewById(R.id.EventsRecyclerview);
        mUserRelativeLayout = findViewById(R.id.UserRelativeLayout);
        mBackgroundImageRelative = findViewById(R.id.BackgroundImageRelative);

        //setting click listeners
        mRewardsTitleLinearLayout.setOnClickListener(mClickListener);
        mEventsTitleLinearLayout.setOnClickListener(mClickListener);

        // The "image" key first receives the customer id and is then overwritten by the Realm
        // lookup result. The background string read from Realm is stored under the empty-string
        // key.
        preference.putString("image", preference.getString("CUST_ID") );
        preference.putString("image", readImageData(preference.getString("CUST_ID")) );
        preference.putString("",readBackgroundImageData(preference.getString("CUST_ID")));


        // When a profile image string exists, the stored background is shown if there is one.
        // Otherwise the profile bitmap is blurred, and the blur is encoded and saved under the
        // empty-string key so that the next visit takes the first branch. With no profile image,
        // default resources are shown and the background key is cleared.
        if (preference.getString("image") != null && preference.getString("image").trim().length() > 0) {
            if (preference.getString("")!= null && preference.getString("").trim().length() > 0) {
                BitmapDrawable background = new BitmapDrawable(AppUtility.stringToBitMap(preference.getString("")));
                mUserBgImageView.setBackgroundDrawable(background);
            } else {

                Bitmap blurBitMap = AppUtility.fastblur(AppUtility.stringToBitMap(preference.getString("image")), HomeActivity.this);

                preference.putString("", AppUtility.bitMapToString(blurBitMap));
                BitmapDrawable background   = new BitmapDrawable( AppUtility.stringToBitMap(preference.getString("")));

                mUserBgImageView.setBackgroundDrawable(background);
            }
            mUserImageView.setImageBitmap(AppUtility.stringToBitMap(preference.getString("image")));
        }
        else{
            mUserImageView.setImageResource(R.mipmap.ic_person);
            mUserBgImageView.setBackgroundResource(R.mipmap.dashboard_bg);
            preference.putString("", "");
        }

        // Runs after every view reference is assigned, because it changes their visibility.
        hideItemForPublicUser();
    }

    /**
     * Method to hide layouts and views for public user
     */
    private void hideItemForPublicUser() {
        // A non-blank CUST_ID shows the user header. Otherwise the name, points, images and user
        // block are set to GONE. The rewards and events titles and lists are made VISIBLE in both
        // branches.
        if(preference.getString("CUST_ID") != null && preference.getString("CUST_ID").trim().length()>0 ){
            mUserNameTextView.setVisibility(View.VISIBLE);
            mUserPointsTextView.setVisibility(View.VISIBLE);
            mUserBgImageView.setVisibility(View.VISIBLE);
            mRewardsTitleLinearLayout.setVisibility(View.VISIBLE);
            mEventsTitleLinearLayout.setVisibility(View.VISIBLE);
            mRewardsRecyclerView.setVisibility(View.VISIBLE);
            mEventsRecyclerView.setVisibility(View.VISIBLE);
            mUserImageView.setVisibility(View.VISIBLE);
            mUserRelativeLayout.setVisibility(View.VISIBLE);

        }
        else{
            mUserImageView.setVisibility(View.GONE);
            mUserBgImageView.setVisibility(View.GONE);
            mUserNameTextView.setVisibility(View.GONE);
            mUserPointsTextView.setVisibility(View.GONE);
            mRewardsTitleLinearLayout.setVisibility(View.VISIBLE);
            mEventsTitleLinearLayout.setVisibility(View.VISIBLE);
            mRewardsRecyclerView.setVisibility(View.VISIBLE);
            mEventsRecyclerView.setVisibility(View.VISIBLE);
            mUserRelativeLayout.setVisibility(View.GONE);

        }
    }

    /*
    *Calling Dashboard API to get data
     */
    private void dashboardAPIMethod() {

        // When offline, only an alert is shown and no request is sent, so the lists and slider
        // stay empty until the activity is created again.
        if (AppUtility.isInternetAvailable(HomeActivity.this)) {
            ApisCall.dashboardFeed(true, HomeActivity.this, preference.getString("CUST_ID"), preference.getString("MERCHANT_ID"), new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(JSONObject responseResult) {
                    try {

                        // The full response is parsed as one DashboardFeedBean and becomes index
                        // 0. Example: a response with 2 highlights, 3 rewards and 1 event leaves
                        // the list with 7 entries.
                        DashboardFeedBean dashboardFeedBean = AppUtility.gson.fromJson(responseResult.toString(), DashboardFeedBean.class);
                        mDashboardFeedBeanList.add(dashboardFeedBean);

                        // If one of these arrays is missing, getJSONArray throws a JSONException
                        // and the remaining arrays are skipped. displayApiData still runs on the
                        // entry at index 0.
                        JSONArray hightLightArray = responseResult.getJSONArray("hightlight");
                        for (int i = 0; i < hightLightArray.length(); i++) {
                            DashboardFeedBean dashboardFeedBean1 = AppUtility.gson.fromJson(hightLightArray.get(i).toString(),DashboardFeedBean.class);
                            mDashboardFeedBeanList.add(dashboardFeedBean1);
                        }

                        JSONArray rewardArray = responseResult.getJSONArray("rewards");
                        for (int i = 0; i < rewardArray.length(); i++) {
                            DashboardFeedBean dashboardFeedBean1 = AppUtility.gson.fromJson(rewardArray.get(i).toString(),DashboardFeedBean.class);
                            mDashboardFeedBeanList.add(dashboardFeedBean1);
                        }

                        JSONArray eventArray = responseResult.getJSONArray("events");
                        for (int i = 0; i < eventArray.length(); i++) {
                            DashboardFeedBean dashboardFeedBean1 = AppUtility.gson.fromJson(eventArray.get(i).toString(),DashboardFeedBean.class);
                            mDashboardFeedBeanList.add(dashboardFeedBean1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The lists are filled first. The slider is then built only when the feed at
                    // index 0 has at least one highlight, and otherwise the slider and its caption
                    // are hidden.
                    displayApiData();
                    if (mDashboardFeedBeanList.get(0).getHightlight() != null  && mDashboardFeedBeanList.get(0).getHightlight().size()>0) {
                        try{
                            // A NullPointerException thrown while building the slides is caught
                            // and dropped, so the screen keeps whatever slides were added before
                            // it.
                            sliderItems();
                        }catch (NullPointerException e){

                        }

                    } else {
                        mHighlightsSlider.setVisibility(View.GONE);
                        mSliderTextView.setVisibility(View.GONE);
                    }
                }

            });
        }

        else{
            AppUtility.showAlertDialog(HomeActivity.this,getString(R.string.app_name),getString(R.string.no_internet));
        }
    }

    /*
    * Adding Dashboard data to the Views and Setting Adapter of several Recycle Views
     */
    private void displayApiData() {

        // The customer name is upper-cased for display. In preferences it is stored unchanged, and
        // only when LOGGED_IN_STATUS is true.
        mUserNameTextView.setText("Welcome "+ mDashboardFeedBeanList.get(0).getCustname().toUpperCase());

        if (preference.getBoolean("LOGGED_IN_STATUS")) {
            preference.putString("userName", mDashboardFeedBeanList.get(0).getCustname());
        }
        // Points are saved before the header text is built, because the block below reads "points"
        // back from preferences for mPointsTextView.
        preference.putString("points", mDashboardFeedBeanList.get(0).getPoints());
        mUserPointsTextView.setText(mDashboardFeedBeanList.get(0).getPoints()+" "+getString(R.string.points_unit));

        preference.putString("points", mDashboardFeedBeanList.get(0).getPoints());
        // The cast expects the rewards and events lists of the feed bean to be ArrayList
        // instances.
        mRewardBeanList =(ArrayList<DashboardRewardBean>) mDashboardFeedBeanList.get(0).getRewards();
        mEventBeanList = (ArrayList<DashboardEventBean>) mDashboardFeedBeanList.get(0).getEvents();

        // Nested scrolling is turned off so that each list scrolls along with the enclosing
        // dashboard layout instead of on its own.
        mRewardsRecyclerView.setNestedScrollingEnabled(false);
        mRewardsRecyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
        // The adapter passes back an adapter position, which indexes mRewardBeanList and sends
        // that reward's id to CouponDetailsActivity.
        DashboardRewardsRecyclerAdapter rewardsRecyclerAdapter = new DashboardRewardsRecyclerAdapter(HomeActivity.this,mRewardBeanList,new DashboardRewardsItemRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HomeActivity.this,CouponDetailsActivity.class);
                intent.putExtra("id",mRewardBeanList.get(position).getId());
                startActivity(intent);
            }
        });
        mRewardsRecyclerView.setAdapter(rewardsRecyclerAdapter);

        mEventsRecyclerView.setNestedScrollingEnabled(false);
        mEventsRecyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
        // Works like the rewards list, but sends the event's id to EventDetailsActivity.
        DashboardEventsRecyclerAdapter eventsRecyclerAdapter = new DashboardEventsRecyclerAdapter(HomeActivity.this, mEventBeanList, new DashboardEventsItemRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HomeActivity.this,EventDetailsActivity.class);
                intent.putExtra("id",mEventBeanList.get(position).getId());
                startActivity(intent);
            }
        });
        mEventsRecyclerView.setAdapter(eventsRecyclerAdapter);

        // Logged-in users see their points in mPointsTextView. The two CS images show only when
        // "group" is set and does not equal "public", ignoring case.
        if(preference.getString("CUST_ID") != null && preference.getString("CUST_ID").trim().length()>0 ){
            mPointsTextView.setVisibility(View.VISIBLE);
            mPointsTextView.setText(AppPreference.getInstance(HomeActivity.this).getString("points")+" "+getString(R.string.points_unit));

            if(preference.getString("group")!=null && !preference.getString("group").equalsIgnoreCase("public")) {
                mCSUserImageView.setVisibility(View.VISIBLE);
                mCSUserImageViewHome.setVisibility(View.VISIBLE);
            }else {
                mCSUserImageView.setVisibility(View.GONE);
                mCSUserImageViewHome.setVisibility(View.GONE);
            }

        }
        else{
            mPointsTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Dynamically adding slider with the help of Custom View
     */
    private void sliderItems() {

        // The first highlight whose image is missing or the text "null" ends the method, so the
        // transformer, indicator and page-change setup below is skipped and only the slides added
        // before it stay.
        for (int i = 0; i < mDashboardFeedBeanList.get(0).getHightlight().size(); i++) {
            // Slides are added in highlight order, so slide index i matches highlight index i.
            // onSliderClick and onPageSelected depend on this.
            if (mDashboardFeedBeanList.get(0).getHightlight().get(i).getImage() == null ||
                    mDashboardFeedBeanList.get(0).getHightlight().get(i).getImage().equals("null"))
                return;
            String imageUrl = mDashboardFeedBeanList.get(0).getHightlight().get(i).getImage();
            CustomSliderView sliderView = new CustomSliderView(this);
            sliderView.image(imageUrl)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);

            mHighlightsSlider.addSlider(sliderView);
        }

        // This setup is reached only when every highlight had an image. Only then is the
        // page-change listener attached.
        mHighlightsSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mHighlightsSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mHighlightsSlider.setCustomAnimation(new DescriptionAnimation());
        mHighlightsSlider.setDuration(3000);
        mHighlightsSlider.setBottom(100);
        mHighlightsSlider.getPagerIndicator().setPadding(0,0,0,10);
        mHighlightsSlider.getPagerIndicator().setDefaultIndicatorColor(getResources().getColor(R.color.white),getResources().getColor(R.color.property_slider_color));
        mHighlightsSlider.addOnPageChangeListener(this);
    }


    /**
     * Listener set on clicking of slider item
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.v("Liser click ", "slider click is this ");
        // The current slider position selects the highlight, which is serialised with Gson and
        // passed as the "highlightBean" extra to HighlightDetailsActivity.
        if(mDashboardFeedBeanList.get(0).getHightlight() != null){
            Intent intent= new Intent(HomeActivity.this,HighlightDetailsActivity.class);
            intent.putExtra("highlightBean",AppUtility.gson.toJson(mDashboardFeedBeanList.get(0).getHightlight().get(mHighlightsSlider.getCurrentPosition()),DashboardHightlightBean.class));
            startActivity(intent);
        }
    }


    /**
     * Handling events on click of different views and layouts
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped row fades in, then the list screen for that row is started and finish()
            // removes this dashboard from the back stack.
            Animation animation = AnimationUtils.loadAnimation(HomeActivity.this,
                    android.R.anim.fade_in);
            v.startAnimation(animation);
            int id = v.getId();
            if (id == R.id.RewardsTitleLinearlayout) {
                Intent rewardIntent = new Intent(HomeActivity.this, RewardsNativeActivity.class);
                startActivity(rewardIntent);
                finish();
            } else if (id == R.id.EventsTitleLinearlayout) {
                Intent eventsIntent = new Intent(HomeActivity.this, EventsNativeActivity.class);
                startActivity(eventsIntent);
                finish();
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows the title of the highlight for the newly selected page in the caption under the
        // slider.
        mSliderTextView.setText(mDashboardFeedBeanList.get(0).getHightlight().get(position).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * read profile image data from database
     */
    private String readImageData(String custId) {
        String imageUri = null;
        // Each row whose custId matches is visited, and the value of the last one wins. Example:
        // two matching rows return the second row's image string, and no match returns null.
        RealmResults<ProfileImageBean> data = mRealm.where(ProfileImageBean.class).equalTo("custId", custId).findAll();
        for(ProfileImageBean bean : data){
            imageUri = bean.getImageUrl();

        }
        return imageUri;
    }

    /**
     * get profile background image data from database
     */
    private String readBackgroundImageData(String custId) {
        String imageUri = null;
        // Uses the same query and the same last-match rule as readImageData, but returns the
        // background image string.
        RealmResults<ProfileImageBean> data = mRealm.where(ProfileImageBean.class).equalTo("custId", custId).findAll();
        for(ProfileImageBean bean : data){
            imageUri = bean.getBackgroundImageUrl();
        }
        return imageUri;
    }

    @Override
    public void onStop() {
        // Auto-cycling stops while the screen is not visible and starts again in onResume, which
        // always runs after onCreate has assigned the slider.
        mHighlightsSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onResume() {
        mHighlightsSlider.startAutoCycle();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes the Realm instance opened in setUpUI.
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
