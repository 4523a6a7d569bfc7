package com.galvaNor.app252098;

/** The build's constants, as a Gradle build would generate them. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.galvaNor.app252098";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /** Sentry's DSN: empty, so Sentry sends nothing unless the setting sentry.dsn gives one (MainActivity). */
    public static final String SENTRY_DNS_KEY = "";
}
