/*
 * Holds the data-item path and DataMap key names used for phone-to-watch sync; the receiver writes
 * its SMS and missed-call counters under these.
 */
package com.velretor.simpleandroidwatchface;

public final class WatchfaceSyncCommons {

    /**
     * Private constructor keeps this constants-only class from being instantiated.
     */
    private WatchfaceSyncCommons() {}

    /** Mobile's path which delivers data to the Wear */
    public static final String PATH = "/simple_watch_face_config";
    public static final String KEY_SMS_COUNTER = "KEY_SMS_COUNTER";
    public static final String KEY_SMS_COLOR = "KEY_SMS_COLOR";
    public static final String KEY_MISSEDCALLS_COUNTER = "KEY_MISSEDCALLS_COUNTER";
    public static final String KEY_MISSEDCALL_COLOR = "KEY_MISSEDCALL_COLOR";
    public static final String KEY_BATTERY_COLOR = "KEY_BATTERY_COLOR";
    public static final String KEY_CLEAR_LOG = "KEY_CLEAR_LOG";
    public static final String KEY_DATE_TIME_COLOUR = "KEY_DATE_TIME_COLOUR";
    public static final String KEY_DATE_COLOR = "KEY_DATE_COLOR";
    public static final String KEY_BACKGROUND_COLOUR = "KEY_BACKGROUND_COLOUR";

}
