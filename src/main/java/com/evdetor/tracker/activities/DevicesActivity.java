/*
 * Lists the user's tracked devices from a locally cached configuration and lets the user rename a
 * device or change its SIM number. Each resume first renders the cache and then, when online,
 * syncs from the network and renders the fresh list. Cached DevicesItem entries are converted to
 * the ItemsItem shape the adapter displays. Edits go to the server when online; when offline, or
 * when the call gets no answer, they are stored as pending edits and written into the cache so the
 * list shows them at once.
 */
package com.evdetor.tracker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.DeviceEditDialog;
import com.evdetor.tracker.adapters.DevicesAdapter;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.responses.devices.DeviceData;
import com.evdetor.tracker.responses.devices.ItemsItem;
import com.evdetor.tracker.sync.PendingEdit;
import com.evdetor.tracker.sync.SyncManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DevicesActivity extends BaseActivity {

    /**
     * Holds whichever dialog is current: the progress dialog during an edit call, then the success
     * or error dialog that replaces it, so each callback can cancel the one showing.
     */
    SweetAlertDialog loading;

    @BindView(R.id.recycler_devices)
    RecyclerView recyclerDevices;

    @BindView(R.id.text_last_sync)
    TextView textLastSync;

    @BindView(R.id.text_offline_banner)
    TextView textOfflineBanner;

    /**
     * Backing list handed to the adapter. renderList refills it in place and then notifies the
     * adapter, so click indexes refer to the entries rendered last.
     */
    private final List<ItemsItem> devices = new ArrayList<>();
    private DevicesAdapter adapter;
    private boolean isDemo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutDirection(pref.getLanguage());
        setContentView(R.layout.activity_devices);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            isDemo = getIntent().getExtras().getBoolean("demo", false);
        }

        if (isDemo) {
            adapter = new DevicesAdapter(devices, pref.getLanguage(), true);
        } else {
            adapter = new DevicesAdapter(devices, pref.getLanguage());
        }

        recyclerDevices.setLayoutManager(new LinearLayoutManager(context));
        recyclerDevices.setAdapter(adapter);

        // Demo mode, taken from the "demo" extra, shows the list but opens no edit dialog.
        // DeviceData is never null here because toItemsItem sets it for every entry.
        adapter.setOnClicked(index -> {
            if (isDemo) {
                return;
            }
            ItemsItem clicked = devices.get(index);
            DeviceEditDialog editDialog = new DeviceEditDialog(
                    context, clicked.getId(), clicked.getName(),
                    clicked.getDeviceData().getSimNumber()
            );
            editDialog.show();
            editDialog.setOnSubmit(this::editDevice);
        });

        updateLastSyncLabel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so queued edits and fresh server data are picked up.
        refresh();
    }

    private void refresh() {
        // Render cache immediately (instant, even offline)
        renderList(pref.getDevicesConfigs());
        // Then refresh from network in the background when possible
        if (isInternetAvailable()) {
            SyncManager.syncDevices(context, new SyncManager.SyncCallback() {
                @Override
                public void onSuccess(List<DevicesItem> freshDevices) {
                    renderList(freshDevices);
                }

                @Override
                public void onError() {
                    // keep showing cached data
                }
            });
        }
    }

    /**
     * A null source gives an empty list. The offline banner is recomputed from current
     * connectivity on every render, and the sync label is refreshed because a sync may have
     * changed the stored time.
     */
    private void renderList(List<DevicesItem> source) {
        devices.clear();
        if (source != null) {
            for (DevicesItem d : source) {
                devices.add(toItemsItem(d));
            }
        }
        adapter.notifyDataSetChanged();
        textOfflineBanner.setVisibility(isInternetAvailable() ? View.GONE : View.VISIBLE);
        updateLastSyncLabel();
    }

    /**
     * Null SIM, expiry date, model and IMEI become empty strings, while additional notes are
     * passed through and may stay null.
     */
    private ItemsItem toItemsItem(DevicesItem src) {
        ItemsItem item = new ItemsItem();
        item.setId(src.getId());
        item.setName(src.getName());
        DeviceData data = new DeviceData();
        data.setId(src.getId());
        data.setSimNumber(src.getSimNumber() != null ? src.getSimNumber() : "");
        data.setExpiration_date(src.getExp_date() != null ? src.getExp_date() : "");
        data.setDeviceModel(src.getDeviceModel() != null ? src.getDeviceModel() : "");
        data.setImei(src.getImei() != null ? src.getImei() : "");
        data.setAdditionalNotes(src.getAdditionalNotes());
        item.setDeviceData(data);
        return item;
    }

    /**
     * A stored time of zero or less means no sync has happened. A sync 30 seconds ago, under the
     * 60000 ms limit, reads "just now"; two minutes ago shows the formatted time instead.
     * Locale.US keeps the digits independent of the device language.
     */
    private void updateLastSyncLabel() {
        long time = pref.getLastSyncTime();
        if (time <= 0) {
            textLastSync.setText(getString(R.string.sync_never));
            return;
        }
        String timeStr = System.currentTimeMillis() - time < 60000
                ? getString(R.string.just_now)
                : new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date(time));
        textLastSync.setText(getString(R.string.last_sync_prefix, timeStr));
    }

    public void editDevice(int id, String name, String simcard) {

        // Offline edits never reach the network; online, a non-cancelable progress dialog blocks
        // input until the server answers.
        if (!isInternetAvailable()) {
            queueEditOffline(id, name, simcard);
            return;
        }

        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setContentText(getString(R.string.text_loading));
        loading.show();

        Call<ResponseBody> call = api.editDevice(pref.getUserApiHash(), id, 1, name, simcard);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading.cancel();
                // Only status 200 counts as success. Any other code, other 2xx included, shows the
                // error dialog, and the change is neither queued nor cached.
                if (response.code() == 200) {
                    // The cache is updated before the dialog, so the refresh started by its
                    // confirm button already shows the new values.
                    updateCachedDevice(id, name, simcard);
                    loading = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    loading.setTitleText(getString(R.string.nice));
                    loading.setContentText(getString(R.string.text_changes_succ));
                    loading.setConfirmText(getString(R.string.close));
                    loading.setConfirmClickListener(sDialog -> {
                        loading.cancel();
                        refresh();
                    });
                    loading.show();
                } else {
                    loading = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    loading.setTitleText(getString(R.string.oops));
                    loading.setContentText(getString(R.string.text_changing_fail));
                    loading.setConfirmText(getString(R.string.close));
                    loading.setConfirmClickListener(SweetAlertDialog::cancel);
                    loading.show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure means no HTTP response arrived, unlike a non-200 answer, so the change
                // is kept for later.
                loading.cancel();
                // No server answer: queue the change
                queueEditOffline(id, name, simcard);
            }
        });
    }

    private void queueEditOffline(int id, String name, String simcard) {
        // The pending edit is stored first and then applied to the cache, so refresh renders the
        // edited values; refresh also starts a sync if the connection is back.
        pref.addPendingEdit(new PendingEdit(id, name, simcard));
        updateCachedDevice(id, name, simcard);
        refresh();
        SweetAlertDialog warn = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        warn.setCancelable(false);
        warn.setTitleText(getString(R.string.oops));
        warn.setContentText(getString(R.string.changes_queued_offline));
        warn.setConfirmText(getString(R.string.close));
        warn.setConfirmClickListener(SweetAlertDialog::cancel);
        warn.show();
    }

    /** Apply an edit to the cached device list so the UI shows it instantly. */
    private void updateCachedDevice(int id, String name, String simcard) {
        // Only the first device with a matching id is changed. The list is saved back even when no
        // id matches, and a null cache leaves storage untouched.
        List<DevicesItem> cache = pref.getDevicesConfigs();
        if (cache == null) return;
        for (DevicesItem d : cache) {
            if (d.getId() == id) {
                d.setName(name);
                d.setSimNumber(simcard);
                break;
            }
        }
        pref.setDevicesConfig(cache);
    }
}
