/*
 * Wraps a wallet response for Jackson: a status string, custname, a sent message and a list of
 * WalletDetail entries, each mapped by that class's own rules. Undeclared top-level keys are kept
 * in a map and written back on output. Null fields are omitted.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"status",
	"custname",
	"details",
	"sent_message"
})
public class WalletDetails {

    @JsonProperty("status")
    private String status;
    @JsonProperty("custname")
    private String custname;
    // Starts as null rather than an empty list, so with NON_NULL an unset list produces no details
    // key. A JSON [] instead gives an empty list that is written back as [].
    @JsonProperty("details")
    private List<WalletDetail> details = null;
    @JsonProperty("sent_message")
    private String sentMessage;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The status
     */
    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The custname
     */
    @JsonProperty("custname")
    public String getCustname() {
        return custname;
    }

    /**
     * 
     * @param custname
     *     The custname
     */
    @JsonProperty("custname")
    public void setCustname(String custname) {
        this.custname = custname;
    }

    /**
     * 
     * @return
     *     The details
     */
    @JsonProperty("details")
    public List<WalletDetail> getDetails() {
        // Returns the stored list itself, so changes made through it alter this object's output.
        return details;
    }

    /**
     * 
     * @param details
     *     The details
     */
    @JsonProperty("details")
    public void setDetails(List<WalletDetail> details) {
        // Stores the caller's list reference directly, so later changes to that list show up here.
        this.details = details;
    }

    /**
     * 
     * @return
     *     The sentMessage
     */
    @JsonProperty("sent_message")
    public String getSentMessage() {
        return sentMessage;
    }

    /**
     * 
     * @param sentMessage
     *     The sent_message
     */
    @JsonProperty("sent_message")
    public void setSentMessage(String sentMessage) {
        this.sentMessage = sentMessage;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Undeclared top-level keys land here, and a repeated name overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
