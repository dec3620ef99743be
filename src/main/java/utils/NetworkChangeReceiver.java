/*
 * Reacts to connectivity broadcasts and treats the device as offline when neither Wi-Fi nor mobile
 * reports a connection. When offline, it posts event 1049 through the shared GameSettings event
 * helper. Only when this app owns the top task does it also create a ChatRefresher on that
 * helper's activity.
 */
package utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
    GameSettings settings = GameSettings.getInstance();

    /**
     * Checks whether the top activity of the first running task belongs to this app.
     */
    private boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            // Only the first entry, the most recent task, is checked. An empty list or any other
            // failure lands in the catch block and reports background.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().toString().equalsIgnoreCase(context.getPackageName().toString())) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiInfo != null && mobileInfo != null) {
            if (!wifiInfo.isConnected() && !mobileInfo.isConnected()) {
                settings.eventHelper.postMessage(1049, null, false);
                // In the foreground the current screen shows the no-internet (RECONNECTING) dialog.
                if (isAppInForeground(context))
                    new ChatRefresher(settings.eventHelper.activity);
            } else {
                isAppInForeground(context);
            }
        } else {
            // A missing network type, such as on a device with no mobile radio, makes
            // getNetworkInfo return null, and that case is handled the same as being offline.
            settings.eventHelper.postMessage(1049, null, false);
            if (isAppInForeground(context))
                new ChatRefresher(settings.eventHelper.activity);
        }
    }
}
