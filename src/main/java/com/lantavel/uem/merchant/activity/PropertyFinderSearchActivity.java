/*
 * Shows property search results. It takes a list of property beans and four choices (project,
 * type, location and price) from the launching intent. It keeps the beans whose filter flags match
 * which of those choices are really selected, and lists them in a RecyclerView ordered by
 * distance. init runs at creation: it sets up the toolbar, then filters into
 * mPropertyFeedBeanListTemp, stamping each kept bean with its distance from AppUtility.latitude
 * and longitude, and finally calls displayListWithItemsCreated to bind that list. The four
 * is...SelectedValue helpers decide whether a choice counts as selected, and tapping a row opens
 * PropertyDetailsActivity with that bean.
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
import com.lantavel.uem.merchant.adapter.PropertyFinderSearchRecyclerAdapter;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertySearchItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Every field is set in init and only read afterwards, except the temp list, which grows during
 * filtering and is later read by the row click listener.
 */
public class PropertyFinderSearchActivity extends AppCompatActivity {
    /**
     * Source list read from the intent. It stays null when there is no intent, and the filter loop
     * dereferences it, so a launcher must supply it under the key propertyFeedBean.
     */
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanList;
    /**
     * Result list holding the same bean objects as the source list, so a distance written to a
     * kept bean is seen through both lists. The adapter and click listener index into it by row
     * position.
     */
    private ArrayList<PropertyFeedBean> mPropertyFeedBeanListTemp = new ArrayList<>();
    /**
     * Each of the four choice strings is either a real selection, its field's placeholder resource
     * string, or All. A null value throws in the equals calls of the helpers and of the last
     * branch.
     */
    private String project;
    private String typeOf;
    private String location ;
    private String price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including setContentView, happens in init, so it has to follow
        // super.onCreate.
        init();
    }

    private void init() {
        setContentView(R.layout.activity_property_finder_search);
        if (getIntent() != null) {
            // Unchecked cast: the extra is expected to be an ArrayList of beans put as
            // Serializable, and it is null if absent.
            mPropertyFeedBeanList = (ArrayList<PropertyFeedBean>) getIntent().getSerializableExtra("propertyFeedBean");
            project = getIntent().getStringExtra("project");
            typeOf = getIntent().getStringExtra("typeOf");
            location = getIntent().getStringExtra("location");
            price = getIntent().getStringExtra("price");
            // Log output only; concatenation prints a null choice as the text null here without
            // throwing.
            Log.v(" Data is Project ", project+" .. Type "+typeOf+" .. location "+location+".. price "+price);
        }
        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbarTitle);
        mTitle.setText(getString(R.string.search_result_title));
        // The built-in title is hidden so that only the toolbarTitle TextView shows the
        // search-result heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        // The navigation arrow just finishes the activity, returning to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // This is the platform action bar, separate from the support toolbar installed above, and
        // it is hidden only when one exists.
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // Keep the properties that match exactly the selected filters, sorted by distance
        for(int i=0 ; i<mPropertyFeedBeanList.size() ; i++) {
            // The else-if chain picks a branch by the bean's four filter flags, testing
            // combinations from all four down to single flags, and only the first matching branch
            // runs. Inside it, the bean is kept only if exactly those fields are selected. So a
            // bean with all four flags is dropped whenever any choice is unselected, because later
            // branches never see it. Example: flags project and price only, choices project X,
            // location placeholder, type All, price Y. The first seven tests fail, the
            // project-and-price branch matches, its inner test passes, and the bean is kept.
            if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty() && mPropertyFeedBeanList.get(i).isFilteredLocationProperty() && mPropertyFeedBeanList.get(i).isFilteredTypeProperty() && mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                // Each helper returns false for All or its placeholder, so this demands a real
                // choice in every field.
                if (isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) &&
                        isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)) {
                    // Distance from the point in AppUtility.latitude and longitude to the bean's
                    // coordinates. The bean's strings go through Double.parseDouble, which throws
                    // on null or non-numeric text.
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    Log.v("Names are ", propertyFeedBean.getProjectName()+" "+project);
                    // Writes into the shared bean; the comparator below reads this value.
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                // Logged for every bean reaching this branch, including ones the inner test
                // rejected.
                Log.v("Filter type   ", "All 4   "+mPropertyFeedBeanListTemp.size());
            }
            else if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty() && mPropertyFeedBeanList.get(i).isFilteredLocationProperty() && mPropertyFeedBeanList.get(i).isFilteredTypeProperty()) {
                // Three flags without price: kept when project, location and type are real choices
                // and price is All or its placeholder.
                if (isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) && isTypeHasSelectedValue(typeOf) && !isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Seoond loop  ", "Filter 222");
            }
            else if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty() && mPropertyFeedBeanList.get(i).isFilteredLocationProperty() && mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                // Project, location and price flags: kept only when type is the sole unselected
                // field.
                if (isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) && !isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("third loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty() && mPropertyFeedBeanList.get(i).isFilteredTypeProperty() && mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                // Project, type and price flags: kept only when location is the sole unselected
                // field.
                if (isProjectHasSelectedValue(project) && !isLocationHasSelectedValue(location) && isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)){
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Fourth loop  ", "Filter 222");
            }
            // Location, type and price picked without a project.
            else if(mPropertyFeedBeanList.get(i).isFilteredLocationProperty() && mPropertyFeedBeanList.get(i).isFilteredTypeProperty() && mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                if (!isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) && isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)) {
                    // Same distance computation as the other branches, written without a local
                    // variable.
                    mPropertyFeedBeanList.get(i).setDistance(AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude())));
                    mPropertyFeedBeanListTemp.add(mPropertyFeedBeanList.get(i));
                }
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty() && mPropertyFeedBeanList.get(i).isFilteredLocationProperty()) {
                // From here on the branches test two flags each, and each requires exactly its two
                // fields selected and the other two unselected.
                if (isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) && !isTypeHasSelectedValue(typeOf) && !isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Fifth loop  ", "Filter 222");
            }
            else if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty() && mPropertyFeedBeanList.get(i).isFilteredTypeProperty()) {
                // Project and type flags: location and price must both be All or their
                // placeholders.
                if (isProjectHasSelectedValue(project) && !isLocationHasSelectedValue(location) && isTypeHasSelectedValue(typeOf) && !isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Sixth loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty() && mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                // Project and price flags: location and type must both be unselected.
                if (isProjectHasSelectedValue(project) && !isLocationHasSelectedValue(location) && !isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Seventh loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredLocationProperty() && mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                // Location and price flags: project and type must both be unselected.
                if (!isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) && !isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Eigth loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredLocationProperty() && mPropertyFeedBeanList.get(i).isFilteredTypeProperty()) {
                // Location and type flags: project and price must both be unselected.
                if (!isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) && isTypeHasSelectedValue(typeOf) && !isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Nine loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredTypeProperty() && mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                // Type and price flags: project and location must both be unselected.
                if (!isProjectHasSelectedValue(project) && !isLocationHasSelectedValue(location) && isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("tenth loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredProjectProperty()) {
                // Single-flag branches start here: the bean is kept only when its one flagged
                // field is the only real choice.
                if (isProjectHasSelectedValue(project) && !isLocationHasSelectedValue(location) && !isTypeHasSelectedValue(typeOf) && !isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Eleveenth loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredLocationProperty()) {
                // Location flag only: kept when location alone is selected.
                if (!isProjectHasSelectedValue(project) && isLocationHasSelectedValue(location) && !isTypeHasSelectedValue(typeOf) && !isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Twelveth loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredTypeProperty()) {
                // Type flag only: kept when type alone is selected.
                if (!isProjectHasSelectedValue(project) && !isLocationHasSelectedValue(location) && isTypeHasSelectedValue(typeOf) && !isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("thirteenth loop  ", "Filter 222");
            }

            else if(mPropertyFeedBeanList.get(i).isFilteredPriceProperty()) {
                // Price flag only: kept when price alone is selected.
                if (!isProjectHasSelectedValue(project) && !isLocationHasSelectedValue(location) && !isTypeHasSelectedValue(typeOf) && isPriceRangeSelectedValue(price)) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                }
                Log.v("Fouteenth loop  ", "Filter 222");
            }


            else if((project.equals(getString(R.string.property_finder_project)) || project.equals(getString(R.string.property_finder_all))) && (location.equals(getString(R.string.property_finder_location)) || location.equals(getString(R.string.property_finder_all))) && (typeOf.equals(getString(R.string.property_finder_type)) || typeOf.equals(getString(R.string.property_finder_all))) && ( price.equals(getString(R.string.property_finder_price)) || price.equals(getString(R.string.property_finder_all)))) {
                    double distance = AppUtility.calculateDistance(AppUtility.latitude, AppUtility.longitude, Double.parseDouble(mPropertyFeedBeanList.get(i).getLatitude())
                            , Double.parseDouble(mPropertyFeedBeanList.get(i).getLongitude()));
                    PropertyFeedBean propertyFeedBean = mPropertyFeedBeanList.get(i);
                    propertyFeedBean.setDistance(distance);
                    mPropertyFeedBeanListTemp.add(propertyFeedBean);
                Log.v("Fifteenth loop  ", "Filter 222");
            }
            // Sorts ascending by distance. The call sits inside the loop, so the list is reordered
            // after each source bean and is in distance order once the loop ends.
            Collections.sort(mPropertyFeedBeanListTemp, new Comparator<PropertyFeedBean>() {
                @Override
                public int compare(PropertyFeedBean propertyFeedBean1, PropertyFeedBean propertyFeedBean2) {
                    // Uses explicit comparisons instead of subtracting the doubles, which would
                    // need an int cast and lose fractional differences. Equal distances return 0
                    // and keep their order, since Collections.sort is stable.
                    if (propertyFeedBean1.getDistance() > propertyFeedBean2.getDistance()) {
                        return 1;
                    } else if (propertyFeedBean1.getDistance() < propertyFeedBean2.getDistance()) {
                        return -1;
                    } else {
                        return 0;
                    }

                }
            });
        }
        // Size after all filtering, logged before the list is bound.
        Log.v("Check Size ", mPropertyFeedBeanListTemp.size() + " before set ");

        // Must run after the loop so that the adapter is handed the finished list.
        displayListWithItemsCreated();
    }

    private void displayListWithItemsCreated() {
        // The RecyclerView lays out no rows until it has a layout manager; this one stacks rows
        // vertically.
        RecyclerView mRecyclerView = findViewById(R.id.PropertyRecycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener reports a row position, which indexes mPropertyFeedBeanListTemp, so the
        // adapter's rows must follow that list's order.
        PropertyFinderSearchRecyclerAdapter myAdapter = new PropertyFinderSearchRecyclerAdapter(this, mPropertyFeedBeanListTemp
                , new PropertySearchItemRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PropertyFinderSearchActivity.this, PropertyDetailsActivity.class);
                // The bean travels as a Gson JSON String extra under propertyFeedBean. That is the
                // same key this screen reads its Serializable list from, but the value here is a
                // String, not Serializable.
                intent.putExtra("propertyFeedBean", AppUtility.gson.toJson(mPropertyFeedBeanListTemp.get(position), PropertyFeedBean.class));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(myAdapter);
    }

    /**
     * True only for a real selection, meaning any value other than the literal All and the project
     * placeholder string. Example: All gives false, the placeholder gives false, and a project
     * name gives true. A null value throws NullPointerException.
     */
    private boolean isProjectHasSelectedValue(String value) {
        if (!value.equals("All") && !value.equals(getString(R.string.property_finder_project)))
            return true;
        else
            return false;
    }

    /**
     * Same rule as the project check, using the location placeholder string.
     */
    private boolean isLocationHasSelectedValue(String value) {
        if (!value.equals("All") && !value.equals(getString(R.string.property_finder_location)))
            return true;
        else
            return false;
    }

    /**
     * Same rule as the project check, using the type placeholder string.
     */
    private boolean isTypeHasSelectedValue(String value) {
        if (!value.equals("All") && !value.equals(getString(R.string.property_finder_type)))
            return true;
        else
            return false;
    }

    /**
     * Same rule as the project check, using the price placeholder string; any other price text
     * counts as selected.
     */
    private boolean isPriceRangeSelectedValue(String value) {
        if (!value.equals("All") && !value.equals(getString(R.string.property_finder_price)))
            return true;
        else
            return false;
    }
}
