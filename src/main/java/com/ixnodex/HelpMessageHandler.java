/*
 * Handles help screen messages: code 70 shows the "message" field of a JSON reply, and code 71
 * resets the help view to page 0; other codes are ignored.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class HelpMessageHandler implements Handler.Callback {

        final Activity_Help help;

        HelpMessageHandler(Activity_Help help) {
            this.help = help;
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 70:
                    try {
                        JSONObject reply = new JSONObject(msg.obj.toString());
                        // getString throws when the key is absent, so a reply without "message" is
                        // printed and nothing is shown.
                        String text = reply.getString("message");
                        help.showOnUiThread(text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 71:
                    help.applyPage(0);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too.
            return false;
        }
    }
