/*
 * Shows a scrollable catalogue of properties that is fetched once from a feed service in onCreate
 * and rendered into a RecyclerView inside the base activity's drawer layout. The parsed feed is
 * kept in two lists that hold the same bean objects: a full copy and a displayed copy capped at
 * ten entries. A toolbar menu item switches the displayed list between bookmarked-only and the
 * first ten, and per-item bookmark taps call save or delete services that flip the bean's flag on
 * success. The finder link hands the full list to another screen, and item taps open a detail
 * screen with one bean.
 */
package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.adapter.PropertyRecyclerAdapter;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener.OnWebServiceCompleteListener;
import com.lantavel.uem.merchant.listener.PropertyItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyCatalogueActivity extends BaseMainActivity {
    private FragmentDrawer drawerFragment;
    private AppPreference mPrefrences;
    private String TAG = "PropertyCatalogue ";

    private int indexItem = 0;
    /**
     * Toggle for the toolbar filter: 0 means the first ten properties are shown, 1 means only
     * bookmarked ones are shown.
     */
    private int bookmarkState = 0;

    /**
     * List the adapter is built on; it is cleared and refilled in place, never reassigned after
     * the feed loads, so the notify calls below reflect its new contents.
     */
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanList;
    /**
     * Every property from the feed, in server order; it is never filtered and is the source for
     * both filter modes and for the finder screen.
     */
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanListOriginal;

    //View
    private ProgressBar mPropertyProgressBar;
    private TextView mPropertyFinderTextView;
    private TextView mLoadingTextView;
    private ImageView mBookmarkImageView;

    //Adapter
    private PropertyRecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The layout is inflated in init, so the feed request has to come after it; its callback
        // uses views found there.
        propertyFeedMethod();
    }

    private void init() {
        FrameLayout container_body = super.findViewById(R.id.container_body);
        // The catalogue layout is inflated into the base activity's container rather than set as
        // the content view, so the drawer and toolbar from the parent layout stay in place.
        getLayoutInflater().inflate(R.layout.activity_property_catalogue,container_body);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.property_toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The drawer fragment is looked up from the parent layout and wired to this toolbar, and
        // this activity becomes its drawer listener.
        drawerFragment = (FragmentDrawer)
                super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout),toolbar);
        drawerFragment.setDrawerListener(this);

        // Preference store holding CUST_ID, which every service call below sends and which decides
        // whether the bookmark menu item is shown.
        mPrefrences = AppPreference.getInstance(this);

        //View
        mPropertyProgressBar = findViewById(R.id.PropertyProgressBar);
        mPropertyFinderTextView = findViewById(R.id.PropertyFinderTextView);
        mPropertyFinderTextView.setOnClickListener(mClickListener);
        mLoadingTextView = findViewById(R.id.LoadingTextView);
        mLoadingTextView.setVisibility(View.VISIBLE);
        mBookmarkImageView = findViewById(R.id.BookmarkImageView);
        mBookmarkImageView.setOnClickListener(mClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        MenuItem item = menu.findItem(R.id.action_bookmark);
        // The null check runs first so isEmpty is never called on a missing id; a guest with no
        // customer id never sees the bookmark filter.
        if(mPrefrences.getString("CUST_ID") == null || mPrefrences.getString("CUST_ID").isEmpty()) {
            //False = Not Visible
            item.setVisible(false);
        } else {
            //True = Visible
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmark) {
            // Feed not loaded yet, nothing to filter
            if(mPropertyFeedBeanList == null || mPropertyFeedBeanListOriginal == null || recyclerAdapter == null) {
                return true;
            }
            // Example: with 25 properties of which 3 are bookmarked, the first tap shows those 3,
            // and the second restores the first 10.
            if(bookmarkState == 0) {
                bookmarkState = 1;
                mPropertyFeedBeanList.clear();
                for(int i = 0; i < mPropertyFeedBeanListOriginal.size(); i++) {
                    // Bookmark flags are the strings "1" and "0", as set by the save and delete
                    // callbacks, so only beans marked "1" pass.
                    if(mPropertyFeedBeanListOriginal.get(i).getBookmark().equalsIgnoreCase("1")) {
                        mPropertyFeedBeanList.add(mPropertyFeedBeanListOriginal.get(i));
                    }
                }

                recyclerAdapter.notifyDataSetChanged();
                item.setIcon(R.mipmap.ic_bookmark_filled);
            } else {
                bookmarkState = 0;
                mPropertyFeedBeanList.clear();
                // Both bounds are needed: a feed shorter than ten stops at its size, a longer one
                // stops at ten.
                for(int i = 0; i < mPropertyFeedBeanListOriginal.size() && i < 10; i++) {
                    mPropertyFeedBeanList.add(mPropertyFeedBeanListOriginal.get(i));
                }

                recyclerAdapter.notifyDataSetChanged();
                item.setIcon(R.mipmap.ic_bookmark_unfilled);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Invoke property feed service
     */
    private void propertyFeedMethod(){
        // With no connection only an alert is shown; the lists stay null and the list view is
        // never built, which is why the menu handler checks for null.
        if(!AppUtility.isInternetAvailable(PropertyCatalogueActivity.this)){
            AppUtility.showAlertDialog(PropertyCatalogueActivity.this,
                    getString(R.string.app_name),
                    getString(R.string.no_internet));
        }else{
            // The true flag and the customer id are passed straight to the feed service; the
            // callback below runs when it completes with a JSON response.
            ApisCall.propertyFeed(true,PropertyCatalogueActivity.this, mPrefrences.getString("CUST_ID"),
                    new OnWebServiceCompleteListener<JSONObject>() {
                        @Override
                        public void onWebServiceComplete(JSONObject response) {
                            try {
                                // Fresh lists are made on each response, so nothing from an
                                // earlier load carries over.
                                mPropertyFeedBeanList = new ArrayList<PropertyFeedBean>();
                                mPropertyFeedBeanListOriginal = new ArrayList<PropertyFeedBean>();
                                PropertyFeedBean mPropertyFeedBean;

                                JSONArray mPropertyArray = response.getJSONArray("properties");
                                for(int i = 0; i < mPropertyArray.length(); i++) {
                                    // Each array element is turned back into text and parsed by
                                    // Gson into a bean.
                                    mPropertyFeedBean = AppUtility.gson.fromJson(mPropertyArray.get(i).toString(), PropertyFeedBean.class);
                                    // All filter flags are reset and the bean is marked as passing
                                    // the filter, so any screen reading these flags starts with
                                    // every property included.
                                    mPropertyFeedBean.setFeaturedProperty(false);
                                    mPropertyFeedBean.setFilteredProjectProperty(false);
                                    mPropertyFeedBean.setFilteredLocationProperty(false);
                                    mPropertyFeedBean.setFilteredTypeProperty(false);
                                    mPropertyFeedBean.setFilteredPriceProperty(false);
                                    mPropertyFeedBean.setFilteredProperty(true);
                                    // Only the first ten go to the displayed list, yet the same
                                    // bean object goes to both lists, so a bookmark change made
                                    // through the displayed list is also seen in the full one.
                                    if(i < 10) {
                                        mPropertyFeedBeanList.add(mPropertyFeedBean);
                                    }
                                    mPropertyFeedBeanListOriginal.add(mPropertyFeedBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse failure the lists keep whatever was read before the
                                // error, and the list view is still built from them below.
                                AppUtility.showAlertDialog(PropertyCatalogueActivity.this,
                                        getString(R.string.app_name),
                                        getString(R.string.property_load_error));
                            }
                            // Runs after both success and a parse error, so the loading text is
                            // always replaced by the list, possibly empty.
                            displayListWithItemsCreated();
                        }
                    });
        }
    }

    /*
     * Display list with items created
     */
    private void displayListWithItemsCreated(){
        // The list view is set up only once data exists; it is made visible at the end of this
        // method, replacing the loading text.
        recyclerView = findViewById(R.id.property_recyclerview);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the displayed list, so positions passed back to the listener are
        // indexes into mPropertyFeedBeanList, not into the full list.
        recyclerAdapter = new PropertyRecyclerAdapter(PropertyCatalogueActivity.this,
                                                      mPropertyFeedBeanList,
                                                      new PropertyItemRecyclerViewListener() {

            @Override
            public void onItemClick(int position) {
                Intent intetPropertyDetail=new Intent(PropertyCatalogueActivity.this,PropertyDetailsActivity.class);
                // The chosen bean is sent to the detail screen as a Gson JSON string under the key
                // propertyFeedBean.
                intetPropertyDetail.putExtra("propertyFeedBean", AppUtility.gson.toJson(mPropertyFeedBeanList.get(position), PropertyFeedBean.class));
                startActivity(intetPropertyDetail);
            }

            @Override
            public void onBookmarkItemClick(int position, String propertyId, String bookmark) {
                // The current flag decides the action: "0" saves a bookmark and "1" removes it;
                // any other value is ignored.
                if(bookmark.equals("0")) {
                    saveBookmarkMethod(position, propertyId);
                } else if(bookmark.equals("1")) {
                    deleteBookmarkMethod(position, propertyId);
                }
            }
        });

        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        mLoadingTextView.setVisibility(View.GONE);
    }

    /**
     * Saves a bookmark for one property and, on success, marks the bean at the given display
     * position as bookmarked.
     */
    private void saveBookmarkMethod(int position, String propertyId) {
        if(!AppUtility.isInternetAvailable(PropertyCatalogueActivity.this)){
            AppUtility.showAlertDialog(PropertyCatalogueActivity.this,
                    getString(R.string.app_name),
                    getString(R.string.no_internet));
        }else{

            // The position captured at tap time is used in the callback, which indexes the
            // displayed list when the response arrives.
            ApisCall.saveBookmarkProperty(true,PropertyCatalogueActivity.this, mPrefrences.getString("CUST_ID"), propertyId,
                    new OnWebServiceCompleteListener<JSONObject>() {
                        @Override
                        public void onWebServiceComplete(JSONObject response) {
                            try {
                                // Success is matched ignoring case, while failure must be exactly
                                // "fail"; any other status does nothing.
                                if(response.getString("status").equalsIgnoreCase("success")) {
                                    // Because the bean is shared with the full list, the
                                    // bookmarked-only filter will now include this property.
                                    mPropertyFeedBeanList.get(position).setBookmark("1");
                                    recyclerAdapter.notifyItemChanged(position);
                                } else if(response.getString("status").equals("fail")) {
                                    AppUtility.showAlertDialog(PropertyCatalogueActivity.this,
                                            getString(R.string.app_name),
                                            response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Removes a bookmark for one property, mirroring the save path but setting the flag back to
     * "0" on success.
     */
    private void deleteBookmarkMethod(int position, String propertyId) {
        if(!AppUtility.isInternetAvailable(PropertyCatalogueActivity.this)){
            AppUtility.showAlertDialog(PropertyCatalogueActivity.this,
                    getString(R.string.app_name),
                    getString(R.string.no_internet));
        }else{
            ApisCall.deleteBookmarkProperty(true,PropertyCatalogueActivity.this, mPrefrences.getString("CUST_ID"), propertyId,
                    new OnWebServiceCompleteListener<JSONObject>() {
                        @Override
                        public void onWebServiceComplete(JSONObject response) {
                            try {
                                if(response.getString("status").equalsIgnoreCase("success")) {
                                    // Sets the shared bean's flag to "0", which drops it from the
                                    // next bookmarked-only filter, and redraws only that row.
                                    mPropertyFeedBeanList.get(position).setBookmark("0");
                                    recyclerAdapter.notifyItemChanged(position);
                                } else if(response.getString("status").equals("fail")) {
                                    AppUtility.showAlertDialog(PropertyCatalogueActivity.this,
                                            getString(R.string.app_name),
                                            response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /*
    * Progressbar wait
    */
    private void progressbarWait(){
        new CountDownTimer(1500, 1000) {

            public void onTick(long millisUntilFinished) {
                mPropertyFeedBeanList.clear();
                for(int i = 0; i < mPropertyFeedBeanListOriginal.size() && i < 10; i++) {
                    mPropertyFeedBeanList.addAll(mPropertyFeedBeanListOriginal);
                }

                recyclerAdapter.notifyDataSetChanged();

                mBookmarkImageView.setImageResource(R.mipmap.ic_bookmark_unfilled);

            }

            public void onFinish() {
                mLoadingTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mBookmarkImageView.setVisibility(View.VISIBLE);
            }

        }.start();
    }

    /**
     * OnClick Listener
     */
    OnClickListener mClickListener=new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Every clickable view registered here fades in as feedback before its action runs.
            Animation animation= AnimationUtils.loadAnimation(PropertyCatalogueActivity.this, android.R.anim.fade_in);
            view.startAnimation(animation);

            switch (view.getId()){
                case R.id.PropertyFinderTextView:{
                    // The finder opens only after a feed with at least one property has loaded,
                    // and it receives the full list rather than the ten shown here.
                    if (mPropertyFeedBeanListOriginal!=null && mPropertyFeedBeanListOriginal.size()>0){
                        Intent intentPropertyFinder=new Intent(PropertyCatalogueActivity.this,PropertyFinderActivity.class);
                        intentPropertyFinder.putExtra("propertyFeedBean",mPropertyFeedBeanListOriginal);
                        startActivity(intentPropertyFinder);
                    }
                }break;
            }
        }
    };

}
