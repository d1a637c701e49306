/*
 * Holds the dashboard reply as Gson maps it: status, customer name, points and branch name as
 * strings, plus lists of highlight, reward and event entries. The lists start empty, so a reply
 * without those keys still gives a non-null list.
 */
package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DashboardFeedBean {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("custname")
    @Expose
    private String custname;
    /**
     * Points stay as text; nothing here parses them into a number.
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("branchname")
    @Expose
    private String branchname;
    /**
     * The JSON key is spelled "hightlight", and the annotation must match it exactly for Gson to
     * fill this list.
     */
    @SerializedName("hightlight")
    @Expose
    private List<DashboardHightlightBean> hightlight = new ArrayList<DashboardHightlightBean>();
    @SerializedName("rewards")
    @Expose
    private List<DashboardRewardBean> rewards = new ArrayList<DashboardRewardBean>();
    @SerializedName("events")
    @Expose
    private List<DashboardEventBean> events = new ArrayList<DashboardEventBean>();

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The custname
     */
    public String getCustname() {
        return custname;
    }

    /**
     *
     * @param custname
     * The custname
     */
    public void setCustname(String custname) {
        this.custname = custname;
    }

    /**
     *
     * @return
     * The points
     */
    public String getPoints() {
        return points;
    }

    /**
     *
     * @param points
     * The points
     */
    public void setPoints(String points) {
        this.points = points;
    }


    /**
     *
     * @return
     * The hightlight
     */
    public List<DashboardHightlightBean> getHightlight() {
        // Returns the held list itself, so changes made by the caller show up in this bean.
        return hightlight;
    }

    /**
     *
     * @param hightlight
     * The hightlight
     */
    public void setHightlight(List<DashboardHightlightBean> hightlight) {
        // Stores the given reference as is; passing null replaces the empty default list.
        this.hightlight = hightlight;
    }

    /**
     *
     * @return
     * The rewards
     */
    public List<DashboardRewardBean> getRewards() {
        return rewards;
    }

    /**
     *
     * @param rewards
     * The rewards
     */
    public void setRewards(List<DashboardRewardBean> rewards) {
        this.rewards = rewards;
    }

    /**
     *
     * @return
     * The events
     */
    public List<DashboardEventBean> getEvents() {
        return events;
    }

    /**
     *
     * @param events
     * The events
     */
    public void setEvents(List<DashboardEventBean> events) {
        this.events = events;
    }



}
