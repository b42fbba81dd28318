package com.google.android.gms.maps;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968625;

        public static final int backgroundColor = 2130968649;

        public static final int cameraBearing = 2130968732;

        public static final int cameraMaxZoomPreference = 2130968733;

        public static final int cameraMinZoomPreference = 2130968734;

        public static final int cameraTargetLat = 2130968735;

        public static final int cameraTargetLng = 2130968736;

        public static final int cameraTilt = 2130968737;

        public static final int cameraZoom = 2130968738;

        public static final int latLngBoundsNorthEastLatitude = 2130969213;

        public static final int latLngBoundsNorthEastLongitude = 2130969214;

        public static final int latLngBoundsSouthWestLatitude = 2130969215;

        public static final int latLngBoundsSouthWestLongitude = 2130969216;

        public static final int liteMode = 2130969312;

        public static final int mapId = 2130969317;

        public static final int mapType = 2130969318;

        public static final int uiCompass = 2130970010;

        public static final int uiMapToolbar = 2130970011;

        public static final int uiRotateGestures = 2130970012;

        public static final int uiScrollGestures = 2130970013;

        public static final int uiScrollGesturesDuringRotateOrZoom = 2130970014;

        public static final int uiTiltGestures = 2130970015;

        public static final int uiZoomControls = 2130970016;

        public static final int uiZoomGestures = 2130970017;

        public static final int useViewLifecycle = 2130970022;

        public static final int zOrderOnTop = 2130970054;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131296573;

        public static final int none = 2131296727;

        public static final int normal = 2131296728;

        public static final int satellite = 2131296806;

        public static final int terrain = 2131296902;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] MapAttrs = {
                2130968625,
                2130968649,
                2130968732,
                2130968733,
                2130968734,
                2130968735,
                2130968736,
                2130968737,
                2130968738,
                2130969213,
                2130969214,
                2130969215,
                2130969216,
                2130969312,
                2130969317,
                2130969318,
                2130970010,
                2130970011,
                2130970012,
                2130970013,
                2130970014,
                2130970015,
                2130970016,
                2130970017,
                2130970022,
                2130970054
        };

        public static final int MapAttrs_ambientEnabled = 0;

        public static final int MapAttrs_backgroundColor = 1;

        public static final int MapAttrs_cameraBearing = 2;

        public static final int MapAttrs_cameraMaxZoomPreference = 3;

        public static final int MapAttrs_cameraMinZoomPreference = 4;

        public static final int MapAttrs_cameraTargetLat = 5;

        public static final int MapAttrs_cameraTargetLng = 6;

        public static final int MapAttrs_cameraTilt = 7;

        public static final int MapAttrs_cameraZoom = 8;

        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;

        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;

        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;

        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;

        public static final int MapAttrs_liteMode = 13;

        public static final int MapAttrs_mapId = 14;

        public static final int MapAttrs_mapType = 15;

        public static final int MapAttrs_uiCompass = 16;

        public static final int MapAttrs_uiMapToolbar = 17;

        public static final int MapAttrs_uiRotateGestures = 18;

        public static final int MapAttrs_uiScrollGestures = 19;

        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;

        public static final int MapAttrs_uiTiltGestures = 21;

        public static final int MapAttrs_uiZoomControls = 22;

        public static final int MapAttrs_uiZoomGestures = 23;

        public static final int MapAttrs_useViewLifecycle = 24;

        public static final int MapAttrs_zOrderOnTop = 25;

        private styleable() {
        }
    }
}
