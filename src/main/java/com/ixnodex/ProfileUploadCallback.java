package com.ixnodex;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import utils.Logger;
import utils.RequestSender;
import android.view.View;

/**
 * Handles the server reply to a profile picture upload. It first closes the upload dialog. On a
 * true flag, it stores the returned path as avatarUrl, reports it with a "CPP" request and loads
 * the avatar from imageBaseUrl plus that path. The progress bar is hidden on error and whenever
 * handling the reply throws.
 */
class ProfileUploadCallback implements JSONObjectRequestListener {
    final Activity_Profile profile;

    ProfileUploadCallback(Activity_Profile activity) {
        this.profile = activity;
    }

    public void onResponse(JSONObject response) {
        // Dismissal sits in its own try, so a failure here does not stop the reply from being
        // processed below.
        try {
            if (this.profile.uploadProgressDialog != null) {
                if (this.profile.uploadProgressDialog.isShowing()) {
                    this.profile.uploadProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(response.toString());
            if (!json.getBoolean("flag")) {
                // A false flag returns without touching avatarUrl or the progress bar.
                return;
            }
            String string = json.getString("path");
            this.profile.layoutScaler.avatarUrl = string;
            Logger.log("<<<<<<<< cpp " + this.profile.layoutScaler.avatarUrl);
            JSONObject payload = new JSONObject();
            payload.put("pp", this.profile.layoutScaler.avatarUrl);
            // The server is told the new path under key "pp" before the image is loaded locally.
            RequestSender.send(payload, "CPP");
            this.profile.loadAvatar(this.profile.layoutScaler.imageBaseUrl + this.profile.layoutScaler.avatarUrl);
        } catch (Exception e2) {
            // Any exception, such as a missing path key, only hides the progress bar; the avatar
            // is not loaded.
            this.profile.progressBar.setVisibility(View.GONE);
        }
    }

    public void onError(ANError error) {
        // The dialog is closed only if it exists and is showing. The progress bar is hidden
        // afterwards in the same try, so a dismissal exception skips hiding it.
        try {
            if (this.profile.uploadProgressDialog != null) {
                if (this.profile.uploadProgressDialog.isShowing()) {
                    this.profile.uploadProgressDialog.dismiss();
                }
            }
            this.profile.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
