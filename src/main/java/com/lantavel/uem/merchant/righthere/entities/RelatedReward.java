/*
 * Reads a reward as the merchant page lists it, as four text keys. It is also the base of Reward,
 * which adds its own keys.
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
 * A reward as the merchant page lists it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"img",
	"name",
	"redeem_loc",
	"point"
})
public class RelatedReward {

    @JsonProperty("img")
    private String img;
    @JsonProperty("name")
    private String name;
    @JsonProperty("redeem_loc")
    private String redeemLoc;
    // Points are held as text: 500 in the JSON reads as "500".
    @JsonProperty("point")
    private String point;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("img")
    public String getImg() {
        return img;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("redeem_loc")
    public String getRedeemLoc() {
        return redeemLoc;
    }

    @JsonProperty("point")
    public String getPoint() {
        return point;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Reward overrides this method with its own map, so the extra keys of a Reward are kept
        // there and never reach this map; only a plain RelatedReward fills it.
        this.additionalProperties.put(name, value);
    }
}
