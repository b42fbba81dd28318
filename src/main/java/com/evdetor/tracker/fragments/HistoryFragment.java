/*
 * Lets the user pick a tracked device and a date-and-time range, then opens CourseActivity with
 * that range. On creation it seeds today's range and starts getDevices. When the stored language
 * is "fa" the date buttons show Persian calendar dates, otherwise Gregorian ones, but the dates
 * sent onward are always Gregorian yyyy-MM-dd. The reply to getDevices fills the device spinner
 * and restores the saved device index. The devices and devicesName lists stay index-aligned and
 * selectedDevice indexes both, so the preset spinner and the submit button read them only once
 * devices is non-empty. getHistory loads filtered trip entries into the RecyclerView and opens
 * CourseActivity for a tapped row.
 */
package com.evdetor.tracker.fragments;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.CourseActivity;
import com.evdetor.tracker.adapters.HistoryAdapter;
import com.evdetor.tracker.responses.devices.DevicesResponse;
import com.evdetor.tracker.responses.devices.ItemsItem;
import com.evdetor.tracker.responses.history.item.HistoryItem;
import com.evdetor.tracker.util.NetworkRetry;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;
import ir.hamsaa.persiandatepicker.util.PersianHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saman.zamani.persiandate.PersianDate;

public class HistoryFragment extends Fragment {


    @BindView(R.id.recycler_history)
    RecyclerView recycler;
    @BindView(R.id.progress_loading)
    ProgressBar loading;
    @BindView(R.id.spinner_dates)
    MaterialSpinner spinnerDates;
    @BindView(R.id.spinner_devices)
    MaterialSpinner spinnerDevices;
    /**
     * Index into both devices and devicesName. The device spinner sets it, getDevices restores it
     * from Pref after a load, and it drops back to 0 when the stored value no longer fits the
     * list.
     */
    int selectedDevice = 0;

    Pref pref;

    /**
     * Display labels for the device spinner, one per entry of devices in the same order;
     * getDevices rebuilds both together so one index selects a matching id and label.
     */
    List<String> devicesName = new ArrayList<>();
    List<ItemsItem> devices = new ArrayList<>();
    @BindView(R.id.button_select_start_date)
    Button buttonSelectStartDate;
    @BindView(R.id.button_select_end_date)
    Button buttonSelectEndDate;
    @BindView(R.id.button_select_start_time)
    Button buttonSelectStartTime;
    @BindView(R.id.button_select_end_time)
    Button buttonSelectEndTime;


    /**
     * Drives repeat calls of getDevices after network failures. It is reset after any 200 reply,
     * so a later failure starts a fresh series of attempts.
     */
    private final NetworkRetry getDevicesRetry = new NetworkRetry(4, 2000L, 30_000L);

    /**
     * Epoch milliseconds of the chosen start and end days. They feed only the submit check start
     * <= end and are never sent to CourseActivity.
     */
    long timestampStart = 0L;
    long timestampEnd = 0L;

