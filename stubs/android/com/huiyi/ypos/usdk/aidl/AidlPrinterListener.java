/*
 * Stand-in for the POS terminal SDK's printer listener (the terminal and its SDK can't be had
 * here; see DeviceService). The printer reports the start, the end or an error of a print job.
 */
package com.huiyi.ypos.usdk.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface AidlPrinterListener {

    void onError(int error, String message) throws RemoteException;

    void onFinish() throws RemoteException;

    void onStart() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterListener {
    }
}
