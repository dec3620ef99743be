/*
 * Dispatches profile-screen messages by what code, parsing the string form of obj as JSON where a
 * payload is needed and updating views, loader and the shared selectedMessages list directly.
 * Codes not listed are copied to PlayScreen's handler when it exists, and are dropped otherwise.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import app.gift.ChatMessage;
import utils.PreferenceManager;

/**
 * Activity_Profile's handler: loader text (70) and its end (71), chips (1063) and name (1064)
 * updates, the avatar list (1025), chat lines (1072) and history (1090); anything else goes on
 * to the table.
 */
class ProfileMessageHandler implements Handler.Callback {
    final Activity_Profile profile;

    ProfileMessageHandler(Activity_Profile profile) {
        this.profile = profile;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A JSONException from a bad payload or a missing key ends that message after a stack
        // trace; steps already done stay done.
        try {
            if (message.what == 70) {
                profile.showMessage(new JSONObject(message.obj.toString()).getString("message"));
            } else if (message.what == 71) {
                profile.loader.dismissProgress(0);
            } else if (message.what == 1063) {
                profile.chipsText.setText(profile.layoutScaler.formatCount(profile.layoutScaler.lastChips));
            } else if (message.what == 1064) {
                profile.nameText.setText(PreferenceManager.getUserName());
            } else if (message.what == 1025) {
                profile.loader.dismissProgress(0);
                profile.startActivity(new Intent(profile, Activity_AvtarSelection.class));
                profile.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } else if (message.what == 1072) {
                JSONObject data = new JSONObject(message.obj.toString()).getJSONObject("data");
                // Without fuid the fixed alert is shown and no line is added.
                if (!data.has("fuid")) {
                    profile.layoutScaler.showMessageDialog(profile, "Alert", "You can not chat with this user.", "Ok", "", "", new ProfileDismissListener(this));
                } else if (profile.chatDialog != null && profile.chatDialog.isShowing() && data.getString("fuid").equals(profile.friendUserId)) {
                    // The line carries the time it was received, formatted in GMT with a literal
                    // Z.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    profile.selectedMessages.add(chatLine(data.getString("fuid"), data.getString("fun"), data.getString("m"), format.format(Calendar.getInstance().getTime()), data.getString("pp")));
                    profile.dataRequester.notifyDataSetChanged();
                    profile.scrollChatToBottom();
                }
            } else if (message.what == 1090) {
                profile.loader.dismissProgress(0);
                JSONArray history = new JSONObject(message.obj.toString()).getJSONArray("data");
                // History replaces the list and is read last to first, so [a, b, c] is shown as c,
                // b, a.
                profile.selectedMessages.clear();
                for (int i = history.length() - 1; i >= 0; i--) {
                    JSONObject line = history.getJSONObject(i);
                    profile.selectedMessages.add(chatLine(line.getString("fu"), line.getString("fun"), line.getString("m"), line.getString("cd"), line.getString("pp")));
                }
                profile.openChatDialog();
            } else if (PlayScreen.messageHandler != null) {
                // The dispatched Message is still in use by the looper, so a copy is sent; sending
                // the same instance again would throw.
                Message copy = new Message();
                copy.copyFrom(message);
                PlayScreen.messageHandler.sendMessage(copy);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * Maps the fields in order: uid to icon, name to key, text to hint, date to label, picture to
     * color. Live and history lines both go through here.
     */
    private static ChatMessage chatLine(String uid, String name, String text, String date, String picture) {
        ChatMessage line = new ChatMessage();
        line.setIcon(uid);
        line.setKey(name);
        line.setHint(text);
        line.setLabel(date);
        line.setColor(picture);
        return line;
    }
}
