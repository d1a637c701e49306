package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The OCR service's reading of a receipt: its total amount, data null when none was read.
 */
public class ScanOCRResponseBean {
    @SerializedName("totalAmount")
    @Expose
    private TotalAmount totalAmount;

    public TotalAmount getTotalAmount() {
        return totalAmount;
    }

    public static class TotalAmount {
        @SerializedName("data")
        @Expose
        private String data;

        public String getData() {
            return data;
        }
    }
}
