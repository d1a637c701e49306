/*
 * Reads one wallet row. Both wallet lists share this one shape, so a key that only one list sends
 * stays null in the rows of the other. All values, statuses and counts included, are kept as text,
 * so a number 3 in the JSON reads as "3". Keys with no field go to additionalProperties.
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
 * A row of the wallet lists: in webview_getWallet.php one per reward or event held (units is how
 * many), in webview_multiWalletList.php one per coupon, with its gift and redeem status ("1" or "0").
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"id",
	"type",
	"img",
	"name",
	"point",
	"units",
	"purchase_end",
	"gift_status",
	"redeem_status"
})
public class Wallet {

    @JsonProperty("id")
    private String id;
    @JsonProperty("type")
    private String type;
    @JsonProperty("img")
    private String img;
    @JsonProperty("name")
    private String name;
    @JsonProperty("point")
    private String point;
    // A count held as text, so it must be parsed before any arithmetic; it is null when the row
    // came without it.
    @JsonProperty("units")
    private String units;
    // The end date as the server sends it. AppUtility's date helpers turn a yyyy-MM-dd value into
    // display text and leave any other form unchanged.
    @JsonProperty("purchase_end")
    private String purchaseEnd;
    // A status of "1" or "0" held as text. Writing "1".equals(getGiftStatus()) gives false, not an
    // exception, when the key was absent.
    @JsonProperty("gift_status")
    private String giftStatus;
    @JsonProperty("redeem_status")
    private String redeemStatus;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("img")
    public String getImg() {
        return img;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("point")
    public String getPoint() {
        return point;
    }

    @JsonProperty("units")
    public String getUnits() {
        return units;
    }

    @JsonProperty("purchase_end")
    public String getPurchaseEnd() {
        return purchaseEnd;
    }

    @JsonProperty("gift_status")
    public String getGiftStatus() {
        return giftStatus;
    }

    @JsonProperty("redeem_status")
    public String getRedeemStatus() {
        return redeemStatus;
    }

    // Keeps any key not mapped above instead of failing the read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
