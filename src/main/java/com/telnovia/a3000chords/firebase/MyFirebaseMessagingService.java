/*
 * Handles Firebase messaging token refreshes by only logging that a new token arrived, without
 * storing it.
 */
package com.telnovia.a3000chords.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Log.d("fcmtoken", "Refreshed token");
    }


}
