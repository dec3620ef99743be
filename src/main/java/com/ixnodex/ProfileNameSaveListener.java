/*
 * Saves a new user name typed in the profile's name dialog. On click it dismisses the dialog,
 * trims the field and sends a changeUsername request with the name under "un" and the stored uid
 * under "uid".
 */
package com.ixnodex;

import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class ProfileNameSaveListener implements View.OnClickListener {
    final EditText nameField;

    final Activity_Profile profile;

    ProfileNameSaveListener(Activity_Profile activity_Profile, EditText editText) {
        this.profile = activity_Profile;
        this.nameField = editText;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.profile.pressAnimation);
        this.profile.soundPlayer.playClickSound();
        // The dialog is dismissed before validation, so an empty name also closes it and then
        // shows an alert.
        SocketManager.dismissDialogSafely(this.profile.usernameDialog);
        String trim = this.nameField.getText().toString().trim();
        // Example: "   " trims to length 0 and is rejected, while " Al " is sent as "Al".
        if (trim.length() < 1) {
            this.profile.showAlert("Alert", "Please enter a Valid Name.");
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("un", trim);
            request.put("uid", PreferenceManager.getUid());
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        RequestSender.send(request, RequestType.changeUsername);
    }
}
