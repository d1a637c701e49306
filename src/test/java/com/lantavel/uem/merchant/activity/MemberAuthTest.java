/*
 * Drives MemberAuthActivity under Robolectric. Each test types into its EditTexts, presses Sign In
 * or Register, and then checks one of four outcomes: the error on a field, the server's alert
 * text, the next screen started, or the CUST_ID kept in AppPreference. setUp stores merchant 1 and
 * customer 18 before every test. A refused attempt is therefore proven by CUST_ID staying at 18,
 * and a successful one by it changing. Registrations use contacts made from ReceiptTest.unique(),
 * because the server refuses an e-mail it already holds. The static signIn helper is also called
 * from MemberScreensTest.
 */
package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.util.AppPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A member signs in or registers at the merchant's counter, then scans a receipt. */
@RunWith(RobolectricTestRunner.class)
public class MemberAuthTest {

    /**
     * This is the preference store the screens read, taken from the Robolectric application, so
     * values written here are seen by the activities under test.
     */
    private final AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Runs before every test: merchant 1 and customer 18 become the baseline that the failure
     * tests compare CUST_ID against once the attempt is over.
     */
    @Before
    public void setUp() {
        preference.putString("MERCHANT_ID", "1");
        preference.putString("CUST_ID", "18");
    }

    /**
     * Goes from the home screen's member tile to MemberAuthActivity and signs in with spinner
     * entry 1, the phone-number type. The scanner must open and CUST_ID must change from 18 to 17,
     * the id the server gives for that phone.
     */
    @Test
    public void memberSignsInByPhoneFromTheMerchantsHome() {
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        home.findViewById(R.id.MemberRelative).performClick();
        MemberAuthActivity auth = Screens.awaitNext(MemberAuthActivity.class);
        signIn(auth, 1, "0123456789", "alitan123");
        Screens.awaitNext(ScanOCRActivity.class);
        assertEquals("17", preference.getString("CUST_ID"));
    }

    /**
     * Walks the validation rules in the order the screen checks them: entry 0 wants an e-mail, 1 a
     * phone number and 2 an NRIC, then the password must be filled and then long enough. Each call
     * corrects the field that failed before, so the next rule is the one reached.
     */
    @Test
    public void signInShowsAnErrorForEachBadField() {
        MemberAuthActivity auth = Robolectric.buildActivity(MemberAuthActivity.class).setup().get();
        EditText user = auth.findViewById(R.id.editText);
        EditText password = auth.findViewById(R.id.editText2);
        signIn(auth, 0, "ali.tan@", "alitan123");
        assertEquals(auth.getString(R.string.login_email_error), String.valueOf(user.getError()));
        // After type 0 is selected, the user field's input type must be e-mail text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, user.getInputType());
        signIn(auth, 1, "01234", "alitan123");
        assertEquals(auth.getString(R.string.login_phone_error), String.valueOf(user.getError()));
        signIn(auth, 2, "9001", "alitan123");
        assertEquals(auth.getString(R.string.login_nric_error), String.valueOf(user.getError()));
        // This NRIC passes the check, so the empty password is the first rule to fail; the next
        // call's six-letter password fails only the length rule.
        signIn(auth, 2, "900101145678", "");
        assertEquals(auth.getString(R.string.login_password_error), String.valueOf(password.getError()));
        signIn(auth, 2, "900101145678", "alitan");
        assertEquals(auth.getString(R.string.login_password_length_error), String.valueOf(password.getError()));
        // No screen may have started, since all five attempts failed on the device before any
        // request.
        assertNull(Screens.nextStarted());
    }

