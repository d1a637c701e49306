/*
 * Holds one location entry of the Events and Rewards lists: its id and name come from location_id
 * and location_name, and setAdditionalProperty keeps any other key aside.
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
 * A location a reward or event list can be narrowed to.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"location_id",
	"location_name"
})
public class Location {

    // Kept as text, so an id sent as 7 reads as "7"; a location filter must compare it as a
    // string.
    @JsonProperty("location_id")
    private String locationId;
    @JsonProperty("location_name")
    private String locationName;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("location_id")
    public String getLocationId() {
        return locationId;
    }

    @JsonProperty("location_name")
    public String getLocationName() {
        return locationName;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value, as HashMap.put does.
        this.additionalProperties.put(name, value);
    }
}
