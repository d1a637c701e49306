package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the merchant's news feed, an element of the "news" array. NewsActivity hands it to
 * NewsDetailsActivity as JSON, so the same keys serve both ways.
 */
public class NewsFeedBean {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The day the news starts, "yyyy-MM-dd" as the server sends it.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("descriptions")
    @Expose
    private String descriptions;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDescriptions() {
        return descriptions;
    }
}
