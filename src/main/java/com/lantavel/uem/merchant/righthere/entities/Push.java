/*
 * Holds one push record for Jackson JSON binding. Each snake_case key binds to a String field
 * through identical @JsonProperty names on the field, getter and setter. Any key not declared here
 * goes to setAdditionalProperty and is written back out by getAdditionalProperties. Every declared
 * value, including distance, interval, dates and times, is stored as raw text with no parsing or
 * checks, so callers own any conversion.
 */
package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL means a field that was never set, or was set to null, produces no key at all on output
 * rather than a null value. The order list holds JSON key names, so renaming a key means editing
 * the field, getter, setter and this list together.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"push_id",
	"push_name",
	"push_category",
	"push_alert_type",
	"push_content",
	"push_distance",
	"push_area",
	"push_file_path",
	"push_file_url",
	"push_repeat",
	"push_interval",
	"push_start_date",
	"push_end_date",
	"push_start_time",
	"push_end_time"
})
public class Push {

    // equals and hashCode are not overridden, so two Push objects with the same push_id still
    // count as different in sets and as map keys.
    @JsonProperty("push_id")
    private String pushId;
    @JsonProperty("push_name")
    private String pushName;
    @JsonProperty("push_category")
    private String pushCategory;
    @JsonProperty("push_alert_type")
    private String pushAlertType;
    @JsonProperty("push_content")
    private String pushContent;
    // Distance is kept as text and nothing here picks a unit or checks that it is numeric. A value
    // such as "500" round-trips unchanged, and any arithmetic must parse it first.
    @JsonProperty("push_distance")
    private String pushDistance;
    @JsonProperty("push_area")
    private String pushArea;
    // The file path and file URL are independent strings: setting one neither derives nor clears
    // the other.
    @JsonProperty("push_file_path")
    private String pushFilePath;
    @JsonProperty("push_file_url")
    private String pushFileUrl;
    @JsonProperty("push_repeat")
    private String pushRepeat;
    @JsonProperty("push_interval")
    private String pushInterval;
    // Start and end date and time are four separate strings in whatever format the JSON carried.
    // Nothing checks that an end follows its start.
    @JsonProperty("push_start_date")
    private String pushStartDate;
    @JsonProperty("push_end_date")
    private String pushEndDate;
    @JsonProperty("push_start_time")
    private String pushStartTime;
    @JsonProperty("push_end_time")
    private String pushEndTime;
    // Catch-all for undeclared JSON keys. @JsonIgnore keeps the map itself from being written as a
    // key. It starts empty so the any-setter can put into it without a null check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The pushId
     */
    @JsonProperty("push_id")
    public String getPushId() {
        // Getters carry the same @JsonProperty name as their field, so Jackson sees one property
        // per key. Keep the two names identical when editing.
        return pushId;
    }

    /**
     * 
     * @param pushId
     *     The push_id
     */
    @JsonProperty("push_id")
    public void setPushId(String pushId) {
        // Setters store the argument as given, null included, and a null here means the key is
        // dropped on the next serialization.
        this.pushId = pushId;
    }

    /**
     * 
     * @return
     *     The pushName
     */
    @JsonProperty("push_name")
    public String getPushName() {
        return pushName;
    }

    /**
     * 
     * @param pushName
     *     The push_name
     */
    @JsonProperty("push_name")
    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    /**
     * 
     * @return
     *     The pushCategory
     */
    @JsonProperty("push_category")
    public String getPushCategory() {
        return pushCategory;
    }

    /**
     * 
     * @param pushCategory
     *     The push_category
     */
    @JsonProperty("push_category")
    public void setPushCategory(String pushCategory) {
        this.pushCategory = pushCategory;
    }

    /**
     * 
     * @return
     *     The pushAlertType
     */
    @JsonProperty("push_alert_type")
    public String getPushAlertType() {
        return pushAlertType;
    }

    /**
     * 
     * @param pushAlertType
     *     The push_alert_type
     */
    @JsonProperty("push_alert_type")
    public void setPushAlertType(String pushAlertType) {
        this.pushAlertType = pushAlertType;
    }

    /**
     * 
     * @return
     *     The pushContent
     */
    @JsonProperty("push_content")
    public String getPushContent() {
        return pushContent;
    }

    /**
     * 
     * @param pushContent
     *     The push_content
     */
    @JsonProperty("push_content")
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * 
     * @return
     *     The pushDistance
     */
    @JsonProperty("push_distance")
    public String getPushDistance() {
        return pushDistance;
    }

