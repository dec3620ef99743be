// Part of the Facebook SDK stand-in (not an SDK class): reads the one account that the stand-in
// signs in. The settings file is JSON, read from the path in the system property
// "facebook.account", or from stubs/facebook-account.json (relative to the working directory)
// when the property is unset. It holds "id", "name", "email", "permissions" (the granted ones; absent = all granted) and
// "friends" (Graph user objects: id, name, picture.data.url). A missing file, or one with no
// "id", names no account, and login then reports cancel.
package com.facebook;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FacebookAccount {

    public static final String PROPERTY = "facebook.account";

    /** The account of the settings file, or null when it names none. */
    public static JSONObject load() {
        File file = new File(System.getProperty(PROPERTY, "stubs/facebook-account.json"));
        try {
            JSONObject account = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return account.optString("id").isEmpty() ? null : account;
        } catch (Exception e) {
            return null;
        }
    }
}
