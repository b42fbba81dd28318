/*
 * Shows the signed-in user's event list and opens a map screen for the event that is tapped. On
 * creation it applies the stored language, inflates and binds the layout, gives the list a
 * vertical linear layout, and then fetches events at once using the stored user hash. A progress
 * dialog that cannot be cancelled covers the request. A reply with a body fills an EventAdapter
 * and makes each tapped row open EventMapActivity with that event's details. A missing body or a
 * network failure shows an error dialog whose Close button finishes the activity.
 */
package com.evdetor.tracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.Params;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.EventAdapter;
import com.evdetor.tracker.adapters.OnClicked;
import com.evdetor.tracker.responses.events.DataItem;
import com.evdetor.tracker.responses.events.EventsResponse;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsActivity extends BaseActivity {

    @BindView(R.id.recycler_events)
    RecyclerView recyclerEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout direction is applied before the layout is inflated on the next line.
        initLayoutDirection(pref.getLanguage());
        setContentView(R.layout.activity_events);
        // Binding has to follow setContentView, because recyclerEvents is looked up in the
        // window's decor view; binding any earlier would find no list to bind.
        ButterKnife.bind(this);
        recyclerEvents.setLayoutManager(new LinearLayoutManager(context));
        getEvents();
    }

    /**
     * Each call shows a new progress dialog and enqueues one request. Both callback paths cancel
     * that dialog before doing anything else.
     */
    public void getEvents() {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setCancelable(false);
        dialog.setContentText(getString(R.string.text_loading));
        dialog.show();
        api.getEvents(pref.getUserApiHash()).enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                dialog.cancel();
                // An error status (no body) takes the failure path.
                if (response.body() == null) {
                    // Both kinds of error share one dialog this way. For example, a 401 reply
                    // becomes IOException("HTTP 401"), and that text appears only in the log.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                List<DataItem> dataItems = response.body().getItems().getData();
                // Each run of getEvents builds a new adapter that replaces any earlier one.
                EventAdapter adapter = new EventAdapter(dataItems, pref.getLanguage());
                recyclerEvents.setAdapter(adapter);
                adapter.setOnClicked(new OnClicked() {
                    @Override
                    public void OnClick(int position) {
                        // The listener reads from the dataItems list captured above, so position
                        // indexes the same list the adapter was built from.
                        DataItem dataItem = dataItems.get(position);
                        Intent intent = new Intent(EventsActivity.this, EventMapActivity.class);
                        // The extras go under plain string keys, which EventMapActivity has to
                        // read back under the same names. Coordinates travel as "lat" and "lng".
                        intent.putExtra("id", dataItem.getAlertId());
                        intent.putExtra("deviceName", dataItem.getDeviceName());
                        intent.putExtra("message", dataItem.getMessage());
                        intent.putExtra("speed", dataItem.getSpeed());
                        intent.putExtra("time", dataItem.getTime());
                        intent.putExtra("lat", dataItem.getLatitude());
                        intent.putExtra("lng", dataItem.getLongitude());
                        startActivity(intent);
                        System.err.println("speed:" + dataItem.getSpeed());
                    }
                });
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                dialog.cancel();
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setCancelable(false);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.no_internet));
                errorDialog.setConfirmText(getString(R.string.close));
                errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                });
                errorDialog.show();
                Log.e(Params.TAG, "onFailure:" + t.getLocalizedMessage());
            }
        });
    }
}
