/*
 * Shows one property listing that arrives as a JSON extra. The screen has three tabs (details,
 * floor plans, map), a gallery slider, an optional video cover, and call, enquiry and share
 * actions. onCreate runs init first, which inflates the layout and finds every view. It then
 * parses the bean and fills the detail views, builds the floor-plan list and fills the slider. All
 * clicks go through one shared listener: tab taps record the chosen tab in mClickedTab and call
 * manageViews, which switches which content area is visible. The map tab calls setupMap, which
 * loads the map asynchronously and stores it in googleMap for the re-center button. Sharing first
 * passes a storage-permission check and resumes in onRequestPermissionsResult.
 */
package com.lantavel.uem.merchant.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.adapter.PropertyDetailFloorRecyclerAdapter;
import com.lantavel.uem.merchant.bean.ProductFloorPlanBo;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.listener.PropertyDetailFloorRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppUtility;
import com.lantavel.uem.merchant.util.CustomSliderView;
import com.lantavel.uem.merchant.util.ShareHelper;

import java.util.ArrayList;

/**
 * Registered as the slider's page listener in sliderItems, but its slider and page callbacks all
 * do nothing.
 */
public class PropertyDetailsActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private TextView mTitle;
    private RecyclerView mFloorRecyclerView;
    private TextView mNoFloorImageTextView;
    private ScrollView mDetailsTabScrollView;
    private TextView mSliderTextView, mCallTextView, mEnquiryTextView, mShareTextView;
    private TextView mDetailTabTextView, mFloorPlanTabTextView, mLocationTabTextView;
    private SliderLayout mHighlightsSlider;
    private PropertyFeedBean propertyFeedBean;
    private TextView mPropertyNameTextView, mProjectTextView, mTypeTextView, mLocationTextView, mPriceTextView,
            mLandAreaTextView, mBuildUpAreaTextView, mNoOfUnitsTextView, mExclusiveTextView;
    private RelativeLayout mPropertyRelative;
    private ImageView mPropertyVideoImage;
    /**
     * Overwritten with each gallery index as sliderItems loops, so afterwards it holds the last
     * index that was visited.
     */
    private int indexItem = 0;
    /**
     * Holds one of "details", "floor" or "location". manageViews branches on these exact strings,
     * and "details" matches the state that init sets up.
     */
    private String mClickedTab = "details";
    private ProgressBar mProgressbar;
    private LinearLayout mMapLinearLayout;
    /**
     * Stays null until onMapReady runs. The re-center button checks it before it moves the camera.
     */
    private GoogleMap googleMap = null;
    private SupportMapFragment mapFragment;

    /**
     * onRequestPermissionsResult matches this code to resume sharing after the user answers the
     * storage prompt.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private ArrayList<ProductFloorPlanBo> productFloorPlanBo;
    private TextView mVideoHintTextView;
    private View mVideoSeparaterView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the bean is applied, because settingDataOnView and
        // displayListWithItemsCreated use the views that init looks up.
        init(savedInstanceState);
        // Placeholder list that is replaced by the bean's own list once the intent is read.
        productFloorPlanBo = new ArrayList<>();
        if (getIntent() != null) {
            // The whole listing is passed as a Gson JSON string under the extra key
            // "propertyFeedBean" and is rebuilt into a PropertyFeedBean here.
            propertyFeedBean = AppUtility.gson.fromJson(getIntent().getStringExtra("propertyFeedBean"), PropertyFeedBean.class);
            // The cast needs the bean's list to be an ArrayList at runtime, otherwise it throws
            // ClassCastException. The adapter built next shares this same list.
            productFloorPlanBo=(ArrayList<ProductFloorPlanBo>)propertyFeedBean.getProductFloorPlanBo();
            settingDataOnView();
            displayListWithItemsCreated();
            try {
                // Any exception thrown while building the slider is caught here, so the details
                // and floor plans stay on screen.
                sliderItems();
            } catch (Exception e) {
            }
        }
    }

    private void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_property_details);
        Toolbar mToolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(mToolbar);
        mTitle = mToolbar.findViewById(R.id.toolbarTitle);
        mTitle.setText("");
        // The built-in title is turned off because the title text goes into the custom
        // toolbarTitle view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_left_white, null));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow just closes this screen.
                finish();
            }
        });
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mHighlightsSlider = findViewById(R.id.HighlightSlider);
        mNoFloorImageTextView = findViewById(R.id.NoFloorImageTextView);
        mDetailsTabScrollView = findViewById(R.id.DetailsTabScrollView);
        mFloorRecyclerView = findViewById(R.id.FloorTabRecyclerview);
        mDetailTabTextView = findViewById(R.id.details_tab_textview);
        mFloorPlanTabTextView = findViewById(R.id.floor_tab_textview);
        mLocationTabTextView = findViewById(R.id.location_tab_textview);
        mProgressbar = findViewById(R.id.progressbar);
        //details tab
        mPropertyNameTextView = findViewById(R.id.property_name);
        mProjectTextView = findViewById(R.id.project_textview);
        mTypeTextView = findViewById(R.id.type_textview);
        mLocationTextView = findViewById(R.id.location_textview);
        mPriceTextView = findViewById(R.id.price_textview);
        mLandAreaTextView = findViewById(R.id.land_area_textview);
        mBuildUpAreaTextView = findViewById(R.id.build_up_area_textview);
        mNoOfUnitsTextView = findViewById(R.id.no_of_units_textview);
        mExclusiveTextView = findViewById(R.id.exclusive_textview);
        mCallTextView = findViewById(R.id.call_textview);
        mEnquiryTextView = findViewById(R.id.enquiry_textview);
        mShareTextView = findViewById(R.id.share_textview);
        mVideoSeparaterView = findViewById(R.id.VideoSeparaterView);
        mVideoHintTextView = findViewById(R.id.VideoHintTextView);
        mSliderTextView = findViewById(R.id.SliderTextView);

        mDetailTabTextView.setOnClickListener(mClickListener);
        mFloorPlanTabTextView.setOnClickListener(mClickListener);
        mLocationTabTextView.setOnClickListener(mClickListener);
        mCallTextView.setOnClickListener(mClickListener);
        mEnquiryTextView.setOnClickListener(mClickListener);
        mShareTextView.setOnClickListener(mClickListener);

        // Sets up the starting "details" tab by hand instead of calling manageViews: the details
        // tab label is gold and its scroll view is shown.
        mDetailTabTextView.setTextColor(ContextCompat.getColor(this, R.color.gold));
        mDetailsTabScrollView.setVisibility(View.VISIBLE);

        mMapLinearLayout = findViewById(R.id.MapLinearLayout);
        mPropertyRelative = findViewById(R.id.PropertyRelative);
        // Tapping the video cover goes through mClickListener, which opens the video player.
        mPropertyRelative.setOnClickListener(mClickListener);
        mPropertyVideoImage = findViewById(R.id.PropertyVideoImage);
    }

    private void settingDataOnView() {
        //setting data on all the view
        if (propertyFeedBean != null) {
            if (propertyFeedBean.getProductName() != null) {
                // The toolbar shows a fixed heading, not the product name, and only when a product
                // name exists.
                mTitle.setText("Property Details");
            }
            //details tab
            if (propertyFeedBean.getProjectName() != null && propertyFeedBean.getProductName() != null) {
                // Joins the project and product names with one space, so project "Palm" and
                // product "Villa" display as "Palm Villa".
                mPropertyNameTextView.setText(propertyFeedBean.getProjectName().concat(" ").concat(propertyFeedBean.getProductName()));
            }
            if (propertyFeedBean.getProjectName() != null) {
                mProjectTextView.setText(propertyFeedBean.getProjectName());
            }
            if (propertyFeedBean.getProductName() != null) {
                mTypeTextView.setText(propertyFeedBean.getProductName());
            }
            if (propertyFeedBean.getProjectLocationName() != null) {
                mLocationTextView.setText(propertyFeedBean.getProjectLocationName());
            }
            if (propertyFeedBean.getPrice() != null) {
                mPriceTextView.setText(propertyFeedBean.getPrice());
            }
            // A land area that is null, empty or only whitespace shows as "N/A".
            if (propertyFeedBean.getLandAreaSize() != null && propertyFeedBean.getLandAreaSize().trim().length() != 0) {
                mLandAreaTextView.setText(propertyFeedBean.getLandAreaSize());
            } else {
                mLandAreaTextView.setText("N/A");
            }
            if (propertyFeedBean.getBuiltUp() != null) {
                mBuildUpAreaTextView.setText(propertyFeedBean.getBuiltUp());
            }
            if (propertyFeedBean.getTotalUnit() != null) {
                // Concatenating with "" turns the unit count into a String. A plain int would be
                // read by setText(int) as a resource id.
                mNoOfUnitsTextView.setText("" + propertyFeedBean.getTotalUnit());
            }
            if (propertyFeedBean.getFeatureMobileApp() != null) {
                mExclusiveTextView.setText(propertyFeedBean.getFeatureMobileApp());
            }
            if (propertyFeedBean.getContactNo() != null) {

            }
            // Checked after the feature text is applied, so a null, empty or blank feature value
            // all end up as "N/A".
            if (mExclusiveTextView.getText().toString().trim().length() == 0) {
                mExclusiveTextView.setText("N/A");
            }
            // The video block is shown here based on the cover image. manageViews decides the same
            // view from getVideo() when the details tab is picked again.
            if (propertyFeedBean.getVideoCoverImage() != null && propertyFeedBean.getVideoCoverImage().length() > 0) {
                mPropertyRelative.setVisibility(View.VISIBLE);
                mVideoHintTextView.setVisibility(View.VISIBLE);
                mVideoSeparaterView.setVisibility(View.VISIBLE);
                AppUtility.loadImageUsingGlide(this, propertyFeedBean.getVideoCoverImage(), mPropertyVideoImage, mProgressbar);
            }
        }
    }


    /**
     * Shared by the three tab labels, the call, enquiry and share actions, and the video cover.
     * Each tap first plays a fade-in on the tapped view.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.startAnimation(AnimationUtils.loadAnimation(PropertyDetailsActivity.this, android.R.anim.fade_in));
            int id = view.getId();
            if (id == R.id.details_tab_textview) {
                mClickedTab = "details";
                manageViews();
            } else if (id == R.id.floor_tab_textview) {
                mClickedTab = "floor";
                manageViews();
            } else if (id == R.id.location_tab_textview) {
                mClickedTab = "location";
                manageViews();
            } else if (id == R.id.call_textview) {
                phoneNumberClicked();
            } else if (id == R.id.enquiry_textview) {
                // The enquiry form gets the product name and the address that feedback should be
                // emailed to.
                startActivity(new Intent(PropertyDetailsActivity.this, EnquiryFormActivity.class)
                        .putExtra("product", propertyFeedBean.getProductName())
                        .putExtra("emailTo", propertyFeedBean.getFeedbackEmailSendTo()));
            } else if (id == R.id.share_textview) {
                shareMethodPermission();
            } else if (id == R.id.PropertyRelative) {
                startActivity(new Intent(PropertyDetailsActivity.this, YoutubeVideoActivity.class)
                        .putExtra("videoUrl", propertyFeedBean.getVideo()));
            }
        }
    };

    /**
     * On API 23 and above without storage permission, both branches request it and return. Sharing
     * then continues only from onRequestPermissionsResult. Older versions and already-granted
     * cases share at once.
     */
    private void shareMethodPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
            } else {
                shareMethod();
            }
        } else {
            shareMethod();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only one permission is requested, so only the first result is checked. If the
                // user denies it, nothing is shared.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareMethod();
                }
                break;
        }
    }

    /**
     * Each branch colours the active tab gold and the other two white, then shows only that tab's
     * content and hides the rest.
     */
    private void manageViews() {
        if (mClickedTab.equals("details")) {
            mDetailTabTextView.setTextColor(ContextCompat.getColor(this, R.color.gold));
            mFloorPlanTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mLocationTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mDetailsTabScrollView.setVisibility(View.VISIBLE);
            mFloorRecyclerView.setVisibility(View.GONE);
            mMapLinearLayout.setVisibility(View.GONE);
            mNoFloorImageTextView.setVisibility(View.GONE);
            Log.d("Video", "manageViews: " + propertyFeedBean.getVideo());
            // On the details tab the video cover shows only when a non-empty video URL exists. The
            // other tabs always hide it.
            if (propertyFeedBean.getVideo() != null && propertyFeedBean.getVideo().length() > 0) {
                mPropertyRelative.setVisibility(View.VISIBLE);
            } else {
                mPropertyRelative.setVisibility(View.GONE);
            }
        } else if (mClickedTab.equals("floor")) {
            mDetailTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mFloorPlanTabTextView.setTextColor(ContextCompat.getColor(this, R.color.gold));
            mLocationTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mDetailsTabScrollView.setVisibility(View.GONE);
            // An empty floor-plan list shows the "no floor image" text instead of the list.
            if (productFloorPlanBo.size() == 0) {
                mNoFloorImageTextView.setVisibility(View.VISIBLE);
                mFloorRecyclerView.setVisibility(View.GONE);
            } else {
                mNoFloorImageTextView.setVisibility(View.GONE);
                mFloorRecyclerView.setVisibility(View.VISIBLE);
            }
            mMapLinearLayout.setVisibility(View.GONE);
            mPropertyRelative.setVisibility(View.GONE);
        } else if (mClickedTab.equals("location")) {
            mDetailTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mFloorPlanTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mLocationTabTextView.setTextColor(ContextCompat.getColor(this, R.color.gold));
            mDetailsTabScrollView.setVisibility(View.GONE);
            mFloorRecyclerView.setVisibility(View.GONE);
            mMapLinearLayout.setVisibility(View.VISIBLE);
            mNoFloorImageTextView.setVisibility(View.GONE);
            mPropertyRelative.setVisibility(View.GONE);
            // Called every time the location tab is selected, so the map is requested and the
            // buttons are wired again on each visit.
            setupMap();
        }
    }

    private void displayListWithItemsCreated() {
        mFloorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list as productFloorPlanBo, so positions it reports index
        // straight into that list.
        PropertyDetailFloorRecyclerAdapter mAdapter = new PropertyDetailFloorRecyclerAdapter(this, productFloorPlanBo, new PropertyDetailFloorRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // The selected plan's image URL goes into the static AppUtility.floorImageUrl
                // before the dialog is created and shown.
                AppUtility.floorImageUrl = productFloorPlanBo.get(position).getFloorPlanImage();
                CustomDialogClassPromptFloorImage cdd = new CustomDialogClassPromptFloorImage(PropertyDetailsActivity.this);
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.show();
                // With cancelable set to false, the back key does not dismiss the dialog. It has
                // to be closed from inside the dialog.
                cdd.setCancelable(false);
            }
        });
        mFloorRecyclerView.setAdapter(mAdapter);
    }

    private void setupMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
        final Button relocateButton = findViewById(R.id.RelocateButton);
        final Button driveMeButton = findViewById(R.id.DriveMeButton);
        // The callback runs later on the main thread once the map is ready. Only then is googleMap
        // set and the marker placed.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                PropertyDetailsActivity.this.googleMap = googleMap;
                PropertyDetailsActivity.this.googleMap.getUiSettings().setAllGesturesEnabled(true);

                // The latitude string is parsed as a double, and only a value above zero places a
                // marker. For example, "3.15" gets a marker at zoom 14, while "0" or "-33.8"
                // leaves the map without one.
                if(Double.parseDouble(propertyFeedBean.getLatitude())>0.0){
                    Log.d("Maps data ",propertyFeedBean.getLatitude()+"  "+propertyFeedBean.getLongitude());
                    LatLng latLng = new LatLng(Double.parseDouble(propertyFeedBean.getLatitude()), Double.parseDouble(propertyFeedBean.getLongitude()));
                    PropertyDetailsActivity.this.mapFragment.getView().setVisibility(View.VISIBLE);
                    // The marker is titled "<project> <product>", and its info window is opened
                    // right away.
                    googleMap.addMarker(new MarkerOptions().position(latLng).title(propertyFeedBean.getProjectName() + " " + propertyFeedBean.getProductName())
                            .icon(BitmapDescriptorFactory.defaultMarker())).showInfoWindow();
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // Returning false keeps the map's default marker-tap behaviour, which
                            // centres the camera and shows the info window.
                            return false;
                        }
                    });
                }

            }
        });
        relocateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // re-center the map on the property
                if(googleMap != null && Double.parseDouble(propertyFeedBean.getLatitude())>0.0) {
                    LatLng latLng = new LatLng(Double.parseDouble(propertyFeedBean.getLatitude()), Double.parseDouble(propertyFeedBean.getLongitude()));
                    // Depends on googleMap, which is assigned in onMapReady above; until then a tap
                    // does nothing.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                }

            }
        });
        driveMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw latitude and longitude strings are passed unchanged to
                // AppUtility.openMapDialog.
                AppUtility.openMapDialog(PropertyDetailsActivity.this, propertyFeedBean.getLatitude(), propertyFeedBean.getLongitude());
            }
        });
    }

    private void shareMethod() {
        // Sharing happens only when a thumbnail URL exists. The text shared is the product name, a
        // blank line, then the website URL.
        if (propertyFeedBean.getThumbnailImage() != null) {
            new ShareHelper(PropertyDetailsActivity.this, "Example Homes", propertyFeedBean.getProductName() + "\n" + " \n" + propertyFeedBean.getWebsiteUrl()).share();
        }

    }

    /**
     * The mailto URI has an empty address, so the user picks the recipient in the mail app. The
     * body holds the project name.
     */
    private void openEmailMethod() {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, propertyFeedBean.getProjectName());
        startActivity(Intent.createChooser(email, "Send email"));
    }


    public void phoneNumberClicked() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is trimmed and URI-encoded so that spaces or '#' survive inside the tel: URI.
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; without
        // a number it opens the dialer empty.
        if (propertyFeedBean.getContactNo() != null) {
            intent.setData(Uri.parse("tel:" + Uri.encode(propertyFeedBean.getContactNo().trim())));
        }
        // The dialer is started in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void sliderItems() {
        String image;
        // Each gallery entry becomes one centre-cropped slide, added in list order.
        for (int i = 0; i < propertyFeedBean.getProductGalleryBo().size(); i++) {
            indexItem = i;
            // An entry whose image is the text "null" ends the method at once. Slides already
            // added stay, but the slider settings below are not applied.
            if (propertyFeedBean.getProductGalleryBo().get(i).getGalleryImage().equals("null") || propertyFeedBean.getProductGalleryBo().get(i).getGalleryImage() == null) {
                return;
            } else {
                image = propertyFeedBean.getProductGalleryBo().get(i).getGalleryImage();
            }
            CustomSliderView textSliderView = new CustomSliderView(this);
            textSliderView.image(image).setScaleType(BaseSliderView.ScaleType.CenterCrop);
            mHighlightsSlider.addSlider(textSliderView);
        }

        mHighlightsSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mHighlightsSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mHighlightsSlider.setCustomAnimation(new DescriptionAnimation());
        // The slider moves to the next slide every 3000 ms, with an accordion transition and the
        // page indicator at the centre bottom.
        mHighlightsSlider.setDuration(3000);
        mHighlightsSlider.getPagerIndicator().setPadding(0, 0, 0, 10);
        // Sets the indicator colours to white and property_slider_color, and gives the indicator
        // 10 px of bottom padding.
        mHighlightsSlider.getPagerIndicator().setDefaultIndicatorColor(getResources().getColor(R.color.white), getResources().getColor(R.color.property_slider_color));
        mHighlightsSlider.addOnPageChangeListener(this);
    }

    /**
     * Required by OnSliderClickListener. Tapping a slide does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * This and the two callbacks below are required by ViewPagerEx.OnPageChangeListener. Slide
     * changes trigger no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
