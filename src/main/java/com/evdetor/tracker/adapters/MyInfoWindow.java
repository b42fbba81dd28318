/*
 * Shows an osmdroid info window for one car, made of fixed data plus a street address looked up
 * from the car's coordinates. Opening the window calls getAddress, which sends an asynchronous
 * HTTP request. Its delegate then swaps the first backtick-wrapped segment of data for the new
 * address and posts the text to tvData. A network failure delivers an empty address. A non-success
 * HTTP status calls no delegate, so the shown text stays as it was.
 */
package com.evdetor.tracker.adapters;

import android.content.Context;
import android.widget.TextView;

import com.evdetor.tracker.R;
import com.evdetor.tracker.fragments.LocationFragment;
import com.evdetor.tracker.responses.devices.ItemsItem;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

public class MyInfoWindow extends InfoWindow {

    public Context context;
    public String data;
    public ItemsItem currentCar;
    public int index=0;

    public MyInfoWindow(int layoutResId, MapView mapView, Context context,
                        String data,
                        ItemsItem currentCar) {
        super(layoutResId, mapView);
        this.context = context;
        this.data = data;
        this.currentCar = currentCar;
    }


    public void getAddress(LocationFragment.OnGetAddress delegate){
        OkHttpClient client = new OkHttpClient();

        // A seconds timestamp is added as the _ parameter, so the request URL changes from one
        // second to the next.
        String ts = String.valueOf(System.currentTimeMillis()/1000);
        String url="https://geo-service.example/geo_address?lat="+currentCar.getLat()+"&lon="+currentCar.getLng()+"&_="+ts;
        Request request = new Request.Builder()
                .url(url) // API endpoint URL
                .build();

        // The request is queued, so both callbacks run on an OkHttp worker thread and not on the
        // UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Handle the failure
                delegate.onSuccess("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()){
                    // Process the response
                    String responseData = response.body().string();

                    // Wrap the address into lines of about 30 characters at spaces
                    StringBuilder sb = new StringBuilder(responseData);
                    int len = sb.length();
                    int index = 0;
                    // Each pass turns the last space at or before index+30 into a newline. For
                    // example, a 70-character text with spaces at 25 and 50 breaks at 25 (search
                    // from 30), then at 50 (search from 55), then stops because 80 is not below
                    // 70.
                    while (index+30 < len && (index = sb.lastIndexOf(" ", index+30)) != -1) {
                        sb.replace(index, index + 1, "\n");
                    }
                    responseData = sb.toString();
                    // The wrapped address gets a fixed label before it is handed to the delegate.
                    delegate.onSuccess("\uD83D\uDCCD آدرس: "+responseData);

                } else {
                    response.close();
                }
            }
        });
    }
    @Override
    public void onOpen(Object item) {
        getAddress(new LocationFragment.OnGetAddress() {
            @Override
            public void onSuccess(String result) {
                // The data field is never changed, so every open starts again from the original
                // text.
                String updatedData = data;
                Pattern pattern = Pattern.compile("`(.*?)`");
                Matcher matcher = pattern.matcher(data);

                String oldAddress="";
                // Only the first, non-greedy backtick pair is taken as the old address. If there
                // is none, nothing is removed.
                if (matcher.find()) {
                    // Extract the matched string
                    oldAddress = "`" + matcher.group(1) + "`";
                }

                updatedData = updatedData.replace(oldAddress,"");
                // The new address is appended in backticks, so a failed lookup adds an empty pair.
                updatedData+="`"+result+"`";


                // The delegate runs on OkHttp's thread, so the window's own text is set on the UI
                // thread.
                String text = updatedData;
                TextView tvData = mView.findViewById(R.id.tvData);
                tvData.post(() -> tvData.setText(text));
            }
        });
    }


    /**
     * Nothing is reset on close, so the next open sends a new request.
     */
    @Override
    public void onClose() {
    }
}
