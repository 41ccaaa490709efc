package com.velretor.simpleandroidwatchface;

/** The watch face's configuration as the phone keeps it; IncomingSms holds a reference to it. */
public class WatchConfigurationPreferences {
}
