package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import model.TableData;

/**
 * Code 70 shows a wait message, and 71 calls showToast(0). Code 1006 stores the table data;
 * selectBootValue has opened PlayScreen, which gets the table events passed on.
 */
class PrivateTableHandlerCallback implements Handler.Callback {
    final PrivateTableUserSelection selection;

    PrivateTableHandlerCallback(PrivateTableUserSelection privateTableUserSelection) {
        this.selection = privateTableUserSelection;
    }

    @Override
    public boolean handleMessage(Message message) {
        int i = message.what;
        if (i == 70) {
            try {
                String string = new JSONObject(message.obj.toString()).getString("message");
                this.selection.showWaitMessage(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (i == 71) {
            this.selection.showToast(0);
        } else if (i == 1006) {
            try {
                JSONObject reply = new JSONObject(message.obj.toString());
                // Stored on the shared messenger before PlayScreen starts. A parse failure is only
                // logged, and this screen stays open.
                this.selection.gameData.preferenceStore.setTableData(new TableData(reply.getJSONObject("data")));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // selectBootValue has opened PlayScreen already: table events go on to it.
        if (i != 70 && i != 71 && PlayScreen.messageHandler != null) {
            Message forward = new Message();
            forward.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(forward);
        }
        return false;
    }
}
