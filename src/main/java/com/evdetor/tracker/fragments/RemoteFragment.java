/*
 * Runs the remote-control screen for a tracked vehicle: the user picks a device in a spinner and
 * taps unlock, lock, power on or power off. remoteButton sends the chosen command in one of two
 * ways. When the GPRS switch is on, it goes to the server through sendCommand; otherwise it goes
 * as an SMS of a command string plus the device password to the device's SIM number. The car image
 * then blinks. The device list is read from Pref in onResume; when Pref has none, the user is led
 * into sync, which downloads the devices, stores them in Pref and restarts MainActivity. The
 * spinner index, selectedDevice and Pref's current device are kept in step, and each selection
 * checks the device's expiration.
 */
package com.evdetor.tracker.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.App;
import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.SMSListener;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.CourseActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.adapters.ExpireDialog;
import com.evdetor.tracker.responses.devices.DevicesResponse;
import com.evdetor.tracker.responses.devices.ItemsItem;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteFragment extends Fragment implements MaterialSpinner.OnItemSelectedListener {
    /**
     * isActive is static and set true in onCreateView and false in onDestroy.
     */
    public ImageView imageRemote;
    public static boolean isActive = false;
    @BindView(R.id.switch_gprd)
    Switch aSwitchGPRS;
    @BindView(R.id.image_car)
    ImageView imageCar;
    /**
     * Shared by sync's progress, success and error dialogs; each step cancels the dialog held here
     * before storing a new one, and the click listeners cancel whichever dialog is current.
     */
    SweetAlertDialog loading;
    Pref pref;
    /**
     * Device settings in the same order as deviceNames, so one spinner index addresses both;
     * replaced from Pref in setOfflineDevices and appended to by sync.
     */
    List<DevicesItem> devicesItems = new ArrayList<>();
    public SMSListener smsListener;
    @BindView(R.id.spinner_names)
    MaterialSpinner spinnerNames;
    /**
     * Spinner labels, filled only while empty, so later resumes reuse the names from the first
     * fill.
     */
    List<String> deviceNames = new ArrayList<>();
    /**
     * Index of the chosen device, restored from Pref on resume and stored back on each selection.
     */
    int selectedDevice = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote, container, false);
        ButterKnife.bind(this, view);
        // Marks the first bottom-navigation item as current; this needs the static
        // MainActivity.navigation to be set before the view is created.
        MainActivity.navigation.getMenu().getItem(0).setChecked(true);
        pref = new Pref(container.getContext());
        // image_remote is looked up directly because the binding class fills only the fields
        // marked @BindView.
        imageRemote = view.findViewById(R.id.image_remote);
        // The switch starts from the saved GPRS choice and writes every change back, so the choice
        // persists across visits.
        aSwitchGPRS.setChecked(pref.getGPRSState());
        aSwitchGPRS.setOnCheckedChangeListener((compoundButton, isChecked) -> pref.setGPRSState(isChecked));
        isActive = true;
        spinnerNames.setOnItemSelectedListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection has to be restored before setOfflineDevices, which applies it to the
        // spinner when it is in range.
        selectedDevice = pref.getCurrentDevice();
        setOfflineDevices();
    }

    @OnClick({R.id.button_unlock, R.id.button_lock, R.id.button_power_on, R.id.button_power_off})
    void OnClick(View view) {
        // Maps the four buttons to the command codes used by remoteButton: unlock 1, lock 2, power
        // on 3, power off 4.
        int id = view.getId();
        if (R.id.button_unlock == id) {
            remoteButton(1);
        } else if (R.id.button_lock == id) {
            remoteButton(2);
        } else if (R.id.button_power_on == id) {
            remoteButton(3);
        } else if (R.id.button_power_off == id) {
            remoteButton(4);
        }
    }


    public void remoteButton(int cmd) {
        // With no devices synced there is nothing to address, so the tap does nothing, not even
        // the blink.
        if (devicesItems == null || devicesItems.size() == 0) {
            return;
        }
        // The spinner's selected index picks the device, which relies on devicesItems being in the
        // spinner's order.
        DevicesItem item = devicesItems.get(spinnerNames.getSelectedIndex());
        // In demo mode the command text also goes to the demo number; the method does not return
        // here, so the normal send below still follows.
        if (pref.isDemoMode()) {
            if (cmd == 1) BaseActivity.sendSMS(getActivity(), App.demoMobileNumber, getString(R.string.cmd_0) + item.getPassword());
            else if (cmd == 2) BaseActivity.sendSMS(getActivity(), App.demoMobileNumber, getString(R.string.cmd_lock) + item.getPassword());
            else if (cmd == 3) BaseActivity.sendSMS(getActivity(), App.demoMobileNumber,getString(R.string.cmd_2) + item.getPassword());
            else if (cmd == 4) BaseActivity.sendSMS(getActivity(), App.demoMobileNumber,getString(R.string.cmd_1) + item.getPassword());
        }

        String smsNumber = item.getSimNumber();
        // Read once per tap; the power-off confirmation lambda uses this captured value, so
        // flipping the switch while that dialog is open does not change the channel.
        boolean gprsOption = aSwitchGPRS.isChecked();
        if (cmd == 1) {
            // Unlock passes the device's current power state, so a 200 reply rewrites the stored
            // state unchanged; the text dialog shows at once, before any server reply.
            MediaPlayer.create(getActivity(), R.raw.remote_unlock).start();
            if (gprsOption) {
                sendCommand(item.getId(), "alarmDisarm", item.getPowerState());
            } else {
                BaseActivity.sendSMS(getActivity(), smsNumber, getString(R.string.cmd_0) + item.getPassword());
            }
            BaseActivity.showTextDialog(getActivity(), R.string.alarms_deactivate);
        } else if (cmd == 2) {
            MediaPlayer.create(getActivity(), R.raw.remote_lock).start();
            if (gprsOption) {
                sendCommand(item.getId(), "alarmArm", item.getPowerState());
            } else {
                BaseActivity.sendSMS(getActivity(), smsNumber, getString(R.string.cmd_lock) + item.getPassword());
            }
            BaseActivity.showTextDialog(getActivity(), R.string.alarms_activate);
        } else if (cmd == 3) {
            // Power on resumes the engine and, on a 200 reply, stores the power state as on.
            MediaPlayer.create(getActivity(), R.raw.pop).start();
            if (gprsOption) {
                sendCommand(item.getId(), "engineResume", true);
            } else {
                BaseActivity.sendSMS(getActivity(), smsNumber, getString(R.string.cmd_2) + item.getPassword());
            }
        } else if (cmd == 4) {
            // Power off acts only after the user confirms, and No just closes the dialog; a 200
            // reply to engineStop stores the power state as off.
            new android.app.AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.text_car_acc_alert))
                    .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
                        if (gprsOption) {
                            sendCommand(item.getId(), "engineStop", false);
                        } else {
                            BaseActivity.sendSMS(getActivity(), smsNumber, getString(R.string.cmd_1) + item.getPassword());
                        }
                        MediaPlayer.create(getActivity(), R.raw.car_off).start();
                    })
                    .setNegativeButton(getString(R.string.no), (dialogInterface, i) -> dialogInterface.cancel()).create().show();
        }
        // Blink the car image a few times as feedback
        final int[] increment = {0};
        // Runs every 200 ms starting at 0. The five ticks show off, on, off, on, off, and the
        // timer is cancelled after the fifth, at about 800 ms, or once the fragment has left its
        // activity. The timer thread cannot touch views, so each image change goes through
        // runOnUiThread.
        final Timer timer = new Timer();
        // The blink starts for every command, including power off while its confirmation is still
        // open.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                android.app.Activity activity = getActivity();
                // The user may leave the screen within the blink; the blink then stops.
                if (activity == null) {
                    timer.cancel();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        imageCar.setImageResource(increment[0] % 2 == 0 ? R.drawable.car_off : R.drawable.car_on);
                        increment[0]++;
                        if (increment[0] == 5) timer.cancel();
                    }
                });
            }
        }, 0, 200);
    }


    @Override
    public void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    public void sync() {
        // The progress dialog cannot be dismissed; it stays until the success or error dialog
        // replaces it.
        loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setTitleText(getString(R.string.text_syncing));
        loading.show();
        // Uses the API hash from BaseActivity's shared Pref, not from the fragment's own pref
        // field.
        BaseActivity.api.getDevices(BaseActivity.pref.getUserApiHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // An OkHttp body can be read only once, so its text is kept in jsonData.
                        String jsonData = response.body().string();
                        System.err.println(jsonData);

                        // The body is a JSON array and only the items of its first element are
                        // read. An empty array throws JSONException, which is caught below and
                        // ends as a failure.
                        JSONArray array = new JSONArray(jsonData);
                        JSONObject jsonObject = array.getJSONObject(0);
                        DevicesItem devicesItem;

                        // Gson maps the first element to DevicesResponse by way of its JSON text.
                        DevicesResponse data = new Gson().fromJson(jsonObject.toString(), DevicesResponse.class);
                        // devicesItems is null when sync was reached because Pref held nothing;
                        // otherwise the new devices are appended to the current list, as their
                        // names are to deviceNames.
                        if (devicesItems == null) {
                            devicesItems = new ArrayList<>();
                        }
                        for (ItemsItem items : data.getItems()) {
                            deviceNames.add(items.getName());
                            // Only id, name, SIM number, expiration date and notes come from the
                            // server; the alert, power, battery, spy and switch flags and the
                            // password start from fixed defaults.
                            devicesItem = new DevicesItem();
                            Log.e(Params.TAG, "devicesItem: " + items.getName());
                            devicesItem.setId(items.getId());
                            devicesItem.setName(items.getName());
                            devicesItem.setSimNumber(items.getDeviceData().getSimNumber());
                            devicesItem.setExp_date(items.getDeviceData().getExpiration_date());
                            devicesItem.setAlertState(true);
                            devicesItem.setPowerState(true);
                            devicesItem.setSpyState(false);
                            devicesItem.setSwitchState(false);
                            devicesItem.setBatteryLowState(true);
                            devicesItem.setBatteryState(true);
                            devicesItem.setPassword("123456");
                            devicesItem.setNewPassword("");
                            devicesItem.setAdditionalNotes(items.getDeviceData().getAdditionalNotes());
                            devicesItems.add(devicesItem);
                        }
                        pref.setDevicesConfig(devicesItems);
                        // The reply can come after the fragment has left its activity (e.g. a
                        // rotation); the devices stay saved, but no dialog can be shown.
                        if (getActivity() == null) return;
                        loading.cancel();
                        loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        loading.setTitleText(getString(R.string.nice));
                        loading.setContentText(getString(R.string.text_sync_succ));
                        loading.setConfirmText("تایید");
                        loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loading.cancel();
                                // Confirming starts a new MainActivity and finishes this activity,
                                // so the next screens begin with the devices now in Pref.
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                getActivity().finish();
                            }
                        });
                        loading.show();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // Unreadable or malformed bodies end in the same error dialog as a network
                        // failure.
                        onFailure(call, e);
                    }
                } else {
                    Log.e(Params.TAG, "onResponse Code:" + response.code());
                    // The HTTP code travels in the exception message, which onFailure logs.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            /** Also ends a reply that is not 200 or not a device list: the error offers Try again. */
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("onFailure", "onFailure: " + t.getLocalizedMessage());
                // Without an activity no dialog can be built, and the progress dialog is left as
                // it is.
                if (getActivity() == null) return;
                loading.cancel();
                loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                loading.setTitleText(getString(R.string.oops));
                loading.setCancelable(false);
                // The same no-internet text shows for every failure, including HTTP and parse
                // errors.
                loading.setContentText(getString(R.string.no_internet));
                loading.setConfirmText(getString(R.string.try_again));
                loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Retrying closes this error dialog and calls sync() again, which opens a
                        // fresh progress dialog.
                        loading.cancel();
                        sync();
                    }
                });
                loading.show();
            }
        });
    }

    public void setOfflineDevices() {
        // Pref gives null when nothing has been synced; only that case, not an empty list, leads
        // to the first-sync warning.
        devicesItems = pref.getDevicesConfigs();
        if (devicesItems == null) {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            dialog.setCancelable(false);
            dialog.setTitleText(getString(R.string.warning));
            dialog.setContentText(getString(R.string.first_sync_desc));
            dialog.setConfirmText(getString(R.string.close));
            // The warning cannot be dismissed any other way, and closing it starts a sync at once.
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dialog.cancel();
                sync();
                }
            });
            dialog.show();
        } else {
            // Names are added only on the first fill, so a resume does not duplicate them.
            if (deviceNames.isEmpty())  {
                for (DevicesItem item : devicesItems) {
                    deviceNames.add(item.getName());
                }
            }
            spinnerNames.setItems(deviceNames);
            // A saved index past the end, such as 3 with two devices, is ignored, and the spinner
            // keeps its own selection.
            if (selectedDevice < deviceNames.size())
            spinnerNames.setSelectedIndex(selectedDevice);
        }
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // The chosen index is stored so that the next onResume restores it.
        selectedDevice = position;
        pref.setCurrentDevice(position);
        checkDevice();
    }

    public void checkDevice() {
        // selectedDevice must be a valid index into devicesItems; the spinner position supplies
        // it.
        DevicesItem devicesItem = devicesItems.get(selectedDevice);
        // A device with no expiration date gets the expiry dialog and skips the date check.
        if (devicesItem.getExp_date() == null || devicesItem.getExp_date().length() <= 0) {
            ExpireDialog dialog = new ExpireDialog(getActivity());
            dialog.device = devicesItem;
            dialog.show();
            return;
        }
        long timestamp = CourseActivity.convertStringToTimestamp(devicesItem.getExp_date());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        long now = System.currentTimeMillis();
        long diff = timestamp - now;
        // Days left are truncated toward zero. 5 days 23 hours gives 5 and shows the dialog, while
        // 6 days 1 hour gives 6 and does not. A date already past gives a negative count and shows
        // it.
        if (TimeUnit.MILLISECONDS.toDays(diff) <= 5) {
            ExpireDialog dialog = new ExpireDialog(getActivity());
            dialog.device = devicesItem;
            dialog.show();
        }
    }

    /**
     * powerState is not sent to the server; it is the value stored for the device after a 200
     * reply.
     */
    public void sendCommand(int device_id, String type, boolean powerState) {
        SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        // This progress dialog cannot be cancelled, so it stays until a reply or failure closes
        // it.
        alertDialog.setCancelable(false);
        alertDialog.setContentText(getString(R.string.sending_cmd));
        alertDialog.show();

        BaseActivity.api.sendCommand(pref.getUserApiHash(), device_id, type, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // As for sync, no dialog can be shown once the fragment has left its activity.
                if (getActivity() == null) return;
                if (response.code() == 200) {
                    alertDialog.cancel();
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setContentText(getString(R.string.cmd_sent_succ));
                    dialog.setConfirmText(getString(R.string.ok));
                    dialog.show();
                    // The device is taken from the spinner's selection as it stands when the reply
                    // arrives, and then the whole list is saved to Pref.
                    devicesItems.get(spinnerNames.getSelectedIndex()).setPowerState(powerState);
                    pref.setDevicesConfig(devicesItems);
                } else {
                    // Any non-200 code gets the same send-failed warning, with no retry.
                    alertDialog.cancel();
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText(getString(R.string.cmd_send_failed));
                    dialog.show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                alertDialog.cancel();
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setContentText(getActivity().getString(R.string.no_internet));
                dialog.setConfirmText(getActivity().getString(R.string.close));
                // The confirm button only closes the dialog; no retry is offered.
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.cancel();

                    }
                });
                dialog.show();
            }
        });
    }

}
