// Stand-in for Firebase's com.google.firebase.FirebaseApp (not served): keeps the application
// context for the stand-in FirebaseInstanceId.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static Context applicationContext;

    public static FirebaseApp initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
        return new FirebaseApp();
    }

    /** The context given to initializeApp, or null before it. */
    public static Context getApplicationContext() {
        // Static here; the SDK's is a FirebaseApp instance method.
        return applicationContext;
    }
}
