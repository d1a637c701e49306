/*
 * Gson fills these fields from the JSON key named in each SerializedName, and Expose keeps them
 * for a Gson that excludes fields without that annotation. No setters are shown, so only Gson
 * writes them.
 */
package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The merchant's own profile, as merchantProfile.php answers it.
 */
public class MerchantProfileBean {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * "" when the merchant has no branch.
     */
    @SerializedName("branch")
    @Expose
    private String branch;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * A key missing from the answer leaves its field, and so its getter, null.
     */
    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getBranch() {
        return branch;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
