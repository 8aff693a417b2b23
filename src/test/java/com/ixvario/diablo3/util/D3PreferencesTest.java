/*
 * Tests D3Preferences' static readers and writers against the test application's stored
 * preferences. They cover the API language read back lower-cased, first-time flags kept per
 * version string, and a register history that merges case-only duplicates.
 */
package com.ixvario.diablo3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class D3PreferencesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void apiLanguageIsStoredAsGivenAndReadLowerCased() {
        // An unset language reads as empty.
        assertEquals("", D3Preferences.getAPILanguage(mContext));
        D3Preferences.setAPILanguage(mContext, "en_US");
        assertEquals("en_us", D3Preferences.getAPILanguage(mContext));
        // The locale is the language part: en_US gives en.
        assertEquals("en", D3Preferences.getAPILocale(mContext));
    }

    @Test
    public void firstTimeFlagsAreKeptPerVersion() {
        // Clearing the flag for "42" leaves "43" and the versionless flag still true; the
        // versionless setter changes its own flag.
        D3Preferences.setFirstTime(mContext, false, "42");
        assertFalse(D3Preferences.isFirstTime(mContext, "42"));
        assertTrue(D3Preferences.isFirstTime(mContext, "43"));
        assertTrue(D3Preferences.isFirstTime(mContext));
        D3Preferences.setFirstTime(mContext, false);
        assertFalse(D3Preferences.isFirstTime(mContext));
    }

    @Test
    public void registerHistoryCollapsesEntriesEqualIgnoringCase() {
        assertTrue(D3Preferences.getRegisterHistory(mContext).isEmpty());
        D3Preferences.setRegisterHistory(mContext, Arrays.asList("Foo", "foo", "Bar"));
        // "Foo", "foo", "Bar" read back as "foo", "bar": entries are lower-cased, the duplicate is
        // dropped and first-seen order is kept.
        assertEquals(Arrays.asList("foo", "bar"), D3Preferences.getRegisterHistory(mContext));
    }
}
