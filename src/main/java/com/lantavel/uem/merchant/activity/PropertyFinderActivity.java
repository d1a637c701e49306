package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The property finder. PropertyCatalogueActivity starts it with the whole list as
 * "propertyFeedBean". The user picks a project, type, location and price range, each through
 * PropertyFinderDetailActivity, then lists the matching properties (PropertyFinderSearchActivity)
 * or those near the device (PropertyFinderNearMeActivity). Each filter's view shows its pick, or
 * its placeholder while none is made.
 */
public class PropertyFinderActivity extends BaseMainActivity {

    /** PropertyFinderDetailActivity answers with this result code, whatever the pick. */
    private static final int REQUESTCODE = 1021;

    private ArrayList<PropertyFeedBean> mPropertyFeedBeanList;
    private TextView mProjectTextView, mTypeTextView, mLocationTextView, mPriceTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the drawer layout the base screen sets.
        setContentView(R.layout.activity_property_finder);
        mPropertyFeedBeanList = (ArrayList<PropertyFeedBean>) getIntent().getSerializableExtra("propertyFeedBean");

        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.property_finder_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mProjectTextView = findViewById(R.id.ProjectFilterTextView);
        mTypeTextView = findViewById(R.id.TypeFilterTextView);
        mLocationTextView = findViewById(R.id.LocationFilterTextView);
        mPriceTextView = findViewById(R.id.PriceFilterTextView);
        mProjectTextView.setOnClickListener(mClickListener);
        mTypeTextView.setOnClickListener(mClickListener);
        mLocationTextView.setOnClickListener(mClickListener);
        mPriceTextView.setOnClickListener(mClickListener);
        findViewById(R.id.SearchButton).setOnClickListener(mClickListener);
        findViewById(R.id.NearMeButton).setOnClickListener(mClickListener);
    }

    /** Back returns to the catalogue, not to the merchant's home as on the drawer screens. */
    @Override
    public void onBackPressed() {
        finish();
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ProjectFilterTextView:
                    pickFilter("project");
                    break;
                case R.id.TypeFilterTextView:
                    pickFilter("typeOfProperty");
                    break;
                case R.id.LocationFilterTextView:
                    pickFilter("location");
                    break;
                case R.id.PriceFilterTextView:
                    pickFilter("priceRange");
                    break;
                case R.id.SearchButton:
                    search();
                    break;
                case R.id.NearMeButton:
                    startActivity(new Intent(PropertyFinderActivity.this, PropertyFinderNearMeActivity.class)
                            .putExtra("propertyFeedBean", mPropertyFeedBeanList));
                    break;
            }
        }
    };

    /** Offers "All" and then the filter's values: the price ranges, or each value the list holds once. */
    private void pickFilter(String type) {
        ArrayList<String> values = new ArrayList<>();
        values.add(getString(R.string.property_finder_all));
        if (type.equals("priceRange")) {
            values.addAll(Arrays.asList(getResources().getStringArray(R.array.property_finder_price_ranges)));
        } else {
            for (PropertyFeedBean propertyFeedBean : mPropertyFeedBeanList) {
                String value = type.equals("project") ? propertyFeedBean.getProjectName()
                        : type.equals("location") ? propertyFeedBean.getProjectLocationName() : propertyFeedBean.getProductTypeName();
                if (!values.contains(value)) {
                    values.add(value);
                }
            }
        }
        startActivityForResult(new Intent(this, PropertyFinderDetailActivity.class)
                .putExtra("propertyList", values).putExtra("type", type), REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty "selectedValue" means the user went back without a pick.
        if (resultCode != REQUESTCODE || data == null || data.getStringExtra("selectedValue").isEmpty()) {
            return;
        }
        String type = data.getStringExtra("type");
        TextView filter = type.equals("project") ? mProjectTextView : type.equals("typeOfProperty") ? mTypeTextView
                : type.equals("location") ? mLocationTextView : mPriceTextView;
        filter.setText(data.getStringExtra("selectedValue"));
    }

    /**
     * Marks on each property the picked filters it matches, which PropertyFinderSearchActivity
     * reads, and hands it the picks. A placeholder or "All" matches no property, as it picks none.
     */
    private void search() {
        String project = mProjectTextView.getText().toString();
        String typeOf = mTypeTextView.getText().toString();
        String location = mLocationTextView.getText().toString();
        String price = mPriceTextView.getText().toString();
        for (PropertyFeedBean propertyFeedBean : mPropertyFeedBeanList) {
            propertyFeedBean.setFilteredProjectProperty(project.equals(propertyFeedBean.getProjectName()));
            propertyFeedBean.setFilteredTypeProperty(typeOf.equals(propertyFeedBean.getProductTypeName()));
            propertyFeedBean.setFilteredLocationProperty(location.equals(propertyFeedBean.getProjectLocationName()));
            propertyFeedBean.setFilteredPriceProperty(isInPriceRange(propertyFeedBean, price));
        }
        startActivity(new Intent(this, PropertyFinderSearchActivity.class)
                .putExtra("propertyFeedBean", mPropertyFeedBeanList)
                .putExtra("project", project)
                .putExtra("typeOf", typeOf)
                .putExtra("location", location)
                .putExtra("price", price));
    }

    /** Whether the property's prices, MinPrice to MaxPrice, reach into a range such as "RM 0 - RM 500,000". */
    private static boolean isInPriceRange(PropertyFeedBean propertyFeedBean, String range) {
        String[] bounds = range.split(" - ");
        return bounds.length == 2 && amount(propertyFeedBean.getMinPrice()) <= amount(bounds[1])
                && amount(propertyFeedBean.getMaxPrice()) >= amount(bounds[0]);
    }

    /** The digits of a price, "RM 500,000" as 500000. */
    private static long amount(String price) {
        String digits = price.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
