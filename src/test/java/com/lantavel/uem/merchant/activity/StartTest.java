/*
 * Robolectric tests that drive the splash, login, forgot-password, home and drawer-logout screens
 * as real activities and check where each one leads. They share one state: the app's preference
 * store, held in the `preference` field. The tests write flags into it before a screen starts, and
 * they read back what login or logout left in it. Screens report started activities, dialogs and
 * alerts, and `logIn` is the shared way to reach the home screen. The splash routes only after a
 * delay, so each splash run must be followed by idling the main looper.
 */
package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.util.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: splash, merchant login, the merchant's home and the drawer's logout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * This is the same preference store the activities read and write, so a test can seed flags
     * before building a screen and check them after.
     */
    private final AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void splashRoutesToLoginUnlessRememberedAndLoggedIn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper by three seconds of virtual time so the splash's delayed
        // routing runs; without this, `nextStarted` would find nothing started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With neither flag set, the splash routes to login.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Both flags must be true for the splash to skip login. The second splash is built only
        // after they are written, so it reads the new values.
        preference.putBoolean("REMEMBER_ME", true);
        preference.putBoolean("LOGGED_IN_STATUS", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ChooseActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginShowsAnErrorForEachBadField() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.EmailEditText);
        EditText password = login.findViewById(R.id.PasswordEditText);

        // With the email field left empty, submitting sets the email error on that field.
        login.findViewById(R.id.loginLinearlayout).performClick();
        assertEquals(login.getString(R.string.login_email_error), String.valueOf(email.getError()));

        // "merchant@" has no domain, so it still fails the email rule. Validation reaches the
        // password only once the address is well formed.
        email.setText("merchant@");
        login.findViewById(R.id.loginLinearlayout).performClick();
        assertEquals(login.getString(R.string.login_email_error), String.valueOf(email.getError()));

        email.setText("merchant@kopicorner.example");
        // The four-character "kopi" fails the length rule. Because validation stops the submit, no
        // screen is started, which the null check confirms.
        password.setText("kopi");
        login.findViewById(R.id.loginLinearlayout).performClick();
        assertEquals(login.getString(R.string.login_password_length_error), String.valueOf(password.getError()));
        assertNull(Screens.nextStarted());
    }

    @Test
    public void seededMerchantLogsInToTheirHomeAndIsRememberedWithoutThePassword() {
        ChooseActivity home = logIn("merchant@kopicorner.example", "kopi2024", true);
        TextView name = home.findViewById(R.id.tv_merchant_name);
        // The merchant's details arrive asynchronously, so the test waits on the name first and
        // then reads the other fields, which are filled from the same answer.
        Answers.until(() -> name.getText().toString().equals("Kopi Corner"));
        assertEquals("Mid Valley", text(home, R.id.tv_merchant_details));
        assertEquals("hello@kopicorner.example", text(home, R.id.tv_merchant_email_value));
        assertEquals("0322821234", text(home, R.id.tv_merchant_phone_value));
        // A remembered login stores merchant id "1" and the remember flag, but leaves the stored
        // password empty.
        assertEquals("1", preference.getString("MERCHANT_ID"));
        assertTrue(preference.getBoolean("REMEMBER_ME"));
        assertEquals("", preference.getString("password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.EmailEditText)).setText("merchant@kopicorner.example");
        ((EditText) login.findViewById(R.id.PasswordEditText)).setText("wrong123");
        login.findViewById(R.id.loginLinearlayout).performClick();
        // The alert shows the server's own failure text, and the logged-in flag stays false.
        assertEquals("Invalid e-mail or password", Screens.awaitAlert());
        assertFalse(preference.getBoolean("LOGGED_IN_STATUS"));
    }

    @Test
    public void forgotPasswordRefusesAMalformedEmailAndShowsTheServersAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link opens a dialog, which is picked up as the latest one shown.
        login.findViewById(R.id.forgotPasswordTextView).performClick();
        Dialog dialog = Screens.latestDialog();
        EditText email = dialog.findViewById(R.id.ForgotPasswordEditText);

        // The dialog applies the same email rule and error string as the login form.
        email.setText("nobody@");
        dialog.findViewById(R.id.SubmitButton).performClick();
        assertEquals(login.getString(R.string.login_email_error), String.valueOf(email.getError()));

        email.setText("merchant@kopicorner.example");
        dialog.findViewById(R.id.SubmitButton).performClick();
        // A well-formed address is sent, and the server's reply comes back in an alert.
        assertEquals("Password reset instructions were sent to merchant@kopicorner.example", Screens.awaitAlert());
    }

    @Test
    public void drawerLogoutClearsTheSessionAndReturnsToLogin() {
        ChooseActivity home = logIn("merchant@kopicorner.example", "kopi2024", false);
        RecyclerView rows = home.findViewById(R.id.drawerList);
        // Nothing lays the list out here, so it is measured and laid out by hand at 600 by 1200;
        // otherwise it has no view holders and the lookup below returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 1200);
        // Adapter position 2 is the logout row. Its click raises a confirmation alert, which
        // `confirmAlert` accepts.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.confirmAlert();

        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // Logout clears the logged-in flag, empties the merchant id and finishes the home screen.
        assertFalse(preference.getBoolean("LOGGED_IN_STATUS"));
        assertEquals("", preference.getString("MERCHANT_ID"));
        assertTrue(home.isFinishing());
    }

    /**
     * Fills and submits the login form with the given remember choice, then returns the
     * ChooseActivity once `awaitNext` sees it started.
     */
    private ChooseActivity logIn(String email, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.EmailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.PasswordEditText)).setText(password);
        ((CheckBox) login.findViewById(R.id.RememberMeCheckbox)).setChecked(remember);
        login.findViewById(R.id.loginLinearlayout).performClick();
        return Screens.awaitNext(ChooseActivity.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
