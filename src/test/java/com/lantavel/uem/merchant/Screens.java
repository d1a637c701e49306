package com.lantavel.uem.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Follows the app from screen to screen as the host would. */
public final class Screens {

    private Screens() {
    }

    /** The activity started next, anywhere in the app, or null; permission requests are passed over. */
    public static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Waits for the app to start an activity of that class, and starts it. */
    public static <T extends Activity> T awaitNext(Class<T> expected) {
        final Intent[] next = new Intent[1];
        Answers.until(() -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The message of the alert shown last, once one (not a progress dialog) is shown. */
    public static String awaitAlert() {
        Answers.until(() -> alert() != null);
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the positive button of the alert shown last. */
    public static void confirmAlert() {
        Dialog alert = alert();
        assertNotNull("no alert shown", alert);
        Button positive = alert instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE);
        positive.performClick();
        Answers.until(() -> true);
    }

    private static Dialog alert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && !(latest instanceof ProgressDialog)
                && latest.findViewById(android.R.id.message) != null ? latest : null;
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** What the stand-in serves at a URL a web view was given, as the web view would load it. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
