/*
 * Lists properties from the "propertyFeedBean" list extra that lie within 50 of the position held
 * in AppUtility.latitude and AppUtility.longitude, nearest first. init computes each property's
 * distance with AppUtility.calculateDistance from its latitude and longitude strings. It stores
 * the distance on the bean and collects the beans with a distance of at most 50 that is not
 * exactly 0. Tapping a row turns that bean into JSON with AppUtility.gson and opens
 * PropertyDetailsActivity with it.
 */
package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.adapter.PropertyFinderNearMeRecyclerAdapter;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertyNearMeItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PropertyFinderNearMeActivity extends AppCompatActivity {
    private List<PropertyFeedBean> mPropertyFeedBeanList;
    /**
     * The beans that pass the distance filter, kept in ascending order of distance. This is the
     * list the adapter displays.
     */
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanSortedList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.activity_property_finder_near_me);
        // Created before the loop so the adapter gets a list even when nothing passes the filter.
        mPropertyFeedBeanSortedList = new ArrayList<>();
        if (getIntent() != null) {
            mPropertyFeedBeanList = (ArrayList<PropertyFeedBean>) getIntent().getSerializableExtra("propertyFeedBean");
        }
        Toolbar toolbar = this.findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.near_me));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without setting a result.
                finish();
            }
        });
        android.app.ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        /*Here self latitude and longitude*/
        for (int i = 0; i < mPropertyFeedBeanList.size(); i++) {
            // Each bean's latitude and longitude must parse as doubles, because parseDouble throws
            // on null or non-numeric text.
            double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude()), Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
            if (distance <= 50) {
                Log.v("Distance .. ", distance + " i " + i);
                PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                // A property at exactly zero distance is left out, even though it is within the
                // limit.
                if (distance != 0.0) {
                    // Sets the distance on the received bean itself, and the comparator below
                    // orders by this value.
                    propertyFeedBean.setDistance(distance);
                    //Add in sorted Array List
                    mPropertyFeedBeanSortedList.add(propertyFeedBean);
                    // Sorting after each add keeps the list ordered. For example, distances 12, 3
                    // and 7 give [12], then [3, 12], then [3, 7, 12]. Collections.sort is stable,
                    // so equal distances keep their received order.
                    Collections.sort(mPropertyFeedBeanSortedList, new Comparator<PropertyFeedBean>() {
                        @Override
                        public int compare(PropertyFeedBean p1, PropertyFeedBean p2) {
                            if (p1.getDistance() > p2.getDistance())
                                return 1;
                            else if (p1.getDistance() < p2.getDistance()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                }
            }
        }
        displayListWithItemsCreated();
    }

    private void displayListWithItemsCreated() {
        RecyclerView propertyRecyclerView = PropertyFinderNearMeActivity.this.findViewById(R.id.PropertyRecycler);
        propertyRecyclerView.setLayoutManager(new LinearLayoutManager(PropertyFinderNearMeActivity.this));
        PropertyFinderNearMeRecyclerAdapter propertyFinderNearMeRecyclerAdapter = new PropertyFinderNearMeRecyclerAdapter(PropertyFinderNearMeActivity.this, mPropertyFeedBeanSortedList, new PropertyNearMeItemRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the sorted list, the same list the adapter displays.
                Intent intent = new Intent(PropertyFinderNearMeActivity.this, PropertyDetailsActivity.class);
                // The bean is passed as a JSON string rather than as a Serializable, so the
                // receiver must read a string extra and parse it back.
                String propertyFeedBeanString = AppUtility.gson.toJson(mPropertyFeedBeanSortedList.get(position), PropertyFeedBean.class);
                intent.putExtra("propertyFeedBean", propertyFeedBeanString);
                startActivity(intent);
            }
        });
        propertyRecyclerView.setAdapter(propertyFinderNearMeRecyclerAdapter);
    }
}