    /**
     * Gregorian yyyy-MM-dd with ASCII digits, whatever calendar the buttons show; these strings
     * are what submit passes on.
     */
    String dateStart = "";
    String dateEnd = "";
    /**
     * HH:mm strings; the defaults cover the whole day until a time picker replaces them.
     */
    String timeStart = "00:00";
    String timeEnd = "23:59";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history, container, false);
        // Right-to-left for "fa", left-to-right otherwise. It is set on the root before binding,
        // so the whole inflated tree follows it.
        v.setLayoutDirection((new Pref(getActivity()).getLanguage().equals("fa")) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // ButterKnife fills the @BindView fields and wires the @OnClick handler. Every view access
        // below needs this to have run first.
        ButterKnife.bind(this, v);
        pref = new Pref(container.getContext());
        recycler.setLayoutManager(new LinearLayoutManager(container.getContext()));
        if (pref.getLanguage().equals("fa")) {
            PersianDatePickerDialog picker = new PersianDatePickerDialog(getActivity());

            Calendar calendar = Calendar.getInstance();

            // Converts the current instant to a Persian year, month and day. These serve only the
            // button labels; dateStart and dateEnd below stay Gregorian.
            PersianCalendar persianCalendar = new PersianCalendar(calendar.getTimeInMillis());
            int pyear = persianCalendar.getPersianYear();
            int pmonth = persianCalendar.getPersianMonth();

            int pday = persianCalendar.getPersianDay();

            Calendar c = Calendar.getInstance();
            dateStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
            dateEnd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
            // The label parts are joined without padding, so month 5, day 3 shows as 5-3.
            buttonSelectStartDate.setText("\uD83D\uDDD3" + pyear + "-" + pmonth + "-" + pday);
            buttonSelectEndDate.setText("\uD83D\uDDD3" + pyear + "-" + pmonth + "-" + pday);
            // Today's bounds run from local midnight to 23:59:59.999, so the seeded range passes
            // the submit check start <= end.
            Calendar startOfDay = Calendar.getInstance();
            startOfDay.set(Calendar.HOUR_OF_DAY, 0);
            startOfDay.set(Calendar.MINUTE, 0);
            startOfDay.set(Calendar.SECOND, 0);
            startOfDay.set(Calendar.MILLISECOND, 0);
            timestampStart = startOfDay.getTimeInMillis();
            Calendar endOfDay = Calendar.getInstance();
            endOfDay.set(Calendar.HOUR_OF_DAY, 23);
            endOfDay.set(Calendar.MINUTE, 59);
            endOfDay.set(Calendar.SECOND, 59);
            endOfDay.set(Calendar.MILLISECOND, 999);
            timestampEnd = endOfDay.getTimeInMillis();
        } else {
            // Calendar.MONTH is zero-based, hence the +1 in the labels.
            Calendar calendar = Calendar.getInstance();
            buttonSelectStartDate.setText("\uD83D\uDDD3" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            buttonSelectEndDate.setText("\uD83D\uDDD3" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            dateStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
            dateEnd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
            // Both are set to the same instant, so start <= end holds until a date picker changes
            // one of them.
            timestampStart = calendar.getTimeInMillis();
            timestampEnd = calendar.getTimeInMillis();
        }

        buttonSelectStartTime.setText("\uD83D\uDD52" + timeStart);
        buttonSelectEndTime.setText("\uD83D\uDD52" + timeEnd);

        // The order of these entries matters. The listener below maps index 1 to the last hour, 2
        // to today, 3 to yesterday, 4 to the two days before today and 5 to the last seven days.
        spinnerDates.setItems(getString(R.string.text_select_time), getString(R.string.text_last_hour), getString(R.string.text_today), getString(R.string.text_yesterday), getString(R.string.text_last_two_day), getString(R.string.text_current_week));
        // Position 0 is the prompt entry and matches no branch, so selecting it does nothing. The
        // other positions build a preset range and open the course at once, once devices have
        // loaded; before that, as for submit, nothing happens.
        spinnerDates.setOnItemSelectedListener((view, position, id, item) -> {
            if (devices.size() == 0) return;
            @SuppressLint("SimpleDateFormat")
            Calendar newCalendar = Calendar.getInstance();
            // Last hour: the finish is now and the start one hour back. Calendar is lenient by
            // default, so at 00:20 on day 10 setting the hour to -1 gives 23:20 on day 9, and the
            // start date string moves back a day too.
            if (position == 1) {
                String stringStart;
                String stringFinish;
                String stringStartTime;
                String stringFinishTime;
                stringFinish = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringFinishTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                newCalendar.set(Calendar.HOUR_OF_DAY, (newCalendar.get(Calendar.HOUR_OF_DAY) - 1));
                stringStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                showCourse(devices.get(selectedDevice).getId(), stringStart, stringFinish, stringStartTime, stringFinishTime, devicesName.get(selectedDevice));
            } else if (position == 2) {
                String stringStart;
                String stringFinish;
                String stringStartTime;
                String stringFinishTime;
                stringFinish = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringFinishTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                // Today from midnight. The times are then fixed to 00:00 and 23:59, whatever the
                // formatted values were, so the range is the whole of today.
                newCalendar.set(Calendar.HOUR_OF_DAY, 0);
                newCalendar.set(Calendar.MINUTE, 0);
                stringStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = "00:00";
                stringFinishTime = "23:59";
                showCourse(devices.get(selectedDevice).getId(), stringStart, stringFinish, stringStartTime, stringFinishTime, devicesName.get(selectedDevice));
            } else if (position == 3) {
                String stringStart;
                String stringFinish;
                String stringStartTime;
                String stringFinishTime;
                // Yesterday. On day 1, a day-of-month of 0 rolls leniently to the last day of the
                // previous month, and both date strings come from that shifted date.
                newCalendar.set(Calendar.DAY_OF_MONTH, (newCalendar.get(Calendar.DAY_OF_MONTH) - 1));
                newCalendar.set(Calendar.HOUR_OF_DAY, 23);
                newCalendar.set(Calendar.MINUTE, 59);
                stringFinish = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringFinishTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                newCalendar.set(Calendar.HOUR_OF_DAY, 0);
                newCalendar.set(Calendar.MINUTE, 0);
                stringStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = "00:00";
                stringFinishTime = "23:59";
                showCourse(devices.get(selectedDevice).getId(), stringStart, stringFinish, stringStartTime, stringFinishTime, devicesName.get(selectedDevice));
            } else if (position == 4) {
                String stringFinish;
                String stringStart;
                String stringStartTime;
                String stringFinishTime;
                // Two days back for the start, then one day forward for the finish. On day 10 the
                // range runs from day 8 at 00:00 to day 9 at 23:59, and today is left out.
                newCalendar.set(Calendar.DAY_OF_MONTH, (newCalendar.get(Calendar.DAY_OF_MONTH) - 2));
                newCalendar.set(Calendar.HOUR_OF_DAY, 0);
                newCalendar.set(Calendar.MINUTE, 0);
                stringStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                newCalendar.set(Calendar.DAY_OF_MONTH, (newCalendar.get(Calendar.DAY_OF_MONTH) + 1));
                newCalendar.set(Calendar.HOUR_OF_DAY, 23);
                newCalendar.set(Calendar.MINUTE, 59);
                stringFinish = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringFinishTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = "00:00";
                stringFinishTime = "23:59";
                showCourse(devices.get(selectedDevice).getId(), stringStart, stringFinish, stringStartTime, stringFinishTime, devicesName.get(selectedDevice));
            } else if (position == 5) {

                String stringStart;
                String stringFinish;
                String stringStartTime;
                String stringFinishTime;

                // The finish is today and the start six days earlier, giving seven calendar days
                // inclusive: on day 10, day 4 through day 10.
                stringFinish = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                newCalendar.set(Calendar.DAY_OF_MONTH, (newCalendar.get(Calendar.DAY_OF_MONTH) - 6));
                newCalendar.set(Calendar.HOUR_OF_DAY, 0);
                newCalendar.set(Calendar.MINUTE, 0);
                stringStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(newCalendar.getTime());
                stringStartTime = "00:00";
                stringFinishTime = "23:59";
                showCourse(devices.get(selectedDevice).getId(), stringStart, stringFinish, stringStartTime, stringFinishTime, devicesName.get(selectedDevice));
            }
        });
        // The index is also saved in Pref, so the next getDevices can restore this choice.
        spinnerDevices.setOnItemSelectedListener((view, position, id, item) -> {
            selectedDevice = position;
            pref.setCurrentDevice(position);
        });

        // getDevices runs asynchronously, so the view is returned before the device list arrives.
        Log.e(Params.TAG, "onDateSet: Start -> " + dateStart);
        Log.e(Params.TAG, "onDateSet: End -> " + dateEnd);
        getDevices();
        return v;
    }

    @SuppressLint("SimpleDateFormat")
    public void getHistory(int deviceId, String dateStart, String dateEnd) {
        Log.e(Params.TAG, "getHistory: Date=" + spinnerDates.getSelectedIndex() + " , Device=" + selectedDevice);
        loading.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);
        BaseActivity.api.getHistory(
                BaseActivity.pref.getUserApiHash(),
                deviceId,
                dateStart,
                "00:00",
                dateEnd,
                "23:59",
                Params.HISTORY_STOPS_SECONDS
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e(Params.TAG, "onResponse Code:" + call.request().url());
                // Only a 200 reply is parsed. Any other code is only logged, and the views stay in
                // their loading state.
                if (response.code() == 200) {
                    try {
                        List<HistoryItem> historyItems = new ArrayList<>();
                        JSONObject mainObject = new JSONObject(response.body().string());
                        // The reply is an object whose "items" array holds one object per trip
                        // entry.
                        JSONArray itemsObjects = mainObject.getJSONArray("items");
                        for (int i = 0; i < itemsObjects.length(); i++) {
                            JSONObject item = itemsObjects.getJSONObject(i);
                            // Only entries with status 1 or 2 pass. getInt throws JSONException
                            // when the key is missing, and that aborts the whole parse into the
                            // catch below.
                            if (item.getInt("status") == 1 || item.getInt("status") == 2) {
                                HistoryItem historyItem = new Gson().fromJson(item.toString(), HistoryItem.class);
                                // The comparison is strictly greater than 0.09, so an entry whose
                                // distance is exactly 0.09 is dropped.
                                if (historyItem.getDistance() > 0.09) {
                                    historyItems.add(historyItem);
                                }
                            }
                        }
                        HistoryAdapter adapter = new HistoryAdapter(historyItems, pref.getLanguage());
                        recycler.setAdapter(adapter);
                        // The click position indexes historyItems, the filtered list, not the raw
                        // items array. That index is sent as "history", and "show" and "left" come
                        // from the same entry.
                        adapter.setOnClicked(position -> {
                            Log.e(Params.TAG, "getUserVisibleHint1: selectedHistory=" + position + " , selectedDeviceId=" + devices.get(selectedDevice).getId() + " " + dateStart + " -> " + dateEnd);
                            Intent i = new Intent(getActivity(), CourseActivity.class);
                            i.putExtra("history", position);
                            i.putExtra("device", deviceId);
                            i.putExtra("start", dateStart);
                            i.putExtra("end", dateEnd);
                            i.putExtra("name", devicesName.get(selectedDevice));
                            i.putExtra("show", historyItems.get(position).getShow());
                            i.putExtra("left", historyItems.get(position).getLeft());
                            getActivity().startActivity(i);
                        });
                    } catch (JSONException | IOException e) {
                        // After a parse failure control still reaches the lines after the catch.
                        // The progress bar is hidden and the list shows whatever adapter it had
                        // before, since setAdapter may not have run.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "IOException", Toast.LENGTH_LONG).show();
                    }
                    loading.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    Log.e(Params.TAG, "onResponse Code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows a toast only; the progress bar stays visible and the
                // list stays hidden.
                Toast.makeText(getActivity(), "onFailure", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the device list using the stored user API hash. On success it rebuilds both lists and
     * the spinner; on failure it may reschedule itself through getDevicesRetry.
     */
    public void getDevices() {
        BaseActivity.api.getDevices(BaseActivity.pref.getUserApiHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    getDevicesRetry.reset();
                    // The name list is cleared once the reply has parsed and devices is replaced as
                    // a whole. Each item adds exactly one name in the same order, which keeps the
                    // two lists index-aligned.
                    try {
                        String data = response.body().string();
                        System.err.println(data);
                        // The body is a JSON array, and only its first element is read as a
                        // DevicesResponse. An empty array throws at getJSONObject(0), which the
                        // catch below handles, leaving both lists unchanged.
                        JSONArray array = new JSONArray(data);
                        JSONObject object = array.getJSONObject(0);
                        DevicesResponse devicesResponse = new Gson().fromJson(object.toString(), DevicesResponse.class);
                        devices = devicesResponse.getItems();
                        devicesName.clear();
                        for (ItemsItem item : devices) {
                            // A device with speed above 0 gets a car prefix and a speed suffix;
                            // any other device shows its bare name.
                            if (item.getSpeed() > 0) {
                                String speedString = " (در حال حرکت: " + item.getSpeed() + " K/h)";
                                devicesName.add("\uD83D\uDE97  " + item.getName() + speedString);
                            } else {
                                devicesName.add(item.getName());
                            }
                        }
                        // The labels are set before the stored index is applied.
                        spinnerDevices.setItems(devicesName);
                        selectedDevice = pref.getCurrentDevice();
                        // The stored index can be out of range if the device list has shrunk, so
                        // the spinner is only moved when the index still fits; otherwise the first
                        // device, which the spinner shows after setItems, is the selected one.
                        if (selectedDevice < devicesName.size()) {
                            spinnerDevices.setSelectedIndex(selectedDevice);
                        } else {
                            selectedDevice = 0;
                        }
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        String dateStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
                        String dateEnd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
                    } catch (JSONException | IOException e) {
                        // A parse failure is only printed. No retry follows, because the request
                        // itself succeeded and reset the retry state.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A retry happens only when the host is a BaseActivity that reports internet
                // access; otherwise the failure is logged and no further attempt follows.
                if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isInternetAvailable()) {
                    // schedule receives a reference to getDevices, so each retry sends the whole
                    // request again with a new callback. A false return means it declined to
                    // schedule another attempt.
                    if (!getDevicesRetry.schedule(HistoryFragment.this::getDevices)) {
                        Log.e(Params.TAG, "getDevices: retries exhausted");
                    }
                } else {
                    Log.e(Params.TAG, "getDevices: offline, not retrying");
                }
            }
        });
    }

    @OnClick({R.id.button_select_end_date, R.id.button_select_start_date, R.id.button_select_end_time, R.id.button_select_start_time, R.id.button_submit})
    void clicked(View v) {
        if (R.id.button_select_start_date == v.getId()) {
            if (pref.getLanguage().equals("fa")) {
                PersianDatePickerDialog picker = new PersianDatePickerDialog(requireContext())
                        .setInitDate(Calendar.getInstance().getTimeInMillis());
                PersianDate currentDate = new PersianDate();
                // Persian picker limited to years 1300 through 1450 and opened on today's Persian
                // date. Its callback sets the Gregorian fields and the Persian label.
                picker = new PersianDatePickerDialog(getActivity())
                        .setPositiveButtonString("تایید")
                        .setNegativeButton("لغو")
                        .setTodayButton("امروز")
                        .setTodayButtonVisible(true)
                        .setMinYear(1300)
                        .setMaxYear(1450)
                        .setInitDate(currentDate.getShYear(), currentDate.getShMonth(), currentDate.getShDay())
                        .setListener(new PersianPickerListener() {
                            @Override
                            public void onDateSelected(PersianPickerDate persianPickerDate) {
                                int pyear = persianPickerDate.getPersianYear();
                                int pmonth = persianPickerDate.getPersianMonth();
                                int pday = persianPickerDate.getPersianDay();

                                Calendar calendar = Calendar.getInstance();
                                // The picker's timestamp gives the Gregorian day, and the time is
                                // then set to 23:59:59.999. For the same day, timestampStart
                                // therefore equals what the end picker gives, and start <= end
                                // still holds.
                                calendar.setTimeInMillis(persianPickerDate.getTimestamp());
                                calendar.set(Calendar.HOUR_OF_DAY, 23);
                                calendar.set(Calendar.MINUTE, 59);
                                calendar.set(Calendar.SECOND, 59);
                                calendar.set(Calendar.MILLISECOND, 999);
                                timestampStart = calendar.getTimeInMillis();
                                // MONTH is zero-based, and %02d pads, so month 3, day 7 gives
                                // -03-07. Locale.ENGLISH keeps the digits ASCII.
                                dateStart = String.format(Locale.ENGLISH, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                                // The label uses the default locale, so its digits may be
                                // localized; only dateStart is passed on.
                                buttonSelectStartDate.setText(String.format(Locale.getDefault(), "\uD83D\uDDD3%d-%02d-%02d", pyear, pmonth, pday));
                                Log.e(Params.TAG, "onDateSet: Start -> " + dateStart);
                            }

                            @Override
                            public void onDismissed() {

                            }
                        });
                picker.show();


            } else {
                // The Gregorian path uses the Material date picker, opened in calendar mode.
                MaterialDatePicker datePickerDialog = MaterialDatePicker.Builder.datePicker()
                        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                        .build();
                datePickerDialog.addOnPositiveButtonClickListener(selection -> {
                    Calendar c = Calendar.getInstance();
                    // The selection arrives as a Long holding the chosen day's midnight in UTC. It
                    // is parsed through its string form, read in UTC, and its date kept in the
                    // local zone.
                    Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utc.setTimeInMillis(Long.parseLong(selection.toString()));
                    // For example, in a zone five hours behind UTC, midnight UTC of day 10 is
                    // 19:00 on day 9 in local time, and reading the fields in UTC keeps day 10.
                    // This call sets only the date and keeps the current time of day, which the
                    // next lines clear.
                    c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    // The start is local midnight of the chosen day.
                    timestampStart = c.getTimeInMillis();
                    dateStart = String.format(Locale.ENGLISH, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                    Log.e(Params.TAG, "onDateSet: Start -> " + dateStart);
                    buttonSelectStartDate.setText("\uD83D\uDDD3" + dateStart);
                });
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerStart");
            }

        } else if (R.id.button_select_end_date == v.getId()) {
            if (pref.getLanguage().equals("fa")) {
                PersianDatePickerDialog picker = new PersianDatePickerDialog(requireContext());
                PersianDate currentDate = new PersianDate();
                picker = new PersianDatePickerDialog(getActivity())
                        .setPositiveButtonString("تایید")
                        .setNegativeButton("لغو")
                        .setTodayButton("امروز")
                        .setTodayButtonVisible(true)
                        .setMinYear(1300)
                        .setMaxYear(1450)
                        .setInitDate(currentDate.getShYear(), currentDate.getShMonth(), currentDate.getShDay())
                        .setListener(new PersianPickerListener() {
                            @Override
                            public void onDateSelected(PersianPickerDate persianPickerDate) {
                                int pyear = persianPickerDate.getPersianYear();
                                int pmonth = persianPickerDate.getPersianMonth();
                                int pday = persianPickerDate.getPersianDay();

                                Calendar calendar = Calendar.getInstance();
                                // Same steps as the start's Persian path, writing the end fields;
                                // the time is 23:59:59.999 of the chosen day.
                                calendar.setTimeInMillis(persianPickerDate.getTimestamp());
                                calendar.set(Calendar.HOUR_OF_DAY, 23);
                                calendar.set(Calendar.MINUTE, 59);
                                calendar.set(Calendar.SECOND, 59);
                                calendar.set(Calendar.MILLISECOND, 999);
                                timestampEnd = calendar.getTimeInMillis();
                                dateEnd = String.format(Locale.ENGLISH, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                                buttonSelectEndDate.setText(String.format(Locale.getDefault(), "\uD83D\uDDD3%d-%02d-%02d", pyear, pmonth, pday));
                                Log.e(Params.TAG, "onDateSet: End -> " + dateEnd);
                            }

                            @Override
                            public void onDismissed() {

                            }
                        });
                picker.show();

            } else {
                MaterialDatePicker datePickerDialog = MaterialDatePicker.Builder.datePicker()
                        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                        .build();
                datePickerDialog.addOnPositiveButtonClickListener(selection -> {
                    Calendar c = Calendar.getInstance();
                    // The chosen day's UTC midnight, read in UTC as for the start.
                    Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utc.setTimeInMillis(Long.parseLong(selection.toString()));
                    c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
                    // The end is the last millisecond of the chosen day, so a start and end on the
                    // same day pass the submit check.
                    c.set(Calendar.HOUR_OF_DAY, 23);
                    c.set(Calendar.MINUTE, 59);
                    c.set(Calendar.SECOND, 59);
                    c.set(Calendar.MILLISECOND, 999);
                    timestampEnd = c.getTimeInMillis();
                    dateEnd = String.format(Locale.ENGLISH, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                    Log.e(Params.TAG, "onDateSet: End -> " + dateEnd);
                    buttonSelectEndDate.setText("\uD83D\uDDD3" + dateEnd);
                });
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerStart");
            }
        } else if (R.id.button_submit == v.getId()) {
            // Submit needs start <= end and a loaded device list; otherwise nothing happens. Only
            // the day timestamps are compared, not timeStart and timeEnd, so the same day from
            // 18:00 to 09:00 passes.
            if ((timestampStart <= timestampEnd) && (devices.size() != 0)) {
                showCourse(devices.get(selectedDevice).getId(), dateStart, dateEnd, timeStart, timeEnd, devicesName.get(selectedDevice));
            }

        } else if (R.id.button_select_start_time == v.getId()) {
            Calendar calendar = Calendar.getInstance();
            if (pref.getLanguage().equals("fa")) {
                // A 24-hour dialog opened on the current time; the "fa" branch and the other
                // branch build identical dialogs.
                TimePickerDialog timePickerDialog = new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        // Zero-pads each part: hour 7, minute 5 gives 07:05, and hour 14, minute
                        // 30 gives 14:30.
                        timeStart = new StringBuilder().append((hourOfDay > 9) ? hourOfDay + "" : "0" + hourOfDay).append(":").append((minute > 9) ? minute + "" : "0" + minute).toString();
                        buttonSelectStartTime.setText("\uD83D\uDD52" + timeStart);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            } else {
                TimePickerDialog timePickerDialog = new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        timeStart = new StringBuilder().append((hourOfDay > 9) ? hourOfDay + "" : "0" + hourOfDay).append(":").append((minute > 9) ? minute + "" : "0" + minute).toString();
                        buttonSelectStartTime.setText("\uD83D\uDD52" + timeStart);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }


        } else if (R.id.button_select_end_time == v.getId()) {
            Calendar calendar = Calendar.getInstance();
            if (pref.getLanguage().equals("fa")) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        // Same padding as the start time, written to timeEnd.
                        timeEnd = new StringBuilder().append((hourOfDay > 9) ? hourOfDay + "" : "0" + hourOfDay).append(":").append((minute > 9) ? minute + "" : "0" + minute).toString();
                        buttonSelectEndTime.setText("\uD83D\uDD52" + timeEnd);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            } else {
                TimePickerDialog timePickerDialog = new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        timeEnd = new StringBuilder().append((hourOfDay > 9) ? hourOfDay + "" : "0" + hourOfDay).append(":").append((minute > 9) ? minute + "" : "0" + minute).toString();
                        buttonSelectEndTime.setText("\uD83D\uDD52" + timeEnd);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        }
    }

    /**
     * Starts CourseActivity with the device id, the four range strings under startDate, endDate,
     * startTime and endTime, and the device name. It needs the fragment to be attached to an
     * activity.
     */
    public void showCourse(int deviceId, String dateStart, String dateEnd, String timeStart, String timeEnd, String deviceName) {
        Intent i = new Intent(getActivity(), CourseActivity.class);
        i.putExtra("device", deviceId);
        // toEnglishNumber turns Persian digits into ASCII, so the activity gets ASCII digits
        // whichever path built the strings.
        i.putExtra("startDate", PersianHelper.toEnglishNumber(dateStart));
        i.putExtra("endDate", PersianHelper.toEnglishNumber(dateEnd));
        i.putExtra("startTime", PersianHelper.toEnglishNumber(timeStart));
        i.putExtra("endTime", PersianHelper.toEnglishNumber(timeEnd));
        i.putExtra("name", deviceName);
        getActivity().startActivity(i);
        // Puts the preset spinner back on its prompt entry, index 0, which the listener ignores.
        spinnerDates.setSelectedIndex(0);
    }
}
