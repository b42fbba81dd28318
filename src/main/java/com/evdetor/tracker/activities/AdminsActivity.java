/*
 * Shows and edits the list of admin phone numbers for one tracker device, chosen by the deviceId
 * extra. The list is parsed from the device's comma-separated additional notes kept in
 * preferences. It is parsed again on each resume and after an ADMIN_ADDED broadcast. Adding or
 * removing an admin sends an SMS command to the device's SIM number, records the number as the
 * device's temp admin, and gives the adapter a non-cancelable progress dialog. The adapter learns
 * the outcome only through an ADMIN_OPERATION_COMPLETED local broadcast for this device, received
 * between onResume and onPause.
 */
package com.evdetor.tracker.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.AdminsAdapter;
import com.evdetor.tracker.adapters.DefineAdminDialog;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class AdminsActivity extends BaseActivity {

    @BindView(R.id.recycler_admins)
    RecyclerView recycler;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;
    DefineAdminDialog defineAdminDialog;
    /**
     * Launch extras; stays null when the activity starts without extras, which turns off both the
     * receiver's handling and the resume refresh.
     */
    Bundle bundle;
    /**
     * Admin numbers shown on screen; always refilled in place, so the field keeps the List object
     * that was passed to AdminsAdapter.
     */
    List<String> numbers;
    AdminsAdapter adminsAdapter;
    SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutDirection(pref.getLanguage());
        setContentView(R.layout.activity_admins);
        ButterKnife.bind(this);
        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        // The receiver must exist before onResume registers it.
        initializeBroadcastReceiver();
        numbers = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Without extras the screen keeps an empty list with no adapter, and neither row taps nor
        // the add button get a listener.
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        bundle = getIntent().getExtras();
        String extraNums = bundle.getString("numbers");
        int deviceId = bundle.getInt("deviceId");
        DevicesItem devicesItem = getDeviceById(deviceId);
        // Splits on commas, trims each part and keeps parts of two or more characters; for "
        // 09123, x ,," only "09123" survives, because "x" is too short and the empty parts are
        // dropped. Repeated numbers are kept here.
        if (!extraNums.isEmpty()) {
            for (String num : extraNums.split(",")) {
                num = num.trim();
                if (num.length() >= 2) {
                    numbers.add(num);
                }
            }
        }
        adminsAdapter = new AdminsAdapter(numbers, pref.getLanguage());
        recycler.setAdapter(adminsAdapter);
        // pos is the tapped row's index in numbers. Nothing is removed here: the index is parked
        // on the adapter with the progress dialog, and the receiver's ADMIN_REMOVED branch calls
        // removePendingAdmin.
        adminsAdapter.setOnClicked(pos -> {
            String removeNum = numbers.get(pos);
            // The temp admin is stored in the listed form, before the prefix change used in the
            // SMS.
            setTempAdmin(deviceId, removeNum);
            // The command is the cmd_12 text, the device password, a space and the number with its
            // first "09" turned into "+989", so "09123" becomes "+989123"; replaceFirst acts on
            // the first match wherever it occurs in the string.
            sendSMS(context, devicesItem.getSimNumber(), getString(R.string.cmd_12) +
                    devicesItem.getPassword() + " " + removeNum.replaceFirst("09", "+989"));
            SweetAlertDialog progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText(getString(R.string.text_loading));
            progressDialog.setContentText("دستور ارسال شد، تا دریافت پاسخ صبر کنید...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            adminsAdapter.setPendingRemovalIndex(pos);
            adminsAdapter.setProgressDialog(progressDialog);
        });

        // A new DefineAdminDialog is built on every tap; its listener runs the checks below in
        // order and returns at the first one that fails.
        fabAdd.setOnClickListener(v -> {
            defineAdminDialog = new DefineAdminDialog(context);
            defineAdminDialog.setAdminListener((number, defineOnDevice) -> {
                System.err.println(devicesItem.getAdditionalNotes() + " new:" + number);
                // The raw entered number is matched as a substring of the device's stored notes
                // string, before any prefix change; an empty number skips this check.
                if (devicesItem.getAdditionalNotes().contains(number) && !number.isEmpty()) {
                    showTextDialog(context, R.string.text_admin_exist);
                    return;
                }
                // The limit counts the current in-memory list, so with five entries a sixth admin
                // is refused.
                if (numbers.size() >= 5) {
                    showTextDialog(context, R.string.text_admin_limit);
                    return;
                }
                // Example: "09123" becomes "+989123" for the SMS, and replace("+98", "0") below
                // turns it back into "09123" for the temp admin and the pending entry.
                number = number.replaceFirst("09", "+989");
                // When defineOnDevice is false, no SMS is sent and no state changes after the
                // checks.
                if (defineOnDevice) {
                    sendSMS(context, devicesItem.getSimNumber(),
                            getString(R.string.cmd_11) + devicesItem.getPassword() + " " + number);
                    defineAdminDialog.cancel();
                    setTempAdmin(deviceId, number.replace("+98", "0"));
                    SweetAlertDialog progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                    progressDialog.setTitleText(getString(R.string.text_loading));
                    progressDialog.setContentText("دستور ارسال شد، تا دریافت پاسخ صبر کنید...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    adminsAdapter.setProgressDialog(progressDialog);
                    adminsAdapter.setPendingNewAdmin(number.replace("+98", "0"));
                }
            });
            defineAdminDialog.show();
        });

    }

    /**
     * Created in onCreate and registered on each resume. Both onPause and onDestroy unregister it.
     */
    private BroadcastReceiver adminOperationReceiver;

    private void initializeBroadcastReceiver() {
        adminOperationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action");
                // A missing deviceId extra reads as -1.
                int deviceId = intent.getIntExtra("deviceId", -1);

                // Only process if this is for our device
                if (bundle != null && deviceId == bundle.getInt("deviceId")) {
                    if ("ADMIN_REMOVED".equals(action)) {
                        // Update your UI to reflect the removal
                        if (adminsAdapter != null) {
                            adminsAdapter.removePendingAdmin();
                        }
                    } else if ("ADMIN_ADDED".equals(action)) {
                        // Update your UI to reflect the addition
                        if (adminsAdapter != null) {
                            adminsAdapter.addPendingAdmin();
                        }

                        // After an add the list is rebuilt from the freshly stored notes; unlike
                        // onCreate and onResume, this parse skips repeated numbers with contains.
                        int currentDeviceId = bundle.getInt("deviceId");
                        DevicesItem updatedDevice = getDeviceById(currentDeviceId);
                        if (updatedDevice != null) {
                            String refreshedNotes = updatedDevice.getAdditionalNotes();

                            // Update the list with fresh data
                            numbers.clear();
                            if (refreshedNotes != null && !refreshedNotes.isEmpty()) {
                                for (String num : refreshedNotes.split(",")) {
                                    num = num.trim();
                                    if (num.length() >= 2 && !numbers.contains(num)) {
                                        numbers.add(num);
                                    }
                                }
                            }

                            // Update the adapter
                            if (adminsAdapter != null) {
                                adminsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Coming back to the started state closes any progress dialog the adapter holds.
     */
    public void onStart() {
        super.onStart();
        // Cancel the progress dialog
        if (adminsAdapter != null) {
            adminsAdapter.dismissProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration pairs with the unregister in onPause, so broadcasts sent while the screen
        // is paused are not received here.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                adminOperationReceiver,
                new IntentFilter("ADMIN_OPERATION_COMPLETED")
        );
        // Refresh admin list when returning to this activity
        if (bundle != null) {
            // Same parse as onCreate, so notes changed while the screen was away show up on
            // return.
            int deviceId = bundle.getInt("deviceId");
            DevicesItem devicesItem = getDeviceById(deviceId);
            if (devicesItem != null) {
                String refreshedNotes = devicesItem.getAdditionalNotes();

                // Update the list
                numbers.clear();
                if (refreshedNotes != null && !refreshedNotes.isEmpty()) {
                    for (String num : refreshedNotes.split(",")) {
                        num = num.trim();
                        if (num.length() >= 2) {
                            numbers.add(num);
                        }
                    }
                }

                // Update the adapter
                if (adminsAdapter != null) {
                    adminsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adminOperationReceiver != null) {
            // Any exception from unregistering is printed, so the rest of onPause still runs.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(adminOperationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cancel the dialog if the activity is finishing
        if (isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        // Also dismiss the adapter's dialog if it exists
        if (adminsAdapter != null) {
            // Leaving the screen also closes the adapter's progress dialog.
            adminsAdapter.dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregister the receiver
        if (adminOperationReceiver != null) {
            // Unregisters a second time after onPause; any exception is printed and teardown
            // continues.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(adminOperationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Cancel the dialog if it's showing
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Linear scan of the stored device configs; returns the first item with the id, or null.
     */
    public DevicesItem getDeviceById(int id) {
        for (DevicesItem devicesItem : pref.getDevicesConfigs()) {
            if (devicesItem.getId() == id)
                return devicesItem;
        }
        return null;
    }

    /**
     * Loads the stored list, sets the temp admin on the first item with the id and writes the
     * whole list back; with no match nothing is written.
     */
    public void setTempAdmin(int deviceId, String adminNumber) {
        List<DevicesItem> devicesItems = pref.getDevicesConfigs();
        for (DevicesItem devicesItem : devicesItems) {
            if (devicesItem.getId() == deviceId) {
                devicesItem.setTempAdmin(adminNumber);
                pref.setDevicesConfig(devicesItems);
                break;
            }
        }
    }
}
