/*
 * Holds a merchant profile response parsed by Jackson: a status, a customer name, one merchant
 * details object, and lists of branches and related rewards. Fields map one to one to the JSON
 * keys named in the annotations. Any other key is kept in a map, so it survives a read and write.
 */
package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When written, null fields are left out and the rest appear in the listed key order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({

    "status",
    "custname",
    "merchant_details",
    "branch_details",
    "related_rewards"
})
public class AboutMerchant {

    @JsonProperty("status")
    private String status;
    @JsonProperty("custname")
    private String custname;
    @JsonProperty("merchant_details")
    private MerchantDetails merchantDetails;
    // Stays null, not empty, when the key is missing, so callers must check it before iterating.
    // The same holds for relatedRewards.
    @JsonProperty("branch_details")
    private List<BranchDetail> branchDetails = null;
    @JsonProperty("related_rewards")
    private List<RelatedReward> relatedRewards = null;
    // Catch-all for keys with no field. It is ignored as a normal property, so it is not written
    // as a nested object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("custname")
    public String getCustname() {
        return custname;
    }

    @JsonProperty("custname")
    public void setCustname(String custname) {
        this.custname = custname;
    }

    @JsonProperty("merchant_details")
    public MerchantDetails getMerchantDetails() {
        return merchantDetails;
    }

    @JsonProperty("merchant_details")
    public void setMerchantDetails(MerchantDetails merchantDetails) {
        this.merchantDetails = merchantDetails;
    }

    @JsonProperty("branch_details")
    public List<BranchDetail> getBranchDetails() {
        return branchDetails;
    }

    @JsonProperty("branch_details")
    public void setBranchDetails(List<BranchDetail> branchDetails) {
        this.branchDetails = branchDetails;
    }

    @JsonProperty("related_rewards")
    public List<RelatedReward> getRelatedRewards() {
        return relatedRewards;
    }

    @JsonProperty("related_rewards")
    public void setRelatedRewards(List<RelatedReward> relatedRewards) {
        this.relatedRewards = relatedRewards;
    }

    // Jackson writes each entry as a top-level key alongside the named fields, rather than under
    // one key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for every unmatched key. A repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
