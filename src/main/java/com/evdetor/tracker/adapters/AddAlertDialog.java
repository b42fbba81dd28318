/*
 * A dialog that creates or edits a vehicle alert. The user ticks devices in a two-column grid,
 * picks one of four alert types, enters a name and, for three of the types, a number. Submit
 * validates these fields and passes them with an API type string to OnDevicesSubmit. The spinner
 * position is kept in typePosition and decides the value field's visibility, its hint and which
 * callback submit calls. Edit mode (five-argument constructor, alertId not -1) pre-ticks the
 * alert's devices, fills in the name, selects the type and requests events to fill in an overspeed
 * value. setOnDevicesSubmit must be called before submit, which calls the callback without a null
 * check.
 */
package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.responses.events.DataItem;
import com.evdetor.tracker.responses.events.EventsResponse;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAlertDialog extends Dialog {
    OnDevicesSubmit onDevicesSubmit;
    Context context;
    DevicesCheckBoxAdapter adapter;
    /**
     * Ids of the ticked devices; this list is what submit sends.
     */
    List<Integer> devicesID = new ArrayList<>();
    List<String> spinnerItems = new ArrayList<>();
    /**
     * typePosition indexes spinnerItems and the four API type strings; alertId -1 means create
     * mode.
     */
    int typePosition = 0, alertId = -1;
    /**
     * In edit mode type starts as the API string, but the spinner listener replaces it with the
     * displayed label.
     */
    String name = "", type = "";
    Pref pref;
    /**
     * Handed to DevicesCheckBoxAdapter and, in edit mode, seeds devicesID; it is null when the
     * one-argument constructor is used.
     */
    Integer[] devices;
    @BindView(R.id.button_submit)
    Button btnSubmit;
    @BindView(R.id.recycler_devices)
    RecyclerView recyclerDevices;
    @BindView(R.id.spinner_alert_type)
    MaterialSpinner spinnerType;
    @BindView(R.id.input_value)
    EditText inputValueSpeed;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.layout_dialog)
    LinearLayout layoutDialog;
    @BindView(R.id.progress_loading)
    ProgressBar loading;
    @BindView(R.id.text_title)
    TextView textTitle;
    int value;

    /**
     * Create mode: devices stays null and alertId stays -1.
     */
    public AddAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Edit mode: type must be one of overspeed, stop_duration, idle_duration or move_start,
     * otherwise indexOf gives -1 and spinnerItems.get(-1) throws.
     */
    public AddAlertDialog(Context context, int alertId, String name, String type, Integer[] devices, int value) {
        super(context);
        this.context = context;
        this.name = name;
        this.type = type;
        this.devices = devices;
        this.value = value;
        this.alertId = alertId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_add_alert);
        ButterKnife.bind(this);
        pref = new Pref(context);

        adapter = new DevicesCheckBoxAdapter(devices, pref.getDevicesConfigs());
        recyclerDevices.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerDevices.setAdapter(adapter);
        // This order must match the position numbers used in the listener switch, the edit-mode
        // lookup list and the submit switch.
        spinnerItems.add(context.getString(R.string.overspeed));
        spinnerItems.add(context.getString(R.string.stop_time));
        spinnerItems.add(context.getString(R.string.stop_time_minute));
        spinnerItems.add(context.getString(R.string.start_drive));
        spinnerType.setItems(spinnerItems);
        MaterialSpinner.OnItemSelectedListener onTypeSelected = new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                typePosition = position;
                type = spinnerItems.get(position);
                // Start drive (3) takes no value; the hidden field is also skipped by the submit
                // validation.
                switch (position) {
                    case 3:
                        inputValueSpeed.setVisibility(View.GONE);
                        break;
                    case 2:
                        inputValueSpeed.setVisibility(View.VISIBLE);
                        inputValueSpeed.setHint(R.string.stop_time_minute_idle_hint);
                        break;
                    case 1:
                        inputValueSpeed.setVisibility(View.VISIBLE);
                        inputValueSpeed.setHint(R.string.stop_time_hint);
                        break;
                    case 0:
                        inputValueSpeed.setVisibility(View.VISIBLE);
                        inputValueSpeed.setHint(R.string.overspeed_kph);
                        break;
                }
            }
        };
        spinnerType.setOnItemSelectedListener(onTypeSelected);
        // Unticking a listed device removes it; any other click appends the id. The (Integer) cast
        // selects remove(Object), because remove(int) would treat the id as an index.
        adapter.setOnDeviceCheckBoxClick((item, isChecked) -> {
            if (devicesID.contains(item.getId()) && !isChecked)
                devicesID.remove((Integer) item.getId());
            else devicesID.add(item.getId());

        });
        // In edit mode the value is filled in by a request, and the alert's devices start ticked.
        if (this.alertId != -1) {
            // Requires devices to be non-null, which the edit constructor is expected to provide.
            devicesID.addAll(Arrays.asList(devices));
            inputName.setText(this.name);
            textTitle.setText(R.string.edit_alert);
            // Runs before the listener call below, so this.type is still the API string when the
            // request is made.
            getEventsByType(this.type);
            // The spinner starts on the alert's own API type, as if the user had picked it.
            int position = Arrays.asList("overspeed", "stop_duration", "idle_duration", "move_start").indexOf(this.type);
            spinnerType.setSelectedIndex(position);
            // Calling the listener by hand sets typePosition, type and the value field's
            // visibility and hint to match the selection.
            onTypeSelected.onItemSelected(spinnerType, position, position, spinnerItems.get(position));
        }
    }

    public void setOnDevicesSubmit(OnDevicesSubmit onDevicesSubmit) {
        this.onDevicesSubmit = onDevicesSubmit;
    }

    @OnClick(R.id.button_submit)
    void OnClick(View v) {
        if (R.id.button_submit == v.getId()) {
            // Takes a snapshot of the ticked ids; an empty array is rejected first, then an empty
            // name, then an empty visible value.
            Integer[] lastDevices = devicesID.toArray(new Integer[0]);
            if (lastDevices.length == 0) {
                BaseActivity.showTextDialog(context, R.string.no_car_selected);
            } else if (inputName.getText().toString().isEmpty()) {
                BaseActivity.showTextDialog(context, R.string.no_name_entered);
            } else if (inputValueSpeed.getVisibility() == View.VISIBLE && inputValueSpeed.getText().toString().isEmpty()) {
                BaseActivity.showTextDialog(context, R.string.enter_value);
            } else {
                String name = inputName.getText().toString();
                int value;
                switch (typePosition) {
                    case 0:
                        // parseInt throws on text that is not a whole number in int range, for
                        // example "12.5".
                        value = Integer.parseInt(inputValueSpeed.getText().toString());
                        onDevicesSubmit.onSubmitNormalReportWithType("overspeed", lastDevices, value, name);
                        break;
                    case 1:
                        value = Integer.parseInt(inputValueSpeed.getText().toString());
                        onDevicesSubmit.onSubmitNormalReportWithType("stop_duration", lastDevices, value, name);
                        break;
                    case 2:
                        value = Integer.parseInt(inputValueSpeed.getText().toString());
                        onDevicesSubmit.onSubmitNormalReportWithType("idle_duration", lastDevices, value, name);
                        break;
                    // Start driving sends no value, because its field is hidden.
                    case 3:
                        onDevicesSubmit.onSubmitStartDriving(lastDevices, name);
                        break;
                }
            }
        }
    }

    /**
     * Hides the form behind the progress bar while the events of this type are fetched for the
     * user's API hash; both outcomes restore the form.
     */
    public void getEventsByType(String type) {
        loading.setVisibility(View.VISIBLE);
        layoutDialog.setVisibility(View.GONE);
        BaseActivity.api.getEvents(pref.getUserApiHash(), type).enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                loading.setVisibility(View.GONE);
                layoutDialog.setVisibility(View.VISIBLE);
                // An error status has no body; the value is then left to the user.
                if (response.body() == null) return;
                // Fill in the value of the event that belongs to the edited alert. Events carry
                // only an overspeed alert's value, so other types are left to the user.
                for (DataItem data : response.body().getItems().getData()) {
                    // Here type is the method's parameter (the API string), not the field that now
                    // holds the spinner label.
                    if (alertId == data.getAlertId() && type.equals("overspeed")) {
                        // The concatenation turns the value into text before it is set.
                        inputValueSpeed.setText(data.getAdditional().getOverspeedSpeed() + "");
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                // On a network failure the form reappears and the value is left for the user.
                System.err.println("onFailure");
                loading.setVisibility(View.GONE);
                layoutDialog.setVisibility(View.VISIBLE);
            }
        });

    }
}
