package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of the rewards list. The bookmark status is 1 when the member bookmarked it, else 0, and
 * category is the id of its category.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"id",
	"buy_to",
	"bookmark_status",
	"category"
})
public class Reward extends RelatedReward {

    @JsonProperty("id")
    private String id;
    @JsonProperty("buy_to")
    private String buyTo;
    @JsonProperty("bookmark_status")
    private Integer bookmarkStatus;
    @JsonProperty("category")
    private String category;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("buy_to")
    public String getBuyTo() {
        return buyTo;
    }

    @JsonProperty("bookmark_status")
    public Integer getBookmarkStatus() {
        return bookmarkStatus;
    }

    @JsonProperty("bookmark_status")
    public void setBookmarkStatus(Integer bookmarkStatus) {
        this.bookmarkStatus = bookmarkStatus;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
