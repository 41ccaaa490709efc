/*
 * Forwards new SMS and missed-call events from the phone to a paired Wear device through the
 * Wearable Data API. Each broadcast builds and connects a fresh GoogleApiClient. It then puts a
 * data item at the shared path for every SMS PDU in the intent, and separately follows phone-state
 * changes to spot a call that rang and ended unanswered. Static fields carry the call state
 * between broadcasts, since each state change arrives as its own broadcast.
 */
package com.velretor.simpleandroidwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

public class IncomingSms extends BroadcastReceiver implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    final SmsManager sms = SmsManager.getDefault();
    String callerPhoneNumber = "";
    /**
     * Static, so these values outlive the receiver instance that handles any one broadcast.
     */
    static int missed = 0;
    static int counter = 0;
    private static final String TAG = "SimpleWatchface";
    private static final String TAG_BACKGROUND_COLOUR_CHOOSER = "background_chooser" ;
    private static final String TAG_DATE_AND_TIME_COLOUR_CHOOSER = "date_time_chooser";
    private GoogleApiClient googleApiClient;
    static int smsCount = 0;
    static int MissdCallsCounter = 0;
    /**
     * Set on RINGING and OFFHOOK and cleared on IDLE; together they tell a missed call apart from
     * an answered or outgoing one.
     */
    static boolean ring = false;
    static boolean callReceived = false;
    static String unreadSMS = "";
    static String missedS = "";

    private View backgroundColourImagePreview;
    private View dateAndTimeColourImagePreview;
    private WatchConfigurationPreferences watchConfigurationPreferences;


    @Override
    public void onReceive(Context context, Intent intent) {

        // The client is rebuilt on every broadcast and stored in the field that onConnected later
        // disconnects.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
        googleApiClient.connect();

        // Get the SMS message.
        Bundle bundle = intent.getExtras();
        // Stamps this broadcast's items, so that each reaches the watch as a change.
        long time = System.currentTimeMillis();
        try {

                // Incremented on every broadcast, phone-state ones included, because it comes
                // before any check of the extras.
                smsCount += 1;
                PutDataMapRequest putDataMapReqSmS;
                PutDataRequest putDataReq;
                // Retrieve the SMS message received.
                if( bundle != null ) {
                    // The "pdus" extra holds the raw PDUs of the received SMS. When it is absent,
                    // as in a phone-state broadcast, the null array makes the loop throw. The
                    // catch below logs that and lets the call-state code run.
                    Object[] pdusObj = (Object[]) bundle.get("pdus");

                    for (int i = 0; i < pdusObj.length; i++) {

                        // Each PDU sends the literal "+1" rather than a running total, so a
                        // message split into three PDUs puts three items with the same value and
                        // time at the same path.
                        unreadSMS = "+1";
                        String message = "";

                        Toast toast = Toast.makeText(context, "senderNum: "
                                + unreadSMS + ", message: " + message, Toast.LENGTH_LONG);
                        toast.show();

                        // Put at WatchfaceSyncCommons.PATH, where the watch side reads the counter
                        // keys from this data item.
                        putDataMapReqSmS = PutDataMapRequest.create(WatchfaceSyncCommons.PATH);
                        putDataMapReqSmS.getDataMap().putString(WatchfaceSyncCommons.KEY_SMS_COUNTER, unreadSMS);
                        putDataMapReqSmS.getDataMap().putLong("time", time);
                        putDataReq = putDataMapReqSmS.asPutDataRequest();
                        Wearable.DataApi.putDataItem(googleApiClient, putDataReq);

                    }
                }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }
// Uses TelephonyManager.EXTRA_INCOMING_NUMBER, etc.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (null != state) {
            PutDataMapRequest putDataMapReq;
            PutDataRequest putDataReq;

            if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                ring =true;
                callerPhoneNumber = intent.getExtras().getString(
                        TelephonyManager.EXTRA_INCOMING_NUMBER);
            }
            // OFFHOOK follows RINGING when a call is answered. An outgoing call reaches OFFHOOK
            // without RINGING, so ring stays false and that call is never counted as missed.
            if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                callReceived = true;
            }
            // A call that rang and went idle without being answered is a missed call.
            if(state.equals(TelephonyManager.EXTRA_STATE_IDLE) && ring == true && callReceived == false){
                // counter holds the missed calls seen so far, so missed becomes 1 for the first
                // missed call, then 2 for the next after counter rises to 1 below.
                missed = counter + 1;
                putDataMapReq = PutDataMapRequest.create(WatchfaceSyncCommons.PATH);
                missedS = "+1";
                putDataMapReq.getDataMap().putString(WatchfaceSyncCommons.KEY_MISSEDCALLS_COUNTER,  missedS);
                putDataMapReq.getDataMap().putLong("time", time);
                putDataReq = putDataMapReq.asPutDataRequest();
                Wearable.DataApi.putDataItem(googleApiClient, putDataReq);
                counter += 1;
            }
            // This reset must come after the missed-call check, which relies on the flags left by
            // the call that just ended.
            if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                ring = false;
                callReceived = false;
            }
        }

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected");
        // Closes the client as soon as it connects, ending the connection this broadcast opened.
        googleApiClient.disconnect();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e(TAG, "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(TAG, "onConnectionFailed");
    }


}
