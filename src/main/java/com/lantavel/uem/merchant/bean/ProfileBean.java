package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member lookup, as profile.php answers it: voucher "true" for a coupon code, "false" with the
 * member's profile, or no voucher at all when nothing was found.
 */
public class ProfileBean {
    @SerializedName("voucher")
    @Expose
    private String voucher;
    @SerializedName("profile")
    @Expose
    private Profile profile;

    public String getVoucher() {
        return voucher;
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Profile {
        @SerializedName("custid")
        @Expose
        private String custid;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * The member code, sent as custcode with points transfers.
         */
        @SerializedName("qrcode")
        @Expose
        private String qrcode;
        @SerializedName("points")
        @Expose
        private String points;

        public String getCustid() {
            return custid;
        }

        public String getName() {
            return name;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getPoints() {
            return points;
        }
    }
}
