package com.lorrator.keyboard;

/** Written by hand, as the Android build would generate it; ACRA reads it through @AcraCore. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lorrator.keyboard";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
