/*
 * Robolectric tests that drive DevicesActivity and SyncManager against the stub HTTP server. The
 * @Before step signs in through the static BaseActivity client, so every test starts with a user
 * hash stored in the same Pref that BaseActivity.pref points to. Tests seed the device cache in
 * Pref, switch the shadow ConnectivityManager's active network off and on to simulate going
 * offline and back, and read the server's view back through serverDevice. The stub's data outlives
 * a single test, so each test that renames device 3 ends with restoreSamand.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.DevicesActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.sync.PendingEdit;
import com.evdetor.tracker.sync.SyncManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** J12 and J24: the devices screen, its edits online and offline, and the sync that sends queued edits. */
public class DeviceSyncTest extends AndroidHost {
    /**
     * JUnit builds a new instance for each test, so this field and the connectivity service below
     * are looked up again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
    /**
     * Assigned in signIn before each test. BaseActivity.pref is set to this same object, so what
     * the screens write is visible here.
     */
    private Pref pref;

    @Before
    public void signIn() throws Exception {
        // The server is stored and BaseActivity.pref assigned before setServerAddress, so the
        // rebuilt client targets the stub. The login then runs synchronously with execute(), so
        // the hash is stored before any test body starts.
        pref = new Pref(app);
        pref.setServer(StubServer.base());
        BaseActivity.pref = pref;
        BaseActivity.setServerAddress();
        pref.setUserApiHash(BaseActivity.api.login("user@tracker.example", "secret123").execute().body().getUserApiHash());
    }

    /**
     * Builds a cache entry with only an id, a name and a SIM number set. Every other field keeps
     * the default of a new DevicesItem.
     */
    private static DevicesItem cached(int id, String name, String sim) {
        DevicesItem device = new DevicesItem();
        device.setId(id);
        device.setName(name);
        device.setSimNumber(sim);
        return device;
    }

    /**
     * Fetches the device list synchronously and returns the item at a list position, not a device
     * id. It reads the first group's "items" array, where position 2 is device 3, the one
     * restoreSamand and the edits touch.
     */
    private JSONObject serverDevice(int index) throws Exception {
        return new JSONArray(BaseActivity.api.getDevices(pref.getUserApiHash()).execute().body().string())
                .getJSONObject(0).getJSONArray("items").getJSONObject(index);
    }

    private void restoreSamand() throws Exception {
        // Puts device 3 back to the name "Samand" and its SIM number, because the server's data
        // carries over to later tests.
        BaseActivity.api.editDevice(pref.getUserApiHash(), 3, 1, "Samand", "09123456789").execute();
    }

    /** Edits the row's device in DeviceEditDialog as the user does. */
    private static void edit(DevicesActivity screen, int row, String name, String sim) {
        // The row is scrolled into view and the looper idled first.
        // findViewHolderForAdapterPosition only finds rows that are bound, and would return null
        // otherwise.
        RecyclerView list = screen.findViewById(R.id.recycler_devices);
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.button_edit).performClick();
        // The edit button opens the dialog, so the latest shown dialog is the edit dialog whose
        // fields are filled next.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.input_sim_number)).setText(sim);
        dialog.findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void devicesScreenShowsCacheThenServerAndEditsAtServer() throws Exception {
        // The cache holds one stale entry. The screen shows it first, and the server's three
        // devices then replace it, which the wait below detects.
        pref.setDevicesConfig(List.of(cached(3, "Old name", "09123456789")));
        DevicesActivity screen = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_devices);
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        // After a sync that has just finished, the label reads the last-sync prefix filled with
        // the "just now" string.
        assertEquals(screen.getString(R.string.last_sync_prefix, screen.getString(R.string.just_now)),
                ((TextView) screen.findViewById(R.id.text_last_sync)).getText().toString());
        // The network is online by default, so the offline banner stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.text_offline_banner).getVisibility());

        ShadowLooper.idleMainLooper();
        // Row 2 is device 3. The edit goes straight to the server, and the success alert marks the
        // reply.
        edit(screen, 2, "Samand LX", "09120000003");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        // The new name reaches the server and also the cached list at the same position.
        assertEquals("Samand LX", serverDevice(2).getString("name"));
        assertEquals("09120000003", serverDevice(2).getJSONObject("device_data").getString("sim_number"));
        assertEquals("Samand LX", pref.getDevicesConfigs().get(2).getName());
        restoreSamand();

