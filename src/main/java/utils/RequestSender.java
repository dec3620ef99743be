/*
 * Sends game events to the server. send adds device and app fields for certain event names and
 * records the payload as the last event. It also resets an idle timer, wraps the payload with its
 * event name, encrypts it with the GameSettings key and IV, Base64-encodes it and emits it as
 * EVT_REQ. The other methods build fixed payloads and route them through send. The static fields
 * are shared by all callers and overwritten on each send.
 */
package utils;

import android.util.Base64;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {

    static String encodedPayload;
    static String lastEventName;
    static byte[] encryptedPayload;
    static byte[] encryptionKey;

    /**
     * Holds the caller's own object rather than a copy, so the caller's later changes to it show
     * up here.
     */
    public static JSONObject lastEventData = new JSONObject();

    public static void send(JSONObject data, String event_name) {
        GameSettings setting_Obj = GameSettings.getInstance();
        Logger.log("@@@@@@@@EmitMAnager : " + event_name);

        try {
            // Only these three events carry device ids, app versions, network type and language;
            // giftCode is added only when it is set.
            if (event_name.equals(RequestType.EVT_SP_2) || event_name.equals(RequestType.EVT_SP) || event_name.equals(RequestType.EVT_HP)) {
                data.put("SerialNumber", PreferenceManager.getUniqueId());
                data.put("MacId", PreferenceManager.getMacId());
                data.put("av", setting_Obj.appVersion);
                data.put("anov", setting_Obj.appNewVersion);
                data.put("nwt", setting_Obj.connectionType);

                if (setting_Obj.giftCode != null) {
                    data.put("giftCode", setting_Obj.giftCode);
                }

                data.put("lc", Locale.getDefault().getLanguage());
            }

            // These six events, including the three above, also carry the registration id and the
            // device details.
            if (event_name.equals(RequestType.EVT_RP) || event_name.equals(RequestType.EVT_RFF) || event_name.equals(RequestType.EVT_FM_2) || event_name.equals(RequestType.EVT_SP_2) || event_name.equals(RequestType.EVT_SP) || event_name.equals(RequestType.EVT_HP)) {
                data.put("DeviceId", PreferenceManager.getRegistrationId());
                data.put("det", setting_Obj.deviceDetails);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }

        lastEventData = data;
        lastEventName = event_name;

        // Every event except these five resets the timer to 600. The lobby's periodic refreshes
        // (DBOU, NTF, OFC) are among them, so an idle lobby still times out.
        if (!lastEventName.equals(RequestType.EVT_OFC) &&
                !lastEventName.equals(RequestType.EVT_DBOU) &&
                !lastEventName.equals(RequestType.EVT_CHP) &&
                !lastEventName.equals(RequestType.EVT_NTF) &&
                !lastEventName.equals(RequestType.EVT_NNTF)) {
            setting_Obj.eventHelper.timeLeft = 600;
        }

        // The envelope has two keys: the event name under the key RequestType.EVT_EN, and the
        // enriched payload under "data".
        final JSONObject mainObj = new JSONObject();
        try {
            mainObj.put(RequestType.EVT_EN, event_name);
            mainObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.log("<<<<<<<<< Sending: " + mainObj);

        String plainText = mainObj.toString();
        try {
            // The key and IV are the UTF-8 bytes of the GameSettings strings, passed to
            // CryptoUtil.encrypt as IV, key, then plaintext.
            encryptionKey = setting_Obj.cipherKey.getBytes("UTF-8");
            encryptedPayload = CryptoUtil.encrypt(setting_Obj.cipherIv.getBytes("UTF-8"), encryptionKey, plainText.getBytes("UTF-8"));
            // Base64.DEFAULT wraps lines and ends with a newline, so the emitted text can contain
            // line breaks.
            encodedPayload = Base64.encodeToString(encryptedPayload, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The third argument is true only for EVT_CQ events.
            setting_Obj.eventHelper.emitEvent(RequestType.EVT_REQ, encodedPayload, event_name.equals(RequestType.EVT_CQ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The purchase-verification request {OrderId, PlanId, StoreType, PurData, Signature}. */
    public static void sendPurchase(String orderId, String planId, String storeType, com.inapp.util.PurchaseData purchase) {
        JSONObject data = new JSONObject();
        try {
            data.put("OrderId", orderId);
            data.put("PlanId", planId);
            data.put("StoreType", storeType);
            data.put("PurData", purchase.getOriginalJson());
            data.put("Signature", purchase.getSignature());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(data, RequestType.PURCHASE_SEND);
    }

    public static void sendTriggerEvent(String trigger_point) {
        JSONObject data = new JSONObject();
        try {
            data.put("trigger_point", trigger_point);
            data.put("id", PreferenceManager.getUid());
            data.put("det", "android");
            send(data, RequestType.EVT_WEBALT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendTutorialEvent(long time, String nextPage, int isPlayTrack) {
        GameSettings setting_Obj = GameSettings.getInstance();
        JSONObject data = new JSONObject();
        try {
            // Tutorial events are sent only while tutorialFlag is 0. track is "Tutorial_" plus
            // nextPage when isPlayTrack is 0 and "PLAY" otherwise, so nextPage "3" gives
            // "Tutorial_3".
            if (setting_Obj.tutorialFlag == 0) {
                data.put("mids", PreferenceManager.getMacId());
                data.put("time", time);
                data.put("det", "android");
                data.put("track", isPlayTrack == 0 ? "Tutorial_" + nextPage : "PLAY");

                send(data, RequestType.EVT_FTUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
