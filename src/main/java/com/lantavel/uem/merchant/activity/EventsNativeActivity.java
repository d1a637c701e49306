/*
 * Lists merchant events natively in a RecyclerView, fetching them page by page from
 * ApisCall.eventsApi and parsing each JSON reply with Jackson into Events. Every fetched event is
 * kept in mEventTemporaryArrayList. The adapter shows mEventArrayList, which holds either all of
 * those events or only the bookmarked ones, depending on the bookmark toggle. Scrolling near the
 * end of the list requests the next page. The location dialog resets paging and both lists, then
 * queries either by current coordinates or by a chosen location id. The fields mPageNo, more,
 * progressBarStatus and locationSelected are shared across these paths, and locationSelected is
 * static.
 */
package com.lantavel.uem.merchant.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.lantavel.uem.merchant.righthere.adapters.EventsAdapter;
import com.lantavel.uem.merchant.righthere.entities.Event;
import com.lantavel.uem.merchant.righthere.entities.Events;
import com.lantavel.uem.merchant.righthere.entities.Location;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventsNativeActivity extends BaseMainActivity {

    /**
     * These view fields are filled by ButterKnife.bind in init and are null before that call.
     */
    @BindView(R.id.Toolbar)
    Toolbar toolbar;
    @BindView(R.id.BookmarkImageView)
    ImageView mBookmarkImageView;
    @BindView(R.id.LoadingTextView)
    TextView mLoadingTextView;
    @BindView(R.id.events_recycler_view)
    RecyclerView mEventsRecyclerView;
    /**
     * The text of this view, "0" or "1", is the stored bookmark filter state. Both toggle handlers
     * read their starting state from it.
     */
    @BindView(R.id.bookmark_status_text_view)
    TextView mBookmarkStatusTextView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    private AppPreference mPrefrences;
    private LinearLayoutManager mLayoutManager;
    private EventsAdapter mEventsAdapter;
    /**
     * This same list instance is handed to EventsAdapter. Clearing or adding to it and then
     * calling notifyDataSetChanged updates the shown rows.
     */
    private ArrayList<Event> mEventArrayList;
    /**
     * Holds every event fetched since the last reset, unfiltered. The bookmark filter rebuilds the
     * shown list from it.
     */
    private ArrayList<Event> mEventTemporaryArrayList;
    private ArrayList<Location> mLocationArrayList;
    /**
     * The request offset is mPageNo * mPageSize. For example, page 2 asks from offset 20.
     */
    private int mPageNo = 0;
    private int mPageSize = 10;
    /**
     * The scroll listener fires only while more is true. It sets more to false before each
     * request, and a full page sets it true again. progressBarStatus is true for the first request
     * of a new query and is passed as the first argument to eventsApi.
     */
    private boolean more = true, progressBarStatus = true;
    private ProgressDialog mProgressDialog;
    private String latitude = "";
    private String longitude = "";
    /**
     * "0" shows all events and "1" shows only events whose bookmark status is 1.
     */
    private String bookmarkStatus = "0";
    /**
     * Because the field is static, the chosen location outlives this activity instance within the
     * process. An empty string means the nearby query.
     */
    private static String locationSelected = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        FrameLayout container = super.findViewById(R.id.container_body);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_events_native, container);

        ButterKnife.bind(this);

        setToolbar();
        mPrefrences = AppPreference.getInstance(this);
        mEventArrayList = new ArrayList<>();
        mEventTemporaryArrayList = new ArrayList<>();
        mLocationArrayList = new ArrayList<>();
        mLoadingTextView.setVisibility(View.VISIBLE);
        // A coordinate of 0.0 is sent as "". For example, 0.0 becomes "" and 12.97 becomes
        // "12.97".
        latitude = String.valueOf(AppUtility.latitude).equals("0.0") ? "" : String.valueOf(AppUtility.latitude);
        longitude = String.valueOf(AppUtility.longitude).equals("0.0") ? "" : String.valueOf(AppUtility.longitude);
        // The adapter and scroll listener are created before the first request, because the reply
        // callback calls mEventsAdapter.notifyDataSetChanged.
        initSuperRecycleView();
        callGetEvents();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.toolbarTitle);
        titleTextView.setText("Events");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FragmentDrawer drawerFragment = (FragmentDrawer)
                super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Drawer Code
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        final MenuItem bookmarkMenu = menu.findItem(R.id.action_bookmark);
        // The bookmark action is shown only when a non-empty customer ID is stored.
        if (mPrefrences.getString("CUST_ID") != null && !mPrefrences.getString("CUST_ID").isEmpty()) {
            bookmarkMenu.setVisible(true);
        } else {
            bookmarkMenu.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmark) {

            // Flips the state held in mBookmarkStatusTextView, then rebuilds the shown list from
            // all fetched events. With "1", only events whose status reads "1" are kept. With "0",
            // every event is added. For example, statuses [1, 0, 1] give two rows for "1" and
            // three rows for "0".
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
            mEventArrayList.clear();
            for (Event mEvent : mEventTemporaryArrayList) {
                if (("" + mEvent.getBookmarkStatus()).equalsIgnoreCase(bookmarkStatus) && bookmarkStatus.equalsIgnoreCase("1")) {
                    mEventArrayList.add(mEvent);
                } else if (bookmarkStatus.equalsIgnoreCase("0")) {
                    mEventArrayList.add(mEvent);
                }
            }
            mEventsAdapter.notifyDataSetChanged();
            // An empty filtered list hides the RecyclerView and shows the no-events text in its
            // place.
            if (mEventArrayList.size() == 0) {
                mEventsRecyclerView.setVisibility(View.GONE);
                mLoadingTextView.setVisibility(View.VISIBLE);
                mLoadingTextView.setText(R.string.no_events_found);
            } else {
                mEventsRecyclerView.setVisibility(View.VISIBLE);
                mLoadingTextView.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void callGetEvents() {
        // When offline, an alert is shown and no request is made. If the call came from the scroll
        // listener, more is left false, so further scrolls do not retry until a location reset
        // sets it true.
        if (!AppUtility.isInternetAvailable(this)) {
            AppUtility.showAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.no_internet));
            return;
        }
        // The offset is mPageNo * mPageSize. For example, mPageNo 3 sends 30.
        ApisCall.eventsApi(progressBarStatus, this, mPrefrences.getString("CUST_ID"), mPrefrences.getString("MERCHANT_ID"),
                locationSelected, latitude, longitude, mPageNo * mPageSize, new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                    @Override
                    public void onWebServiceComplete(JSONObject response) {
                        try {
                            Events mEvents = new ObjectMapper().readValue(response.toString(), Events.class);
                            if (mEvents.getEvents() != null && mEvents.getEvents().size() > 0) {
                                mEventsRecyclerView.setVisibility(View.VISIBLE);
                                mLoadingTextView.setVisibility(View.GONE);
                                // New events are appended, never replacing earlier pages. The
                                // shown list receives them filtered by the current bookmark state,
                                // and the full list receives all of them.
                                if (bookmarkStatus.equalsIgnoreCase("1")) {
                                    for (Event mEvent : mEvents.getEvents()) {
                                        if (mEvent.getBookmarkStatus() == 1) {
                                            mEventArrayList.add(mEvent);
                                        }
                                    }
                                } else {
                                    mEventArrayList.addAll(mEvents.getEvents());
                                }
                                mEventTemporaryArrayList.addAll(mEvents.getEvents());
                                // The location list is replaced by the one in the latest reply.
                                // This is the list the location dialog draws from.
                                mLocationArrayList.clear();
                                mLocationArrayList.addAll(mEvents.getLocations());
                                mEventsAdapter.notifyDataSetChanged();
                                // With a page size of 10, a reply of 10, 20 or 30 events advances
                                // mPageNo by 1, 2 or 3 and allows another fetch. Any other count,
                                // such as 7, marks the end. For example, mPageNo 0 with 20 events
                                // becomes 2, so the next offset is 20.
                                if (mEvents.getEvents().size() == 10) {
                                    mPageNo = mPageNo + 1;
                                    more = true;
                                } else if (mEvents.getEvents().size() == 20) {
                                    mPageNo = mPageNo + 2;
                                    more = true;
                                } else if (mEvents.getEvents().size() == 30) {
                                    mPageNo = mPageNo + 3;
                                    more = true;
                                } else {
                                    more = false;
                                }
                                // Later pages of the same query pass false, until a location
                                // choice sets it back to true.
                                progressBarStatus = false;
                            } else if (mEvents != null && (mEvents.getEvents() == null || mEvents.getEvents().size() == 0) && mEventTemporaryArrayList.size() == 0) {
                                // A reply without the events list counts as empty.
                                mLocationArrayList.clear();
                                // This branch runs only when nothing has been fetched yet for this
                                // query. An empty later page leaves the list untouched, with more
                                // still false from the scroll listener.
                                if (mEvents.getLocations() != null)
                                    mLocationArrayList.addAll(mEvents.getLocations());
                                mEventsRecyclerView.setVisibility(View.GONE);
                                mLoadingTextView.setVisibility(View.VISIBLE);
                                mLoadingTextView.setText(R.string.no_events_found);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            // The loading text tells of it, and the next scroll asks again.
                            mLoadingTextView.setText(R.string.answer_unreadable);
                            // mPageNo is not advanced here, so the repeated request uses the same
                            // offset.
                            more = true;
                            AppUtility.showAlertDialog(EventsNativeActivity.this, getString(R.string.app_name), getString(R.string.answer_unreadable));
                        } catch (IOException e) {
                            // Jackson's JsonParseException and JsonMappingException both extend
                            // IOException, so their catch blocks must come before this one.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initSuperRecycleView() {
        mEventsAdapter = new EventsAdapter(this, mEventArrayList);
        // With nested scrolling off, the RecyclerView moves with the outer NestedScrollView.
        // Paging is therefore driven by that outer view's scroll position.
        mEventsRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        mEventsRecyclerView.setLayoutManager(mLayoutManager);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (more) {
                    // Fires once the scroll position passes the RecyclerView's height minus 700
                    // pixels. For example, a height of 3000 triggers after scrollY 2300. more is
                    // cleared first so that later scroll events do not send duplicate requests.
                    if (mEventsRecyclerView.getHeight() - 700 < scrollY) {
                        more = false;
                        callGetEvents();
                    }
                }
            }
        });
        mEventsRecyclerView.setAdapter(mEventsAdapter);
    }

    @OnClick(R.id.Near_By_Location_TextView)
    public void onNearByLocationClicked(final TextView textView) {
        // Builds the location picker at runtime. "NEARBY EVENTS" comes first, followed by one row
        // per known location. The current choice is drawn bold with a bullet, and the others in
        // light type with indentation.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_near_by_location);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout mMainContentLinearLayout = dialog.findViewById(R.id.main_content);

        final TextView mNearbyLocationTextView;
        if (locationSelected.equalsIgnoreCase("")) {
            mNearbyLocationTextView = new AvenirBold(this, null);
            mNearbyLocationTextView.setText("" + "\u2022" + " " + "NEARBY EVENTS");
        } else {
            mNearbyLocationTextView = new AvenirLight(this, null);
            mNearbyLocationTextView.setText("" + "   " + "NEARBY EVENTS");
        }
        mNearbyLocationTextView.setTextColor(Color.parseColor("#bc934f"));
        mNearbyLocationTextView.setPadding(10, 0, 0, 30);
        mMainContentLinearLayout.addView(mNearbyLocationTextView);
        mNearbyLocationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "nearby" resets paging and both lists, clears the location id, and
                // takes the current coordinates again with 0.0 mapped to "". It then refetches.
                mPageNo = 0;
                locationSelected = "";
                progressBarStatus = true;
                more = true;
                mEventTemporaryArrayList.clear();
                mEventArrayList.clear();
                textView.setText("NEARBY EVENTS");
                latitude = String.valueOf(AppUtility.latitude).equals("0.0") ? "" : String.valueOf(AppUtility.latitude);
                longitude = String.valueOf(AppUtility.longitude).equals("0.0") ? "" : String.valueOf(AppUtility.longitude);
                callGetEvents();
                dialog.dismiss();
            }
        });
        for (final Location location : mLocationArrayList) {
            // Ids are compared as strings, so only the row whose id equals locationSelected is
            // drawn as the current choice.
            if (location.getLocationId().equals(locationSelected + "")) {
                TextView mNearbyLocationDialogTextView = new AvenirBold(this, null);
                mNearbyLocationDialogTextView.setText("" + "\u2022" + " " + location.getLocationName());
                mNearbyLocationDialogTextView.setTextColor(Color.parseColor("#bc934f"));
                mNearbyLocationDialogTextView.setPadding(10, 0, 0, 30);
                mMainContentLinearLayout.addView(mNearbyLocationDialogTextView);
                mNearbyLocationDialogTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a location resets paging and both lists and stores its id. It
                        // clears the coordinates so the query is keyed by that id alone, then
                        // refetches and closes the dialog.
                        mPageNo = 0;
                        locationSelected = location.getLocationId();
                        progressBarStatus = true;
                        more = true;
                        mEventTemporaryArrayList.clear();
                        mEventArrayList.clear();
                        textView.setText(location.getLocationName());
                        latitude = "";
                        longitude = "";
                        callGetEvents();
                        dialog.dismiss();
                    }
                });
            } else {
                TextView mNearbyLocationDialogTextView = new AvenirLight(this, null);
                mNearbyLocationDialogTextView.setText("" + "   " + location.getLocationName());
                mNearbyLocationDialogTextView.setTextColor(Color.parseColor("#bc934f"));
                mNearbyLocationDialogTextView.setPadding(10, 0, 0, 30);
                mMainContentLinearLayout.addView(mNearbyLocationDialogTextView);
                mNearbyLocationDialogTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPageNo = 0;
                        locationSelected = location.getLocationId();
                        progressBarStatus = true;
                        more = true;
                        mEventTemporaryArrayList.clear();
                        mEventArrayList.clear();
                        textView.setText(location.getLocationName());
                        latitude = "";
                        longitude = "";
                        callGetEvents();
                        dialog.dismiss();
                    }
                });
            }
        }
        dialog.show();
    }

    @OnClick(R.id.BookmarkImageView)
    public void onBookmarkImageClicked(ImageView view) {
        bookmarkStatus = mBookmarkStatusTextView.getText().toString();
        if (bookmarkStatus.equalsIgnoreCase("0")) {
            mBookmarkStatusTextView.setText("1");
            view.setImageResource(R.mipmap.ic_bookmark_filled);
            bookmarkStatus = "1";
        } else {
            mBookmarkStatusTextView.setText("0");
            view.setImageResource(R.mipmap.ic_bookmark_unfilled);
            bookmarkStatus = "0";
        }
        mEventArrayList.clear();
        for (Event mEvent : mEventTemporaryArrayList) {
            if (("" + mEvent.getBookmarkStatus()).equalsIgnoreCase(bookmarkStatus) && bookmarkStatus.equalsIgnoreCase("1")) {
                mEventArrayList.add(mEvent);
            } else if (bookmarkStatus.equalsIgnoreCase("0")) {
                mEventArrayList.add(mEvent);
            }
        }
        mEventsAdapter.notifyDataSetChanged();
    }
}
