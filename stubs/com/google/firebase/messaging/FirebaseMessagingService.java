// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (not served; no
// push server ever reaches it). A push message handed to the service as a
// com.google.firebase.MESSAGING_EVENT intent, its data as extras, is shown as a notification with
// the "message" text; its tap opens the app's launcher screen with the message's data as extras.
package com.google.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    /**
     * Every message is posted as a notification here and no onMessageReceived exists; the SDK
     * passes data messages to onMessageReceived, showing notification messages itself only in the
     * background.
     */
    @Override
    public int onStartCommand(Intent message, int flags, int startId) {
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName()).putExtras(message);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("push", "Push messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(startId, new NotificationCompat.Builder(this, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(message.getStringExtra("message"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, startId, open, PendingIntent.FLAG_IMMUTABLE))
                .build());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
