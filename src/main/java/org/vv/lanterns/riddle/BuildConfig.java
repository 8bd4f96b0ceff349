package org.vv.lanterns.riddle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "org.vv.lanterns.riddle";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mi";
    public static final int VERSION_CODE = 54;
    public static final String VERSION_NAME = "1.54";
    public static final int DELAY_HOURS = 72;
    public static final String RELEASE_TIME = "2019-12-10 14:49:53";
}
