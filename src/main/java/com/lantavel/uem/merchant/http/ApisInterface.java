/*
 * Declares the Retrofit service for receipt scanning: each method builds a multipart POST that
 * uploads the receipt as the file part, with text parts for refresh, incognito and language.
 */
package com.lantavel.uem.merchant.http;

import com.lantavel.uem.merchant.bean.ScanOCRResponseBean;
import com.lantavel.uem.merchant.bean.ScanOCRSearchKeyResponseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApisInterface {

    /**
     * The path is relative, so it resolves against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @Multipart
    @POST("receipt/v1/simple/file")
    Call<ScanOCRResponseBean> scanWithOCR(
            @Part MultipartBody.Part file,
            @Part("refresh") RequestBody refresh,
            @Part("incognito") RequestBody incognito,
            @Part("language") RequestBody language
    );

    /**
     * Differs from scanWithOCR in the extra primaryKeywords part, the path, and the bean the body
     * is parsed into.
     */
    @Multipart
    @POST("receipt/v1/match/file")
    Call<ScanOCRSearchKeyResponseBean> scanOCRWithSearchKey(
            @Part MultipartBody.Part file,
            @Part("primaryKeywords") RequestBody primaryKeywords,
            @Part("refresh") RequestBody refresh,
            @Part("incognito") RequestBody incognito,
            @Part("language") RequestBody language
    );
}
