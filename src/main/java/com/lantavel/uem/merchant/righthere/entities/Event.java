/*
 * Maps one JSON event object onto fields through Jackson. Each private field is filled from the
 * key named in its @JsonProperty, and any other key goes to setAdditionalProperty, so new server
 * keys don't break the read. Only bookmarkStatus has a setter, so it is the one value a screen can
 * change after reading.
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
 * A row of the events list; the bookmark status is 1 when the member bookmarked it, else 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"id",
	"name",
	"img",
	"point",
	"date",
	"bookmark_status"
})
public class Event {

    // Stays null when the key is absent. A JSON number here is read as its text, so 12 becomes
    // "12".
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("img")
    private String img;
    @JsonProperty("point")
    private String point;
    @JsonProperty("date")
    private String date;
    // An Integer rather than an int, so a missing key leaves null, not 0; check for null before
    // unboxing it.
    @JsonProperty("bookmark_status")
    private Integer bookmarkStatus;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("img")
    public String getImg() {
        return img;
    }

    @JsonProperty("point")
    public String getPoint() {
        return point;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("bookmark_status")
    public Integer getBookmarkStatus() {
        return bookmarkStatus;
    }

    @JsonProperty("bookmark_status")
    public void setBookmarkStatus(Integer bookmarkStatus) {
        this.bookmarkStatus = bookmarkStatus;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
