/*
 * Models one property listing as Gson reads it from JSON, with ids, names, prices, sizes,
 * location, media and contact fields keyed by their annotated names. It also carries flags for
 * featured and filtered state and a distance. These have no @SerializedName and start as false and
 * 0.0. The list row holder reads the product name, project and location names, thumbnail, label
 * id, bookmark and product id from it. The bean and the element types of its two lists implement
 * Serializable, so a whole entry can be written with Java object streams.
 */
package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropertyFeedBean implements Serializable{

    /**
     * Id fields use Integer, so a missing key leaves them null rather than 0; any caller that
     * unboxes them must allow for that.
     */
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProjectId")
    @Expose
    private Integer projectId;
    @SerializedName("LocationId")
    @Expose
    private Integer locationId;
    @SerializedName("ProductTypeId")
    @Expose
    private Integer productTypeId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("ProjectName")
    @Expose
    private String projectName;
    /**
     * ProjectLocation and ProjectLocationName are separate keys; the row holder shows only the
     * name.
     */
    @SerializedName("ProjectLocation")
    @Expose
    private String projectLocation;
    @SerializedName("ProjectLocationName")
    @Expose
    private String projectLocationName;
    @SerializedName("ProductTypeName")
    @Expose
    private String productTypeName;
    /**
     * Price values are kept as text exactly as sent; nothing in this class parses or compares
     * them.
     */
    @SerializedName("MinPrice")
    @Expose
    private String minPrice;
    @SerializedName("MaxPrice")
    @Expose
    private String maxPrice;
    @SerializedName("Price")
    @Expose
    private String price;
    @SerializedName("MaskedPrice")
    @Expose
    private String maskedPrice;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("DisplayProductType")
    @Expose
    private String displayProductType;
    @SerializedName("LandAreaSize")
    @Expose
    private String landAreaSize;
    @SerializedName("BuiltUp")
    @Expose
    private String builtUp;
    /**
     * TotalUnit is an Integer and stays null when the key is absent.
     */
    @SerializedName("TotalUnit")
    @Expose
    private Integer totalUnit;
    /**
     * The underscore in the JSON key Feature_MobileApp is mapped by the annotation to a camelCase
     * field.
     */
    @SerializedName("Feature_MobileApp")
    @Expose
    private String featureMobileApp;
    /**
     * The row holder turns ids 1 to 10 into a label flag and unboxes this value while doing so, so
     * null is not allowed there.
     */
    @SerializedName("FeaturedProductLabelId")
    @Expose
    private Integer featuredProductLabelId;
    @SerializedName("ThumbnailImage")
    @Expose
    private String thumbnailImage;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    /**
     * Coordinates arrive as strings; any numeric use has to parse them first.
     */
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Video")
    @Expose
    private String video;
    @SerializedName("VideoCoverImage")
    @Expose
    private String videoCoverImage;
    /**
     * A text flag; the row holder treats exactly "0" as not bookmarked and any other text as
     * bookmarked.
     */
    @SerializedName("Bookmark")
    @Expose
    private String bookmark;
    /**
     * The JSON key is spelled WebsiteURL, while the field and its accessors use Url.
     */
    @SerializedName("WebsiteURL")
    @Expose
    private String websiteUrl;
    /**
     * Both lists start empty, so a listing without gallery or floor plan keys still returns a
     * non-null list.
     */
    @SerializedName("ProductGalleryBo")
    @Expose
    private List<ProductGalleryBo> productGalleryBo = new ArrayList<ProductGalleryBo>();
    @SerializedName("ProductFloorPlanBo")
    @Expose
    private List<ProductFloorPlanBo> productFloorPlanBo = new ArrayList<ProductFloorPlanBo>();
    /**
     * Read as plain text; no format check is done here.
     */
    @SerializedName("FeedbackEmailSendTo")
    @Expose
    private String feedbackEmailSendTo;

    @Expose
    private boolean isFeaturedProperty;

    /**
     * Filtered flags default to false and change only through their setters or a key with the same
     * name as the field.
     */
    @Expose
    private boolean isFilteredProperty;
    @Expose
    private boolean isFilteredProjectProperty;
    @Expose
    private boolean isFilteredLocationProperty;
    @Expose
    private boolean isFilteredTypeProperty;
    @Expose
    private boolean isFilteredPriceProperty;

    /**
     * Distance defaults to 0.0; nothing in this class computes it.
     */
    @Expose
    private double distance;

    /**
     *
     * @return
     * The productId
     */
    public Integer getProductId() {
        // The row holder turns this value into text for its bookmark callback.
        return productId;
    }

    /**
     *
     * @param productId
     * The ProductId
     */
    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    /**
     *
     * @return
     * The projectId
     */
    public Integer getProjectId() {
        return projectId;
    }

    /**
     *
     * @param projectId
     * The ProjectId
     */
    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    /**
     *
     * @return
     * The locationId
     */
    public Integer getLocationId() {
        return locationId;
    }

    /**
     *
     * @param locationId
     * The LocationId
     */
    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    /**
     *
     * @return
     * The productTypeId
     */
    public Integer getProductTypeId() {
        return productTypeId;
    }

    /**
     *
     * @param productTypeId
     * The ProductTypeId
     */
    public void setProductTypeId(Integer productTypeId) {
        this.productTypeId = productTypeId;
    }

    /**
     *
     * @return
     * The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     *
     * @param productName
     * The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     *
     * @return
     * The projectName
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     *
     * @param projectName
     * The ProjectName
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     *
     * @return
     * The projectLocation
     */
    public String getProjectLocation() {
        return projectLocation;
    }

    /**
     *
     * @param projectLocation
     * The ProjectLocation
     */
    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    /**
     *
     * @return
     * The projectLocationName
     */
    public String getProjectLocationName() {
        return projectLocationName;
    }

    /**
     *
     * @param projectLocationName
     * The ProjectLocationName
     */
    public void setProjectLocationName(String projectLocationName) {
        this.projectLocationName = projectLocationName;
    }

    /**
     *
     * @return
     * The productTypeName
     */
    public String getProductTypeName() {
        return productTypeName;
    }

    /**
     *
     * @param productTypeName
     * The ProductTypeName
     */
    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    /**
     *
     * @return
     * The minPrice
     */
    public String getMinPrice() {
        return minPrice;
    }

    /**
     *
     * @param minPrice
     * The MinPrice
     */
    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    /**
     *
     * @return
     * The maxPrice
     */
    public String getMaxPrice() {
        return maxPrice;
    }

    /**
     *
     * @param maxPrice
     * The MaxPrice
     */
    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     *
     * @return
     * The price
     */
    public String getPrice() {
        return price;
    }

    /**
     *
     * @param price
     * The Price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     *
     * @return
     * The maskedPrice
     */
    public String getMaskedPrice() {
        return maskedPrice;
    }

    /**
     *
     * @param maskedPrice
     * The MaskedPrice
     */
    public void setMaskedPrice(String maskedPrice) {
        this.maskedPrice = maskedPrice;
    }

    /**
     *
     * @return
     * The currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     *
     * @param currency
     * The Currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     *
     * @return
     * The displayProductType
     */
    public String getDisplayProductType() {
        return displayProductType;
    }

    /**
     *
     * @param displayProductType
     * The DisplayProductType
     */
    public void setDisplayProductType(String displayProductType) {
        this.displayProductType = displayProductType;
    }

    /**
     *
     * @return
     * The landAreaSize
     */
    public String getLandAreaSize() {
        return landAreaSize;
    }

    /**
     *
     * @param landAreaSize
     * The LandAreaSize
     */
    public void setLandAreaSize(String landAreaSize) {
        this.landAreaSize = landAreaSize;
    }

    /**
     *
     * @return
     * The builtUp
     */
    public String getBuiltUp() {
        return builtUp;
    }

    /**
     *
     * @param builtUp
     * The BuiltUp
     */
    public void setBuiltUp(String builtUp) {
        this.builtUp = builtUp;
    }

    /**
     *
     * @return
     * The totalUnit
     */
    public Integer getTotalUnit() {
        return totalUnit;
    }

    /**
     *
     * @param totalUnit
     * The TotalUnit
     */
    public void setTotalUnit(Integer totalUnit) {
        this.totalUnit = totalUnit;
    }

    /**
     *
     * @return
     * The featureMobileApp
     */
    public String getFeatureMobileApp() {
        return featureMobileApp;
    }

    /**
     *
     * @param featureMobileApp
     * The Feature_MobileApp
     */
    public void setFeatureMobileApp(String featureMobileApp) {
        this.featureMobileApp = featureMobileApp;
    }

    /**
     *
     * @return
     * The featuredProductLabelId
     */
    public Integer getFeaturedProductLabelId() {
        // Returns the boxed value, so comparing it with an int literal unboxes it.
        return featuredProductLabelId;
    }

    /**
     *
     * @param featuredProductLabelId
     * The FeaturedProductLabelId
     */
    public void setFeaturedProductLabelId(Integer featuredProductLabelId) {
        this.featuredProductLabelId = featuredProductLabelId;
    }

    /**
     *
     * @return
     * The thumbnailImage
     */
    public String getThumbnailImage() {
        // The row holder hands this reference to its image loader.
        return thumbnailImage;
    }

    /**
     *
     * @param thumbnailImage
     * The ThumbnailImage
     */
    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    /**
     *
     * @return
     * The contactNo
     */
    public String getContactNo() {
        return contactNo;
    }

    /**
     *
     * @param contactNo
     * The ContactNo
     */
    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    /**
     *
     * @return
     * The longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     *
     * @param longitude
     * The Longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     *
     * @return
     * The latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     *
     * @param latitude
     * The Latitude
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     *
     * @return
     * The video
     */
    public String getVideo() {
        return video;
    }

    /**
     *
     * @param video
     * The Video
     */
    public void setVideo(String video) {
        this.video = video;
    }

    /**
     *
     * @return
     * The videoCoverImage
     */
    public String getVideoCoverImage() {
        return videoCoverImage;
    }

    /**
     *
     * @param videoCoverImage
     * The VideoCoverImage
     */
    public void setVideoCoverImage(String videoCoverImage) {
        this.videoCoverImage = videoCoverImage;
    }

    /**
     *
     * @return
     * The productGalleryBo
     */
    public List<ProductGalleryBo> getProductGalleryBo() {
        // Returns the held list itself; edits made by the caller change this bean.
        return productGalleryBo;
    }

    /**
     *
     * @param productGalleryBo
     * The ProductGalleryBo
     */
    public void setProductGalleryBo(List<ProductGalleryBo> productGalleryBo) {
        // Replaces the list reference exactly as given, including null.
        this.productGalleryBo = productGalleryBo;
    }

    /**
     *
     * @return
     * The productFloorPlanBo
     */
    public List<ProductFloorPlanBo> getProductFloorPlanBo() {
        return productFloorPlanBo;
    }

    /**
     *
     * @param productFloorPlanBo
     * The ProductFloorPlanBo
     */
    public void setProductFloorPlanBo(List<ProductFloorPlanBo> productFloorPlanBo) {
        this.productFloorPlanBo = productFloorPlanBo;
    }

    public String getFeedbackEmailSendTo() {
        return feedbackEmailSendTo;
    }

    public void setFeedbackEmailSendTo(String feedbackEmailSendTo) {
        this.feedbackEmailSendTo = feedbackEmailSendTo;
    }

    public boolean isFeaturedProperty() {
        return isFeaturedProperty;
    }

    /**
     * The setter name drops the "is" prefix of the field, so setFeaturedProperty writes
     * isFeaturedProperty.
     */
    public void setFeaturedProperty(boolean featuredProperty) {
        isFeaturedProperty = featuredProperty;
    }

    public boolean isFilteredProperty() {
        return isFilteredProperty;
    }

    public boolean isFilteredProjectProperty() {
        return isFilteredProjectProperty;
    }

    /**
     * Each filter flag has its own setter; setting one does not change isFilteredProperty.
     */
    public void setFilteredProjectProperty(boolean isFilteredProjectProperty) {
        this.isFilteredProjectProperty = isFilteredProjectProperty;
    }

    public boolean isFilteredLocationProperty() {
        return isFilteredLocationProperty;
    }

    public void setFilteredLocationProperty(boolean isFilteredLocationProperty) {
        this.isFilteredLocationProperty = isFilteredLocationProperty;
    }

    public boolean isFilteredTypeProperty() {
        return isFilteredTypeProperty;
    }

    public void setFilteredTypeProperty(boolean isFilteredTypeProperty) {
        this.isFilteredTypeProperty = isFilteredTypeProperty;
    }

    public boolean isFilteredPriceProperty() {
        return isFilteredPriceProperty;
    }

    public void setFilteredPriceProperty(boolean isFilteredPriceProperty) {
        this.isFilteredPriceProperty = isFilteredPriceProperty;
    }

    /**
     * Sits apart from its getter but writes the same isFilteredProperty flag.
     */
    public void setFilteredProperty(boolean filteredProperty) {
        isFilteredProperty = filteredProperty;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Stored as given; negative or NaN values are not rejected.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Returns the raw text, which is null when the key was absent.
     */
    public String getBookmark() {
        return bookmark;
    }

    /**
     * Stored as given; the row holder expects text such as "0".
     */
    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
