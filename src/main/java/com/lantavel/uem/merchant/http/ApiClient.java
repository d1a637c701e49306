package com.lantavel.uem.merchant.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the receipt OCR service that ApisInterface describes.
 */
public class ApiClient {

    public static final String OCR_BASE_URL = "https://ocr.merchant.example/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(OCR_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks on the main thread, as the screens update views from them (Retrofit
                    // does so by itself only where the VM is Dalvik, not under Robolectric).
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
