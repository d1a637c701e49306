/*
 * Stand-in for the POS terminal's device service (the terminal and its SDK can't be had here): a
 * plain stand-in device with a printer that writes what it prints to a file a run can read, and a
 * card reader that answers the card number a setting presents.
 */
package com.huiyi.ypos.usdk.aidl;

import android.content.Context;

public final class DeviceService {

    private final AidlPrinter printer = new AidlPrinter();
    private final AidlCardReader cardReader = new AidlCardReader();

    private DeviceService() {
    }

    /** Connects to the terminal's service, as the app does at start. */
    public static DeviceService connect(Context context) {
        return new DeviceService();
    }

    public AidlPrinter getPrinter() {
        return printer;
    }

    public AidlCardReader getCardReader() {
        return cardReader;
    }
}
