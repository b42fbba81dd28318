package com.evdetor.tracker;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evdetor.tracker";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 752;
    public static final String VERSION_NAME = "7.5.2";
}
