/*
 * Reads an event's detail object: the four keys mapped here plus whatever CouponDetail maps,
 * because Jackson also fills inherited annotated fields. When it is written out, these four come
 * first, in the listed order.
 */
package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * An event's details (webview_eventDetails.php). redeem_status is 0 when the member reached the
 * purchase limit; stock_left is how many tickets are left.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"address",
	"redeem_status",
	"stock_left",
	"quantity_message"
})
public class EventDetail extends CouponDetail {

    @JsonProperty("address")
    private String address;
    @JsonProperty("redeem_status")
    private Integer redeemStatus;
    // Held as text, so "5" tickets left stays "5"; a screen must parse it before comparing counts.
    @JsonProperty("stock_left")
    private String stockLeft;
    @JsonProperty("quantity_message")
    private String quantityMessage;

    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("redeem_status")
    public Integer getRedeemStatus() {
        return redeemStatus;
    }

    @JsonProperty("stock_left")
    public String getStockLeft() {
        return stockLeft;
    }

    @JsonProperty("quantity_message")
    public String getQuantityMessage() {
        return quantityMessage;
    }
}
