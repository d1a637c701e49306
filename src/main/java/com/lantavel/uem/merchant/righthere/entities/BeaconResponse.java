/*
 * Top-level wrapper for a beacon response. The "result" key holds a BeaconResult, whose list holds
 * the Beacon entries. Any other top-level key is kept in additionalProperties.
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
public class BeaconResponse {

    // Null when the response has no "result" key, so callers must check it before reaching the
    // beacons.
    @JsonProperty("result")
    private BeaconResult result;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("result")
    public BeaconResult getResult() {
        return result;
    }

    @JsonProperty("result")
    public void setResult(BeaconResult result) {
        this.result = result;
    }

    // Writes stored unknown keys back at the top level beside "result".
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
