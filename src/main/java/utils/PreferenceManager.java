package utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import app.gift.PlayerSeat;

/**
 * Application subclass holding the shared preferences; the static prefs and editor are null until
 * onCreate runs, so the static accessors must not run before then.
 */
public class PreferenceManager extends Application {
    /**
     * These fields cache only values set during this run, and are not filled from storage.
     */
    public static String userId = "", userName = "", userEmail = "", facebookId = "", offerToken = "";
    static SharedPreferences prefs;
    static SharedPreferences.Editor editor;
    public static Context appContext;
    public static boolean initialized;
    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static String appName = "Multiplayer Gin Rummy";

    /** The ult value of a Facebook login. */
    public static final String LOGIN_TYPE_FACEBOOK = "FB";
    public static String facebookAppIdSecondary = "YOUR_SECONDARY_FACEBOOK_APP_ID";

    /**
     * Sets referrer link
     *
     * @param rl Referrer link
     * @should set referrer link string in shared preference
     */
    public static void setReferrerLink(String rl) {
        editor.putString("rfl", rl);
        editor.apply();
    }

    /**
     * Sets referrer code
     *
     * @param rc Referrer code
     * @should set referrer code string in shared preference
     */
    public static void setReferrerCode(String rc) {
        editor.putString("rfc", rc);
        editor.apply();
    }

    /**
     * Set the isfree flag
     *
     * @param isfree Flag
     * @should set flag in shared preference
     */
    public static void setIsFree(String isfree) {
        editor.putString("isfree", isfree);
        editor.apply();
    }

    /**
     * Sets the Vip user flag
     *
     * @param vipflag Vip user flag
     * @should update the player VIP flag in shared pref
     */
    public static void setVipFlag(int vipflag) {
        editor.putInt("vipflag", vipflag).apply();
    }

    /**
     * Sets the macId of the application installed
     *
     * @param macId macid
     * @should set macid of shared pref
     */
    public static void setMacId(String macId) {
        editor.putString("macId", macId).apply();
    }

    /**
     * Sets the registration ID
     *
     * @param registrationId Registration ID
     * @should update the registration ID in shared pref
     */
    public static void setRegistrationId(String registrationId) {
        editor.putString("registrationId", registrationId).apply();
    }

    /**
     * Sets the unique ID
     *
     * @param uniqueId Unique ID
     * @should update unique ID in shared pref
     */
    public static void setUniqueId(String uniqueId) {
        editor.putString("uniqueId", uniqueId).apply();
    }

    /**
     * The method is used to get the mute condition
     *
     * @return true, if muted
     */
    public static boolean isMuted() {
        return prefs.getBoolean("Mute", false);
    }

    /**
     * The method is used to get boolean value for notification to check it in enable or disable.
     *
     * @return true, if notification is enabled
     */
    public static boolean isNotificationEnabled() {
        return prefs.getBoolean("Notification", true);
    }

    /**
     * The method is used to get boolean value for popup to check it in enable or disable.
     *
     * @return true, if popup is enabled
     */
    public static boolean isPopupShown() {
        return prefs.getBoolean("popupshown", false);
    }

    /**
     * Gets the previous table Id
     *
     * @return the previous table id string
     * @should return the previous table id from shared pref
     */
    public static String getPrevTableId() {
        return prefs.getString("PrevTableId", "");
    }

    /**
     * Get registration ID
     *
     * @return Registration ID string
     * @should return the registration ID from shared preference
     */
    public static String getRegistrationId() {
        return prefs.getString("registrationId", "");
    }

    /**
     * Gets the unique ID
     *
     * @return the unique id
     * @should return unique ID from shared pref
     */
    public static String getUniqueId() {
        return prefs.getString("uniqueId", "");
    }

    /**
     * The method is used to return list of playerseat
     *
     * @return ArrayList<PlayerSeat>, or null if none are saved
     */
    public static ArrayList<PlayerSeat> getSavedObjects() {

        ArrayList<PlayerSeat> playerSeatsArrayList = null;
        Gson gson = new Gson();
        String json = prefs.getString("MyObject", "");
        // A stored empty string parses to null, so with nothing saved the method returns null
        // rather than an empty list.
        PlayerSeat[] players = gson.fromJson(json, PlayerSeat[].class);
        if (players != null && players.length > 0) {
            playerSeatsArrayList = new ArrayList<>(Arrays.asList(players));
        }
        return playerSeatsArrayList;
    }

