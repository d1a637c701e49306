package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A reward's details (webview_getDetails.php): the keys it shares with a wallet item, and its stock
 * (stock_status 0 when none is left) and purchase limit (the most that one redeem may take).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"stock_status",
	"stock_message",
	"purchase_limit",
	"limit_message"
})
public class CouponDetail extends WalletDetail {

    @JsonProperty("stock_status")
    private Integer stockStatus;
    @JsonProperty("stock_message")
    private String stockMessage;
    @JsonProperty("purchase_limit")
    private String purchaseLimit;
    @JsonProperty("limit_message")
    private String limitMessage;

    @JsonProperty("stock_status")
    public Integer getStockStatus() {
        return stockStatus;
    }

    @JsonProperty("stock_message")
    public String getStockMessage() {
        return stockMessage;
    }

    @JsonProperty("purchase_limit")
    public String getPurchaseLimit() {
        return purchaseLimit;
    }

    @JsonProperty("limit_message")
    public String getLimitMessage() {
        return limitMessage;
    }
}
