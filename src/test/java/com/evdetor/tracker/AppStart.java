/*
 * Drives the app headlessly, as a launcher would: it opens the first screen, then in rounds drains
 * the main looper, builds each activity the app starts and runs each requested service through
 * create and one start command. The loop stops on the first round with no new activity, or after
 * ten rounds. The last screen built is then dumped as its visible text and drawn into a PNG.
 * AndroidHost's @Before steps run first, so Retrofit callbacks land on the main looper and the
 * stored locale stays on the resources.
 */
package com.evdetor.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdetor.tracker.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README), not a test: Robolectric as the host launches the launcher activity with the server
 * setting pointed at -Dstub.server, runs its loopers, starts the activities and services it asks for, then prints
 * the text on the screen and saves it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AndroidHost {

    @Test
    public void start() throws Exception {
        // With the empty default, the server already stored in Pref is left unchanged.
        String server = System.getProperty("stub.server", "");
        if (!server.isEmpty()) new Pref(RuntimeEnvironment.getApplication()).setServer(server);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the looper runs.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int round = 0; round < 10; round++) {
            // The first idle runs tasks posted up to three seconds ahead. The sleep gives network
            // threads time to post their replies, and the second idle runs what they posted.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            // Only one started activity is taken per round; a further one is picked up in a later
            // round.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // startCommand gets flags 0 and start id 1, as a first start.
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            if (next == null) break;
            // An intent with no component, such as a dial or settings request, is only printed,
            // and the loop carries on to the next round.
            if (next.getComponent() == null) {
                System.out.println("Asks the system: " + next);
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The newest activity becomes the one printed and drawn; earlier ones are left
            // running.
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);
        // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            // An empty field shows its hint in brackets, so empty inputs still appear in the dump.
            if (shown.isEmpty() && text.getHint() != null) shown = "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in layout order, so the dump follows the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
