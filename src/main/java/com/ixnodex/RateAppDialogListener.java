/*
 * Handles the three-choice rating dialog on the dashboard. Choice 0 opens the app's store page and
 * reports RATE_APP to the server. Choices 0, 1 and 2 all suppress the dialog afterward; any other
 * value does nothing.
 */
package com.ixnodex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import utils.IntCallback;
import utils.RequestSender;
import utils.RequestType;

class RateAppDialogListener implements IntCallback {
    final Dashboard dashboard;

    RateAppDialogListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public void onResult(int index) {
        if (index == 0) {
            // The store scheme is tried first. If no app can handle it, ActivityNotFoundException
            // leads to the web store page for the same package name.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.dashboard.getPackageName()));
            try {
                this.dashboard.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                this.dashboard.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.dashboard.getPackageName())));
            }
            // Suppression is set only after one of the two store intents has launched. If the web
            // fallback also throws, this line and the report are skipped.
            this.dashboard.dialogSuppressed = true;
            RequestSender.send(new JSONObject(), RequestType.RATE_APP);
        } else if (index == 1) {
            this.dashboard.dialogSuppressed = true;
        } else if (index == 2) {
            this.dashboard.dialogSuppressed = true;
        }
    }
}
