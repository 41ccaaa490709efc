// Stand-in for Google Play services: the type handed to onConnectionFailed.
package com.google.android.gms.common;

public class ConnectionResult {
}
