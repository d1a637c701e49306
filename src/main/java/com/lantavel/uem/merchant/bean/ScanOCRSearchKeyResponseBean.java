package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The OCR service's answer on whether a receipt names the given keywords: data "LIKELY" when it
 * does.
 */
public class ScanOCRSearchKeyResponseBean {
    @SerializedName("match")
    @Expose
    private Match match;

    public Match getMatch() {
        return match;
    }

    public static class Match {
        @SerializedName("data")
        @Expose
        private String data;

        public String getData() {
            return data;
        }
    }
}
