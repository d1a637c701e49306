/*
 * Middle layer of the beacon response: holds the "beacon" array as a list of Beacon objects, plus
 * any other keys found beside it.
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
    "beacon"
})
public class BeaconResult {

    // Null, not empty, if the key is absent. An empty JSON array gives an empty list instead, so
    // callers must handle both.
    @JsonProperty("beacon")
    private List<Beacon> beacon = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("beacon")
    public List<Beacon> getBeacon() {
        return beacon;
    }

    @JsonProperty("beacon")
    public void setBeacon(List<Beacon> beacon) {
        this.beacon = beacon;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Collects unmatched keys. A duplicate key keeps the last value read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
