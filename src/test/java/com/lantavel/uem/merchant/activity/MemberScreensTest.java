/*
 * Builds member screens and dialogs directly under Robolectric, one per test, and checks that each
 * finishes its own job from start to end. A test that needs a real member registers one through
 * ReceiptTest.register with a unique e-mail and stores its id as CUST_ID, the preference the
 * screens read. Input is typed with the text helpers and confirmed with ok(). Each outcome is
 * checked on screen and, where the server keeps it, again through a direct ApisCall request
 * afterwards. The dialog helpers work for both change-password dialogs, because both use the same
 * field and button ids.
 */
package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The member screens and dialogs that nothing in the app starts: each does its job when started. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    /**
     * This is the preference store that the screens under test read, taken from the Robolectric
     * application.
     */
    private final AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());

    /**
     * The first press with nothing filled stops at the first name. The second, with every field
     * but the consent box, is refused by an alert; only the third, with the box checked,
     * registers. After Ok the activity finishes, and the profile lookup shows that the server
     * stored the name in upper case.
     */
    @Test
    public void signupNeedsANameAndTheConsentThenRegistersAndCloses() throws JSONException {
        String unique = ReceiptTest.unique();
        String email = "lim" + unique + "@mail.example";
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.SignupTextView).performClick();
        assertEquals(signup.getString(R.string.signup_first_name_error),
                String.valueOf(((EditText) signup.findViewById(R.id.FirstNameEditText)).getError()));
        text(signup, R.id.FirstNameEditText, "lim");
        text(signup, R.id.LastNameEditText, "wei");
        text(signup, R.id.LoginTypeEditText, email);
        text(signup, R.id.PasswordEditText, "pass1234");
        text(signup, R.id.ConfirmPasswordEditText, "pass1234");
        signup.findViewById(R.id.SignupTextView).performClick();
        assertEquals(signup.getString(R.string.signup_checkbox_not_selected), Screens.awaitAlert());
        // Dismisses the consent alert so that the next awaitAlert meets the success dialog and not
        // this one.
        ok();

        ((CheckBox) signup.findViewById(R.id.PrivacyCheckBox)).setChecked(true);
        signup.findViewById(R.id.SignupTextView).performClick();
        assertEquals(signup.getString(R.string.signup_success_msg), Screens.awaitAlert());
        ok();
        assertTrue(signup.isFinishing());
        assertEquals("LIM WEI", Answers.of(l -> ApisCall.profileApi(false, signup, "", "", email, "", "", "1", l))
                .getJSONObject("profile").getString("name"));
    }

    /**
     * Each of the three titles inside the consent text must carry one ClickableSpan, and it must
     * open AboutWebviewActivity with its own address and title.
     */
    @Test
    public void signupLinksOpenTheirPages() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        TextView consent = signup.findViewById(R.id.CheckBoxTextView);
        assertLink(consent, R.string.signup_privacy_policy_title, HttpConstant.PRIVACY_POLICY_URL);
        assertLink(consent, R.string.signup_terms_conditions_title, HttpConstant.TERMS_CONDITIONS_URL);
        assertLink(consent, R.string.signup_consent_title, HttpConstant.CONSENT_CLAUSE_URL);
    }

    @Test
    public void selectUserPassesTheChosenTypeToLogin() {
        // Tapping the public tile must start LoginActivity with userType "public" and finish the
        // selection screen.
        SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        select.findViewById(R.id.PublicRelativeLayout).performClick();
        Intent login = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("public", login.getStringExtra("userType"));
        assertTrue(select.isFinishing());
    }

    /**
     * With an empty CUST_ID the notification row is hidden. With a registered member, Yes becomes
     * checked once the server answers, and pressing No brings the server's confirmation. A third,
     * freshly built screen must then load No, so the choice is kept on the server and not only in
     * the old view.
     */
    @Test
    public void settingTurnsNotificationsOffAndShowsTheVersion() throws JSONException {
        preference.putString("CUST_ID", "");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.NotificationRelativeLayout).getVisibility());
        // The version text shown is 1.0.
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.VersionNumberTextView)).getText().toString());

        preference.putString("CUST_ID", ReceiptTest.register("notify" + ReceiptTest.unique() + "@mail.example", "pass1234"));
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RadioButton yes = setting.findViewById(R.id.YesRadioButton);
        // Yes is only checked after the server's answer reaches the screen, so the test waits on
        // that state.
        Answers.until(yes::isChecked);
        setting.findViewById(R.id.NoRadioButton).performClick();
        assertEquals("Notifications are off", Screens.awaitAlert());

        RadioButton no = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.NoRadioButton);
        Answers.until(no::isChecked);
    }

    /**
     * The dialog is hosted by a plain Activity. Three attempts fail before any request and keep
     * the dialog open: an empty old password, a seven-character new password, and two retypes that
     * differ. The fourth changes the password: the stored "password" preference is then empty and
     * a sign-in with the new one succeeds.
     */
    @Test
    public void changePasswordChecksTheFieldsThenChangesIt() throws JSONException {
        String email = "pw" + ReceiptTest.unique() + "@mail.example";
        preference.putString("CUST_ID", ReceiptTest.register(email, "pass1234"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialogClassChangePassword dialog = new CustomDialogClassChangePassword(host);
        dialog.show();
        assertFieldError(dialog, "", "", "", R.id.OldPasswordEditText, R.string.profile_old_password_error);
        assertFieldError(dialog, "pass1234", "newpass", "", R.id.NewPasswordEditText, R.string.login_password_length_error);
        assertFieldError(dialog, "pass1234", "newpass1", "newpass2", R.id.RetypePasswordEditText, R.string.signup_password_mismatch_error);
        change(dialog, "pass1234", "newpass1", "newpass1");
        assertEquals("Your password has been changed", Screens.awaitAlert());
        assertEquals("", preference.getString("password"));
        JSONObject signIn = Answers.of(l -> ApisCall.memberLogin(false, host, email, "", "", "newpass1", "1", l));
        assertEquals("success", signIn.getString("status"));
    }

    /**
     * Signs in through MemberAuthActivity so that the ScanOCRActivity it opens can host the
     * dialog. An old password that differs from the sign-in one gets cs_user_incorrect_old_pass on
     * the old field. The sign-in password is then accepted.
     */
    @Test
    public void csUserChangePasswordWantsTheSignInPassword() throws JSONException {
        String email = "cs" + ReceiptTest.unique() + "@mail.example";
        ReceiptTest.register(email, "pass1234");
        MemberAuthActivity auth = Robolectric.buildActivity(MemberAuthActivity.class).setup().get();
        MemberAuthTest.signIn(auth, 0, email, "pass1234");
        ScanOCRActivity scan = Screens.awaitNext(ScanOCRActivity.class);

        CustomDialogClassChangePasswordCSUser dialog = new CustomDialogClassChangePasswordCSUser(scan);
        dialog.show();
        assertFieldError(dialog, "meiling1", "newpass1", "newpass1", R.id.OldPasswordEditText, R.string.cs_user_incorrect_old_pass);
        change(dialog, "pass1234", "newpass1", "newpass1");
        assertEquals("Your password has been changed", Screens.awaitAlert());
        assertEquals("", preference.getString("password"));
    }

    /**
     * Finds the title in the consent text and requires exactly one ClickableSpan over it, ending
     * where the title ends. The span is clicked, and the intent it starts must carry the page's
     * url and the title as extras. If the title is absent, indexOf gives -1, the span search
     * covers another range and the count check fails.
     */
    private static void assertLink(TextView text, int title, String url) {
        Spanned content = (Spanned) text.getText();
        String name = text.getContext().getString(title);
        int start = content.toString().indexOf(name);
        ClickableSpan[] spans = content.getSpans(start, start + name.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // A span that ended elsewhere would cover more or less than its title.
        assertEquals(start + name.length(), content.getSpanEnd(spans[0]));
        spans[0].onClick(text);
        Intent page = Screens.nextStarted();
        assertEquals(AboutWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(name, page.getStringExtra("title"));
    }

    /** Ok on the alert shown last. */
    private static void ok() {
        // Presses Ok on the newest alert. Idling the main looper lets the click's listener run
        // before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the three password fields and presses OkButton. An empty string is typed as an empty
     * field.
     */
    private static void change(Dialog dialog, String old, String password, String retype) {
        text(dialog.findViewById(R.id.OldPasswordEditText), old);
        text(dialog.findViewById(R.id.NewPasswordEditText), password);
        text(dialog.findViewById(R.id.RetypePasswordEditText), retype);
        dialog.findViewById(R.id.OkButton).performClick();
    }

    /**
     * A failed attempt must put the expected error on the named field and leave the dialog
     * showing.
     */
    private static void assertFieldError(Dialog dialog, String old, String password, String retype, int field, int error) {
        change(dialog, old, password, retype);
        assertEquals(dialog.getContext().getString(error), String.valueOf(((EditText) dialog.findViewById(field)).getError()));
        assertTrue(dialog.isShowing());
    }

    /**
     * Looks the view up by id and hands it to the View overload.
     */
    private static void text(Activity activity, int id, String value) {
        text(activity.findViewById(id), value);
    }

    /**
     * The view must be an EditText, or the cast throws.
     */
    private static void text(View view, String value) {
        ((EditText) view).setText(value);
    }
}
