/*
 * Lists news items for the merchant stored under "MERCHANT_ID", shown inside the BaseMainActivity
 * shell with its navigation drawer. onCreate first runs init, which inflates this screen into
 * container_body and sets up the toolbar and drawer. It then runs newsFeedMethod, which requests
 * the feed. The response callback turns each element of the "news" array into a NewsFeedBean with
 * Gson, then builds the RecyclerView. Tapping an item turns its bean back into JSON and opens
 * NewsDetailsActivity with it.
 */
package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.adapter.NewsRecyclerAdapter;
import com.lantavel.uem.merchant.bean.NewsFeedBean;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.listener.NewsItemRecyclerViewListener;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseMainActivity {

    private FragmentDrawer drawerFragment;
    private AppPreference mPreference;
    private String TAG = "NewsCatalogue ";
    /**
     * Rebuilt on each response. The adapter and the item-click handler both read it, so positions
     * index into this list.
     */
    private ArrayList<NewsFeedBean> mNewsFeedBeanList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        newsFeedMethod();
    }

    private void init() {
        // The content goes into the base layout's container_body, so super.onCreate must already
        // have set that layout.
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        LayoutInflater layoutInflater=getLayoutInflater();
        layoutInflater.inflate(R.layout.activity_news,frameLayout);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle=toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.news_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mPreference= AppPreference.getInstance(this);
        // The drawer fragment comes from the base layout. setUp ties it to the drawer layout and
        // this toolbar, and this activity is registered as its listener.
        drawerFragment = (FragmentDrawer)
                super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
    }

    private void newsFeedMethod() {
        if(AppUtility.isInternetAvailable(this)){
            ApisCall.newsFeed(true,this,mPreference.getString("MERCHANT_ID")
                    , new BaseListener.OnWebServiceCompleteListener<JSONObject>() {
                @Override
                public void onWebServiceComplete(JSONObject response) {
                    try {
                        // Created before the parse, so a JSONException still leaves a non-null
                        // list. For example, a reply without "news" shows an empty list.
                        mNewsFeedBeanList = new ArrayList<>();
                        JSONArray jsonArray=response.getJSONArray("news");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object object=jsonArray.get(i);
                            // Each element is turned back into a JSON string and mapped to
                            // NewsFeedBean by the shared AppUtility.gson.
                            NewsFeedBean newsFeedBean=  AppUtility.gson.fromJson(object.toString(),NewsFeedBean.class);
                            mNewsFeedBeanList.add(newsFeedBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try, even when parsing stopped early.
                    displayListWithItemsCreated();
                }
            });
        }else{
            AppUtility.showAlertDialog(this,""+getString(R.string.app_name),getString(R.string.no_internet));
        }
    }

    private void displayListWithItemsCreated() {
        // Sets a new layout manager and adapter on each call.
        RecyclerView newsRecyclerView=findViewById(R.id.news_recyclerview);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        NewsRecyclerAdapter adapter=new NewsRecyclerAdapter(this, mNewsFeedBeanList, new NewsItemRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(NewsActivity.this,NewsDetailsActivity.class);
                // Passes the whole bean as a JSON string under "newsFeedBean", the key
                // NewsDetailsActivity parses.
                intent.putExtra("newsFeedBean",AppUtility.gson.toJson(mNewsFeedBeanList.get(position),NewsFeedBean.class));
                startActivity(intent);
            }
        });
        newsRecyclerView.setAdapter(adapter);
    }
}
