// Stand-in for the Google Maps SDK class of the same name (play-services-maps cannot run here); only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * What a new marker looks like; GoogleMap.addMarker makes the Marker from it.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    BitmapDescriptor icon;
    float rotation;
    boolean flat;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
