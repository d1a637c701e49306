/*
 * Stand-in for the POS terminal's card reader (see DeviceService). A card is presented by the
 * system property pos.card (its number); a read answers it, or "FFFFFF" when none is presented
 * within the timeout.
 */
package com.huiyi.ypos.usdk.aidl;

import android.os.RemoteException;

public final class AidlCardReader {

    public static final String NO_CARD = "FFFFFF";

    AidlCardReader() {
    }

    /** The number of a card swiped within timeout seconds. */
    public String getSwipeCardNo(int timeout) throws RemoteException {
        return waitForCard(timeout);
    }

    /** The number of a contactless card held to the reader within timeout seconds. */
    public String getNFCCardNo(int timeout) throws RemoteException {
        return waitForCard(timeout);
    }

    private static String waitForCard(int timeout) {
        long end = System.currentTimeMillis() + timeout * 1000L;
        do {
            String card = System.getProperty("pos.card");
            if (card != null && !card.isEmpty()) {
                return card;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (System.currentTimeMillis() < end);
        return NO_CARD;
    }
}
