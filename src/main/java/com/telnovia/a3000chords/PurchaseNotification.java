/*
 * Posts the offer notification. On Android 8 and later it first registers the offers channel, then
 * builds a notification whose tap opens MainActivity with the extra fragment_to_load set to
 * fragment_premium. Title, body and channel name come from static fields of common_functions. The
 * notification cancels itself when tapped.
 */
package com.telnovia.a3000chords;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The offer notification: common_functions' title and text, opening MainActivity with the premium
 * screen.
 */
public class PurchaseNotification {
    static final String CHANNEL_ID = "offers";
    static final int NOTIFICATION_ID = 4;
    private final Context context;

    public PurchaseNotification(Context context) {
        this.context = context;
    }

    public void createNotification() {
        // Channels exist only from API 26. Creating a channel whose id is already registered does
        // not reset the user's settings for it, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, common_functions.nchannel_name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragment_to_load", "fragment_premium");
        // CLEAR_TASK together with NEW_TASK discards the app's existing task, so MainActivity
        // starts fresh with the premium extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NOTIFICATION_ID also serves as the request code. FLAG_UPDATE_CURRENT replaces the extras
        // of a matching pending intent, and FLAG_IMMUTABLE is demanded from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(common_functions.ntitle)
                .setContentText(common_functions.nmsg)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted: nothing is shown.
        }
    }
}
