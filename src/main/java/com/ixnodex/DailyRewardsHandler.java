/*
 * Handles messages posted to the DailyRewards screen, choosing a branch by the message code. For a
 * 1063 message the payload is parsed as JSON, and only a DailyBonus type inside its data object
 * hides the pending message and shows the collected chip count. Code 515 shows a please-wait
 * message and 71 hides one. Code 5015 parks the payload in the shared config and swaps this screen
 * for new_Vip_center.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class DailyRewardsHandler implements Handler.Callback {

    final DailyRewards dailyRewards;


    DailyRewardsHandler(DailyRewards dailyRewards) {
        this.dailyRewards = dailyRewards;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1063) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj
                        .toString());

                // Both lookups read the data object. If it is missing, the JSONException is caught
                // below and only printed, so no dialog is shown.
                if (jsonObject.getJSONObject("data").has("t") && jsonObject.getJSONObject("data").getString("t").equalsIgnoreCase("DailyBonus")) {
                    dailyRewards.hideMessage(10);
                    dailyRewards.showDialog("Daily rewards","You have collected " + dailyRewards.config.formatCount(dailyRewards.config.chipsGained) + " chips. Come back tomorrow for more..!","OK, Great!");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (msg.what == 515) {

            dailyRewards.showMessage(dailyRewards.getResources().getString(R.string.PleaseWait));

        }

        if (msg.what == 71) {
            dailyRewards.hideMessage(1);
        }

        // The payload goes into the shared config rather than into an Intent extra, and finish()
        // removes this screen before the transition is applied.
        if(msg.what == 5015){
            dailyRewards.hideMessage(18);

            dailyRewards.config.pendingVipData = msg.obj.toString();

            Intent mIntent = new Intent(dailyRewards, new_Vip_center.class);
            mIntent.putExtra("Type", "benefits");
            dailyRewards.startActivity(mIntent);
            dailyRewards.finish();

            dailyRewards.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);


        }



        // Returning false means the Handler's own handleMessage still runs after every code,
        // handled or not.
        return false;
    }
}
