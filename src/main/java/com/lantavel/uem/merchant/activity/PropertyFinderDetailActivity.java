/*
 * Shows the strings received under the "propertyList" extra as a list titled by the "type" extra,
 * and hands the tapped choice back to the caller. When the second entry is a "prefix - value" or
 * "prefix : value" pair with no "00" in it, filterDataForList builds shortened labels while
 * mSelectedValues keeps the received entries at the same positions. Otherwise labels and returned
 * values are the received list itself. Every exit sets result code 1021 with "selectedValue" and
 * "type" extras and finishes. Both back paths send an empty "selectedValue".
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
import com.lantavel.uem.merchant.adapter.PropertyFinderDetailRecyclerAdapter;
import com.lantavel.uem.merchant.listener.PropertyFinderItemRecyclerViewListener;

import java.util.ArrayList;

public class PropertyFinderDetailActivity extends AppCompatActivity {
    /**
     * The labels shown in the list. Index i here pairs with index i of mSelectedValues.
     */
    private ArrayList<String> mProjectList = new ArrayList<>();
    private String mType;
    /**
     * The list exactly as received from the intent.
     */
    private ArrayList<String> mProjectListTemp = new ArrayList<>();
    /** The received entry behind each displayed one, handed back when it is tapped. */
    private ArrayList<String> mSelectedValues = new ArrayList<>();
    /**
     * Used as the result code on every exit, so callers match on 1021 rather than on the standard
     * result constants.
     */
    private int RESULT_CODE = 1021;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.activity_property_finder_detail);
        if (getIntent() != null) {
            mProjectListTemp = (ArrayList<String>) getIntent().getSerializableExtra("propertyList");
            mType = getIntent().getStringExtra("type");
            Log.v("Name of property , ", mType + mProjectListTemp.size());
        }
        Toolbar toolbar = this.findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        // The title follows the type. Any other type value leaves the title text as the layout
        // sets it.
        if (mType.equals("priceRange")) {
            toolbarTitle.setText(getString(R.string.property_finder_detail_price_range));
        } else if (mType.equals("typeOfProperty")) {
            toolbarTitle.setText(getString(R.string.property_finder_detail_type));
        } else if (mType.equals("location")) {
            toolbarTitle.setText(getString(R.string.property_finder_detail_location));
        } else if (mType.equals("project")) {
            toolbarTitle.setText(getString(R.string.property_finder_detail_project));
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedValue", "");
                returnIntent.putExtra("type", mType);
                setResult(RESULT_CODE, returnIntent);
                finish();
            }
        });
        android.app.ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Log.v("Data is ", "" + mProjectListTemp.size());
        // Only element 1 is tested, because element 0 becomes "All" in the grouped list. For
        // example, "A - 1" is grouped, but "10 - 2000" contains "00" and gets the plain list. A
        // list of one entry or none always takes the plain path.
        if (mProjectListTemp.size() > 1 && (mProjectListTemp.get(1).contains(" - ") || mProjectListTemp.get(1).contains(" : ")) && !mProjectListTemp.get(1).contains("00")) {
            // Do Filter and Pushit
            filterDataForList();
        } else {
            // The extra is read again, and both fields then point to the same list object, so each
            // tapped label is returned as it is.
            mProjectList = (ArrayList<String>) getIntent().getSerializableExtra("propertyList");
            mSelectedValues = mProjectList;
            displayListWithItemsCreated();
        }
    }

    private void displayListWithItemsCreated() {
        RecyclerView propertyRecyclerView = PropertyFinderDetailActivity.this.findViewById(R.id.PropertyRecycler);
        propertyRecyclerView.setLayoutManager(new LinearLayoutManager(PropertyFinderDetailActivity.this));
        // The adapter displays mProjectList and reports a tapped row by its position, which
        // indexes both parallel lists.
        PropertyFinderDetailRecyclerAdapter propertyFinderDetailRecyclerAdapter = new PropertyFinderDetailRecyclerAdapter(PropertyFinderDetailActivity.this, mProjectList, new PropertyFinderItemRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Log.v("Selected", mProjectList.get(position) + "Type is " + mType);
                Intent returnIntent = new Intent();
                // Returns the received entry, so in a grouped run it keeps the prefix the list hides.
                returnIntent.putExtra("selectedValue", mSelectedValues.get(position));
                returnIntent.putExtra("type", mType);
                setResult(RESULT_CODE, returnIntent);
                finish();
            }
        });
        propertyRecyclerView.setAdapter(propertyFinderDetailRecyclerAdapter);
    }

    /**
     * Element 0 always becomes "All". Each later entry is split on its separator, and the prefix
     * is shown only when it differs from the previous entry's prefix. For example, "A - 1", "A -
     * 2", "B - 3" give "A - 1", "2", "B - 3". Entries with neither separator are shown whole, and
     * text after a second separator is lost.
     */
    private void filterDataForList() {
        Log.v("Size is ", " " + mProjectListTemp.size());
        // Starts empty, so the first split entry shows its prefix unless that prefix is itself
        // empty.
        String previousPrefix = "";
        for (int i = 0; i < mProjectListTemp.size(); i++) {
            String[] arr;
            String category = "";
            Log.v("Name is split 111... ", "");
            // Shown as "All", but a tap on this row still returns the received element 0.
            if (i == 0) {
                mProjectList.add("All");
                mSelectedValues.add(mProjectListTemp.get(i));
            } else if (mProjectListTemp.get(i).contains(" - ")) {
                arr = mProjectListTemp.get(i).split(" - ");
                String prefix = arr[0];
                category = arr[1];
                Log.v("Results ", arr[0] + " 0th is " + arr[1]);
                // Only a change of prefix from the previous entry puts the prefix back on the
                // label, so a run of one prefix shows it once.
                if (!prefix.equals(previousPrefix)) {
                    category = prefix + " - " + category;
                }

                Log.v("Name is split ... ", category);
                mProjectList.add(category);
                mSelectedValues.add(mProjectListTemp.get(i));
                previousPrefix = prefix;
            } else if (mProjectListTemp.get(i).contains(" : ")) {
                // The split uses a regular expression, but " : " and " - " have no special
                // characters, so they match literally.
                arr = mProjectListTemp.get(i).split(" : ");
                String prefix = arr[0];
                category = arr[1];

                if (!prefix.equals(previousPrefix)) {
                    category = prefix + " : " + category;
                }
                mProjectList.add(category);
                mSelectedValues.add(mProjectListTemp.get(i));
                previousPrefix = prefix;
            } else {
                mProjectList.add(mProjectListTemp.get(i));
                mSelectedValues.add(mProjectListTemp.get(i));
                // Reset so that the next split entry shows its prefix again, even if it repeats
                // the one before this entry.
                previousPrefix = "";
            }
        }
        displayListWithItemsCreated();
    }

    /**
     * The system back action returns the same empty selection as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectedValue", "");
        returnIntent.putExtra("type", mType);
        setResult(RESULT_CODE, returnIntent);
        finish();
    }

}
