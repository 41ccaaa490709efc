/*
 * Sends broadcasts through Robolectric and checks what the IncomingSms receiver does with them:
 * toasts, the data items the DataApi stub logs, the shared missed-call counter, and the data-layer
 * client that each broadcast connects and disconnects. Every broadcast is followed by idling the
 * main looper, which runs the queued work, including the onConnected callback that the client stub
 * posts there.
 */
package com.velretor.simpleandroidwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    /**
     * The expected DataApi log line for one SMS: the counter key holds +1, and logs() strips the
     * time entry so the line can be matched exactly.
     */
    private static final String SMS_ITEM =
            "putDataItem " + WatchfaceSyncCommons.PATH + " {" + WatchfaceSyncCommons.KEY_SMS_COUNTER + "=+1}";
    private static final String MISSED_CALL_ITEM =
            "putDataItem " + WatchfaceSyncCommons.PATH + " {" + WatchfaceSyncCommons.KEY_MISSEDCALLS_COUNTER + "=+1}";

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Without idling, the assertions would run before the broadcast and its posted callbacks
        // had been handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void phoneState(String state) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Drops the time entry, which changes from put to put, so that a line such as
            // putDataItem P {a=+1, time=5} becomes putDataItem P {a=+1}.
            messages.add(item.msg.replaceFirst(", time=\\d+", ""));
        }
        return messages;
    }

    private static void assertItems(String item, int count) {
        // Every DataApi line logged in the test must be this item, count times over, so a put of
        // any other item also fails.
        assertEquals(Collections.nCopies(count, item), logs("DataApi"));
    }

    @Test
    public void eachPduOfAnSmsShowsAToastAndPutsAnSmsItem() throws Exception {
        send(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new byte[][] {{1}, {2}}));

        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("senderNum: +1, message: ", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertItems(SMS_ITEM, 2);

        // The watch hears only of changed items, so a later SMS puts one that differs.
        Thread.sleep(1);
        send(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new byte[][] {{3}}));
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("DataApi");
        // Raw messages are compared here, because with the time entry stripped every SMS item
        // reads the same.
        assertNotEquals(items.get(1).msg, items.get(2).msg);
    }

    @Test
    public void aCallThatRingsAndGoesIdleIsAMissedCall() {
        // counter is static and carries over from earlier tests, so these checks are relative to
        // its value on entry.
        int counter = IncomingSms.counter;

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertItems(MISSED_CALL_ITEM, 1);
        assertEquals(counter + 1, IncomingSms.counter);

        // IDLE cleared the ring, so a second IDLE is no new missed call.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertItems(MISSED_CALL_ITEM, 1);
        assertEquals(counter + 1, IncomingSms.counter);
    }

    @Test
    public void anAnsweredCallIsNoMissedCallAndTheNextCallStartsClear() {
        int counter = IncomingSms.counter;

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // OFFHOOK between RINGING and IDLE counts as an answered call, so no item is put and
        // counter does not change.
        assertItems(MISSED_CALL_ITEM, 0);
        assertEquals(counter, IncomingSms.counter);

        // This ring starts from a cleared state, so RINGING then IDLE again gives exactly one
        // item.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertItems(MISSED_CALL_ITEM, 1);
    }

    @Test
    public void eachBroadcastConnectsAClientToTheDataLayer() {
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);

        // Two broadcasts give two clients: each logs onConnected once the looper idles and is then
        // disconnected, even though neither broadcast puts an item.
        assertEquals(List.of("onConnected", "onConnected"), logs("SimpleWatchface"));
        assertEquals(List.of("disconnect", "disconnect"), logs("GoogleApiClient"));
    }

    @Test
    public void aBroadcastWithoutPdusShowsNoToastAndPutsNoSmsItem() {
        send(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp"));

        assertEquals(0, ShadowToast.shownToastCount());
        assertItems(SMS_ITEM, 0);
        // A broadcast with no pdus extra still gives exactly one SmsReceiver log entry.
        assertEquals(1, logs("SmsReceiver").size());
    }
}
