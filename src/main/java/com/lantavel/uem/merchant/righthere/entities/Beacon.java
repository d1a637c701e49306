/*
 * Describes one beacon from a JSON response: its id, name, location and category, the uuid, major
 * and minor identifiers, and a list of Push entries. Every scalar is kept as the raw JSON string,
 * so callers must parse numbers such as major and minor. Keys without a field land in
 * additionalProperties, which the any-getter writes back as top-level keys.
 */
package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null fields are skipped when writing, and the rest follow this key order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "beacon_id",
    "beacon_name",
    "beacon_location",
    "beacon_category",
    "uuid",
    "minor",
    "major",
    "push"
})
public class Beacon {

    @JsonProperty("beacon_id")
    private String beaconId;
    @JsonProperty("beacon_name")
    private String beaconName;
    @JsonProperty("beacon_location")
    private String beaconLocation;
    @JsonProperty("beacon_category")
    private String beaconCategory;
    @JsonProperty("uuid")
    private String uuid;
    // Held as text: a value such as "12" must go through Integer.parseInt before numeric use. A
    // missing key leaves null. The same applies to major.
    @JsonProperty("minor")
    private String minor;
    @JsonProperty("major")
    private String major;
    // Null rather than an empty list when the response has no "push" key.
    @JsonProperty("push")
    private List<Push> push = null;
    // Map of unrecognised keys, kept out of normal property handling by JsonIgnore.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("beacon_id")
    public String getBeaconId() {
        return beaconId;
    }

    @JsonProperty("beacon_id")
    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    @JsonProperty("beacon_name")
    public String getBeaconName() {
        return beaconName;
    }

    @JsonProperty("beacon_name")
    public void setBeaconName(String beaconName) {
        this.beaconName = beaconName;
    }

    @JsonProperty("beacon_location")
    public String getBeaconLocation() {
        return beaconLocation;
    }

    @JsonProperty("beacon_location")
    public void setBeaconLocation(String beaconLocation) {
        this.beaconLocation = beaconLocation;
    }

    @JsonProperty("beacon_category")
    public String getBeaconCategory() {
        return beaconCategory;
    }

    @JsonProperty("beacon_category")
    public void setBeaconCategory(String beaconCategory) {
        this.beaconCategory = beaconCategory;
    }

    @JsonProperty("uuid")
    public String getUuid() {
        return uuid;
    }

    @JsonProperty("uuid")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @JsonProperty("minor")
    public String getMinor() {
        return minor;
    }

    @JsonProperty("minor")
    public void setMinor(String minor) {
        this.minor = minor;
    }

    @JsonProperty("major")
    public String getMajor() {
        return major;
    }

    @JsonProperty("major")
    public void setMajor(String major) {
        this.major = major;
    }

    @JsonProperty("push")
    public List<Push> getPush() {
        return push;
    }

    @JsonProperty("push")
    public void setPush(List<Push> push) {
        this.push = push;
    }

    // Written back as top-level keys beside the named fields, in the map's own iteration order
    // rather than the declared order.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unknown key is stored as read. A later duplicate replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
