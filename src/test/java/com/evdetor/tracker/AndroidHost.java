package com.evdetor.tracker;

import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The host's part that Robolectric leaves out, for every test of the app: Retrofit delivers its callbacks on the
 * main thread as on a device (it picks that platform by the VM's name), and each test's fresh Application may set
 * Picasso's process-wide instance again (a device creates the Application once per process).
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

    /**
     * ButterKnife ignores clicks until a post on the main looper turns them on again; a test that ends before that
     * post runs would leave every later test's clicks off (a device keeps its looper, a test gets a fresh one).
     */
    @Before
    public void clicksOn() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void releasePicasso() throws ReflectiveOperationException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
