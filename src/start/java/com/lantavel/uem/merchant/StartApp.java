/*
 * Follows the launcher's routing for at most ten started activities in a row. Each screen gets
 * five seconds of looper time before the next started intent is checked. On the last screen, it
 * walks the view tree and prints every visible text, or the hint in brackets when a field is
 * empty.
 */
package com.lantavel.uem.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app under Robolectric, its host: launches the manifest's launcher activity, lets it
 * route, and prints the screen it lands on. It is no test and asserts nothing; `mvn test -Pstart`
 * runs it (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Only the first match is used; a package with no launcher activity fails here with
        // IndexOutOfBoundsException.
        String launcher = launchers.get(0).activityInfo.name;
        // setup() runs create, start and resume, so any routing code in those callbacks has run
        // before the loop begins.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + launcher);

        // Let the screens route, following each activity the current one starts.
        for (int step = 0; step < 10; step++) {
            // Advances the looper clock by five seconds, so posts delayed by up to that long run
            // without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Reading the next started intent also consumes it, so each start is followed only
            // once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent with no component, such as an implicit one, also ends the walk, because
            // there is no class to build.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(nextClass, next).setup().get();
        }
        // A final idle runs whatever the last screen posted during setup, before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Landed on " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree of an invisible view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text takes priority over the hint; a view with neither prints nothing.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
