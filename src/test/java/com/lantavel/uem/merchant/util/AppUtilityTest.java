/*
 * Checks AppUtility's form validators against accepted and rejected samples, and AppPreference's
 * string store for absent keys and defaults.
 */
package com.lantavel.uem.merchant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules the sign-in and registration forms rest on, and the app's settings store. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilityTest {

    @Test
    public void formRulesAcceptWellFormedValuesOnly() {
        assertTrue(AppUtility.isValidEmail("merchant@shop.example"));
        assertFalse(AppUtility.isValidEmail("merchant@"));
        // Ten digits pass and five fail.
        assertTrue(AppUtility.checkMobilelength("0123456789"));
        assertFalse(AppUtility.checkMobilelength("01234"));
        // A 12-digit IC passes and a 10-digit one fails.
        assertTrue(AppUtility.checkIclength("900101145678"));
        assertFalse(AppUtility.checkIclength("9001011456"));
        // The rule needs both letters and digits and rejects a space.
        assertTrue(AppUtility.validatePasswordForAlphnumeric("secret12"));
        assertFalse(AppUtility.validatePasswordForAlphnumeric("secret"));
        assertFalse(AppUtility.validatePasswordForAlphnumeric("secret 12"));
        assertFalse(AppUtility.checklength("12345"));
    }

    @Test
    public void preferencesAnswerNullForAnAbsentKey() {
        // CUST_ID is expected absent at the start, so the plain getter gives null.
        AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        assertNull(preference.getString("CUST_ID"));
        preference.putString("CUST_ID", "17");
        assertEquals("17", preference.getString("CUST_ID"));
        // The two-argument getter answers its default for a key never stored.
        assertEquals("all", preference.getString("condition", "all"));
    }
}
