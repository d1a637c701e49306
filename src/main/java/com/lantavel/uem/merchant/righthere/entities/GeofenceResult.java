/*
 * Middle layer of the geofence response: holds the "geofence" array as a list of Geofence objects,
 * plus any other keys found next to it.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "geofence"
})
public class GeofenceResult {

    // Null when the key is missing and an empty list when the array is empty, so callers must
    // handle both cases.
    @JsonProperty("geofence")
    private List<Geofence> geofence = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("geofence")
    public List<Geofence> getGeofence() {
        return geofence;
    }

    @JsonProperty("geofence")
    public void setGeofence(List<Geofence> geofence) {
        this.geofence = geofence;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Unmatched keys are stored here. A duplicate key keeps the last value read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
