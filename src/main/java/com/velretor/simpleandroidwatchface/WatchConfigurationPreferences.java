package com.velretor.simpleandroidwatchface;

/** The watch face's configuration as the phone keeps it. */
public class WatchConfigurationPreferences {
}
