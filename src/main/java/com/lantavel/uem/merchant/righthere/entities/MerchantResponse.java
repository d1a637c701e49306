/*
 * Holds a merchant list response: a status string and the "result" array read into MerchantResult
 * objects, annotated for both Jackson and Gson.
 */
package com.lantavel.uem.merchant.righthere.entities;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MerchantResponse {

    @JsonProperty("status")
    @Expose
    private String status;

    /**
     * Starts as an empty list, unlike the null lists elsewhere, so a missing key still leaves an
     * iterable list.
     */
    @JsonProperty("result")
    @Expose
    private List<MerchantResult> merchantResults = new ArrayList<>();

    public List<MerchantResult> getMerchantResults() {
        return merchantResults;
    }

    /**
     * @param merchantResults The result
     */

    public void setMerchantResults(List<MerchantResult> merchantResults) {
        this.merchantResults = merchantResults;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
