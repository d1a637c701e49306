package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A highlight of the dashboard's slider (dashboard.php "hightlight"): its picture and title.
 */
public class DashboardHightlightBean {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
