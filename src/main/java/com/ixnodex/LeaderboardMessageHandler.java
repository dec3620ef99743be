/*
 * Dispatches leaderboard screen messages by their what code, each branch reading message.obj as
 * JSON text. One code fills the owner's parallel per-player arrays and binds a BuddiesGridAdapter
 * to its list. Others open the store or a profile screen, show success or error text, forward a
 * uid, show a message, or send a profile-details request. Most branches clear the loading state
 * first. A parse failure is printed and ends only that branch.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.BuddiesGridAdapter;
import utils.GameSettings;
import utils.Logger;
import utils.RequestSender;
import utils.RequestType;
import utils.UidJsonBuilder;

class LeaderboardMessageHandler implements Handler.Callback {
    final Leaderboard owner;
    LeaderboardMessageHandler(Leaderboard o) { owner = o; }

    @Override
    public boolean handleMessage(Message message) {
        // For code 1037, the payload object's "data" key holds the player list as a string, which
        // is parsed again into an array.
        if (message.what == 1037) {
            owner.setLoading(0);
            try {
                JSONObject results = new JSONObject(message.obj.toString());
                JSONArray array = new JSONArray(results.getString("data"));
                if (array.length() > 0) {
                    // Nine parallel arrays are sized to the entry count, and index i in each one
                    // belongs to the same player.
                    owner.chipsValues = new String[array.length()];
                    owner.usernames = new String[array.length()];
                    owner.userIds = new String[array.length()];
                    owner.imageUrls = new String[array.length()];
                    owner.playStates = new String[array.length()];
                    owner.levelCounts = new String[array.length()];
                    owner.facebookIds = new String[array.length()];
                    owner.details = new String[array.length()];
                    owner.vipLevels = new String[array.length()];
                    boolean isFriendFilter = true;
                    // Required keys are read with getString. One missing key throws, ends the loop
                    // and skips the adapter, and the slots already filled stay on the owner.
                    for (int i = 0; i < array.length(); i++) {
                        owner.emptyText.setVisibility(View.GONE);
                        owner.vipLevels[i] = array.getJSONObject(i).getString("vip_lvls");
                        owner.chipsValues[i] = array.getJSONObject(i).getString("Chips");
                        owner.details[i] = array.getJSONObject(i).getString("det");
                        owner.usernames[i] = array.getJSONObject(i).getString("un");
                        owner.userIds[i] = array.getJSONObject(i).getString("_id");
                        owner.facebookIds[i] = array.getJSONObject(i).getString("fid");
                        owner.imageUrls[i] = array.getJSONObject(i).getString("pp");
                        // "isPlay" is optional, so an entry without it leaves a null slot in
                        // playStates.
                        if (array.getJSONObject(i).has("isPlay")) {
                            owner.playStates[i] = array.getJSONObject(i).getString("isPlay");
                        }
                        // The level count comes from the nested "counters" object's "lvc" key.
                        owner.levelCounts[i] = array.getJSONObject(i).getJSONObject("counters").getString("lvc");
                        // isFriendFilter is overwritten on every entry, so the adapter gets the
                        // last entry's value; an entry tagged "friend" followed by an untagged one
                        // gives false.
                        if (array.getJSONObject(i).has("filter")
                                && array.getJSONObject(i).getString("filter").equals("friend")) {
                            isFriendFilter = true;
                        } else {
                            isFriendFilter = false;
                        }
                    }
                    if (owner.chipsValues == null
                            || owner.usernames == null
                            || owner.userIds == null
                            || owner.imageUrls == null
                            || owner.playStates == null
                            || owner.levelCounts == null
                            || owner.details == null) {
                        owner.emptyText.setVisibility(View.VISIBLE);
                        owner.listView.setAdapter(null);
                    }else{
                        Logger.log("<<<<< leadre board check in friend:"+isFriendFilter);
                        owner.adapter = new BuddiesGridAdapter(owner.chipsValues, owner.usernames, owner.userIds, owner.imageUrls, owner.playStates, owner.levelCounts,owner.vipLevels, false, owner, owner.details,isFriendFilter);
                        owner.listView.setAdapter(owner.adapter);
                    }

                } else {
                    // An empty list shows the empty text and detaches the list's adapter.
                    owner.emptyText.setVisibility(View.VISIBLE);
                    owner.listView.setAdapter(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For code 1065, the payload is saved as store data and passed to the Store screen as the
        // DATA extra, with both boolean extras false.
        if (message.what == 1065) {
            owner.setLoading(0);
            JSONObject obj = null;
            try {
                obj = new JSONObject(message.obj.toString());
                owner.layoutScaler.preferenceStore.setStoreData(obj);
                Intent intent = new Intent(owner, Store.class);
                intent.putExtra("DATA",obj.toString());
                intent.putExtra("isTableScreen",false);
                intent.putExtra(GameSettings.openFromKey,false);
                owner.startActivity(intent);
                owner.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For code 1073, a true "flag" passes the whole raw payload to showSuccess; otherwise the
        // "msg" text goes to showError. The catch takes any exception, including a missing key.
        if (message.what == 1073) {
            owner.setLoading(0);
            try {
                JSONObject obj = new JSONObject(message.obj.toString());
                if (obj.getBoolean("flag")) {
                    owner.showSuccess(message.obj.toString());
                } else {
                    owner.showError(obj.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 501 forwards the "uid" string to handleUid without clearing the loading state.
        if (message.what == 501) {
            try {
                JSONObject jsonMessage = new JSONObject(message.obj.toString());
                String id = jsonMessage.getString("uid");
                id = id.toString();
                owner.handleUid(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Code 70 shows the payload's "message" text.
        if (message.what == 70) {
            try {
                JSONObject jsonMessage = new JSONObject(message.obj.toString());
                String id = jsonMessage.getString("message");
                owner.showMessage(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Code 71 only clears the loading state.
        if(message.what == 71)
        {
            owner.setLoading(0);
        }
        // Code 1004 opens the profile screen with the raw payload as the "ui" extra and
        // FromDashboard set to false.
        if (message.what == 1004) {
            try {
                owner.setLoading(0);
                Intent intent = new Intent(owner, Activity_Profile.class);
                intent.putExtra("ui",message.obj.toString());
                intent.putExtra("FromDashboard",false);
                owner.startActivity(intent);
                owner.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Code 3484 shows a wait message and sends a profileDetails request built from the
        // payload's uid.
        if (message.what == 3484) {
            try {
                JSONObject jsonMessage = new JSONObject(message.obj.toString());
                String id = jsonMessage.getString("uid");
                owner.showMessage(owner.getResources().getString(R.string.PleaseWait));
                RequestSender.send(UidJsonBuilder.uidParams(id), RequestType.profileDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
