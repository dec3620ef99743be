/*
 * Dispatches the Login screen's handler messages by their what code, parsing JSON from message.obj
 * and updating fields on Login and the shared GameSettings. Some cases only store data for a later
 * message: the 1060 and 1070 payloads, with their serverReady and loginCompleted flags, become
 * intent extras when a successful 1003 or 1067 response builds the Dashboard intent. On success
 * the user is saved through saveUser before the screen switch. If the event helper reports paused,
 * the switch is replaced by setting two dashboard-ready flags.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import android.view.View;

class LoginHandlerCallback implements Handler.Callback {
    final Login login;

    LoginHandlerCallback(Login host) {
        login = host;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 25:
                // Simulates a tap on fbButton, so its own click listener runs as if the user had
                // pressed it.
                login.fbButton.performClick();
                break;
            case 70:
                try {
                    // obj must be a JSON string with a message key; a parse failure or missing key
                    // is printed and the message is dropped.
                    JSONObject body = new JSONObject(message.obj.toString());
                    login.showLoadingMessage(body.getString("message"));
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 71:
                login.showStatus(0);
                break;
            case 400:
                login.resetLoginState();
                break;
            case 1000:
                Logger.log(">>>>>>>>>>>>> Connected");
                // Picks a screen-size label by width: 1024 or more gives 1024x600, and 800 gives
                // 800x480.
                GameSettings gameSettings = login.appState;
                if (gameSettings.screenWidth >= 1024) {
                    gameSettings.screenSize = "1024x600";
                } else {
                    gameSettings.screenSize = "800x480";
                }
                login.scheduleDelayedRecheck();
                break;
            case 1003:
                try {
                    // configPayload is kept on Login. When flag is true, the user object sits
                    // under data; when it is false, the payload carries errorCode and msg.
                    login.configPayload = new JSONObject(message.obj.toString());
                    if (login.configPayload.getBoolean("flag")) {
                        saveUser(login.configPayload.getJSONObject("data"));
                        // Both login buttons are disabled so a second login cannot start while the
                        // dashboard is being opened.
                        login.fbButton.setEnabled(false);
                        login.guestButton.setEnabled(false);
                        RequestSender.send(new JSONObject(), RequestType.POST_LOGIN_SYNC);
                        Logger.log("GET IT 2");
                        Intent dashboardIntent = new Intent(login, Dashboard.class);
                        // When serverReady and loginCompleted are both set, the data extra ends up
                        // as serverPayload because the later putExtra replaces the same key, while
                        // hasData stays true.
                        if (login.serverReady) {
                            dashboardIntent.putExtra("data", login.requestPayload.toString());
                            dashboardIntent.putExtra("hasData", true);
                        }
                        if (login.loginCompleted) {
                            dashboardIntent.putExtra("data", login.serverPayload.toString());
                            dashboardIntent.putExtra("PassDataToDashboard", login.loginCompleted);
                        }
                        login.appState.uiConfig = login.configPayload.toString();
                        login.appState.dashboardReadyA = false;
                        login.appState.dashboardReadyB = false;
                        dashboardIntent.putExtra("ui", login.configPayload.toString());
                        // While paused, Dashboard is not started and the two ready flags are set
                        // to true instead.
                        if (!login.appState.eventHelper.paused) {
                            login.startActivity(dashboardIntent);
                            login.overridePendingTransition(17432576, 0);
                            login.finish();
                            login.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                        } else {
                            login.appState.dashboardReadyA = true;
                            login.appState.dashboardReadyB = true;
                        }
                        // Cleared so that serverPayload is attached to a later dashboard intent
                        // only after another 1070 message.
                        login.loginCompleted = false;
                    } else {
                        login.showStatus(0);
                        // errorCode 1005 gets an alert dialog; any other failure gets only a short
                        // toast, and the buttons keep their state.
                        if (login.configPayload.getInt("errorCode") == 1005) {
                            login.showAlertDialog(login.configPayload.getString("msg"));
                        } else {
                            Toast.makeText(login, login.configPayload.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Runs after both success and failure. A non-empty notificationCategory is
                    // sent once per 1003 message, tagged android.
                    if (!login.notificationCategory.equals("")) {
                        JSONObject clientInfo = new JSONObject();
                        clientInfo.put("type", login.notificationCategory);
                        clientInfo.put("det", "android");
                        RequestSender.send(clientInfo, RequestType.CLIENT_INFO);
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 1039:
                try {
                    // If parsing fails, pendingJson and loadingShown are left unchanged.
                    login.appState.preferenceStore.pendingJson = new JSONObject(message.obj.toString());
                    login.appState.loadingShown = true;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 1049:
                // Case 1080 passes 0 here instead, when autoLogin is set.
                login.openMaintenance(1);
                break;
            case 1060:
                Logger.log("Previous Table");
                // These three are set before parsing, so a malformed obj still marks serverReady
                // while requestPayload keeps whatever value it had.
                login.serverReady = true;
                GameSettings.cachedRegion = message.obj.toString();
                GameSettings.previousTableFlag = true;
                try {
                    login.requestPayload = new JSONObject(message.obj.toString());
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 1067:
                try {
                    // Same flow as 1003 except for the following: the buttons are not disabled,
                    // and no sync request, uiConfig or client info is sent. The status is cleared,
                    // and failure toasts are long.
                    login.configPayload = new JSONObject(message.obj.toString());
                    if (login.configPayload.getBoolean("flag")) {
                        saveUser(login.configPayload.getJSONObject("data"));
                        login.showStatus(0);
                        Intent dashboardIntent2 = new Intent(login, Dashboard.class);
                        if (login.serverReady) {
                            dashboardIntent2.putExtra("data", login.requestPayload.toString());
                            dashboardIntent2.putExtra("hasData", true);
                        }
                        if (login.loginCompleted) {
                            dashboardIntent2.putExtra("data", login.serverPayload.toString());
                            dashboardIntent2.putExtra("PassDataToDashboard", login.loginCompleted);
                        }
                        login.appState.dashboardReadyA = false;
                        login.appState.dashboardReadyB = false;
                        dashboardIntent2.putExtra("ui", login.configPayload.toString());
                        if (!login.appState.eventHelper.paused) {
                            login.startActivity(dashboardIntent2);
                            login.overridePendingTransition(17432576, 0);
                            login.finish();
                            login.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                        } else {
                            login.appState.dashboardReadyA = true;
                            login.appState.dashboardReadyB = true;
                        }
                        login.loginCompleted = false;
                    } else {
                        login.showStatus(0);
                        if (login.configPayload.getInt("errorCode") == 1005) {
                            login.showAlertDialog(login.configPayload.getString("msg"));
                        } else {
                            Toast.makeText(login, login.configPayload.getString("msg"), Toast.LENGTH_LONG).show();
                            // Clearing the uid makes the next 3480 message with arg1 3480 use
                            // guest login instead of resending a saved session.
                            PreferenceManager.setUid("");
                            login.defaultScreen.setVisibility(View.GONE);
                            // For errors other than 1005, the login options are shown again with
                            // both buttons enabled.
                            login.loginOptionsGroup.setVisibility(View.VISIBLE);
                            login.fbButton.setEnabled(true);
                            login.guestButton.setEnabled(true);
                        }
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 1070:
                // Set before parsing, so a failed parse leaves loginCompleted true with the
                // previous serverPayload.
                login.loginCompleted = true;
                try {
                    login.serverPayload = new JSONObject(message.obj.toString());
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 1080:
                GameSettings gameSettings2 = login.appState;
                if (gameSettings2.screenWidth >= 1024) {
                    gameSettings2.screenSize = "1024x600";
                } else {
                    gameSettings2.screenSize = "800x480";
                }
                // The Application object is cast directly, so it must be a PreferenceManager or a
                // ClassCastException is thrown here.
                login.preferences = (PreferenceManager) login.getApplication();
                login.storeVersionName();
                // With autoLogin, Maintenance opens with 0. Otherwise the app version is checked
                // and the chips label shows the formatted total followed by Free Chips.
                if (login.appState.autoLogin) {
                    login.openMaintenance(0);
                } else {
                    login.checkAppVersion();
                    login.chipsAmountText.setText(login.appState.formatCount(login.appState.totalChipsValue) + " Free Chips");
                }
                break;
            case 1111:
                // The decrypted text is first applied as the server address and then parsed as
                // config, so a parse failure happens after the address is already applied.
                String decryptedServerData = login.appState.decryptString(message.obj.toString());
                login.applyServerAddress(decryptedServerData);
                try {
                    login.storeConfig(new JSONObject(decryptedServerData));
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 2038:
                login.appState.chipIconUrl = message.obj.toString();
                break;
            case 2067:
                login.appState.cityProgressUrl = message.obj.toString();
                break;
            case 3480:
                // arg1 picks the path. 3481 sets loginMode to 1 and calls loginWithFacebook, 3480
                // resends a saved session or logs in as guest, and any other value does nothing.
                if (message.arg1 != 3480) {
                    if (message.arg1 == 3481) {
                        login.loginMode = 1;
                        login.loginWithFacebook();
                        break;
                    }
                } else if (PreferenceManager.getUid().length() > 0) {
                    // A JSON error on a put is only printed; the LOGIN request is still sent with
                    // whatever keys were added.
                    JSONObject keepAliveData = new JSONObject();
                    try {
                        keepAliveData.put("uid", PreferenceManager.getUid());
                        keepAliveData.put("ult", PreferenceManager.getUserLoginType());
                        keepAliveData.put("un", PreferenceManager.getUserName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestSender.send(keepAliveData, RequestType.LOGIN);
                    break;
                } else if (PreferenceManager.getUserName().length() > 0) {
                    login.loginAsGuest();
                    break;
                } else {
                    login.loginAsGuest();
                    break;
                }
                break;
        }
        return false;
    }

    /** Keeps the logged-in user (uid, name, login type) for the next start's saved-session login. */
    static void saveUser(JSONObject user) throws JSONException {
        // _id and un are required, and a missing one throws to the caller's catch. If ult is
        // absent, optString keeps the login type already stored.
        PreferenceManager.setUid(user.getString("_id"));
        PreferenceManager.setUserName(user.getString("un"));
        PreferenceManager.setUserLoginType(user.optString("ult", PreferenceManager.getUserLoginType()));
    }
}
