/*
 * Runnable that gets the login screen ready to connect. It records the network type and the app
 * and OS versions, makes sure device ids exist, fetches a JSON server config over HTTP, and stores
 * the server address and event timing in the shared app state. Depending on that config it then
 * posts a version-update popup, continues login, or opens the maintenance screen. The network call
 * blocks, so this has to run off the main thread, and the popup is posted with runOnUiThread. Any
 * exception that reaches the outer catch opens maintenance mode 1, but only while a game handler
 * exists.
 */
package com.ixnodex;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

import utils.DeviceIdentifier;
import utils.Logger;
import utils.PreferenceManager;
import utils.SocketManager;

class ServerChooserTask implements Runnable {
    final Login login;
    final String url;

    ServerChooserTask(Login login, String configUrl) {
        this.login = login;
        this.url = configUrl;
    }

    @Override
    public void run() {
        HttpURLConnection connection;
        JSONObject receiveObject;
        try {
            ConnectivityManager conMgr =
                    (ConnectivityManager)login.getSystemService(
                            android.content.Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State mobileState =NetworkInfo.State.DISCONNECTED;
            // The mobile lookup has its own guard, so a device without a mobile network keeps
            // DISCONNECTED. The Wi-Fi lookup below has no guard, and any failure there goes to the
            // outer catch.
            try {
                mobileState= conMgr.getNetworkInfo(
                                ConnectivityManager.TYPE_MOBILE).getState();
            }catch(Exception e){
                e.printStackTrace();
            }
            NetworkInfo.State wifiState = conMgr.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();

            // Mobile is checked first, so a device with both mobile and Wi-Fi up is labelled by
            // its mobile generation. With neither up, connectionType keeps whatever value it had
            // before.
            if (mobileState == NetworkInfo.State.CONNECTED
                    || mobileState == NetworkInfo.State.CONNECTING) {
                try {
                    TelephonyManager mTelephonyManager
                            = (TelephonyManager)login.getSystemService(android.content.Context.TELEPHONY_SERVICE);

                    int networkType = mTelephonyManager.getNetworkType();
                    login.appState.connectionType
                            = login.networkGeneration(networkType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (wifiState == NetworkInfo.State.CONNECTED
                    || wifiState == NetworkInfo.State.CONNECTING) {
                login.appState.connectionType = "WIFI";
            }
            // Device ids are generated when either stored id is empty, not only when both are.
            if (PreferenceManager.getUniqueId().length() <= 0
                    || PreferenceManager.getMacId().length() <= 0) {
                DeviceIdentifier.appContext = login;
                new DeviceIdentifier();
                DeviceIdentifier.getDeviceSerial();
            }
            login.appState.appVersion = login.versionName;
            login.appState.osVersion = Build.VERSION.RELEASE;
            // Stays empty when the server list cannot be fetched
            receiveObject = new JSONObject();
            try {
                URL url = new URL(this.url);
                connection = (HttpURLConnection) url.openConnection();
                try {
                    // Only 200 and 503 are acted on. Any other status, like an IOException, leaves
                    // receiveObject empty and the code carries on with it.
                    if (connection.getResponseCode() == 200) {
                        receiveObject = login.parseResponse(connection.getInputStream());
                    } else if (connection.getResponseCode() == 503) {
                        // the server is in maintenance: the Maintenance screen (value 0) counts
                        // down the reply's Retry-After seconds (0 when it has none)
                        login.appState.eventHelper.displayDuration = connection.getHeaderFieldInt("Retry-After", 0);
                        // Returning here skips storeConfig, the version check and
                        // proceedWithoutPush.
                        login.openMaintenance(0);
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            try {
                Logger.log("chooseserver  decoded response  << " + receiveObject.length() + " keys");
                Log.e("TAG", "run: pppp-->>  receiveObject.length() -> "+" "+receiveObject.length());
                // storeConfig receives the object even when it is empty. The reads below then
                // throw on the first missing key, so serverUrl and activeServerUrl keep their
                // earlier values.
                login.storeConfig(receiveObject);
                try {
                    String proto = receiveObject.getString("proto");

                    String port = receiveObject.getString("port");
                    String ip = receiveObject.getString("host");
                    // encKey becomes the socket's key; the next lookup is still read with the
                    // built-in key (GameSettings.APP_KEY)
                    if (receiveObject.has("encKey")) {
                        login.appState.cipherKey = receiveObject.getString("encKey");
                    }
                    // getLong throws when RemoveAfter or StartAfter is missing, which also skips
                    // setting the server URL below, although proto, port and host were already
                    // read. displayDuration is their difference: RemoveAfter 500 and StartAfter
                    // 200 give 300.
                    login.appState.eventHelper.removeAfter
                            = receiveObject.getLong("RemoveAfter");
                    login.appState.eventHelper.startAfter
                            = receiveObject.getLong("StartAfter");
                    login.appState.eventHelper.displayDuration =
                            (login.appState.eventHelper.removeAfter - login.appState.eventHelper.startAfter);

                    // The countdown starts only when both values are non-zero. If either is zero,
                    // displayDuration is still set.
                    if (login.appState.eventHelper.removeAfter != 0 && login.appState.eventHelper.startAfter != 0)
                        login.appState.eventHelper.startCountdown();

                    login.appState.serverUrl
                            = (((proto + "://") + ip) + ":")
                            + port;
                    Logger.log("<<<< print IP:" + login.appState.serverUrl);
                    Log.e("TAG", "run: ip->>>>"+login.appState.serverUrl );
                    login.appState.activeServerUrl = login.appState.serverUrl;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (!login.appState.underMaintenance) {
                // Only a latestVersion that parses strictly greater than the running versionName
                // posts the update popup to the UI thread. From there the popup can still continue
                // login.
                if (login.parseVersion(login.appState.latestVersion) > login.parseVersion(login.versionName)) {
                    login.runOnUiThread(new ShowUpdatePopupTask(this));
                } else if ((PreferenceManager.getUniqueId().length() > 0 ||
                        PreferenceManager.getMacId().length() > 0)) {
                    login.proceedWithoutPush();

                }
            } else {
                // In maintenance the timing keys are read again with no guard. If the reply lacks
                // them, the exception goes to the outer catch instead of opening maintenance mode
                // 0.
                login.appState.eventHelper.removeAfter = receiveObject.getLong("RemoveAfter");
                login.appState.eventHelper.startAfter
                        = receiveObject.getLong("StartAfter");
                login.appState.eventHelper.displayDuration =
                        login.appState.eventHelper.removeAfter - login.appState.eventHelper.startAfter;
                Logger.log(("Remove After => "
                        + login.appState.eventHelper.removeAfter) + " Start After " +login.appState.eventHelper.startAfter);
                login.openMaintenance(0);
            }
        } catch (Exception e) {
            // Mode 1 opens only when SocketManager has a game handler; otherwise the failure is
            // just printed.
            if (SocketManager.getGameHandler() != null) {
                login.openMaintenance(1);
            }
            e.printStackTrace();
        }

    }
}
