/*
 * Stand-in for CVScanner's file helper (see CVScanner): the URI of a scanned image file.
 */
package devliving.online.cvscanner.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class Util {

    private Util() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
