/*
 * Handler callback for the private table screen that switches on the message code. 70 shows the
 * message field of the JSON in obj. 71 calls showMessageResource(0). 1065 does the same, then
 * caches the JSON as store data and opens Store with it. 1042 opens the table whose tbid sits
 * under data. Parse errors are caught and printed per case, and other codes are ignored.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;

class TableMessageHandler implements Handler.Callback {
    final PrivateTable table;

    TableMessageHandler(PrivateTable table) {
        this.table = table;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 70:
                try {
                    JSONObject data = new JSONObject(message.obj.toString());
                    String data2 = data.getString("message");
                    table.showMessage(data2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 71:
                table.showMessageResource(0);
                break;
            case 1065:
                table.showMessageResource(0);
                try {
                    JSONObject result = new JSONObject(message.obj.toString());
                    table.appState.preferenceStore.setStoreData(result);
                    Intent intent = new Intent(table, Store.class);
                    intent.putExtra("DATA", result.toString());
                    intent.putExtra("isTableScreen", false);
                    intent.putExtra(GameSettings.openFromKey, false);
                    table.startActivity(intent);
                    // Store opens with the scale animation and no exit animation for the table.
                    table.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1042:
                try {
                    // For example, {"data":{"tbid":"T1"}} opens table T1; a missing data or tbid
                    // throws, and the exception is printed.
                    JSONObject data = new JSONObject(message.obj.toString());
                    data = data.getJSONObject("data");
                    String tableData = data.getString("tbid");
                    table.openTable(tableData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }
}
