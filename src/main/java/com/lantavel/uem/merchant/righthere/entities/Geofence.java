/*
 * Describes one geofenced area from a JSON response: id, title, centre latitude and longitude,
 * radius, alert type, a file path and URL, the messages for entering and leaving, and a password
 * field. All values are kept as the JSON strings they arrive as, so any caller that draws or
 * monitors the fence must parse the coordinates and radius itself. Keys with no matching field are
 * kept in additionalProperties and written back as top-level keys.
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
 * On writing, null fields are dropped and the rest appear in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "geo_id",
    "geo_area_title",
    "geo_latitude",
    "geo_longitude",
    "geo_radius",
    "geo_alert_type",
    "geo_file_path",
    "geo_file_url",
    "geo_enter_msg",
    "geo_exit_msg",
    "geo_password"
})
public class Geofence {

    @JsonProperty("geo_id")
    private String geoId;
    @JsonProperty("geo_area_title")
    private String geoAreaTitle;
    // Text such as "12.97" must go through Double.parseDouble before use. A missing key leaves
    // null, which parseDouble rejects with a NullPointerException. The same applies to longitude.
    @JsonProperty("geo_latitude")
    private String geoLatitude;
    @JsonProperty("geo_longitude")
    private String geoLongitude;
    // Stored as text with no unit stated here. Callers convert it to a number before use.
    @JsonProperty("geo_radius")
    private String geoRadius;
    // Kept as the raw string. Nothing in this class checks it against a fixed set of values.
    @JsonProperty("geo_alert_type")
    private String geoAlertType;
    // The path and the URL are stored separately and as given. Nothing here checks that either
    // points at a file.
    @JsonProperty("geo_file_path")
    private String geoFilePath;
    @JsonProperty("geo_file_url")
    private String geoFileUrl;
    // The enter and exit messages are independent. Either may be null when the response leaves it
    // out, and it is then not written back.
    @JsonProperty("geo_enter_msg")
    private String geoEnterMsg;
    @JsonProperty("geo_exit_msg")
    private String geoExitMsg;
    // Serialized like every other field whenever it is non-null.
    @JsonProperty("geo_password")
    private String geoPassword;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("geo_id")
    public String getGeoId() {
        return geoId;
    }

    @JsonProperty("geo_id")
    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }

    @JsonProperty("geo_area_title")
    public String getGeoAreaTitle() {
        return geoAreaTitle;
    }

    @JsonProperty("geo_area_title")
    public void setGeoAreaTitle(String geoAreaTitle) {
        this.geoAreaTitle = geoAreaTitle;
    }

    @JsonProperty("geo_latitude")
    public String getGeoLatitude() {
        return geoLatitude;
    }

    @JsonProperty("geo_latitude")
    public void setGeoLatitude(String geoLatitude) {
        this.geoLatitude = geoLatitude;
    }

    @JsonProperty("geo_longitude")
    public String getGeoLongitude() {
        return geoLongitude;
    }

    @JsonProperty("geo_longitude")
    public void setGeoLongitude(String geoLongitude) {
        this.geoLongitude = geoLongitude;
    }

    @JsonProperty("geo_radius")
    public String getGeoRadius() {
        return geoRadius;
    }

    @JsonProperty("geo_radius")
    public void setGeoRadius(String geoRadius) {
        this.geoRadius = geoRadius;
    }

    @JsonProperty("geo_alert_type")
    public String getGeoAlertType() {
        return geoAlertType;
    }

    @JsonProperty("geo_alert_type")
    public void setGeoAlertType(String geoAlertType) {
        this.geoAlertType = geoAlertType;
    }

    @JsonProperty("geo_file_path")
    public String getGeoFilePath() {
        return geoFilePath;
    }

    @JsonProperty("geo_file_path")
    public void setGeoFilePath(String geoFilePath) {
        this.geoFilePath = geoFilePath;
    }

    @JsonProperty("geo_file_url")
    public String getGeoFileUrl() {
        return geoFileUrl;
    }

    @JsonProperty("geo_file_url")
    public void setGeoFileUrl(String geoFileUrl) {
        this.geoFileUrl = geoFileUrl;
    }

    @JsonProperty("geo_enter_msg")
    public String getGeoEnterMsg() {
        return geoEnterMsg;
    }

    @JsonProperty("geo_enter_msg")
    public void setGeoEnterMsg(String geoEnterMsg) {
        this.geoEnterMsg = geoEnterMsg;
    }

    @JsonProperty("geo_exit_msg")
    public String getGeoExitMsg() {
        return geoExitMsg;
    }

    @JsonProperty("geo_exit_msg")
    public void setGeoExitMsg(String geoExitMsg) {
        this.geoExitMsg = geoExitMsg;
    }

    @JsonProperty("geo_password")
    public String getGeoPassword() {
        return geoPassword;
    }

    @JsonProperty("geo_password")
    public void setGeoPassword(String geoPassword) {
        this.geoPassword = geoPassword;
    }

    // Written back as top-level keys beside the named fields rather than nested under one key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Any key not listed above goes here. Repeating a key keeps the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
