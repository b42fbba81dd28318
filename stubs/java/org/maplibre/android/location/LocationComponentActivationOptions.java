// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.location;

import android.content.Context;

import org.maplibre.android.maps.Style;

/**
 * What the location component is activated with: the style it draws on.
 */
public final class LocationComponentActivationOptions {

    final Style style;

    private LocationComponentActivationOptions(Style style) {
        this.style = style;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(style);
    }

    public static final class Builder {
        private final Style style;

        private Builder(Style style) {
            this.style = style;
        }

        /** Accepted; the stand-in reads no location. */
        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(style);
        }
    }
}
