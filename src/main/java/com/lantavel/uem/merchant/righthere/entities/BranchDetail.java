/*
 * Jackson maps each JSON key to its field through JsonProperty on the field and the getter.
 * NON_NULL leaves null fields out when the object is written. Any key that isn't mapped goes into
 * additionalProperties through the any-setter, so extra keys don't fail the read.
 */
package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A branch of a merchant, with the point a map shows.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"featured_image",
	"title",
	"address",
	"latitude",
	"longitude"
})
public class BranchDetail {

    @JsonProperty("featured_image")
    private String featuredImage;
    @JsonProperty("title")
    private String title;
    @JsonProperty("address")
    private String address;
    // Latitude and longitude stay the strings the server sent. Placing them on a map means parsing
    // them to double first, and Double.parseDouble throws NumberFormatException on empty or
    // non-numeric text.
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    // JsonIgnore keeps the map itself out of the JSON, and only setAdditionalProperty writes to
    // it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("featured_image")
    public String getFeaturedImage() {
        return featuredImage;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return latitude;
    }

    @JsonProperty("longitude")
    public String getLongitude() {
        return longitude;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
