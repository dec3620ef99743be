/*
 * Firebase messaging service that, on each new registration token, logs a refresh notice and
 * stores the token through PreferenceManager.setRegistrationId.
 */
package com.ixnodex;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import utils.PreferenceManager;

public class firebaseinstanceservices extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        Log.d("MyFirebaseIIDService", "Refreshed token");
        PreferenceManager.setRegistrationId(s);
    }

}
