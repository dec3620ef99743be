/*
 * Checks the app's background entry points end to end. Each test resets the server and settings
 * through begin(), then triggers a service, alarm or broadcast receiver by hand. It then plays the
 * player's path from Login through Guest to the Dashboard, and inspects the requests the server
 * recorded or the notification and screen reached.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ixnodex.DailyRewards;
import com.ixnodex.Dashboard;
import com.ixnodex.Login;
import com.ixnodex.R;
import com.ixnodex.firebaseinstanceservices;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;

/** J53-J56 from the program's start: push token, reminder notification, install referral, network change. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    StandInServer server;
    Application app;

    void lobby() throws Exception {
        lobby(null);
    }

    /**
     * When tapped is not null, Login is started with that intent, for example one taken from a
     * notification tap. The click waits until the options row is visible and Guest is enabled; the
     * Dashboard wait uses Driver.screen() as its message, so a failure names the screen reached.
     */
    void lobby(Intent tapped) throws Exception {
        Driver.start(tapped);
        assertTrue(Driver.waitFor(() -> Driver.current instanceof Login && Driver.current.findViewById(R.id.llLoginOpt).getVisibility() == View.VISIBLE
                && Driver.current.findViewById(R.id.btn_guest).isEnabled(), 30000));
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.screen(), Driver.waitFor(() -> Driver.on(Dashboard.class), 30000));
    }

    JSONObject loginData() throws Exception {
        // Takes the first LOGIN request the server recorded. If there is none, the failure message
        // lists every request name received.
        for (JSONObject request : server.requests) {
            if (request.getString("en").equals(RequestType.LOGIN)) return request.getJSONObject("data");
        }
        throw new AssertionError(server.received.toString());
    }

    void begin() throws Exception {
        // Called first in every test, before anything touches the app, because StandIn.server()
        // discards the earlier test's GameSettings singleton and resets the server's data.
        server = StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void j53NewPushTokenIsSentWithTheNextLogin() throws Exception {
        begin();
        // The service is built and created directly. The token passed to onNewToken must come back
        // as the login's DeviceId.
        Robolectric.buildService(firebaseinstanceservices.class).create().get().onNewToken("push-token-53");
        lobby();
        assertEquals("push-token-53", loginData().getString("DeviceId"));
    }

    @Test
    public void j53PushMessageNotifiesAndItsTapOpensLoginWhichReportsItsKind() throws Exception {
        begin();
        // Starting the messaging service with a MESSAGING_EVENT intent and a message extra must
        // make it post a notification; get(0) takes the first one posted.
        Robolectric.buildService(firebaseinstanceservices.class).create().get()
                .onStartCommand(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "You are this week's Lucky winner!"), 0, 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        notification.contentIntent.send();
        // Sending the content intent records the activity it would start. That recorded intent is
        // used to launch the app, so Login receives the notification's extras.
        lobby(shadowOf(app).getNextStartedActivity());
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.CLIENT_INFO), 10000));
        // The CLIENT_INFO request is found by its index in received and read from requests, which
        // relies on both lists holding the same request at the same index. Its data.type must be
        // lucky_winner for this message.
        assertEquals("lucky_winner", server.requests.get(server.received.indexOf(RequestType.CLIENT_INFO)).getJSONObject("data").getString("type"));
    }

    @Test
    public void j54ReminderAlarmNotifiesAndItsTapOpensLoginWithTheTypeThenTheLobby() throws Exception {
        begin();
        // The server's daily bonus entry is replaced so that the lobby offers a bonus the player
        // can collect.
        server.data.put("dailybonus", new JSONObject("{dbc:1,db:1000,totalChips:1000,frb:0,fc:0,lb:0,likeb:0,benefit:0,vip_bonus:0,cdb:1,remtime:0}"));
        lobby();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // collecting the daily bonus schedules the reminder a day (the lookup config's dailyBonusTime) ahead
        Driver.click(R.id.btnDailyReward);
        assertTrue(Driver.waitFor(() -> Driver.on(DailyRewards.class), 10000));
        Driver.click(R.id.reward_collect_linear);
        assertTrue(Driver.waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null, 10000));
        // 86000 s is just under one day (86400 s), which leaves 400 s of slack for the time spent
        // since collecting.
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 86000 * 1000L);
        // getNextScheduledAlarm removes the alarm. Its saved intent is later handed to a new
        // NotifyUser, as the alarm firing would.
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        // The alarm fires while the app is in the background, its task still in recents (the task
        // list then still holds it); Android makes a new receiver for it.
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, Dashboard.class);
        shadowOf(activities).setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        // IMPORTANCE_CACHED, with Dashboard still the top task, presents the app as running in the
        // background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activities).setProcesses(Collections.singletonList(process));
        new NotifyUser().onReceive(app, shadowOf(alarm).getSavedIntent());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification text must be one of the entries of notify_user_text; the test does not
        // fix which one.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notify_user_text))
                .contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        notification.contentIntent.send();
        // After the tap, Driver.follow() moves Driver to the activity that was started. It must be
        // Login, carrying notiType daily_bonus.
        Driver.follow();
        assertTrue(Driver.on(Login.class));
        assertEquals("daily_bonus", Driver.current.getIntent().getStringExtra("notiType"));
        // Login, opened while the app runs, looks up, connects and logs the saved guest in again
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 30000));
    }

    @Test
    public void j55InstallReferralIsSentWithTheNextLogin() throws Exception {
        begin();
        // Android makes a new instance of a manifest receiver for each broadcast.
        new ReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=ads&utm_content=FRIEND55"));
        lobby();
        assertEquals("FRIEND55", loginData().getString("rfc"));
    }

    @Test
    public void j56LosingTheNetworkShowsTheNoInternetNotice() throws Exception {
        begin();
        lobby();
        // The top-task entry and the two disconnected network types present a device with no
        // network while Dashboard is on screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, Dashboard.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // With no active network, CONNECTIVITY_ACTION must bring up the no-internet notice within
        // 5 s.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("No Internet connection available. Please make sure your device is connected to the Internet."), 5000));
    }
}
