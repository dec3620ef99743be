// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (not served): a
// plain service; no push server ever calls it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
