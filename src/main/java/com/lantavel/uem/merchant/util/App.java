package com.lantavel.uem.merchant.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The application: holds the app-wide state the screens share.
 */
public class App extends Application {

    /** Read once by HttpConstant's static block. */
    public static boolean isDebuggable;

    /** The receipt picture attached to the next add-points request, base64; "" for none. */
    public static String strAutoScanBitMap = "";

    @Override
    public void onCreate() {
        super.onCreate();
        isDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
