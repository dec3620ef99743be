/*
 * Works out a device's unique id and MAC id and keeps both in static caches and in
 * PreferenceManager. getDeviceSerial loads the stored values into the caches first. Before M it
 * fills an empty unique id with a SHA-1 hash of the Android ID and writes it back; from M on it
 * only calls readMacAddress. readMacAddress writes the MAC and, when the stored unique id is
 * empty, the unhashed Android ID to PreferenceManager only, never to the caches. appContext must
 * be set before any device read, since both readers use it.
 */
package utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.facebook.FacebookSdk;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DeviceIdentifier {
    /**
     * Process-wide cache; once non-null it is reloaded from PreferenceManager only after
     * readMacAddress on M and later.
     */
    private static String cachedDeviceId;
    private static String cachedMacId;

    /**
     * Must be assigned before getDeviceSerial has to read from the device; it supplies the content
     * resolver and the Wi-Fi service.
     */
    public static Context appContext;

    /**
     Returns the cached unique id, loading the stored ids first and reading
     the device's ids when they are missing.
     */
    public static String getDeviceSerial() {
        if (cachedDeviceId == null) {
            cachedDeviceId = PreferenceManager.getUniqueId();
        }

        if (cachedMacId == null) {
            cachedMacId = PreferenceManager.getMacId();
        }

        // From M on, the unique id is never derived here and never written back. The method
        // returns whatever id was stored, which may be empty. readMacAddress stores only to
        // PreferenceManager, so cachedMacId and cachedDeviceId are reloaded from it after the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty stored MAC id is what triggers a fresh read; calling equals here needs
            // getMacId to have returned a non-null value.
            if (cachedMacId.equals("") || cachedMacId.length() <= 0){
                readMacAddress();
                cachedDeviceId = PreferenceManager.getUniqueId();
                cachedMacId = PreferenceManager.getMacId();
            }
        } else {
            if (cachedDeviceId.equals("") || cachedDeviceId.length() <= 0) {
                // An empty stored id becomes the 40-character uppercase SHA-1 hex of the Android
                // ID, which the next step persists.
                cachedDeviceId = readAndroidId();
            }

            if(cachedDeviceId != null) {
                PreferenceManager.setUniqueId(cachedDeviceId);
            }

            // readMacAddress does not update cachedMacId here, so while it stays empty every later
            // call in this process repeats the read.
            if (cachedMacId.equals("") || cachedMacId.length() <= 0){
                readMacAddress();
            }
        }

        return cachedDeviceId;
    }

    /**
     * When ANDROID_ID is null a new random long is hashed instead, so the result changes on each
     * call unless it has already been stored.
     */
    private static String readAndroidId() {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Only a missing Android ID is replaced with a random value; the result is SHA-1 hashed
        if ( ("9774d56d682e549c".equals(androidId) || androidId == null) && androidId == null ) {
            androidId = String.valueOf(new Random().nextLong());
        }

        return sha1Hex(androidId);
    }

    // Stores the wlan MAC address as the MAC id and falls back to the Android ID for the unique id
    private static void readMacAddress() {
        // Compared both with the Wi-Fi MAC and, at the end, with the stored unique id.
        String defaultId = "02:00:00:00:00:00";

        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wifiManager.getConnectionInfo();

        Logger.log("SERIALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL => 1 ");

        // When WifiInfo reports the default address, the wlan0 interface is searched for a real
        // hardware address; otherwise the reported MAC is stored upper-cased.
        if(winfo.getMacAddress().toUpperCase().equals(defaultId)) {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                for (NetworkInterface nif : interfaces) {
                    Logger.log("SERIALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL => 12 ");
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        Logger.log("SERIALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL => 13 ");

                        byte[] macBytes = nif.getHardwareAddress();
                        // With no hardware address on wlan0, the stored unique id is seeded with
                        // the unhashed Android ID, but only when it is empty.
                        if (macBytes == null) {
                            try {
                                if (PreferenceManager.getUniqueId().equals("")) {
                                    String serial = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                                    Logger.log("SERIALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL => 2 " + serial);

                                    PreferenceManager.setUniqueId(serial);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        }

                        StringBuilder macBuilder = new StringBuilder();

                        // Each byte becomes lowercase hex without zero padding, so bytes 0x02,
                        // 0xAB, 0x0C give "2:ab:c". This differs from the upper-cased MAC stored
                        // in the other branch.
                        for (byte b : macBytes) {
                            macBuilder.append(Integer.toHexString(b & 0xFF) + ":");
                        }

                        // Drops the trailing colon; an empty address leaves an empty MAC id.
                        if (macBuilder.length() > 0) {
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                        }

                        PreferenceManager.setMacId(macBuilder.toString());

                        Logger.log("SERIALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL => 3 "+macBuilder.toString());
                    }
                }
                Logger.log("SERIALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL => 11 ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Logger.log("SERIALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL => 4 "+winfo.getMacAddress().toUpperCase());
            PreferenceManager.setMacId(winfo.getMacAddress().toUpperCase());
        }

        try {
            // The last fallback runs on both branches. An empty unique id, or one equal to
            // defaultId, is replaced with the unhashed Android ID read through the FacebookSdk
            // application context; any exception is printed and ignored.
            if (PreferenceManager.getUniqueId().equals("") ||
                    PreferenceManager.getUniqueId().equals(defaultId)) {
                String serial = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                PreferenceManager.setUniqueId(serial);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the UTF-8 bytes of text with SHA-1 and writes the 20 bytes as 40 uppercase hex
     * characters. "%02X" zero-pads each byte, so 0x0A becomes "0A".
     */
    public static String sha1Hex(String text) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        byte[] sha1hash = null;
        try {
            sha1hash = md.digest( text.getBytes("UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder sha1HexString = new StringBuilder();
        for( byte b : sha1hash ) {
            sha1HexString.append( String.format("%02X",b) );
        }
        return sha1HexString.toString();
    }
}
