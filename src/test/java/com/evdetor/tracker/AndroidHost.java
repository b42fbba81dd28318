package com.evdetor.tracker;

import android.app.ResourcesManager;
import android.content.res.Configuration;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part that Robolectric leaves out, for every test of the app: Retrofit delivers its callbacks on the
 * main thread as on a device (it picks that platform by the VM's name), and each test's fresh Application may set
 * Picasso's process-wide instance again (a device creates the Application once per process). Robolectric updates the
 * Application's resources with its device configuration directly, dropping the locale that App.attachBaseContext
 * put on them (and shared with every context of that configuration); the device configuration is applied again
 * through ResourcesManager, which keeps each context's own overrides as a device does. ButterKnife's click debounce
 * (static) waits for a main-looper message that Robolectric drops when a test ends: it starts each test open.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AndroidHost {

    @Before
    public void retrofitOnAndroid() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Before
    public void configurationAsOnDevice() {
        RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(ResourcesManager.getInstance().getConfiguration());
        config.seq = 0;
        ResourcesManager.getInstance().applyConfigurationToResources(config, null);
    }

    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void releasePicasso() throws ReflectiveOperationException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
