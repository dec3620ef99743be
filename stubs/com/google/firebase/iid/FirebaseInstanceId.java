// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (not served; no push server
// is reached). The token is derived from the install: an id made once and kept in the app's own
// preferences file "stand_in_firebase". Before FirebaseApp.initializeApp the task fails.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Context context = FirebaseApp.getApplicationContext();
        if (context == null) {
            // A failed task here; the SDK's getInstance already throws IllegalStateException
            // without a default FirebaseApp.
            return new Task<>(null);
        }
        SharedPreferences preferences = context.getSharedPreferences("stand_in_firebase", Context.MODE_PRIVATE);
        String installId = preferences.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", installId).apply();
        }
        return new Task<>(new InstanceIdResult("stand-in-token:" + context.getPackageName() + ":" + installId));
    }
}