    /**
     * Sets user id
     *
     * @param u UID
     * @should set the user id in shared pref
     */
    public static void setUid(String u) {
        userId = u;
        editor.putString("uid", u).apply();
    }

    /**
     * Gets user name
     *
     * @return the user name string
     * @should return user name from shared pref
     */
    public static String getUserName() {
        return prefs.getString("un", "");
    }

    /**
     * Gets the vibration flag
     *
     * @return true, if vibration flag is on
     * @should return vibration flag
     */
    public static boolean isVibrate() {
        return prefs.getBoolean("Vibrate", true);
    }

    /**
     * Gets the vip flag of the player
     *
     * @return the vip flag of player
     * @should return the player profile vip flag from shared pref
     */
    public static int getVipFlag() {
        // Defaults to 1 when no VIP flag has been saved.
        return prefs.getInt("vipflag", 1);
    }

    /**
     * Gets the controlled flag value
     *
     * @return true, if controlled
     * @should return the controlled flag
     */
    public static boolean isControlls() {
        return prefs.getBoolean("Controlls", true);
    }

    /**
     * The method is used to return offer token
     *
     * @return String
     */
    public static String getOft() {
        return prefs.getString("oft", "");
    }

    /**
     * The method is used to return facebook id
     *
     * @return String
     */
    public static String getFid() {
        return prefs.getString("fid", "");
    }

    public static Boolean isFirstTime() {
        return prefs.getBoolean("isFirstTime", true);
    }

    /**
     * The method is used to return user login type.
     *
     * @return String
     */
    public static String getUserLoginType() {
        return prefs.getString("ult", "guest");
    }

    /**
     * This method is used to return User id.
     *
     * @return String
     */
    public static String getUid() {
        return prefs.getString("uid", "");
    }

    /**
     * Runs UidEmitter on a background scheduler and delivers the result on another scheduler.
     */
    public static io.reactivex.Single<Boolean> createBackgroundObservable() {
        return io.reactivex.Single.create(new UidEmitter())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Must be set before any sorting, since it keeps the old merge sort, which tolerates
        // comparators that break their contract.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        prefs = this.getSharedPreferences(
                "myGamePreferences", Context.MODE_PRIVATE);
        // One shared editor serves every setter; apply writes to disk asynchronously.
        editor = prefs.edit();

        FacebookSdk.sdkInitialize(getApplicationContext());

