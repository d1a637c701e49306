/*
 * Shows one news item passed in the Intent as JSON under "newsFeedBean". onCreate runs init to set
 * the layout, set up the toolbar and look up the views. It then rebuilds the bean with Gson, and
 * settingDataOnView fills the image, title, formatted start date and description. Each field is
 * set only when non-null; otherwise the layout's default stays.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.NewsFeedBean;
import com.lantavel.uem.merchant.util.AppUtility;

public class NewsDetailsActivity extends AppCompatActivity{

    private ImageView mNewsImageView;
    private TextView mDateTextView;
    private TextView mDescTextView;
    private TextView mNewsNameTextView;
    private ProgressBar mProgressbar;
    private NewsFeedBean newsFeedBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before settingDataOnView, which writes to the view fields looked up here.
        init(savedInstanceState);
        if(getIntent()!=null){
            // The bean is parsed only when an Intent is present, so the views are filled only in
            // that case.
            newsFeedBean=AppUtility.gson.fromJson(getIntent().getStringExtra("newsFeedBean"),NewsFeedBean.class);
            settingDataOnView();
        }
    }

    private void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_details);

        Toolbar toolbar  = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle  = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.news_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(),R.mipmap.ic_arrow_left_white,null));

        // The back arrow closes the screen.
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

        mNewsImageView=findViewById(R.id.news_imageview);
        mProgressbar=findViewById(R.id.progressbar);
        mNewsNameTextView=findViewById(R.id.news_name_textview);
        mDateTextView=findViewById(R.id.news_date_textview);
        mDescTextView=findViewById(R.id.news_desc_textview);
    }



    /**
     * Does nothing when no bean was parsed. Each property is checked on its own, so a missing
     * title still lets the date and description show.
     */
    private void settingDataOnView() {
        if(newsFeedBean!=null){
            if(newsFeedBean.getImage()!=null){
                // The progress bar is passed to the loader together with the target image view.
                AppUtility.loadImageUsingGlide(this,newsFeedBean.getImage(),mNewsImageView,mProgressbar);
            }
            if(newsFeedBean.getTitle()!=null){
                mNewsNameTextView.setText(newsFeedBean.getTitle());
            }
            if(newsFeedBean.getStartDate()!=null){
                // The raw start date is formatted by AppUtility.getFormattedDateMonth, which gets
                // this activity as its context.
                mDateTextView.setText(AppUtility.getFormattedDateMonth(newsFeedBean
                        .getStartDate(),this));
            }
            if(newsFeedBean.getDescriptions()!=null){
                mDescTextView.setText(newsFeedBean.getDescriptions());
            }
        }
    }

}
