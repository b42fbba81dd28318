/*
 * Supplies Google Maps marker info windows whose contents are one row_map_custom_info view. The
 * view is inflated once and reused for every marker, with its text set to that marker's title.
 * Returning null from getInfoWindow keeps the default window frame around these contents.
 */
package com.evdetor.tracker.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evdetor.tracker.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MyInfoWindowAdapter  implements GoogleMap.InfoWindowAdapter {
    private final View myContentsView;

    public MyInfoWindowAdapter (Activity context){
        myContentsView = context.getLayoutInflater().inflate(
                R.layout.row_map_custom_info, null);
    }

    private String text;

    @Override
    public View getInfoContents(Marker marker) {

        TextView tvData = myContentsView.findViewById(R.id.tvData);

        tvData.setText(marker.getTitle());

        // The same view instance is returned on every call, so it always shows the title of the
        // last marker asked for.
        return myContentsView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}
