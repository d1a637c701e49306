/*
 * Binds the merchant part of the about page to four text fields, which Jackson writes straight
 * into the private fields. Unknown keys land in additionalProperties instead of ending the read.
 * Each field is null when its key is missing, so callers check for null before showing text or
 * loading an image.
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
 * The merchant part of webview_aboutMerchant.php.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"featured_image",
	"title",
	"description",
	"weburl"
})
public class MerchantDetails {

    // The image address, in the form the Glide helpers in AppUtility take as their url.
    @JsonProperty("featured_image")
    private String featuredImage;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    // Taken as the server sends it; nothing here parses or checks it.
    @JsonProperty("weburl")
    private String weburl;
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

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("weburl")
    public String getWeburl() {
        return weburl;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
