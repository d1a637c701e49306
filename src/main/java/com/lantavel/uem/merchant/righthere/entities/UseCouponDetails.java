package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of webview_getQrpage.php: one coupon (not a list), its code and the address of its QR
 * image.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"details"
})
public class UseCouponDetails {

    @JsonProperty("details")
    private UseCouponDetails.Detail details;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("details")
    public UseCouponDetails.Detail getDetails() {
        return details;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
    	"title",
    	"code",
    	"qrimg"
    })
    public static class Detail {

        @JsonProperty("title")
        private String title;
        @JsonProperty("code")
        private String code;
        @JsonProperty("qrimg")
        private String qrimg;
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        @JsonProperty("title")
        public String getTitle() {
            return title;
        }

        @JsonProperty("code")
        public String getCode() {
            return code;
        }

        @JsonProperty("qrimg")
        public String getQrimg() {
            return qrimg;
        }

        // Keeps any key not mapped above instead of failing the read.
        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }
    }
}
