/*
 * Handler callback for the special-offer screen that reacts to numbered messages carrying JSON
 * text in message.obj. Payment confirmations either post a spinner reward and refresh purchase and
 * spinner data, or open the purchase-complete screen. Offer timer and stock updates apply only
 * when their _id matches the stored offerData, and they may close the screen. Other codes show a
 * reconnect message, play sounds, show a missed offer or open a spinner. purchaseStarted keeps the
 * screen open while a purchase is under way.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class HandlerCallback2 implements Handler.Callback {
    final Activity_SpecialOffer_new activity;

    HandlerCallback2(Activity_SpecialOffer_new activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 39) {
            this.activity.showConnectionMessage("Re establishing lost connection");
        }
        // Codes 40 and 1006 share sound 1.
        if (message.what == 40 || message.what == 1006) {
            this.activity.playSound(1);
        }
        // Sound 2 plays before parsing, so it plays even when the payload is invalid.
        if (message.what == 1066) {
            this.activity.playSound(2);
            try {
                JSONObject object = new JSONObject(message.obj.toString());
                utils.Logger.log("<<<<<<<<<<<<<<<<<<< playment details " + object.toString());
                // A false flag changes nothing; a missing flag or data field throws and is only
                // logged.
                if (object.getBoolean("flag")) {
                    JSONObject payment = object.getJSONObject("data");
                    // purchaseState is reset before the branch, so it is cleared whether a spinner
                    // or the complete screen follows.
                    this.activity.appConfig.purchaseState = 0;
                    // A Spinner field that is present but empty counts as absent and opens the
                    // purchase-complete screen.
                    if (payment.has("Spinner") && !payment.getString("Spinner").equalsIgnoreCase("")) {
                        String spin = payment.getString("Spinner");
                        // A missing OrderId throws here, outside the inner try, so the outer catch
                        // logs it and no spinner event is posted.
                        String orderId = payment.getString("OrderId");
                        try {
                            // If posting the event throws, both refresh requests below are skipped
                            // and the error is only logged.
                            this.activity.appConfig.postSpinnerEvent(spin, 0, orderId, this.activity.inAppId, this.activity.offerPrefix, -1);
                            utils.RequestSender.send(new JSONObject(), utils.RequestType.PURCHASE_REFRESH);
                            utils.RequestSender.send(new JSONObject(), utils.RequestType.SPINNER_REFRESH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        this.activity.openPurchaseComplete(payment.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Timer update for an offer; a message without _id, or for a different offer, is ignored.
        if (message.what == 44) {
            try {
                JSONObject jsonObject = new JSONObject(message.obj.toString());
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("_id")) {
                    String id = data.getString("_id");
                    if (this.activity.appConfig.preferenceStore.offerData.has("_id") && this.activity.appConfig.preferenceStore.offerData.getString("_id").equalsIgnoreCase(id)) {
                        // A missing Timer counts as 0, so the screen closes unless a purchase has
                        // started.
                        long leftTime = 0;
                        if (data.has("Timer")) {
                            leftTime = data.getLong("Timer");
                        }
                        if (leftTime <= 0 && !this.activity.purchaseStarted) {
                            this.activity.finish();
                        }
                        // finish() does not end this method, so the four timer digit views are
                        // still stored in appConfig's view fields.
                        this.activity.appConfig.titleView = this.activity.timerDigit0;
                        this.activity.appConfig.messageView = this.activity.timerDigit1;
                        this.activity.appConfig.firstButtonView = this.activity.timerDigit2;
                        this.activity.appConfig.secondButtonView = this.activity.timerDigit3;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stock update for the current offer. The bar is filled from appConfig's offerSold and
        // offerStock, not from the message's data.
        if (message.what == 43) {
            try {
                JSONObject jsonObject = new JSONObject(message.obj.toString());
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("_id")) {
                    String id = data.getString("_id");
                    if (this.activity.appConfig.preferenceStore.offerData.has("_id") && this.activity.appConfig.preferenceStore.offerData.getString("_id").equalsIgnoreCase(id)) {
                        this.activity.progressLayout.setVisibility(View.VISIBLE);
                        // The cast truncates. For example, 119 claimed of 120 gives 99%, and 30 of
                        // 120 gives 25%. offerStock must be above zero here, and only
                        // JSONException is caught.
                        int progressPercent = (int) (this.activity.appConfig.offerSold * 100 / this.activity.appConfig.offerStock);
                        this.activity.progressBar.setMax(100);
                        this.activity.progressBar.setProgress(progressPercent);
                        this.activity.progressClaimText.setText(progressPercent + "%");
                        // Offer fully claimed
                        if (this.activity.appConfig.offerSold >= this.activity.appConfig.offerStock) {
                            // A sold-out offer disables buying even during a purchase, but the
                            // screen closes only when no purchase has started.
                            this.activity.disableBuyButton();
                            if (!this.activity.purchaseStarted) {
                                this.activity.finish();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A missed-offer notice is shown only when no purchase has started.
        if (message.what == 46 && !this.activity.purchaseStarted) {
            this.activity.showMissedOffer();
        }
        // The data object is passed to openSpinner as JSON text; a missing data field is only
        // logged.
        if (message.what == 41) {
            try {
                JSONObject jsonObject = new JSONObject(message.obj.toString());
                JSONObject spinnerry = jsonObject.getJSONObject("data");
                this.activity.openSpinner(spinnerry.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
