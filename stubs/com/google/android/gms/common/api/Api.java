// Stand-in for Google Play services: the type of an API a client is built for.
package com.google.android.gms.common.api;

public class Api {
}
