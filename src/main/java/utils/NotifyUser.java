/*
 * Posts a reminder notification when its broadcast arrives while the app is in the background and
 * notifications are enabled in preferences. onReceive picks the text: the openfrom extra selects
 * the fixed magic-box message, otherwise a random entry of the notify_user_text array becomes a
 * daily-bonus reminder. It stores the matching type in GameSettings.notificationType before
 * building the notification, because the Login tap intent copies that field into its notiType
 * extra. Android O and later go through NotificationHelper and its channel. Older versions play a
 * sound and vibrate, then build the notification directly.
 */
package utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.ixnodex.Login;
import com.ixnodex.R;

import java.util.List;
import java.util.Random;

public class NotifyUser extends BroadcastReceiver {
    NotificationManager notificationManager;
    GameSettings config = GameSettings.getInstance();
    private String[] messages;
    /**
     * Holds the openfrom extra from the last broadcast; true selects the magic-box reminder
     * instead of a random daily-bonus text.
     */
    boolean openFrom;

    /**
     * This method is to check whether the app is running on background or foreground
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = null;
        // From Lollipop on, the app counts as foreground only when one of its processes, matched
        // by package name, has foreground importance. The running-task scan below runs only before
        // Lollipop, and a missing ActivityManager ends at false.
        if (am != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.processName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (am != null) {
            taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
        }
        if (taskInfo != null) {
            // Any task whose top activity belongs to this package counts as foreground, not only
            // the first task.
            for (int i = 0; i < taskInfo.size(); i++) {
                if (taskInfo.get(i).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plays the alert sound (falling back to the default notification sound) and vibrates
     */
    private void playAlertSound(Context context) {
        try {
            // MediaPlayer.create returns null when the sound cannot be loaded, so start then
            // throws and the default notification ringtone plays instead. If the ringtone also
            // fails, the method returns without vibrating.
            MediaPlayer mp = MediaPlayer.create(context, R.raw.chaal);
            mp.start();
        } catch (Exception e) {
            try {
                Ringtone r = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                r.play();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 500 ms after either sound path has started.
            v.vibrate(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Here we are creating pending intent for notification when user used click on it
     */
    public PendingIntent createContentIntent(Context context) {

        Intent intent = new Intent(context, Login.class);
        if (intent.getExtras() != null) {
            intent.removeExtra("notiType");
            intent.getExtras().clear();
        }
        // The type is read at call time, so callers must set config.notificationType before
        // calling this.
        intent.putExtra("notiType", config.notificationType);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        messages = context.getResources().getStringArray(R.array.notify_user_text);
        openFrom = intent.getBooleanExtra("openfrom", false);
        // Cleared on every broadcast, so the type stays empty when no notification ends up posted.
        config.notificationType="";
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // Nothing is posted while the app is in the foreground or when the user has turned
        // notifications off.
        if (!isAppInForeground(context) && PreferenceManager.isNotificationEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // nextInt throws if the string array is empty. With 5 entries, the index falls
                // between 0 and 4.
                int index = new Random().nextInt(messages.length);
                String message1 = messages[index];
                if (!openFrom) {
                    config.notificationType = "daily_bonus";
                    message1 = messages[index];
                } else {
                    config.notificationType = "magic_box";
                    message1 = "Magic box has 960 chips for you, come back and collect!";
                }

                NotificationHelper notificationHelper = new NotificationHelper(context);
                NotificationCompat.Builder nb = notificationHelper.buildNotification("Gin Rummy Multiplayer", message1, context);
                // Id 101 means each new reminder on this path replaces the previous one instead of
                // stacking.
                notificationHelper.getNotificationManager().notify(101, nb.build());
            } else {
                playAlertSound(context);

                // Notification.Builder has no build method before Jelly Bean. This branch
                // therefore uses getNotification and sets auto-cancel and default vibration
                // through the flag fields.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                    int index = new Random().nextInt(messages.length);
                    String message1 = messages[index];
                    if (!openFrom) {
                        config.notificationType = "daily_bonus";
                        message1 = messages[index];
                    } else {
                        config.notificationType = "magic_box";
                        message1 = "Magic box has 960 chips for you, come back and collect!";
                    }
                    PendingIntent pendingIntent = createContentIntent(context);

                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setSmallIcon(R.mipmap.ic_launcher_2).setContentTitle("GinRummy Multiplayer").setContentText(message1).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent);
                    Notification notification = builder.getNotification();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    // Id 0 is shared with showNotification, so notifications from these two paths
                    // replace each other.
                    notificationManager.notify(0, notification);
                } else {

                    if (openFrom) {
                        // magic box reminder
                        config.notificationType = "magic_box";
                        showNotification(context, notificationManager, "Gin Rummy Multiplayer", "Magic box has 960 chips for you, come back and collect!");

                    } else {
                        config.notificationType = "daily_bonus";
                        int index = new Random().nextInt(messages.length);
                        String message1 = messages[index];
                        showNotification(context, notificationManager, "Gin Rummy Multiplayer", message1);
                    }
                }
            }
        }
    }

    /**
     * Builds a notification that clears when tapped and opens Login; from Lollipop on it also gets
     * a large icon and expandable text. Wrapping the builder in BigTextStyle before build adds the
     * long text on both branches. Posting under id 0 replaces any earlier notification with that
     * id.
     */
    public void showNotification(Context context, NotificationManager notificationManager, String title, String description) {
        PendingIntent content = createContentIntent(context);

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stat_notify);
            builder.setContentTitle(title)
                    .setContentText(description)
                    .setSmallIcon(R.drawable.sil_icon)
                    .setAutoCancel(true)
                    .setLargeIcon(icon)
                    .setStyle(new Notification.BigTextStyle().bigText(description))
                    .setContentIntent(content);

        } else {
            builder.setContentTitle(title)
                    .setContentText(description)
                    .setSmallIcon(R.mipmap.ic_launcher_2)
                    .setAutoCancel(true)
                    .setAutoCancel(true)
                    .setContentIntent(content);

        }

