/*
 * Holds a token's ids, dates and permission collections as given, without copying them. It tells
 * whether the token has expired by comparing the current time with expires.
 */
package facebook;

import java.util.Collection;
import java.util.Date;

/** A Facebook access token and what it grants. */
public final class AccessToken {
    public final String token;
    public final String userId;
    public final String applicationId;
    public final Date expires;
    public final Date lastRefresh;
    public final Date dataAccessExpirationTime;
    public final Collection<String> permissions;
    public final Collection<String> declinedPermissions;

    public AccessToken(String token, String userId, String applicationId, Date expires, Date lastRefresh,
            Date dataAccessExpirationTime, Collection<String> permissions, Collection<String> declinedPermissions) {
        this.token = token;
        this.userId = userId;
        this.applicationId = applicationId;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
        this.dataAccessExpirationTime = dataAccessExpirationTime;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
    }

    /**
     * True only when now is strictly after expires: a token expiring at Long.MAX_VALUE
     * milliseconds never expires, and one at 1 ms already has. A null expires makes Date.after
     * throw.
     */
    public boolean isExpired() {
        return new Date().after(expires);
    }
}
