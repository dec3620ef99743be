// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (the SDK is not served). A login
// signs in the one account that the settings file names (see com.facebook.FacebookAccount) and
// answers the registered callback on the main thread: success with a token for that account, the
// requested permissions that the file's "permissions" list leaves out reported as denied (no list
// grants all); cancel when the file names no account.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAccount;
import com.facebook.FacebookCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callbackManager is ignored here, whereas the SDK delivers the login result through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Acts as a read login here, without the SDK's check that each permission is a publish one.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logInWithReadPermissions(activity, permissions);
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // the callback registered by the time the result arrives (the SDK delivers it
                // later, through the CallbackManager), so a callback registered right after
                // logInWithReadPermissions gets it
                FacebookCallback<LoginResult> target = callback;
                JSONObject account = FacebookAccount.load();
                if (account == null) {
                    AccessToken.setCurrentAccessToken(null);
                    if (target != null) {
                        target.onCancel();
                    }
                    return;
                }
                Set<String> granted = new LinkedHashSet<>();
                JSONArray filePermissions = account.optJSONArray("permissions");
                if (filePermissions == null) {
                    granted.addAll(permissions);
                }
                for (int i = 0; filePermissions != null && i < filePermissions.length(); i++) {
                    granted.add(filePermissions.optString(i));
                }
                Set<String> denied = new LinkedHashSet<>(permissions);
                denied.removeAll(granted);
                String id = account.optString("id");
                AccessToken token = new AccessToken("stand-in-token-" + id, id, granted);
                AccessToken.setCurrentAccessToken(token);
                if (target != null) {
                    target.onSuccess(new LoginResult(token, denied));
                }
            }
        });
    }

    /**
     * The SDK also clears the current profile; this stub clears only the token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
