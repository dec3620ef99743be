package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import utils.Logger;

/**
 * Handler callback for the spinner screen: reconnect notice, point reports and the reward reply
 * (what 42).
 */
class HandlerCallback8 implements Handler.Callback {

        final Activity_Spinner spinner;

        HandlerCallback8(Activity_Spinner spinner) {
            this.spinner = spinner;
        }

        @Override
        public boolean handleMessage(Message message) {
            // Separate ifs rather than else-if; each what code matches at most one of them.
            if (message.what == 39) {
                spinner.showMessage("Re establishing lost connection.");
            }
            // 40 and 1006 both report 1.
            if ((message.what == 40) || (message.what == 1006)) {
                spinner.reportPoints(1);
            }
            if (message.what == 42) {

                try {
                    // Reporting runs first, and its failure does not stop the reply from being
                    // shown.
                    spinner.reportPoints(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Logger.log(">>> GSR >>> RECIEVED To Spinner Screen >>> ");
                    JSONObject jSONObject = new JSONObject(message.obj.toString());
                    // Defaults used when the reply has no title or message.
                    String str1 = "Alert";
                    String str2 = "Message";
                    if (jSONObject.has("dialogTitle")) {
                        str1 = jSONObject.getString("dialogTitle");
                    }
                    if (jSONObject.has("msg")) {
                        str2 = jSONObject.getString("msg");
                    }
                    // Values inside "data" override the top-level title and message.
                    if (jSONObject.has("data")) {
                        jSONObject = jSONObject.getJSONObject("data");
                        if (jSONObject.has("dialogTitle")) {
                            str1 = jSONObject.getString("dialogTitle");
                        }
                        if (jSONObject.has("msg")) {
                            str2 = jSONObject.getString("msg");
                        }
                        // Only positive values replace the stored balances; 0, a negative value or
                        // a missing key keeps the old one.
                        if (jSONObject.has("chips")) {
                            if (jSONObject.getLong("chips") > 0) {
                                long j = jSONObject.getLong("chips");
                                spinner.m_Settings.lastChips = j;
                            }
                        }
                        if (jSONObject.has("coin")) {
                            if (jSONObject.getLong("coin") > 0) {
                                long j = jSONObject.getLong("coin");
                                spinner.m_Settings.coins = j;
                            }
                        }
                        if (jSONObject.has("item2")) {
                            // A non-empty item2 defers to animateCoins after 1 s instead of
                            // showing the dialog here.
                            if (!jSONObject.getString("item2").equals("")) {
                                String str3 = jSONObject.getString("item2");
                                // new Handler() binds to this thread's looper, the one delivering
                                // this message.
                                new Handler().postDelayed(new SpinnerAlertRunnable(this, str1, str2, str3), 1000);
                                // The return skips the direct dialog below.
                                return false;
                            }
                            // An empty item2, no item2 and no data all end the same way: refresh
                            // the balances, then show the dialog.
                            spinner.updateBalanceTexts();
                            spinner.showDialog(str1, str2, true);
                        } else {
                            spinner.updateBalanceTexts();
                            spinner.showDialog(str1, str2, true);
                        }
                    } else {
                        spinner.updateBalanceTexts();
                        spinner.showDialog(str1, str2, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the Handler's handleMessage run as well.
            return false;
        }
    }