        // A screen opened with the "demo" extra ignores the edit button. The latest dialog is
        // captured before the click and must be the same one after it.
        DevicesActivity demo = Robolectric.buildActivity(DevicesActivity.class, new Intent().putExtra("demo", true)).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        ((RecyclerView) demo.findViewById(R.id.recycler_devices)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.button_edit).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineEditIsQueuedThenSentWhenNetworkAppears() throws Exception {
        // Alert state and password exist only in the cache. The merge after sync must keep false
        // and 999999 for device 1.
        DevicesItem flagged = cached(1, "Peugeot 206", "09121234567");
        flagged.setAlertState(false);
        flagged.setPassword("999999");
        // Device 7 is absent from the server's list, so the merged list drops it. The final size
        // is 3, with ids 1, 2 and 3.
        pref.setDevicesConfig(List.of(flagged, cached(3, "Old name", "09123456789"), cached(7, "Gone", "")));
        // The online network info is saved so it can be restored after the offline part.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        DevicesActivity screen = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        // Offline, the screen shows the cache as it is: three rows, the banner visible, and "never
        // synced" because no sync time was ever stored.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recycler_devices)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_offline_banner).getVisibility());
        assertEquals(screen.getString(R.string.sync_never), ((TextView) screen.findViewById(R.id.text_last_sync)).getText().toString());
        ShadowLooper.idleMainLooper();
        // Editing offline gives a warning alert rather than a success alert. The cache is renamed
        // at once and one edit is queued.
        edit(screen, 1, "Samand LX", "09120000003");
        assertEquals(SweetAlertDialog.WARNING_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType());
        assertEquals("Samand LX", pref.getDevicesConfigs().get(1).getName());
        assertEquals(1, pref.getPendingEdits().size());

        // Restoring the network info does not fire the registered callbacks here, so the test
        // calls each callback's onAvailable itself to simulate the network appearing.
        shadowOf(network).setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }
        // A stored sync time above zero shows that the queued edit was sent and the list was
        // fetched again.
        Wait.until(() -> pref.getLastSyncTime() > 0);
        assertTrue(pref.getPendingEdits().isEmpty());
        assertEquals("Samand LX", serverDevice(2).getString("name"));
        List<DevicesItem> merged = pref.getDevicesConfigs();
        // Worked merge: id 1 keeps its cached false and 999999; id 2 comes in with true and
        // 123456; id 3 carries the queued name; id 7 is gone.
        assertEquals("1 false 999999, 2 true 123456, 3 Samand LX", merged.get(0).getId() + " " + merged.get(0).getAlertState() + " "
                + merged.get(0).getPassword() + ", " + merged.get(1).getId() + " " + merged.get(1).getAlertState() + " "
                + merged.get(1).getPassword() + ", " + merged.get(2).getId() + " " + merged.get(2).getName());
        assertEquals(3, merged.size());
        restoreSamand();
    }

    @Test
    public void throttledOrInFlightSyncServesTheCache() throws Exception {
        pref.setDevicesConfig(List.of(cached(3, "Cached", "")));
        List<List<DevicesItem>> answers = new ArrayList<>();
        // Records each answer in call order: a device list on success, null on error.
        SyncManager.SyncCallback collect = new SyncManager.SyncCallback() {
            @Override
            public void onSuccess(List<DevicesItem> devices) {
                answers.add(devices);
            }

            @Override
            public void onError() {
                answers.add(null);
            }
        };
        // The last sync was only 10 s ago, so the plain call is answered from the cache at once.
        pref.setLastSyncTime(System.currentTimeMillis() - 10_000);
        SyncManager.syncDevices(app, collect);
        // The first forced call starts a network fetch. The second forced call finds that fetch in
        // flight and also gets the cache at once, so two answers exist right after these calls,
        // both from the cache.
        SyncManager.syncDevices(app, collect, true);
        SyncManager.syncDevices(app, collect, true);
        assertEquals(2, answers.size());
        assertEquals("Cached", answers.get(0).get(0).getName());
        assertEquals("Cached", answers.get(1).get(0).getName());
        // The third answer is the in-flight fetch returning the server's three devices.
        Wait.until(() -> answers.size() == 3);
        assertEquals(3, answers.get(2).size());
    }

    @Test
    public void queueKeepsOneEditPerDeviceAndSurvivesAFailedFlush() throws Exception {
        // Queued edits are keyed by device id. Trace: 3 A, then 1, then 3 B replaces 3 A and lands
        // after 1, giving "1 Peugeot 206, 3 Samand B".
        pref.addPendingEdit(new PendingEdit(3, "Samand A", "09123456789"));
        pref.addPendingEdit(new PendingEdit(1, "Peugeot 206", "09121234567"));
        pref.addPendingEdit(new PendingEdit(3, "Samand B", "09123456789"));
        List<PendingEdit> queued = pref.getPendingEdits();
        assertEquals("1 Peugeot 206, 3 Samand B", queued.get(0).getDeviceId() + " " + queued.get(0).getName() + ", "
                + queued.get(1).getDeviceId() + " " + queued.get(1).getName());

        // A one-element array lets the lambda set a flag that the wait can read.
        boolean[] done = new boolean[1];
        // Nothing listens on port 1, so this flush fails and every edit stays queued.
        pref.setServer("http://127.0.0.1:1/");
        BaseActivity.setServerAddress();
        SyncManager.flushPendingEdits(app, () -> done[0] = true);
        // An edit queued while a flush runs stays queued, whether the flush fails or succeeds.
        pref.addPendingEdit(new PendingEdit(2, "Pride 131", "09122345678"));
        Wait.until(() -> done[0]);
        // The two earlier edits plus the one for device 2 added during the flush make 3.
        assertEquals(3, pref.getPendingEdits().size());

        done[0] = false;
        pref.setServer(StubServer.base());
        BaseActivity.setServerAddress();
        // Against the stub the flush succeeds. It removes the edits it sent but keeps the one for
        // device 4 that was added while it ran.
        SyncManager.flushPendingEdits(app, () -> done[0] = true);
        pref.addPendingEdit(new PendingEdit(4, "Hyundai Accent", "09124567890"));
        Wait.until(() -> done[0]);
        assertEquals(4, pref.getPendingEdits().get(0).getDeviceId());
        assertEquals(1, pref.getPendingEdits().size());
        // The last edit for device 3 wins on the server and in the cache.
        assertEquals("Samand B", serverDevice(2).getString("name"));
        assertEquals("Samand B", pref.getDevicesConfigs().get(2).getName());
        restoreSamand();
    }
}
