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
 * main thread as on a device (it picks that platform by the VM's name), each test's fresh Application may set
 * Picasso's process-wide instance again (a device creates the Application once per process), and a click that a
 * test's end left debounced does not block the next test's clicks (ButterKnife re-enables them on the main looper,
 * which Robolectric clears between tests).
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

    @After
    public void releaseProcessState() throws ReflectiveOperationException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
