/*
 * Shows a paged list of rewards inside the base screen's content frame, filtered by category, by a
 * chosen location or the device coordinates, and optionally by bookmark status. callGetRewards
 * requests one page at offset mPageNo * mPageSize, and its callback appends the results to two
 * lists: mRewardTemporaryArrayList keeps every fetched reward, while mRewardArrayList holds the
 * subset the adapter displays. The bookmark toggles rebuild the displayed list from the full one
 * without a network call. The location dialog and onResume reset paging and both lists before
 * fetching again, and scrolling near the bottom fetches the next page while the flag more allows
 * it.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lantavel.uem.merchant.righthere.adapters.RewardsAdapter;
import com.lantavel.uem.merchant.righthere.entities.Location;
import com.lantavel.uem.merchant.righthere.entities.Reward;
import com.lantavel.uem.merchant.righthere.entities.Rewards;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class RewardsNativeActivity extends BaseMainActivity {
    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    @BindView(R.id.BookmarkImageView)
    ImageView mBookmarkImageView;
    @BindView(R.id.LoadingTextView)
    TextView mLoadingTextView;
    @BindView(R.id.rewards_recycler_view)
    RecyclerView mRewardsRecyclerView;
    /**
     * Its text holds the bookmark toggle state as "0" or "1"; both toggle handlers read it back
     * and write the new value, so this text is the state they share.
     */
    @BindView(R.id.bookmark_status_text_view)
    TextView mBookmarkStatusTextView;
    @BindView(R.id.Select_Categories_TextView)
    TextView mSelectCategoriesTextView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    private RewardsAdapter mRewardsAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Displayed list, passed by reference to the adapter in initSuperRecycleView, so it is changed
     * in place with clear and add and never reassigned, each change followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Reward> mRewardArrayList;
    /**
     * Every reward fetched since the last reset, unfiltered by bookmark status; the bookmark
     * toggles rebuild the displayed list from it.
     */
    private ArrayList<Reward> mRewardTemporaryArrayList;
    /**
     * Locations from the latest non-empty reply, or from an empty first reply; the location dialog
     * builds its choices from this list.
     */
    private ArrayList<Location> mLocationArrayList;
    private ProgressDialog mProgressDialog;
    private AppPreference mPrefrences;
    /**
     * Pages of mPageSize already loaded; the request offset is mPageNo * mPageSize, e.g. after two
     * 10-item pages the offset is 20.
     */
    private int mPageNo = 0;
    private int mPageSize = 10;
    /**
     * True while another page may exist; cleared before a scroll-triggered request so further
     * scroll events start no duplicate request, and set again by the response according to the
     * page size.
     */
    private boolean more = true;
    private boolean progressBarStatus = true;
    /**
     * Empty means nearby rewards by coordinates; otherwise a location id, in which case latitude
     * and longitude are sent empty.
     */
    private String locationSelected = "";
    private String latitude = "";
    private String longitude = "";
    private float previousY = 0;
    private int scrollIndex = 1;
    private String categoryId;
    private String categoryName;
    /**
     * "1" shows only bookmarked rewards, "0" shows all of them.
     */
    private String bookmarkStatus = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        FrameLayout contentFrameLayout = findViewById(R.id.container_body);
        // Content is inflated into the base layout's container_body before binding, because
        // ButterKnife.bind looks the bound views up in this inflated content.
        getLayoutInflater().inflate(R.layout.activity_rewards_native, contentFrameLayout);
        ButterKnife.bind(this);
        setToolbar();
        mPrefrences = AppPreference.getInstance(this);
        mRewardArrayList = new ArrayList<>();
        mRewardTemporaryArrayList = new ArrayList<>();
        mLocationArrayList = new ArrayList<>();

        mLoadingTextView.setVisibility(View.VISIBLE);

        // A coordinate of exactly 0.0 is taken as unavailable and sent as an empty string; e.g.
        // 12.97 becomes "12.97", while 0.0 becomes "".
        latitude = String.valueOf(AppUtility.latitude).equals("0.0") ? "" : String.valueOf(AppUtility.latitude);
        longitude = String.valueOf(AppUtility.longitude).equals("0.0") ? "" : String.valueOf(AppUtility.longitude);

        // Must run after the lists are created, since the adapter keeps a reference to
        // mRewardArrayList.
        initSuperRecycleView();
        // No request is made here; onResume, which follows onCreate, reads the category again and
        // fetches the first page.
        categoryId = mPrefrences.getString(getString(R.string.categoryId), "ALL");
        categoryName = mPrefrences.getString(getString(R.string.categoryName), "");
    }


    private void setToolbar() {
        setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Rewards");
        // The default title is hidden because the toolbar's own toolbarTitle view shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Relies on fragment_navigation_drawer being in the base layout; if findFragmentById
        // returns null this call throws a NullPointerException.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        MenuItem item = menu.findItem(R.id.action_bookmark);
        // The bookmark action is shown only when the CUST_ID preference is non-empty.
        if (mPrefrences.getString("CUST_ID") != null && !mPrefrences.getString("CUST_ID").isEmpty()) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmark) {
            // The category is re-read from preferences so the filter uses the currently stored
            // category.
            categoryId = mPrefrences.getString(getString(R.string.categoryId), "ALL");
            bookmarkStatus = mBookmarkStatusTextView.getText().toString();
            if (bookmarkStatus.equalsIgnoreCase("0")) {
                mBookmarkStatusTextView.setText("1");
                item.setIcon(R.mipmap.ic_bookmark_filled);
                bookmarkStatus = "1";
            } else {
                mBookmarkStatusTextView.setText("0");
                item.setIcon(R.mipmap.ic_bookmark_unfilled);
                bookmarkStatus = "0";
            }

            // Rebuilds the displayed list from all fetched rewards: with bookmarkStatus "1" only
            // rewards whose status prints as "1" pass, with "0" every reward passes, both limited
            // to categoryId unless it is ALL. Example: A(cat 5, status 1), B(cat 5, status 0),
            // C(cat 7, status 1) with category 5 give [A] when on and [A, B] when off.
            mRewardArrayList.clear();

            if (!categoryId.equalsIgnoreCase("ALL")) {
                for (Reward mReward : mRewardTemporaryArrayList) {
                    if (mReward.getCategory().equalsIgnoreCase(categoryId) && (""+mReward.getBookmarkStatus()).equalsIgnoreCase(bookmarkStatus) && bookmarkStatus.equalsIgnoreCase("1")) {
                        mRewardArrayList.add(mReward);
                    } else if (mReward.getCategory().equalsIgnoreCase(categoryId) && (bookmarkStatus.equalsIgnoreCase("0"))) {
                        mRewardArrayList.add(mReward);
                    }
                }
                mRewardsAdapter.notifyDataSetChanged();
            } else {
                for (Reward mReward : mRewardTemporaryArrayList) {
                    if ((""+mReward.getBookmarkStatus()).equalsIgnoreCase(bookmarkStatus) && bookmarkStatus.equalsIgnoreCase("1")) {
                        mRewardArrayList.add(mReward);
                    } else if ((bookmarkStatus.equalsIgnoreCase("0"))) {
                        mRewardArrayList.add(mReward);
                    }
                }
                mRewardsAdapter.notifyDataSetChanged();
            }

            // An empty result hides the list and shows the no-rewards message instead.
            if (mRewardArrayList.size() == 0) {
                mRewardsRecyclerView.setVisibility(View.GONE);
                mLoadingTextView.setVisibility(View.VISIBLE);
                mLoadingTextView.setText(R.string.no_rewards_found);
            } else {
                mRewardsRecyclerView.setVisibility(View.VISIBLE);
                mLoadingTextView.setVisibility(View.GONE);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without connectivity it shows an alert and returns without changing more, so a
     * scroll-triggered call that stops here leaves paging off until the next reset.
     */
    public void callGetRewards() {
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet));
            return;
        }
        // The offset argument is the number of rewards already requested, e.g. mPageNo 3 gives 30.
        ApisCall.rewardsApi(progressBarStatus, this,
                mPrefrences.getString("CUST_ID"),
                mPrefrences.getString("MERCHANT_ID"),
                locationSelected,
                latitude,
                longitude,
                mPageNo * mPageSize,
                categoryId,
                new BaseListener.OnWebServiceCompleteListener<JSONObject>() {

                    @Override
                    public void onWebServiceComplete(JSONObject data) {
                        try {
                            // The list is shown before parsing, so if parsing throws, the list
                            // stays visible and neither list changes.
                            mRewardsRecyclerView.setVisibility(View.VISIBLE);
                            mLoadingTextView.setVisibility(View.GONE);
                            // Jackson maps the whole response JSON onto a Rewards object.
                            Rewards rewards = new ObjectMapper().readValue(data.toString(), Rewards.class);
                            if (rewards.getRewards() != null && rewards.getRewards().size() > 0) {

                                // With the bookmark filter on, only rewards with status 1 join the
                                // displayed list, but every reward goes into the full list so
                                // turning the filter off can show them without refetching.
                                if (bookmarkStatus.equalsIgnoreCase("1")) {

                                    for (Reward mReward : rewards.getRewards()) {
                                        if (mReward.getBookmarkStatus() == 1)
                                            mRewardArrayList.add(mReward);
                                    }
                                } else {
                                    mRewardArrayList.addAll(rewards.getRewards());
                                }
                                mRewardTemporaryArrayList.addAll(rewards.getRewards());
                                mLocationArrayList.clear();
                                // Locations are replaced, not appended, on each non-empty page.
                                mLocationArrayList.addAll(rewards.getLocation());
                                mRewardsAdapter.notifyDataSetChanged();

                                // A reply of 10, 20 or 30 rewards advances mPageNo by 1, 2 or 3
                                // pages of 10, so the next offset follows the last item; any other
                                // size, e.g. 7, is taken as the last page and stops paging.
                                // Example: mPageNo 0 and 20 rewards give mPageNo 2 and a next
                                // offset of 20.
                                if (rewards.getRewards().size() == 10) {
                                    mPageNo++;
                                    more = true;
                                } else if (rewards.getRewards().size() == 20) {
                                    mPageNo = mPageNo + 2;
                                    more = true;
                                } else if (rewards.getRewards().size() == 30) {
                                    mPageNo = mPageNo + 3;
                                    more = true;
                                } else {
                                    more = false;
                                }
                            } else if (rewards != null && rewards.getRewards() != null && rewards.getRewards().size() == 0 && mRewardTemporaryArrayList.size() == 0) {
                                mLocationArrayList.clear();
                                mLocationArrayList.addAll(rewards.getLocation());
                                mRewardsRecyclerView.setVisibility(View.GONE);
                                mLoadingTextView.setVisibility(View.VISIBLE);
                                mLoadingTextView.setText(R.string.no_rewards_found);
                            }
                            // Visibility depends on the displayed list, so a page whose rewards
                            // are all removed by the bookmark filter still shows the message.
                            if (mRewardArrayList.size() == 0) {
                                mRewardsRecyclerView.setVisibility(View.GONE);
                                mLoadingTextView.setVisibility(View.VISIBLE);
                                mLoadingTextView.setText(R.string.no_rewards_found);
                            } else {
                                mRewardsRecyclerView.setVisibility(View.VISIBLE);
                                mLoadingTextView.setVisibility(View.GONE);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    private void initSuperRecycleView() {
        mRewardsAdapter = new RewardsAdapter(RewardsNativeActivity.this, mRewardArrayList);
        // The RecyclerView sits inside the NestedScrollView, which does the scrolling, so the
        // paging listener is attached to the outer view.
        mRewardsRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        mRewardsRecyclerView.setLayoutManager(mLayoutManager);


        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once the user scrolls near the bottom of the list.
                if (more) {
                    // Fires once the scroll offset passes the list height minus 1100 pixels; e.g.
                    // a 3000px list triggers above scrollY 1900. more is cleared first so later
                    // scroll events send nothing until the response sets it.
                    if ((mRewardsRecyclerView.getHeight() - 1100) < scrollY) {
                        more = false;
                        callGetRewards();
                    }

                }
                Log.d("scrolling", "getHeight:" + (mRewardsRecyclerView.getHeight() - 1100) + " scrollY:" + scrollY);
            }
        });

        mRewardsRecyclerView.setAdapter(mRewardsAdapter);
    }


    @OnClick(R.id.Near_By_Location_TextView)
    public void onNearByLocationClicked(final TextView nearByLocationTextView) {
        // The picker is rebuilt on each open: a NEARBY REWARDS entry first, then one entry per
        // location from the last response; the current choice is bold with a bullet, the others
        // are light and indented with spaces.
        final Dialog dialog = new Dialog(RewardsNativeActivity.this);
        dialog.setContentView(R.layout.dialog_near_by_location);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout mainContentLayout = dialog.findViewById(R.id.main_content);

        AvenirLight mSelectTextView = dialog.findViewById(R.id.select_TextView);
        mSelectTextView.setText(getString(R.string.reward_select_location));
        // An empty selection means nearby rewards are the current choice.
        if (locationSelected.equalsIgnoreCase("")) {
            AvenirBold mLocationTextView = new AvenirBold(RewardsNativeActivity.this, null);
            mLocationTextView.setText("\u2022 " + "NEARBY REWARDS");
            mLocationTextView.setTextColor(Color.parseColor("#bc934f"));
            mLocationTextView.setPadding(10, 0, 0, 30);

            mainContentLayout.addView(mLocationTextView);
            mLocationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each choice resets paging, more and both lists before fetching, so the new
                    // results replace the old ones rather than being appended; the nearby choice
                    // reloads the coordinates.
                    mPageNo = 0;
                    locationSelected = "";
                    progressBarStatus = true;
                    more = true;
                    mRewardTemporaryArrayList.clear();
                    mRewardArrayList.clear();
                    nearByLocationTextView.setText("NEARBY REWARDS");
                    latitude = String.valueOf(AppUtility.latitude).equals("0.0") ? "" : String.valueOf(AppUtility.latitude);
                    longitude = String.valueOf(AppUtility.longitude).equals("0.0") ? "" : String.valueOf(AppUtility.longitude);
                    callGetRewards();
                    dialog.dismiss();
                }
            });
        } else {
            AvenirLight mLocationTextView = new AvenirLight(RewardsNativeActivity.this, null);
            mLocationTextView.setText("   " + "NEARBY REWARDS");
            mLocationTextView.setTextColor(Color.parseColor("#bc934f"));
            mLocationTextView.setPadding(10, 0, 0, 30);
            mainContentLayout.addView(mLocationTextView);
            mLocationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPageNo = 0;
                    locationSelected = "";
                    progressBarStatus = true;
                    more = true;
                    mRewardTemporaryArrayList.clear();
                    mRewardArrayList.clear();
                    nearByLocationTextView.setText("NEARBY REWARDS");
                    latitude = String.valueOf(AppUtility.latitude).equals("0.0") ? "" : String.valueOf(AppUtility.latitude);
                    longitude = String.valueOf(AppUtility.longitude).equals("0.0") ? "" : String.valueOf(AppUtility.longitude);
                    callGetRewards();
                    dialog.dismiss();
                }
            });
        }

        for (final Location location : mLocationArrayList) {
            // The location id is compared as a string with the selected id.
            if (location.getLocationId().equals("" + locationSelected)) {
                AvenirBold mLocationTextView = new AvenirBold(RewardsNativeActivity.this, null);
                mLocationTextView.setText("\u2022 " + location.getLocationName());
                mLocationTextView.setTextColor(Color.parseColor("#bc934f"));
                mLocationTextView.setPadding(10, 0, 0, 30);

                mainContentLayout.addView(mLocationTextView);
                mLocationTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPageNo = 0;
                        locationSelected = location.getLocationId();
                        progressBarStatus = true;
                        more = true;
                        mRewardTemporaryArrayList.clear();
                        mRewardArrayList.clear();
                        nearByLocationTextView.setText(location.getLocationName());
                        // Choosing a location clears the coordinates, so the request is made by
                        // location id only.
                        latitude = "";
                        longitude = "";
                        callGetRewards();
                        dialog.dismiss();
                    }
                });
            } else {
                AvenirLight mLocationTextView = new AvenirLight(RewardsNativeActivity.this, null);
                mLocationTextView.setText("   " + location.getLocationName());
                mLocationTextView.setTextColor(Color.parseColor("#bc934f"));
                mLocationTextView.setPadding(10, 0, 0, 30);
                mainContentLayout.addView(mLocationTextView);
                mLocationTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPageNo = 0;
                        locationSelected = location.getLocationId();
                        progressBarStatus = true;
                        more = true;
                        mRewardTemporaryArrayList.clear();
                        mRewardArrayList.clear();
                        nearByLocationTextView.setText(location.getLocationName());
                        latitude = "";
                        longitude = "";
                        callGetRewards();
                        dialog.dismiss();
                    }
                });
            }
        }
        dialog.show();

    }

    @OnClick(R.id.Select_Categories_TextView)
    public void onSelectCategoryClicked(final TextView selectCategoryTextView) {
        // No category is passed back; onResume reads categoryId and categoryName from preferences
        // when this screen is shown again.
        startActivity(new Intent(RewardsNativeActivity.this, SelectCategoryActivity.class));
    }

    @OnClick(R.id.BookmarkImageView)
    public void onBookmarkImageClicked(final ImageView bookmarkImageView) {
        // Same toggle and filter as the toolbar bookmark action, but it updates this image view
        // and leaves the list visibility and the empty message as they were.
        categoryId = mPrefrences.getString(getString(R.string.categoryId), "ALL");
        bookmarkStatus = mBookmarkStatusTextView.getText().toString();
        if (bookmarkStatus.equalsIgnoreCase("0")) {
            mBookmarkStatusTextView.setText("1");
            bookmarkImageView.setImageResource(R.mipmap.ic_bookmark_filled);
            bookmarkStatus = "1";
        } else {
            mBookmarkStatusTextView.setText("0");
            bookmarkImageView.setImageResource(R.mipmap.ic_bookmark_unfilled);
            bookmarkStatus = "0";
        }

        mRewardArrayList.clear();

        if (!categoryId.equalsIgnoreCase("ALL")) {
            for (Reward mReward : mRewardTemporaryArrayList) {
                if (mReward.getCategory().equalsIgnoreCase(categoryId) && (""+mReward.getBookmarkStatus()).equalsIgnoreCase(bookmarkStatus) && bookmarkStatus.equalsIgnoreCase("1")) {
                    mRewardArrayList.add(mReward);
                } else if (mReward.getCategory().equalsIgnoreCase(categoryId) && (bookmarkStatus.equalsIgnoreCase("0"))) {
                    mRewardArrayList.add(mReward);
                }
            }
            mRewardsAdapter.notifyDataSetChanged();
        } else {
            for (Reward mReward : mRewardTemporaryArrayList) {
                if ((""+mReward.getBookmarkStatus()).equalsIgnoreCase(bookmarkStatus) && bookmarkStatus.equalsIgnoreCase("1")) {
                    mRewardArrayList.add(mReward);
                } else if ((bookmarkStatus.equalsIgnoreCase("0"))) {
                    mRewardArrayList.add(mReward);
                }
            }
            mRewardsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible, paging and both lists are reset and the first page
        // is fetched with the stored category; the label changes only when a category name is
        // stored.
        mPageNo = 0;
        categoryId = mPrefrences.getString(getString(R.string.categoryId), "ALL");
        categoryName = mPrefrences.getString(getString(R.string.categoryName), "");
        if (!categoryName.equalsIgnoreCase("")) {
            mSelectCategoriesTextView.setText(categoryName);
        }
        mRewardArrayList.clear();
        mRewardTemporaryArrayList.clear();
        callGetRewards();
    }

    @Override
    protected void onPause() {
        Log.d("onPause", "");
        // Resets the stored category to ALL on leaving, so a category applies on return only if it
        // was stored again before onResume runs.
        mPrefrences.putString(getString(R.string.categoryId), "ALL");
        mPrefrences.putString(getString(R.string.categoryName), "");
        super.onPause();
    }
}