    /**
     * 
     * @param pushDistance
     *     The push_distance
     */
    @JsonProperty("push_distance")
    public void setPushDistance(String pushDistance) {
        this.pushDistance = pushDistance;
    }

    /**
     * 
     * @return
     *     The pushArea
     */
    @JsonProperty("push_area")
    public String getPushArea() {
        return pushArea;
    }

    /**
     * 
     * @param pushArea
     *     The push_area
     */
    @JsonProperty("push_area")
    public void setPushArea(String pushArea) {
        this.pushArea = pushArea;
    }

    /**
     * 
     * @return
     *     The pushFilePath
     */
    @JsonProperty("push_file_path")
    public String getPushFilePath() {
        return pushFilePath;
    }

    /**
     * 
     * @param pushFilePath
     *     The push_file_path
     */
    @JsonProperty("push_file_path")
    public void setPushFilePath(String pushFilePath) {
        this.pushFilePath = pushFilePath;
    }

    /**
     * 
     * @return
     *     The pushFileUrl
     */
    @JsonProperty("push_file_url")
    public String getPushFileUrl() {
        return pushFileUrl;
    }

    /**
     * 
     * @param pushFileUrl
     *     The push_file_url
     */
    @JsonProperty("push_file_url")
    public void setPushFileUrl(String pushFileUrl) {
        this.pushFileUrl = pushFileUrl;
    }

    /**
     * 
     * @return
     *     The pushRepeat
     */
    @JsonProperty("push_repeat")
    public String getPushRepeat() {
        return pushRepeat;
    }

    /**
     * 
     * @param pushRepeat
     *     The push_repeat
     */
    @JsonProperty("push_repeat")
    public void setPushRepeat(String pushRepeat) {
        this.pushRepeat = pushRepeat;
    }

    /**
     * 
     * @return
     *     The pushInterval
     */
    @JsonProperty("push_interval")
    public String getPushInterval() {
        return pushInterval;
    }

    /**
     * 
     * @param pushInterval
     *     The push_interval
     */
    @JsonProperty("push_interval")
    public void setPushInterval(String pushInterval) {
        this.pushInterval = pushInterval;
    }

    /**
     * 
     * @return
     *     The pushStartDate
     */
    @JsonProperty("push_start_date")
    public String getPushStartDate() {
        return pushStartDate;
    }

    /**
     * 
     * @param pushStartDate
     *     The push_start_date
     */
    @JsonProperty("push_start_date")
    public void setPushStartDate(String pushStartDate) {
        this.pushStartDate = pushStartDate;
    }

    /**
     * 
     * @return
     *     The pushEndDate
     */
    @JsonProperty("push_end_date")
    public String getPushEndDate() {
        return pushEndDate;
    }

    /**
     * 
     * @param pushEndDate
     *     The push_end_date
     */
    @JsonProperty("push_end_date")
    public void setPushEndDate(String pushEndDate) {
        this.pushEndDate = pushEndDate;
    }

    /**
     * 
     * @return
     *     The pushStartTime
     */
    @JsonProperty("push_start_time")
    public String getPushStartTime() {
        return pushStartTime;
    }

    /**
     * 
     * @param pushStartTime
     *     The push_start_time
     */
    @JsonProperty("push_start_time")
    public void setPushStartTime(String pushStartTime) {
        this.pushStartTime = pushStartTime;
    }

    /**
     * 
     * @return
     *     The pushEndTime
     */
    @JsonProperty("push_end_time")
    public String getPushEndTime() {
        return pushEndTime;
    }

    /**
     * 
     * @param pushEndTime
     *     The push_end_time
     */
    @JsonProperty("push_end_time")
    public void setPushEndTime(String pushEndTime) {
        this.pushEndTime = pushEndTime;
    }

    // On output each map entry is written as its own top-level key beside the declared fields.
    // This is how unknown input keys survive a read-then-write round trip.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so callers that add or remove entries change what gets
        // serialized.
        return this.additionalProperties;
    } 

    // Jackson calls this once per incoming key with no declared property. For example,
    // {"push_id":"9","promo":true} sets pushId to "9" and stores promo→true here.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the earlier value. HashMap accepts null values, so an explicit
        // JSON null is stored as an entry.
        this.additionalProperties.put(name, value);
    }

}
