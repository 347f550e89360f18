/*
 * Copies the fields of an AccessToken into string keys of a map, turning each date into epoch
 * milliseconds and each permission collection into a new list.
 */
package app.misc;

import java.util.ArrayList;
import java.util.HashMap;

import facebook.AccessToken;

public final class AccessTokenMap extends HashMap {
    public AccessTokenMap(AccessToken accessToken) {
        put("token", accessToken.token);
        put("userId", accessToken.userId);
        put("expires", accessToken.expires.getTime());
        put("applicationId", accessToken.applicationId);
        put("lastRefresh", accessToken.lastRefresh.getTime());
        // The expiry flag is computed once here and does not follow later time changes.
        put("isExpired", accessToken.isExpired());
        put("grantedPermissions", new ArrayList(accessToken.permissions));
        put("declinedPermissions", new ArrayList(accessToken.declinedPermissions));
        put("dataAccessExpirationTime", accessToken.dataAccessExpirationTime.getTime());
    }
}
