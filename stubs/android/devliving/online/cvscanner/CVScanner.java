/*
 * Stand-in for the CVScanner document scanner (not served by any registry here): starts a plain
 * stand-in scanner screen that hands back the path of an image file.
 */
package devliving.online.cvscanner;

import android.app.Activity;
import android.content.Intent;

public final class CVScanner {

    public static final String RESULT_IMAGE_PATH = "result_image_path";

    private CVScanner() {
    }

    public static void startScanner(Activity activity, boolean isPassport, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DocumentScannerActivity.class), requestCode);
    }
}
