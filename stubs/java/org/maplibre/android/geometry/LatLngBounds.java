// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.geometry;

/**
 * The smallest latitude/longitude rectangle holding the included points.
 */
public class LatLngBounds {

    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    private LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public LatLng getCenter() {
        return new LatLng((latNorth + latSouth) / 2, (lonEast + lonWest) / 2);
    }

    public static final class Builder {
        private int count;
        private double north = Double.NEGATIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;
        private double south = Double.POSITIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;

        public Builder include(LatLng latLng) {
            count++;
            north = Math.max(north, latLng.getLatitude());
            south = Math.min(south, latLng.getLatitude());
            east = Math.max(east, latLng.getLongitude());
            west = Math.min(west, latLng.getLongitude());
            return this;
        }

        /**
         * Needs at least two included points (they may be the same point); fewer throw.
         */
        public LatLngBounds build() {
            if (count < 2) throw new IllegalStateException("Cannot create a LatLngBounds from fewer than 2 points");
            return new LatLngBounds(north, east, south, west);
        }
    }
}