    /**
     * A refused password shows the server's message in an alert and leaves CUST_ID at the 18 set
     * in setUp.
     */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MemberAuthActivity auth = Robolectric.buildActivity(MemberAuthActivity.class).setup().get();
        signIn(auth, 0, "ali.tan@mail.example", "wrong1234");
        assertEquals("Invalid login details", Screens.awaitAlert());
        assertEquals("18", preference.getString("CUST_ID"));
    }

    /**
     * Registers twice. The first time, moreHint is pressed so that names and a password can be
     * filled too; the second time only an e-mail is given. After each, the custid found through
     * profileApi by e-mail must be the one now stored. The member registered without a password is
     * then refused a password sign-in.
     */
    @Test
    public void registrationWithOrWithoutPasswordScansForTheNewMember() throws JSONException {
        String unique = ReceiptTest.unique();
        MemberAuthActivity auth = Robolectric.buildActivity(MemberAuthActivity.class).setup().get();
        auth.findViewById(R.id.moreHint).performClick();
        text(auth, R.id.firstName, "nur");
        text(auth, R.id.surname, "aisyah");
        text(auth, R.id.password, "pass1234");
        text(auth, R.id.retypePassword, "pass1234");
        // The unique suffix gives a phone, e-mail and NRIC that are new on every run.
        fill(auth, "01" + unique, "nur" + unique + "@mail.example", "9902" + unique);
        registered(auth);
        JSONObject member = profile("nur" + unique + "@mail.example");
        // Names are typed in lower case; the server reports them capitalised and joined with a
        // space.
        assertEquals("Nur Aisyah", member.getString("name"));
        assertEquals(member.getString("custid"), preference.getString("CUST_ID"));

        // A new activity without the moreHint click or any names or password, so only the e-mail
        // goes with this registration.
        auth = Robolectric.buildActivity(MemberAuthActivity.class).setup().get();
        fill(auth, "", "tan" + unique + "@mail.example", "");
        registered(auth);
        assertEquals(profile("tan" + unique + "@mail.example").getString("custid"), preference.getString("CUST_ID"));
        // Signs in straight through ApisCall, bypassing the screen, to read the server's reply for
        // a member who has no password.
        JSONObject login = Answers.of(l -> ApisCall.memberLogin(false, RuntimeEnvironment.getApplication(),
                "tan" + unique + "@mail.example", "", "", "pass1234", "1", l));
        assertEquals("This member has no password yet", login.getString("message"));
    }

    /**
     * Each assertRegisterError call leaves its field holding a good value, so the next call
     * reaches the following rule. The six calls follow the order in which the screen checks.
     */
    @Test
    public void registrationShowsAnErrorForEachBadField() {
        MemberAuthActivity auth = Robolectric.buildActivity(MemberAuthActivity.class).setup().get();
        auth.findViewById(R.id.btnRegister).performClick();
        // With every field empty, the screen reports the problem in a toast, not as a field error.
        assertEquals(auth.getString(R.string.signup_empty_data), ShadowToast.getTextOfLatestToast());
        assertRegisterError(auth, R.id.mobileNumber, R.string.signup_mobile_length_error, "01234", "0198765432");
        assertRegisterError(auth, R.id.email, R.string.signup_email_error, "nur@", "nur@mail.example");
        assertRegisterError(auth, R.id.nric, R.string.signup_ic_length_error, "9001", "900101145670");
        assertRegisterError(auth, R.id.password, R.string.signup_password_length_error, "password", "pass1234");
        // An empty retype gives the confirm error. pass12345 then passes that rule but differs
        // from the password, so the next line gets the mismatch error before pass1234 makes the
        // two fields match.
        assertRegisterError(auth, R.id.retypePassword, R.string.signup_confirm_password_error, "", "pass12345");
        assertRegisterError(auth, R.id.retypePassword, R.string.signup_password_mismatch_error, "pass12345", "pass1234");
        assertNull(Screens.nextStarted());
    }

    /**
     * An e-mail the server already holds: the server's message is shown and CUST_ID stays at 18.
     */
    @Test
    public void duplicateRegistrationShowsTheServersMessage() {
        MemberAuthActivity auth = Robolectric.buildActivity(MemberAuthActivity.class).setup().get();
        fill(auth, "", "ali.tan@mail.example", "");
        assertEquals("This e-mail is already registered", Screens.awaitAlert());
        assertEquals("18", preference.getString("CUST_ID"));
    }

    /** Picks the login type on the spinner (which clears the user name), then signs in. */
    static void signIn(MemberAuthActivity auth, int type, String user, String password) {
        ((Spinner) auth.findViewById(R.id.spinner)).setSelection(type);
        // Lets the spinner's selection callback run on the main looper before typing. That
        // callback clears the user field, so typing first would lose the value.
        shadowOf(Looper.getMainLooper()).idle();
        text(auth, R.id.editText, user);
        text(auth, R.id.editText2, password);
        // The press runs the screen's checks. Errors land on the fields; input that passes is sent
        // to the server.
        auth.findViewById(R.id.btnSignIn).performClick();
    }

    /** Fills the contact fields and presses Register. */
    private static void fill(MemberAuthActivity auth, String mobile, String email, String ic) {
        text(auth, R.id.mobileNumber, mobile);
        text(auth, R.id.email, email);
        text(auth, R.id.nric, ic);
        // Register also validates, so a caller sees a field error, the server's alert or the
        // success dialog.
        auth.findViewById(R.id.btnRegister).performClick();
    }

    /** The success dialog's Ok leads to the scanner. */
    private static void registered(MemberAuthActivity auth) {
        // The success text is checked before Ok is pressed. Idling the main looper then lets the
        // click's listener start ScanOCRActivity.
        assertEquals(auth.getString(R.string.signup_success_msg), Screens.awaitAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScanOCRActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // A CUST_ID other than setUp's 18 shows that the new member was stored as signed in.
        assertNotEquals("18", AppPreference.getInstance(auth).getString("CUST_ID"));
    }

    /** A bad value shows the field's error; the good one lets the next rule be reached. */
    private static void assertRegisterError(MemberAuthActivity auth, int field, int error, String bad, String good) {
        // The bad value is set, Register is pressed, and the error is asserted before the good
        // value goes in, so the error seen belongs to the bad value.
        EditText view = auth.findViewById(field);
        view.setText(bad);
        auth.findViewById(R.id.btnRegister).performClick();
        assertEquals(auth.getString(error), String.valueOf(view.getError()));
        view.setText(good);
    }

    /**
     * Replaces the field's whole text; an empty string clears it.
     */
    private static void text(MemberAuthActivity auth, int id, String value) {
        ((EditText) auth.findViewById(id)).setText(value);
    }

    /**
     * Looks the member up by e-mail for merchant 1; the returned profile object carries name and
     * custid.
     */
    private static JSONObject profile(String email) throws JSONException {
        return Answers.of(l -> ApisCall.profileApi(false, RuntimeEnvironment.getApplication(), "", "", email, "", "", "1", l))
                .getJSONObject("profile");
    }
}