        notificationManager.notify(0, new Notification.BigTextStyle(builder)
                .bigText(description).build());


    }

    /**
     * Creates the notification channel and builds the notifications shown on Android O and later
     */
    public class NotificationHelper extends ContextWrapper {

        /**
         * Fetched lazily by getNotificationManager and cached for later calls.
         */
        private NotificationManager notificationManager;

        public NotificationHelper(Context base) {
            super(base);
            createChannel();
        }

        /**
         * Called from the constructor, so the channel exists before buildNotification's builder
         * refers to it by id. Creating a channel whose id already exists does not add a second
         * channel.
         */
        public void createChannel() {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("com.ixnodex.ANDROID",
                    "ANDROID CHANNEL", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            // Vibration is enabled only in normal ringer mode. Silent mode, vibrate-only mode or a
            // missing AudioManager turn it off.
            if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE)
                notificationChannel.enableVibration(true);
            else
                notificationChannel.enableVibration(false);

            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }

        public NotificationManager getNotificationManager() {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            return notificationManager;
        }

        /**
         * Builds the notification that opens the login screen when the user clicks on it
         */
        public NotificationCompat.Builder buildNotification(String title, String body, Context context) {
            // The Login intent carries the current notiType, so onReceive sets the type before
            // calling this. FLAG_IMMUTABLE makes the system ignore any extra intent supplied when
            // the PendingIntent is sent.
            Intent intent = new Intent(context, Login.class);
            if (intent.getExtras() != null) {
                intent.removeExtra("notiType");
                intent.getExtras().clear();
            }
            intent.putExtra("notiType", config.notificationType);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher_2);
            NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "com.ixnodex.ANDROID");
            nb.setSmallIcon(R.drawable.sil_icon);
            nb.setContentTitle("GinRummy multiplayer");
            nb.setContentText(body);
            nb.setLargeIcon(icon);
            NotificationCompat.BigTextStyle noti = new NotificationCompat.BigTextStyle();
            noti.bigText(body);
            nb.setStyle(noti);
            // Priority 0 is the default priority; on O and later, the channel's importance governs
            // how the notification is shown.
            nb.setPriority(0);
            nb.setContentIntent(activity);
            nb.setAutoCancel(true);
            return nb;
        }
    }
}
