// Stand-in for Google Play services, which can't be had here: the type handed to onConnectionFailed.
package com.google.android.gms.common;

public class ConnectionResult {
}
