/*
 * Maps one wallet entry to and from JSON with Jackson. Each snake_case key binds to a field
 * through identical @JsonProperty names on the field, getter and setter, and undeclared keys are
 * kept in a map and written back out. Most values, including coordinates, points and the purchase
 * and redeem bounds, are raw strings, while bookmark_status, button_status and branches_available
 * are nullable Integers. Nothing is parsed, validated or cross-checked. Instances sit in the
 * details list of WalletDetails, which maps each element by these same rules.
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

/**
 * With NON_NULL, unset Strings and Integers produce no key on output. The order list holds JSON
 * key names, so a renamed key must be changed here too or it loses its fixed position.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"id",
	"wallet_id",
	"title",
	"description",
	"featured_image",
	"validity",
	"validity_message",
	"points",
	"purchase_start",
	"purchase_end",
	"redeem_start",
	"redeem_end",
	"merchantid",
	"bookmark_status",
	"button_status",
	"latitude",
	"longitude",
	"gift_status",
	"branches_available",
	"redeem_location",
	"full_address",
	"share_link",
	"more_details"
})
public class WalletDetail {

    // id and wallet_id are independent strings and neither is derived from the other. equals and
    // hashCode are not overridden, so two objects with the same ids still differ in sets and maps.
    @JsonProperty("id")
    private String id;
    @JsonProperty("wallet_id")
    private String walletId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("featured_image")
    private String featuredImage;
    // validity and validity_message are set separately, and changing one leaves the other as it
    // was.
    @JsonProperty("validity")
    private String validity;
    @JsonProperty("validity_message")
    private String validityMessage;
    // Points are text, so "100" and "0100" are different values here. Any sum or comparison has to
    // parse them first.
    @JsonProperty("points")
    private String points;
    // The purchase and redeem bounds are four unrelated strings in whatever format the JSON
    // carried. Nothing checks that an end follows its start or that redeeming falls inside
    // purchasing.
    @JsonProperty("purchase_start")
    private String purchaseStart;
    @JsonProperty("purchase_end")
    private String purchaseEnd;
    @JsonProperty("redeem_start")
    private String redeemStart;
    @JsonProperty("redeem_end")
    private String redeemEnd;
    // The JSON key is merchantid with no underscore, unlike the other multi-word keys. The
    // annotation must keep that exact spelling to bind.
    @JsonProperty("merchantid")
    private String merchantid;
    // Integer rather than int, so an absent key stays null and is omitted by NON_NULL. An int
    // would default to 0 and always be written.
    @JsonProperty("bookmark_status")
    private Integer bookmarkStatus;
    @JsonProperty("button_status")
    private Integer buttonStatus;
    // Coordinates are strings: a value such as "3.1390" round-trips unchanged, and any distance
    // maths must parse both first.
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    // gift_status is a String while the bookmark and button statuses are Integers, so the three
    // can't be compared or handled the same way.
    @JsonProperty("gift_status")
    private String giftStatus;
    // Nullable count: an absent key gives null, while an explicit 0 is kept and written back as 0.
    @JsonProperty("branches_available")
    private Integer branchesAvailable;
    @JsonProperty("redeem_location")
    private String redeemLocation;
    @JsonProperty("full_address")
    private String fullAddress;
    @JsonProperty("share_link")
    private String shareLink;
    @JsonProperty("more_details")
    private String moreDetails;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The walletId
     */
    @JsonProperty("wallet_id")
    public String getWalletId() {
        return walletId;
    }

    /**
     * 
     * @param walletId
     *     The wallet_id
     */
    @JsonProperty("wallet_id")
    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    /**
     * 
     * @return
     *     The title
     */
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The description
     */
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The featuredImage
     */
    @JsonProperty("featured_image")
    public String getFeaturedImage() {
        return featuredImage;
    }

    /**
     * 
     * @param featuredImage
     *     The featured_image
     */
    @JsonProperty("featured_image")
    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    /**
     * 
     * @return
     *     The validity
     */
    @JsonProperty("validity")
    public String getValidity() {
        return validity;
    }

    /**
     * 
     * @param validity
     *     The validity
     */
    @JsonProperty("validity")
    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * 
     * @return
     *     The validityMessage
     */
    @JsonProperty("validity_message")
    public String getValidityMessage() {
        return validityMessage;
    }

    /**
     * 
     * @param validityMessage
     *     The validity_message
     */
    @JsonProperty("validity_message")
    public void setValidityMessage(String validityMessage) {
        this.validityMessage = validityMessage;
    }

    /**
     * 
     * @return
     *     The points
     */
    @JsonProperty("points")
    public String getPoints() {
        return points;
    }

    /**
     * 
     * @param points
     *     The points
     */
    @JsonProperty("points")
    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * 
     * @return
     *     The purchaseStart
     */
    @JsonProperty("purchase_start")
    public String getPurchaseStart() {
        return purchaseStart;
    }

    /**
     * 
     * @param purchaseStart
     *     The purchase_start
     */
    @JsonProperty("purchase_start")
    public void setPurchaseStart(String purchaseStart) {
        this.purchaseStart = purchaseStart;
    }

    /**
     * 
     * @return
     *     The purchaseEnd
     */
    @JsonProperty("purchase_end")
    public String getPurchaseEnd() {
        return purchaseEnd;
    }

    /**
     * 
     * @param purchaseEnd
     *     The purchase_end
     */
    @JsonProperty("purchase_end")
    public void setPurchaseEnd(String purchaseEnd) {
        this.purchaseEnd = purchaseEnd;
    }

    /**
     * 
     * @return
     *     The redeemStart
     */
    @JsonProperty("redeem_start")
    public String getRedeemStart() {
        return redeemStart;
    }

    /**
     * 
     * @param redeemStart
     *     The redeem_start
     */
    @JsonProperty("redeem_start")
    public void setRedeemStart(String redeemStart) {
        this.redeemStart = redeemStart;
    }

    /**
     * 
     * @return
     *     The redeemEnd
     */
    @JsonProperty("redeem_end")
    public String getRedeemEnd() {
        return redeemEnd;
    }

    /**
     * 
     * @param redeemEnd
     *     The redeem_end
     */
    @JsonProperty("redeem_end")
    public void setRedeemEnd(String redeemEnd) {
        this.redeemEnd = redeemEnd;
    }

    /**
     * 
     * @return
     *     The merchantid
     */
    @JsonProperty("merchantid")
    public String getMerchantid() {
        return merchantid;
    }

    /**
     * 
     * @param merchantid
     *     The merchantid
     */
    @JsonProperty("merchantid")
    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    /**
     * 
     * @return
     *     The bookmarkStatus
     */
    @JsonProperty("bookmark_status")
    public Integer getBookmarkStatus() {
        // Returns null when bookmark_status was absent. Assigning the result to an int unboxes it
        // and throws NullPointerException, so test for null first.
        return bookmarkStatus;
    }

    /**
     * 
     * @param bookmarkStatus
     *     The bookmark_status
     */
    @JsonProperty("bookmark_status")
    public void setBookmarkStatus(Integer bookmarkStatus) {
        // Passing 0 keeps the key in the output, while passing null drops it on the next
        // serialization.
        this.bookmarkStatus = bookmarkStatus;
    }

    /**
     * 
     * @return
     *     The buttonStatus
     */
    @JsonProperty("button_status")
    public Integer getButtonStatus() {
        // Same null rule as bookmark_status: unboxing an absent button_status into an int throws
        // NullPointerException.
        return buttonStatus;
    }

    /**
     * 
     * @param buttonStatus
     *     The button_status
     */
    @JsonProperty("button_status")
    public void setButtonStatus(Integer buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    /**
     * 
     * @return
     *     The latitude
     */
    @JsonProperty("latitude")
    public String getLatitude() {
        return latitude;
    }

    /**
     * 
     * @param latitude
     *     The latitude
     */
    @JsonProperty("latitude")
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 
     * @return
     *     The longitude
     */
    @JsonProperty("longitude")
    public String getLongitude() {
        return longitude;
    }

    /**
     * 
     * @param longitude
     *     The longitude
     */
    @JsonProperty("longitude")
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 
     * @return
     *     The giftStatus
     */
    @JsonProperty("gift_status")
    public String getGiftStatus() {
        return giftStatus;
    }

    /**
     * 
     * @param giftStatus
     *     The gift_status
     */
    @JsonProperty("gift_status")
    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    /**
     * 
     * @return
     *     The branchesAvailable
     */
    @JsonProperty("branches_available")
    public Integer getBranchesAvailable() {
        // An absent branches_available comes back as null, not 0, so code that counts branches
        // must handle null before unboxing.
        return branchesAvailable;
    }

    /**
     * 
     * @param branchesAvailable
     *     The branches_available
     */
    @JsonProperty("branches_available")
    public void setBranchesAvailable(Integer branchesAvailable) {
        this.branchesAvailable = branchesAvailable;
    }

    /**
     * 
     * @return
     *     The redeemLocation
     */
    @JsonProperty("redeem_location")
    public String getRedeemLocation() {
        return redeemLocation;
    }

    /**
     * 
     * @param redeemLocation
     *     The redeem_location
     */
    @JsonProperty("redeem_location")
    public void setRedeemLocation(String redeemLocation) {
        this.redeemLocation = redeemLocation;
    }

    /**
     * 
     * @return
     *     The fullAddress
     */
    @JsonProperty("full_address")
    public String getFullAddress() {
        return fullAddress;
    }

    /**
     * 
     * @param fullAddress
     *     The full_address
     */
    @JsonProperty("full_address")
    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * 
     * @return
     *     The shareLink
     */
    @JsonProperty("share_link")
    public String getShareLink() {
        return shareLink;
    }

    /**
     * 
     * @param shareLink
     *     The share_link
     */
    @JsonProperty("share_link")
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * 
     * @return
     *     The moreDetails
     */
    @JsonProperty("more_details")
    public String getMoreDetails() {
        return moreDetails;
    }

    /**
     * 
     * @param moreDetails
     *     The more_details
     */
    @JsonProperty("more_details")
    public void setMoreDetails(String moreDetails) {
        this.moreDetails = moreDetails;
    }

    // Each map entry is written as a top-level key beside the declared ones, so unknown input keys
    // survive a read-then-write round trip.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so entries a caller adds or removes change what is
        // serialized.
        return this.additionalProperties;
    }

    // Jackson calls this once per undeclared key. For example, {"id":"5","tier":"gold"} sets id to
    // "5" and stores tier→"gold" here.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the earlier value, and a JSON null is stored as a null entry.
        this.additionalProperties.put(name, value);
    }

}
