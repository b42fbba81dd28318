/*
 * Plain rule tests, with no screens involved. The first checks how Pref normalizes the device
 * mobile and map type, and which keys clearPrefs keeps. The second checks that
 * LocaleHelper.onAttach applies the stored language to the context, the default locale and the
 * layout direction. The third checks that NetworkRetry waits 1000, 2000, 4000, 8000 and then 8000
 * ms, allows five runs, stops, and starts over after reset.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.evdetor.tracker.util.LocaleHelper;
import com.evdetor.tracker.util.NetworkRetry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The rules the start, login and language jobs rest on: Pref's readings and wipe, LocaleHelper, NetworkRetry. */
public class StartRulesTest extends AndroidHost {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets its own Pref over the same
     * application.
     */
    private final Pref pref = new Pref(app);

    @Test
    public void prefReadsDeviceMobileAndMapTypeAndWipeKeepsLanguageServerFirstTime() {
        assertEquals("", pref.getDeviceMobile());
        pref.setDeviceMobile("09121234567");
        // Reading converts the stored local number to international form: 09121234567 becomes
        // +989121234567, with the leading 0 replaced by +98.
        assertEquals("+989121234567", pref.getDeviceMobile());

        assertEquals("maplibre", pref.getMapType());
        pref.setMapType("OSM");
        // An unrecognized map type such as OSM reads back as the default maplibre, while google is
        // kept as stored.
        assertEquals("maplibre", pref.getMapType());
        pref.setMapType("google");
        assertEquals("google", pref.getMapType());

        pref.clearPrefs();
        // On a wiped store, language falls back to fa, the server to BASE_SERVER_1, and the
        // first-time flag reads true.
        assertEquals("fa", pref.getLanguage());
        assertEquals(Params.BASE_SERVER_1, pref.getServer());
        assertTrue(pref.isFirstTime());

        pref.setLanguage("en");
        pref.setServer("http://127.0.0.1:1/");
        pref.setFirstTime(false);
        pref.setUserApiHash("hash");
        pref.setDemoMode(true);
        // The wipe keeps the language, server and first-time flag, but clears the session hash and
        // demo mode.
        pref.clearPrefs();
        assertEquals("en", pref.getLanguage());
        assertEquals("http://127.0.0.1:1/", pref.getServer());
        assertFalse(pref.isFirstTime());
        assertEquals("", pref.getUserApiHash());
        assertFalse(pref.isDemoMode());
        assertEquals("maplibre", pref.getMapType());
    }

    @Test
    public void localeHelperAppliesStoredLanguageAndDirection() {
        // The three arrays are read by the same index: each language with the version string and
        // layout direction it must produce.
        String[] languages = {"fa", "en", "fr"};
        String[] versions = {"نسخه ", "Version ", "Version "};
        int[] directions = {View.LAYOUT_DIRECTION_RTL, View.LAYOUT_DIRECTION_LTR, View.LAYOUT_DIRECTION_LTR};
        for (int i = 0; i < languages.length; i++) {
            pref.setLanguage(languages[i]);
            Context context = LocaleHelper.onAttach(app);
            assertEquals(languages[i], context.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // onAttach must change the JVM default locale as well as the returned context.
            assertEquals(languages[i], Locale.getDefault().getLanguage());
            assertEquals(versions[i], context.getString(R.string.version));
            assertEquals(directions[i], context.getResources().getConfiguration().getLayoutDirection());
        }
    }

    @Test
    public void networkRetryDoublesDelayUpToMaxThenStopsUntilReset() {
        NetworkRetry retry = new NetworkRetry(5, 1000L, 8000L);
        List<Long> delays = new ArrayList<>();
        // A one-element array so the lambda can update the timestamp of the previous run.
        long[] last = {SystemClock.uptimeMillis()};
        Runnable task = () -> {
            delays.add(SystemClock.uptimeMillis() - last[0]);
            last[0] = SystemClock.uptimeMillis();
        };
        while (retry.schedule(task)) {
            // Runs the posted task by moving the paused main-looper clock forward to its due time,
            // so each recorded gap equals the scheduled delay.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
        // Each run doubles the delay up to the 8000 ms cap: 1000, 2000, 4000, 8000, 8000. After
        // these five runs, schedule returns false.
        assertEquals(List.of(1000L, 2000L, 4000L, 8000L, 8000L), delays);
        retry.reset();
        assertTrue(retry.schedule(task));
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // After reset, scheduling is allowed again and the first delay is back to 1000 ms.
        assertEquals(Long.valueOf(1000L), delays.get(5));
    }
}
