/*
 * Reacts to numbered messages for the spinner screen: code 39 shows a reconnect note, 40 and 1006
 * report points, and 42 applies a server reply. For 42 the JSON payload sets an alert title and
 * text and may update the stored chip and coin counts. It then either shows the alert right away
 * or, when a non-empty item2 is present, hands off to a delayed coin animation.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import utils.Logger;

class HandlerCallback8 implements Handler.Callback {

        final Activity_Spinner spinner;

        HandlerCallback8(Activity_Spinner spinner) {
            this.spinner = spinner;
        }

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 39) {
                spinner.showMessage("Re establishing lost connection.");
            }
            if ((message.what == 40) || (message.what == 1006)) {
                spinner.reportPoints(1);
            }
            if (message.what == 42) {

                // reportPoints is wrapped on its own so a failure there still lets the payload
                // below be handled.
                try {
                    spinner.reportPoints(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Logger.log(">>> GSR >>> RECIEVED To Spinner Screen >>> ");
                    // message.obj must be set; its string form is parsed as JSON.
                    JSONObject payload = new JSONObject(message.obj.toString());
                    // Defaults used when neither level has these keys; values in the nested data
                    // object override top-level ones, e.g. top msg "A" with data msg "B" shows
                    // "B".
                    String title = "Alert";
                    String text = "Message";
                    if (payload.has("dialogTitle")) {
                        title = payload.getString("dialogTitle");
                    }
                    if (payload.has("msg")) {
                        text = payload.getString("msg");
                    }
                    if (payload.has("data")) {
                        payload = payload.getJSONObject("data");
                        if (payload.has("dialogTitle")) {
                            title = payload.getString("dialogTitle");
                        }
                        if (payload.has("msg")) {
                            text = payload.getString("msg");
                        }
                        // Only positive amounts are stored, so a chips or coin value of 0 or less
                        // leaves the current balance unchanged.
                        if (payload.has("chips")) {
                            if (payload.getLong("chips") > 0) {
                                long j = payload.getLong("chips");
                                spinner.m_Settings.lastChips = j;
                            }
                        }
                        if (payload.has("coin")) {
                            if (payload.getLong("coin") > 0) {
                                long j = payload.getLong("coin");
                                spinner.m_Settings.coins = j;
                            }
                        }
                        if (payload.has("item2")) {
                            // A non-empty item2 defers the alert by 1000 ms to
                            // SpinnerAlertRunnable and returns at once, skipping the balance
                            // refresh and dialog below; an empty item2 falls through to them.
                            if (!payload.getString("item2").equals("")) {
                                String item = payload.getString("item2");
                                new Handler().postDelayed(new SpinnerAlertRunnable(this, title, text, item), 1000);
                                return false;
                            }
                            // Balances are refreshed before the dialog opens.
                            spinner.updateBalanceTexts();
                            spinner.showDialog(title, text, true);
                        } else {
                            spinner.updateBalanceTexts();
                            spinner.showDialog(title, text, true);
                        }
                    } else {
                        spinner.updateBalanceTexts();
                        spinner.showDialog(title, text, true);
                    }
                } catch (Exception e) {
                    // A parse or key-type error is printed and the message is dropped with no
                    // dialog.
                    e.printStackTrace();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }
