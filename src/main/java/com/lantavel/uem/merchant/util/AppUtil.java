package com.lantavel.uem.merchant.util;

import android.graphics.Bitmap;

/**
 * Image helpers reached through a companion object, as AppUtil.Companion.bitMapToString(bitmap).
 */
public class AppUtil {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public String bitMapToString(Bitmap bitmap) {
            return AppUtility.bitMapToString(bitmap);
        }
    }
}
