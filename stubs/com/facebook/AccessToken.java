// Stand-in for the Facebook SDK's com.facebook.AccessToken (the SDK is not served). The current
// token is set by the stand-in LoginManager when it signs in the account of
// FacebookAccount's settings file, and cleared by logOut().
package com.facebook;

import java.util.Set;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    final Set<String> permissions;

    public AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Kept only in this static field, whereas the SDK also caches the token and notifies its
     * trackers.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    String getUserId() {
        return userId;
    }
}
