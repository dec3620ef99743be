/*
 * Dispatches messages for the tables screen by their what code and always returns false. Code 70
 * shows a wait dialog with the reply's "message", 71 only plays a sound, and 1005 plays a sound
 * and reloads the tables. Code 1035 opens the play screen for data.tbid, 1063 logs debug info, and
 * 1065 caches the store data and opens the Store activity. Any other code is ignored.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.Logger;

class TablesMessageHandler implements Handler.Callback {
    final Activity_Tables tablesScreen;

    TablesMessageHandler(Activity_Tables activity_Tables) {
        this.tablesScreen = activity_Tables;
    }

    @Override
    public boolean handleMessage(Message message) {
        JSONObject reply;
        JSONException jSONException;
        // The nested negated checks act as a switch on i: each test that fails moves one level
        // deeper.
        int i = message.what;
        if (i != 70) {
            if (i != 71) {
                if (i != 1005) {
                    if (i != 1035) {
                        if (i != 1063) {
                            if (i == 1065) {
                                this.tablesScreen.playSoundEffect(0);
                                try {
                                    // message.obj is turned into text with toString and parsed as
                                    // a JSON object, and only JSONException is caught here.
                                    reply = new JSONObject(message.obj.toString());
                                    // The store data is cached before the Store opens, so it is
                                    // kept beyond this message.
                                    this.tablesScreen.scale.preferenceStore.setStoreData(reply);
                                    Intent intent = new Intent(this.tablesScreen, Store.class);
                                    intent.putExtra("DATA", reply.toString());
                                    intent.putExtra("isTableScreen", false);
                                    intent.putExtra(GameSettings.openFromKey, false);
                                    this.tablesScreen.startActivity(intent);
                                    this.tablesScreen.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                                } catch (JSONException e2) {
                                    jSONException = e2;
                                    jSONException.printStackTrace();
                                    return false;
                                }
                            }
                            return false;
                        }
                        Logger.log("" + this.tablesScreen.scale.debugInfo);
                        return false;
                    }
                    try {
                        // Example: {"data":{"tbid":"t1"}} launches the play screen with "t1". A
                        // missing key or unparsable text is caught and printed.
                        String string = new JSONObject(message.obj.toString()).getJSONObject("data").getString("tbid");
                        this.tablesScreen.launchPlayScreen(string);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    this.tablesScreen.playSoundEffect(0);
                    try {
                        this.tablesScreen.loadTables();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } else {
                this.tablesScreen.playSoundEffect(0);
            }
        } else {
            try {
                reply = new JSONObject(message.obj.toString());
                this.tablesScreen.showWaitDialog(reply.getString("message"));
            } catch (JSONException e5) {
                jSONException = e5;
                jSONException.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
