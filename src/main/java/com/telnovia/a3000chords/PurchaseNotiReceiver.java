/*
 * Posts the purchase notification through PurchaseNotification for any broadcast it receives,
 * except boot-completed, which is logged and ignored.
 */
package com.telnovia.a3000chords;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PurchaseNotiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("piggu", "Notification is received");
        // The boot check runs only when both action and context are non-null; otherwise the
        // broadcast falls through to creating the notification.
        if (intent.getAction() != null && context != null) {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                Log.d("piggu", "Inside PurchaseNotiReceiver - Boot received");
                return;
            }
        }

        Log.d("piggu", "Inside PurchaseNotiReceiver - actual notify");
        new PurchaseNotification(context).createNotification();
        Log.d("piggu", "Notification is created");
    }
}
