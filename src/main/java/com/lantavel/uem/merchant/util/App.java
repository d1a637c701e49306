package com.lantavel.uem.merchant.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.huiyi.ypos.usdk.aidl.AidlCardReader;
import com.huiyi.ypos.usdk.aidl.AidlPrinter;
import com.huiyi.ypos.usdk.aidl.DeviceService;

import io.realm.Realm;

/**
 * The application: opens the local database, connects to the POS terminal's printer and card
 * reader, and holds the app-wide state the screens share.
 */
public class App extends Application {

    /** Read once by HttpConstant's static block. */
    public static boolean isDebuggable;

    /** The receipt picture attached to the next add-points request, base64; "" for none. */
    public static String strAutoScanBitMap = "";

    /** The terminal's printer and card reader; null where there is no terminal. */
    public static AidlPrinter aidlPrinter;
    public static AidlCardReader aidlNFCCard;

    @Override
    public void onCreate() {
        super.onCreate();
        isDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Realm.init(this);
        DeviceService terminal = DeviceService.connect(this);
        aidlPrinter = terminal.getPrinter();
        aidlNFCCard = terminal.getCardReader();
    }
}
