// Stand-in for Google Play services: with no watch to sync to, each data item is logged as it
// would reach the watch.
package com.google.android.gms.wearable;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class DataApi {
    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        Log.i("DataApi", "putDataItem " + request.path + " " + request.dataMap);
    }
}
