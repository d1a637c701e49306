/*
 * Top-level wrapper for a geofence response. The "result" key holds a GeofenceResult, whose list
 * holds the Geofence entries. Other top-level keys are kept in additionalProperties.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "result"
})
public class GeofenceResponse {

    // Null when "result" is absent from the response, so check it before reaching the geofence
    // list.
    @JsonProperty("result")
    private GeofenceResult result;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("result")
    public GeofenceResult getResult() {
        return result;
    }

    @JsonProperty("result")
    public void setResult(GeofenceResult result) {
        this.result = result;
    }

    // Stored unknown keys are written back beside "result" at the top level.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
