/*
 * Lists the user's alerts of four types from the server and lets the user add, edit and remove
 * them through Retrofit calls keyed by the stored user API hash. Edit and remove start from
 * adapter button callbacks and add starts from the floating button; the add and edit paths open an
 * AddAlertDialog whose submit callbacks call addAlert, addAlertStartDriving or editAlert. Those
 * calls share the loading field: each request puts a progress dialog there, and the result
 * handlers cancel it and swap in a success or error dialog. A confirmed add or edit clears and
 * refetches the list, while a remove drops one row.
 */
package com.evdetor.tracker.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.Params;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.AddAlertDialog;
import com.evdetor.tracker.adapters.AlertsAdapter;
import com.evdetor.tracker.adapters.OnDevicesSubmit;
import com.evdetor.tracker.responses.alerts.AlertsItem;
import com.evdetor.tracker.responses.alerts.AlertsResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsActivity extends BaseActivity {

    @BindView(R.id.recycler_alerts)
    RecyclerView recyclerAlerts;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;
    AddAlertDialog addAlertDialog;
    SweetAlertDialog loading;
    AlertsAdapter adapter;
    /**
     * Backing list handed to AlertsAdapter; getAlerts appends to it, so it must be cleared before
     * each reload.
     */
    List<AlertsItem> alerts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutDirection(pref.getLanguage());
        setContentView(R.layout.activity_alerts);
        ButterKnife.bind(this);
        adapter = new AlertsAdapter(alerts);
        recyclerAlerts.setLayoutManager(new LinearLayoutManager(context));
        recyclerAlerts.setAdapter(adapter);
        // pos indexes alerts and button tells edit from remove; any other button value does
        // nothing.
        adapter.setOnAlertButtonClick((pos, button) -> {
            if (button == AlertsAdapter.BUTTON_EDIT) {
                AlertsItem item = alerts.get(pos);
                addAlertDialog = new AddAlertDialog(context, item.getId(), item.getName(), item.getType(),
                        item.getDevices().toArray(new Integer[0]), 110);
                addAlertDialog.show();
                // Both submit callbacks edit the existing alert by its id; start driving is sent
                // as type move_start with value 0.
                addAlertDialog.setOnDevicesSubmit(new OnDevicesSubmit() {
                    @Override
                    public void onSubmitNormalReportWithType(String type, Integer[] devices, int value, String title) {
                        editAlert(item.getId(), title, type, value, devices);
                    }

                    @Override
                    public void onSubmitStartDriving(Integer[] devices, String title) {
                        editAlert(item.getId(), title, "move_start", 0, devices);
                    }
                });
            } else if (button == AlertsAdapter.BUTTON_REMOVE) {
                AlertsItem alertsItem = alerts.get(pos);
                // The user is asked first; only the confirm button sends the remove request.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.alert));
                dialog.setContentText(getString(R.string.alert) + " " + alertsItem.getName() + " " + getString(R.string.text_delete));
                dialog.setConfirmText(getString(R.string.yes));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.cancel();
                        // pos is kept from the click and used later to drop the row once the
                        // server confirms.
                        removeAlert(alertsItem.getId(), pos);
                    }
                });
                dialog.show();

            }
        });

        recyclerAlerts.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the add button; scrolling up, or a call with dy of zero,
                // shows it.
                if (dy > 0) {
                    fabAdd.hide();
                } else {
                    fabAdd.show();
                }
            }
        });


        // A fresh empty dialog on each tap; the field keeps it so onSuccessDataAdd can close it.
        fabAdd.setOnClickListener(v -> {
            addAlertDialog = new AddAlertDialog(context);
            addAlertDialog.show();
            addAlertDialog.setOnDevicesSubmit(new OnDevicesSubmit() {
                @Override
                public void onSubmitNormalReportWithType(String selectedType, Integer[] ids, int val, String title) {
                    addAlert(title, selectedType, val, ids);
                }

                @Override
                public void onSubmitStartDriving(Integer[] devices, String title) {
                    addAlertStartDriving(title, "move_start", devices);
                }
            });

        });
        getAlerts();
    }

    public void getAlerts() {
        // This progress dialog is a local, separate from the loading field, so these callbacks
        // close only it and leave the field alone.
        SweetAlertDialog loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setContentText(getString(R.string.text_loading));
        loading.show();
        api.getAlerts(pref.getUserApiHash()).enqueue(new Callback<AlertsResponse>() {
            @Override
            public void onResponse(Call<AlertsResponse> call, Response<AlertsResponse> response) {
                // An error status (no body) takes the failure path.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Items are appended without clearing; only types overspeed, move_start,
                // stop_duration and idle_duration are kept, and any other type is skipped.
                List<AlertsItem> alertsItems = response.body().getItems().getAlerts();
                for (AlertsItem alert : alertsItems) {
                    if (alert.getType().equals("overspeed") ||
                            alert.getType().equals("move_start") ||
                            alert.getType().equals("stop_duration") ||
                            alert.getType().equals("idle_duration")) {
                        alerts.add(alert);
                    }
                }
                adapter.notifyDataSetChanged();
                loading.cancel();
            }

            @Override
            public void onFailure(Call<AlertsResponse> call, Throwable t) {
                // A failed load shows a non-cancelable error whose only button closes the
                // activity.
                loading.cancel();
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                dialog.setCancelable(false);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.no_internet));
                dialog.setConfirmText(getString(R.string.ok));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                });
                dialog.show();
                Log.e(Params.TAG, "onFailure:" + t.getLocalizedMessage());
            }
        });
    }

    public void addAlertStartDriving(String name, String type, Integer[] devicesId) {
        // Stored in the field so onSuccessDataAdd or onFailedData can cancel it.
        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setTitleText(getString(R.string.text_loading));
        loading.show();

        // Retrofit calls onResponse for any HTTP reply, including error statuses, which are shown
        // as failures. Only transport failures reach onFailure.
        api.addAlertStartMove(pref.getUserApiHash(), name, type, devicesId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) onSuccessDataAdd(); else onFailedData();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onFailedData();
            }
        });
    }

    public void editAlert(int id, String name, String type, int value, Integer[] devicesId) {
        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setTitleText(getString(R.string.text_loading));
        loading.show();
        // Same result handling as an add: success reloads the whole list once the user closes the
        // success dialog.
        api.editAlert(pref.getUserApiHash(), id, name, type, value, devicesId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) onSuccessDataAdd(); else onFailedData();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onFailedData();
            }
        });
    }

    public void addAlert(String title, String selectedType, int val, Integer[] ids) {
        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setTitleText(getString(R.string.text_loading));
        loading.show();
        // Each type goes to its own endpoint with val as the value; for any other type no request
        // is sent.
        switch (selectedType) {
            case "stop_duration":
                api.addAlertStopDuration(pref.getUserApiHash(), title, selectedType, val, ids).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) onSuccessDataAdd(); else onFailedData();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onFailedData();
                    }
                });
                break;
            case "idle_duration":
                api.addAlertIdleDuration(pref.getUserApiHash(), title, selectedType, val, ids).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) onSuccessDataAdd(); else onFailedData();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onFailedData();
                    }
                });

                break;
            case "overspeed":
                api.addAlert(pref.getUserApiHash(), title, selectedType, val, ids).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) onSuccessDataAdd(); else onFailedData();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onFailedData();
                    }
                });
                break;
            default:
                break;
        }

    }


    public void removeAlert(int id, int pos) {
        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setTitleText(getString(R.string.text_loading));
        loading.show();
        // On success pos is passed on, so only that row is removed.
        api.removeAlert(pref.getUserApiHash(), id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) onSuccessDataRemove(pos); else onFailedData();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onFailedData();
            }
        });
    }

    /**
     * Closes the current progress dialog and puts an error dialog in the loading field; its button
     * cancels whatever the field holds at the moment of the tap.
     */
    private void onFailedData() {
        loading.cancel();
        loading = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        loading.setTitleText(getString(R.string.oops));
        loading.setContentText(getString(R.string.no_internet));
        loading.setConfirmText(getString(R.string.close));
        loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                loading.cancel();
            }
        });
        loading.show();
    }

    /**
     * The row leaves the list only when the success dialog's button is tapped, using the position
     * from the original click.
     */
    private void onSuccessDataRemove(final int pos) {
        loading.cancel();
        loading = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        loading.setTitleText(getString(R.string.nice));
        loading.setContentText(getString(R.string.alert_remove_succ));
        loading.setConfirmText(getString(R.string.close));
        loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                loading.cancel();
                alerts.remove(pos);
                adapter.notifyItemRemoved(pos);
            }
        });
        loading.show();
    }

    /**
     * On tap, closes the success dialog and the add or edit dialog, then clears alerts before
     * calling getAlerts, because that method appends.
     */
    private void onSuccessDataAdd() {
        loading.cancel();
        loading = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        loading.setTitleText(getString(R.string.nice));
        loading.setContentText(getString(R.string.alert_added_succ));
        loading.setConfirmText(getString(R.string.close));
        loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                loading.cancel();
                addAlertDialog.cancel();
                alerts.clear();
                getAlerts();
            }
        });
        loading.show();
    }
}
