/*
 * Socket message handler for VIP_Program. The loader text for 70 is parsed from the JSON payload
 * and shown through a LoginLoaderTask on the UI thread. The status reply replaces VIP_Program with
 * the VIP centre.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP_Program's handler: the VIP status reply (5017) opens the VIP centre on its status page;
 * 70 shows the loader text, 71 hides it.
 */
class VipHandlerCallback implements Handler.Callback {
    final VIP_Program program;

    VipHandlerCallback(VIP_Program program) {
        this.program = program;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 70) {
            try {
                program.runOnUiThread(new LoginLoaderTask(program, new JSONObject(msg.obj.toString()).getString("message")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 71) {
            program.showMessage(0);
        } else if (msg.what == 5017) {
            program.showMessage(0);
            Intent intent = new Intent(program, new_Vip_center.class);
            intent.putExtra("Type", "status");
            program.startActivity(intent);
            program.finish();
            // The transition override follows startActivity and finish, so the VIP centre opens
            // with the scale animation and the closing screen gets none.
            program.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
        return false;
    }
}
