// Stand-in for the Google Maps SDK class of the same name (play-services-maps cannot run here); only the members this app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon; it keeps the bitmap it was made from.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The icon's bitmap (for a run or a test to read). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
