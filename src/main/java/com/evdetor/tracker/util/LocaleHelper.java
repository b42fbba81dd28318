package com.evdetor.tracker.util;

import android.content.Context;
import android.content.res.Configuration;

import com.evdetor.tracker.Pref;

import java.util.Locale;

/**
 * Applies the stored language (Pref.getLanguage, "fa" by default) to a base context.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * Returns a context whose configuration has the stored locale and its layout direction, so
     * "fa" gives right-to-left. Also sets the process default locale. A language change takes effect
     * for contexts attached afterwards, which is why changing it restarts through SplashActivity.
     */
    public static Context onAttach(Context context) {
        Locale locale = new Locale(new Pref(context).getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // setLocale also sets the layout direction from the locale.
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
