package com.lantavel.uem.merchant.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.bean.DashboardHightlightBean;
import com.lantavel.uem.merchant.util.AppUtility;

/**
 * One highlight of the dashboard's slider, handed over by HomeActivity as the Gson JSON of the
 * extra "highlightBean": its picture and its title.
 */
public class HighlightDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight_details);
        DashboardHightlightBean highlight = AppUtility.gson.fromJson(getIntent().getStringExtra("highlightBean"), DashboardHightlightBean.class);
        ((TextView) findViewById(R.id.HighlightTitleTextView)).setText(highlight.getTitle());
        Glide.with(this).load(highlight.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) findViewById(R.id.HighlightImageView));
    }
}
