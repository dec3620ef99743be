/*
 * Reads the install referrer broadcast and splits its referrer extra into URL-decoded key-value
 * pairs. A non-empty utm_content value is copied into GameSettings.referralCode. The rest of the
 * method only writes the parsed values to standard output and to Logger.log.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;

public class ReferrerReceiver extends BroadcastReceiver {
    Context context;
    String utmContent;
    GameSettings config = GameSettings.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.print("GET REFFERRER RECEIVER");
        this.context = context;
        HashMap<String, String> values = new HashMap<String, String>();
        try {
            if (intent.hasExtra("referrer")) {
                String referer = intent.getStringExtra("referrer");
                // For the referrer utm_source=ads&utm_content=abc%2B1, the map gets utm_source=ads
                // and utm_content=abc+1, and a repeated key keeps its last value. A pair without
                // '=' throws on index 1; the catch block then ends parsing but keeps the pairs
                // already stored.
                String[] refererInfo = referer.split("&");
                for (String info : refererInfo) {
                    String[] singleInfo = info.split("=");
                    values.put(URLDecoder.decode(singleInfo[0]), URLDecoder.decode(singleInfo[1]));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        utmContent = values.get("utm_content");
        // An absent or empty utm_content leaves any earlier referralCode unchanged.
        if (utmContent != null && !TextUtils.isEmpty(utmContent)) {
            config.referralCode=utmContent.toString();
        }
        // This block runs only when parsing stored utm_content, which means the referrer extra
        // existed, so getExtras below returns a non-null bundle.
        if (values.containsKey("utm_content")) {
            try {
                System.out.print("referrer : tempValue " + utmContent.toString());
                System.out.print("referrer : code " + config.referralCode);
                System.out.print("referrer : Intent Extras " + intent.getExtras().toString());
                try {
                    System.out.print("referrer : values " + values.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                for (String key : values.keySet()) {
                    String value = values.get(key);
                    System.out.print("referrer HashMap " + key + " = " + value);
                }


                Logger.log("Logger referrer : tempValue " + utmContent.toString());
                Logger.log("Logger referrer : code " + config.referralCode);
                Logger.log("Logger referrer : Intent Extras " + intent.getExtras().toString());
                try {
                    Logger.log("Logger referrer : values " + values.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                for (String key : values.keySet()) {
                    String value = values.get(key);
                    Logger.log("Logger HashMap " + key + " = " + value);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