        GameSettings config = GameSettings.getInstance();
        GameSettings.appContext = appContext;
        try {
            registerActivityLifecycleCallbacks(new LifecycleCallbacks(this, config));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the controlled flag value
     *
     * @param Controlls Controlled flag value
     * @should update the controlled flag value in shared pref
     */
    public static void setControlsEnabled(boolean Controlls) {
        editor.putBoolean("Controlls", Controlls).apply();
    }


    /**
     * Sets the ad-on-special-offer flag, if the editor is available
     *
     * @param screen Flag value
     */
    public static void setAdOnSpecialOffer(boolean screen) {
        // Only this setter tolerates being called before onCreate.
        if (editor != null) {
            editor.putBoolean("FlagForAdOnSpecialOffer", screen);
            editor.apply();
        }
    }

    /**
     * Sets the mute flag of the app
     *
     * @param Mute Flag value
     * @should set the mute flag value in shared pref
     */
    public static void setMute(boolean Mute) {
        editor.putBoolean("Mute", Mute).apply();
    }

    /**
     * Gets the mac ID of the Application installed
     *
     * @return the mac id string
     * @should return macid of the application installed from shared pref
     */
    public static String getMacId() {
        return prefs.getString("macId", "");
    }

    /**
     * Sets the popup flag
     *
     * @param PopupShown popup flag
     * @should set popup flag value in shared pref
     */
    public static void setPopupShown(boolean PopupShown) {
        editor.putBoolean("popupshown", PopupShown).apply();
    }

    /**
     * Gets the challenge popup flag
     *
     * @return true, if challenge popup is shown
     * @should return the challenge popup flag from shared pref
     */
    public static boolean isChallengePopup() {
        return prefs.getBoolean("ChallengePopup", true);
    }

    /**
     * Sets the boolean value of vibration
     *
     * @param Vibrate vibration flag
     * @should set the vibration flag in shared pref
     */
    public static void setVibrate(boolean Vibrate) {
        editor.putBoolean("Vibrate", Vibrate).apply();
    }

    /**
     * The method is used to set offerToken.
     *
     * @param offerToken Offer Token string
     */
    public static void setOft(String offerToken) {
        PreferenceManager.offerToken = offerToken;
        editor.putString("oft", offerToken).apply();
    }

    /**
     * The method is used to set facebookId.
     *
     * @param facebookId Facebook ID String
     */
    public static void setFid(String facebookId) {
        PreferenceManager.facebookId = facebookId;
        editor.putString("fid", facebookId).apply();
    }

    /**
     * The method is used to save user login type.
     *
     * @param loginType String
     */
    public static void setUserLoginType(String loginType) {
        editor.putString("ult", loginType);
        editor.apply();
    }

    /**
     * Sets the is first flag
     *
     * @param isFirst Is first flag
     * @should set first change flag in shared pref
     */
    public static void setFirstTime(Boolean isFirst) {
        editor.putBoolean("isFirstTime", isFirst);
        editor.apply();
    }

    /**
     * Sets flag of the challenge popup
     *
     * @param challangePopup Challenge popup flag
     * @should set challenge popup flag in the shared pref
     */
    public static void setChallengePopup(boolean challangePopup) {
        editor.putBoolean("ChallengePopup", challangePopup).apply();
    }

    /**
     * The method is used to save objects
     *
     * @param playerSeatArrayList ArrayList<PlayerSeat>
     * @param tableId             String
     */
    public static void saveObjects(ArrayList<PlayerSeat> playerSeatArrayList, String tableId) {

        Gson gson = new Gson();
        String json = gson.toJson(playerSeatArrayList);
        // The seats and the table ID are stored as a pair, so getSavedObjects and getPrevTableId
        // should be read together.
        editor.putString("MyObject", json);
        editor.apply();
        editor.putString("PrevTableId", tableId);
        editor.apply();

    }

    /**
     * The method is used to save the last discarded version number
     *
     * @param lastdiscarded Version Number String
     */
    public static void setLastDiscardedVersion(String lastdiscarded) {
        editor.putString("LastDiscardedVersion", lastdiscarded).apply();
    }

    /**
     * Gets the last discarded version
     *
     * @return the last discarded version, or the installed version name if none is saved
     */
    public static String getLastDiscardedVersion() {
        // With nothing saved this returns the installed version name, so a fresh install reads as
        // having discarded its own version.
        String currentVersion;
        try {

            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    appContext.getPackageName(), 0);
            currentVersion = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            currentVersion = "";
            e.printStackTrace();

        }
        return prefs.getString("LastDiscardedVersion", currentVersion);
    }

    /**
     * The method is used to save the notification flag
     *
     * @param notification boolean
     */
    public static void setNotification(boolean notification) {
        editor.putBoolean("Notification", notification).apply();
    }

    /**
     * The method is used to get user email
     *
     * @return String
     */
    public static String getUserEmail() {
        return prefs.getString("ue", "");
    }

    public static void setUserEmail(String userEmail) {
        PreferenceManager.userEmail = userEmail;
        editor.putString("ue", userEmail).apply();

    }

    public static void setUserName(String userName) {
        PreferenceManager.userName = userName;
        editor.putString("un", userName).apply();

    }

    /**
     * The method is used to save the first time guest status
     *
     * @param status int
     */
    public static void setFirstTimeGuest(int status) {
        // commit writes synchronously on a fresh editor, unlike the other setters.
        prefs.edit().putInt("FirstTimeGuest", status).commit();
    }

    /**
     * The method is used to get the first time guest status
     *
     * @return int
     */
    public static int getFirstTimeGuest() {
        return prefs.getInt("FirstTimeGuest", 0);
    }

    /** The stored URL of the player's photo. */
    public static String getUpo() {
        return prefs.getString("upo", "");
    }

    public static void setUpo(String photoUrl) {
        editor.putString("upo", photoUrl).apply();
    }
}
