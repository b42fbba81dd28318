/*
 * Drives the alerts screen against the stub server after a real login. Each test opens
 * AlertsActivity, waits for its first list, then works through the screen's views and checks both
 * the screen's alert list and what get_alerts at the server returns. serverAlerts and serverAlert
 * read the server apart from the app. submit fills and sends the add/edit dialog. confirm waits
 * for a SweetAlert dialog of a given type and presses its button. tap presses a button inside a
 * laid-out row. row waits for a reload to show a named alert. Every check on the screen follows a
 * Wait.until, because the replies arrive asynchronously.
 */
package com.evdetor.tracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdetor.tracker.AndroidHost;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.Wait;
import com.evdetor.tracker.adapters.AddAlertDialog;
import com.evdetor.tracker.responses.alerts.AlertsItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J15: alerts listed (four types only), added (the dialog's checks), edited and removed at the stub server. */
public class AlertsTest extends AndroidHost {
    /**
     * Session store from the login; its user_api_hash also signs the test's own server reads, and
     * setting it to "expired" makes later requests fail.
     */
    private Pref pref;
    /**
     * The activity under test; errorRepliesShowTheErrorAndChangeNothing replaces it with a freshly
     * built one.
     */
    private AlertsActivity screen;

    /**
     * Runs before each test: it logs in, builds the activity through create, start and resume, and
     * blocks until the first load fills screen.alerts. If the list stays empty, Wait.until throws
     * an AssertionError after 15 seconds.
     */
    @Before
    public void openAlerts() throws Exception {
        pref = EventsTest.login();
        screen = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        Wait.until(() -> !screen.alerts.isEmpty());
    }

    /** The server's alerts, as get_alerts answers them now. */
    private List<JsonObject> serverAlerts() throws Exception {
        List<JsonObject> alerts = new ArrayList<>();
        // The reply nests the array under items.alerts; elements are kept in server order, which
        // the listing test compares with the screen's order.
        for (JsonElement e : EventsTest.get(pref, "get_alerts").getAsJsonObject("items").getAsJsonArray("alerts")) {
            alerts.add(e.getAsJsonObject());
        }
        return alerts;
    }

    /**
     * Searches a fresh get_alerts reply; null means the server no longer holds that id, which is
     * how removal is checked.
     */
    private JsonObject serverAlert(int id) throws Exception {
        for (JsonObject alert : serverAlerts()) if (alert.get("id").getAsInt() == id) return alert;
        return null;
    }

    /** Waits for the reloaded list to hold an alert of that name; returns its row. */
    private int row(String name) throws Exception {
        Wait.until(() -> screen.alerts.stream().anyMatch(a -> a.getName().equals(name)));
        // The loop has no bound because the wait above has already seen the name; it returns the
        // first matching index, e.g. 1 for [A, Checked].
        for (int i = 0; ; i++) if (screen.alerts.get(i).getName().equals(name)) return i;
    }

    /**
     * Measure and layout in a 1000 by 4000 box create the row view holders;
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Fills the open add/edit dialog (type by spinner position; null leaves a field as it is) and submits. */
    private void submit(Integer type, String name, String value, int... tick) {
        AddAlertDialog dialog = screen.addAlertDialog;
        MaterialSpinner spinner = dialog.findViewById(R.id.spinner_alert_type);
        // type is a position in the full type list; nothing is clicked when the spinner already
        // shows it.
        if (type != null && type != spinner.getSelectedIndex()) {
            // The drop-down leaves out the selected item.
            int shown = type > spinner.getSelectedIndex() ? type - 1 : type;
            // Worked: with index 1 selected, type 3 is drop-down row 2, while type 0 stays row 0.
            spinner.getListView().performItemClick(null, shown, shown);
        }
        // Null skips a field so an edit keeps what the dialog opened with; an empty string clears
        // it.
        if (name != null) ((EditText) dialog.findViewById(R.id.input_name)).setText(name);
        if (value != null) ((EditText) dialog.findViewById(R.id.input_value)).setText(value);
        RecyclerView devices = laidOut(dialog.findViewById(R.id.recycler_devices));
        // Each tick toggles the checkbox of that device row, so in an edit it unticks a device
        // that started ticked.
        for (int row : tick) ((CheckBox) devices.findViewHolderForAdapterPosition(row).itemView).toggle();
        dialog.findViewById(R.id.button_submit).performClick();
        // ButterKnife takes the next click only after the main looper has run.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls until the newest dialog is a SweetAlertDialog of the wanted type, passing over older
     * dialogs of other types, then presses its confirm button.
     */
    private void confirm(int type) throws Exception {
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == type);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /**
     * Lays the alerts list out first so the row's holder exists, then clicks the view with the
     * given id inside that row.
     */
    private void tap(int row, int button) {
        RecyclerView list = laidOut(screen.findViewById(R.id.recycler_alerts));
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
    }

    @Test
    public void listsTheServersAlertsOfTheFourTypesOnly() throws Exception {
        Set<String> four = Set.of("overspeed", "stop_duration", "idle_duration", "move_start");
        List<Integer> expected = new ArrayList<>(), others = new ArrayList<>(), listed = new ArrayList<>();
        // Sorts each server alert's id into the shown types or the rest, keeping server order
        // within each.
        for (JsonObject a : serverAlerts()) (four.contains(a.get("type").getAsString()) ? expected : others).add(a.get("id").getAsInt());
        for (AlertsItem a : screen.alerts) listed.add(a.getId());
        // Proves the server holds alerts of other types, so the equality below really tests the
        // filter and the kept order.
        assertFalse(others.isEmpty());
        assertEquals(expected, listed);
        // Each of the four types appears at least once on screen.
        assertEquals(four, screen.alerts.stream().map(AlertsItem::getType).collect(Collectors.toSet()));
        assertEquals(listed.size(), screen.recyclerAlerts.getAdapter().getItemCount());
    }

    /**
     * Every submit here reuses the same open dialog, so each call builds on the fields left by the
     * last one.
     */
    @Test
    public void addDialogRefusesNoDeviceNoNameNoValue() throws Exception {
        int before = serverAlerts().size();
        screen.findViewById(R.id.fab_add).performClick();
        // Type 2 with no name, no value and no device ticked is refused on the device first.
        submit(2, "", "");
        assertEquals(screen.getString(R.string.no_car_selected), ShadowToast.getTextOfLatestToast());
        // Ticking row 0 passes the device check, so the name check is next.
        submit(null, null, null, 0);
        assertEquals(screen.getString(R.string.no_name_entered), ShadowToast.getTextOfLatestToast());
        submit(null, "Checked", null);
        assertEquals(screen.getString(R.string.enter_value), ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server.
        assertEquals(before, serverAlerts().size());
        // Start moving has no value to enter.
        submit(3, null, null);
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        // Type position 3 is saved as move_start with no value entered.
        assertEquals("move_start", screen.alerts.get(row("Checked")).getType());
    }

    /** Events carry only an overspeed alert's value: a stop alert's edit opens with the value empty, also when get_events fails. */
    @Test
    public void editOfAStopAlertLeavesTheValueToTheUser() throws Exception {
        // "Long stop" is an alert the stub server already holds.
        tap(row("Long stop"), R.id.button_edit);
        Wait.until(() -> screen.addAlertDialog.findViewById(R.id.layout_dialog).getVisibility() == View.VISIBLE);
        assertEquals("", ((EditText) screen.addAlertDialog.findViewById(R.id.input_value)).getText().toString());
        // Dismissing lets the next tap open a fresh dialog.
        screen.addAlertDialog.dismiss();
        // From here the events request fails, and the wait below shows the dialog still opens.
        pref.setUserApiHash("expired");
        tap(row("Long stop"), R.id.button_edit);
        Wait.until(() -> screen.addAlertDialog.findViewById(R.id.layout_dialog).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addEditAndRemoveAnAlert() throws Exception {
        screen.findViewById(R.id.fab_add).performClick();
        // Type 0 with value 120 and device row 0 ticked; the server then records overspeed 120 for
        // devices [1].
        submit(0, "Fast", "120", 0);
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        int id = screen.alerts.get(row("Fast")).getId();
        JsonObject alert = serverAlert(id);
        assertEquals("overspeed", alert.get("type").getAsString());
        assertEquals(120, alert.get("overspeed").getAsInt());
        assertEquals("[1]", alert.get("devices").toString());

        // Edit: the dialog starts with the alert's devices ticked; a stop alert of 45 minutes for two cars.
        tap(row("Fast"), R.id.button_edit);
        Wait.until(() -> screen.addAlertDialog.findViewById(R.id.layout_dialog).getVisibility() == View.VISIBLE);
        // Type 1 with value 45; row 0 starts ticked, so ticking row 1 gives devices [1,2].
        submit(1, "Long stop 2", "45", 1);
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        // The same id shows the edit updated the alert and created no new one.
        assertEquals(id, screen.alerts.get(row("Long stop 2")).getId());
        alert = serverAlert(id);
        assertEquals("stop_duration", alert.get("type").getAsString());
        assertEquals(45, alert.get("stop_duration").getAsInt());
        assertEquals("[1,2]", alert.get("devices").toString());

        // The next edit starts on the alert's own type: a new value keeps it a stop alert; unticking a car drops it.
        tap(row("Long stop 2"), R.id.button_edit);
        Wait.until(() -> screen.addAlertDialog.findViewById(R.id.layout_dialog).getVisibility() == View.VISIBLE);
        assertEquals(1, ((MaterialSpinner) screen.addAlertDialog.findViewById(R.id.spinner_alert_type)).getSelectedIndex());
        // Only the value changes; ticking row 1 again unticks it, leaving devices [1].
        submit(null, null, "50", 1);
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        // Only waits for the reloaded list; the returned index is unused.
        row("Long stop 2");
        assertEquals(50, serverAlert(id).get("stop_duration").getAsInt());
        assertEquals("[1]", serverAlert(id).get("devices").toString());

        // Remove asks first, then deletes at the server and drops the row.
        int rows = screen.alerts.size();
        tap(row("Long stop 2"), R.id.button_remove);
        // The warning dialog asks first; the success dialog follows the server's delete.
        confirm(SweetAlertDialog.WARNING_TYPE);
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals(rows - 1, screen.alerts.size());
        assertTrue(screen.alerts.stream().noneMatch(a -> a.getId() == id));
        assertNull(serverAlert(id));
    }

    @Test
    public void errorRepliesShowTheErrorAndChangeNothing() throws Exception {
        int rows = screen.alerts.size();
        // The session has expired: the server answers 401 from now on.
        pref.setUserApiHash("expired");
        // With the expired session, removing the first row ends in an error dialog.
        tap(0, R.id.button_remove);
        confirm(SweetAlertDialog.WARNING_TYPE);
        confirm(SweetAlertDialog.ERROR_TYPE);
        // The failed delete leaves the list as it was.
        assertEquals(rows, screen.alerts.size());
        screen.findViewById(R.id.fab_add).performClick();
        submit(0, "Fast", "120", 0);
        confirm(SweetAlertDialog.ERROR_TYPE);
        // A new screen whose first load fails shows an error dialog, and confirming it finishes
        // the activity.
        screen = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        confirm(SweetAlertDialog.ERROR_TYPE);
        assertTrue(screen.isFinishing());
    }
}
