/*
 * Stand-in for the POS terminal's printer (see DeviceService). It "prints" by appending the text
 * of each line, and a line for each bitmap, to the file the system property pos.printer.file names
 * (by default pos-printer.txt in the temporary directory).
 */
package com.huiyi.ypos.usdk.aidl;

import android.graphics.Bitmap;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

public final class AidlPrinter {

    public static final int ERROR_DATA = 1;
    public static final int ERROR_PAPER = 2;

    private int gray = 1;

    AidlPrinter() {
    }

    public static File output() {
        return new File(System.getProperty("pos.printer.file", new File(System.getProperty("java.io.tmpdir"), "pos-printer.txt").getPath()));
    }

    public void setGray(int gray) throws RemoteException {
        this.gray = gray;
    }

    /** Prints the lines of a JSON array of {"content": text, ...} and the bitmaps after them. */
    public void print(String data, List<Bitmap> bitmaps, AidlPrinterListener listener) throws RemoteException {
        StringBuilder page = new StringBuilder();
        try {
            JSONArray lines = new JSONArray(data);
            for (int i = 0; i < lines.length(); i++) {
                page.append(lines.getJSONObject(i).optString("content")).append('\n');
            }
        } catch (JSONException e) {
            listener.onError(ERROR_DATA, "Print data is not a JSON array of lines");
            return;
        }
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                page.append("[image ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
            }
        }
        listener.onStart();
        try (Writer out = new FileWriter(output(), true)) {
            out.write("--- print, gray " + gray + " ---\n" + page);
        } catch (IOException e) {
            listener.onError(ERROR_PAPER, e.getMessage());
            return;
        }
        listener.onFinish();
    }
}
