package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reward row of the dashboard (dashboard.php "rewards"). The date is "yyyy-MM-dd" and the points
 * are text, "0" for a free one.
 */
public class DashboardRewardBean {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("img")
    @Expose
    private String img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getPoint() {
        return point;
    }

    public String getImg() {
        return img;
    }
}
