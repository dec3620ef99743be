/*
 * Routes socket replies for the notification screen to Activity_Notification: collected chips,
 * request results, the notification list and a jump to the store. The codes tested by the separate
 * ifs all differ, so at most one of those blocks runs per message before the final chain chooses
 * between showing a failure, closing the progress display and forwarding. It returns false for
 * every message.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler callback for the notification screen. Every code except 70 and 71, including the ones
 * handled above, is also copied on to PlayScreen.messageHandler when one exists.
 */
class NotificationHandler implements Handler.Callback {

    final Activity_Notification activity;

    NotificationHandler(Activity_Notification notification) {
        activity = notification;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1063) {
            try {
                JSONObject fjson = new JSONObject(msg.obj.toString());

                if (fjson.getJSONObject("data").has("addedChips")) {
                    // The dismissed flag is cleared before the dialog opens, so a second 1063
                    // reply shows nothing unless dismissed has been set back to true; e.g.
                    // addedChips 500 gives "You have collected 500 chips."
                    if (activity.dismissed) {
                        activity.dismissed = false;

                        String chipsString = "You have collected " + fjson.getJSONObject("data").getInt("addedChips") + " chips.";
                        activity.showChipsDialog(chipsString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (msg.what == 1056) {
            try {
                // For codes 1056 and 510 the result number travels in arg1, not in obj.
                int errorCode = msg.arg1;
                activity.handleRequest(errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (msg.what == 510) {
            utils.Logger.log("DECCCCCCCCCCCCCCCCCCCCCCC => 2");
            try {
                int statusCode = msg.arg1;
                activity.declineRequest(statusCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (msg.what == 1054) {
            // Code 1054 closes the progress display before handing the raw reply text to
            // loadNotifications.
            activity.dismissProgress(0);
            activity.loadNotifications(msg.obj.toString());
        }
        if (msg.what == 1065) {
            // Code 1065 opens Store with the stored store data as DATA, whether this screen came
            // from a table, and openFromKey set to false, using the scale-in animation.
            Intent storeIntent = new Intent(activity, Store.class);
            String selectedOffer = activity.gameSettings.preferenceStore.getStoreData().toString();
            storeIntent.putExtra("DATA", selectedOffer);
            storeIntent.putExtra("isTableScreen", activity.fromTable);
            storeIntent.putExtra(utils.GameSettings.openFromKey, false);
            activity.startActivity(storeIntent);
            activity.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
        if (msg.what == 70) {
            // A failure reply whose JSON lacks a message field is only logged.
            try {
                JSONObject failObject = new JSONObject(msg.obj.toString());
                String errorMessage = failObject.getString("message");
                activity.showStatusMessage(errorMessage);
            } catch (JSONException err) {
                err.printStackTrace();
            }
        } else if (msg.what == 71) {
            activity.dismissProgress(0);
        } else if (PlayScreen.messageHandler != null) {
            Message copyMsg = new Message();
            copyMsg.copyFrom(msg);
            PlayScreen.messageHandler.sendMessage(copyMsg);
        }
        return false;
    }
}
