// Stand-in for the maker's metadata-server security handle (identity information and internal
// accounts).
package com.ralnoro.meta.SASOMI;

import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

public interface ISecurity_1_1 {
    /**
     * infoType "GetIdentityInfo": rows {keyword, value} about the identity (empty: the connected user):
     * Name, IdentityType, IdentityId, UserClass ("Unrestricted" or "Normal").
     */
    void GetInfo(String infoType, String identity, String[][] options, VariableArray2dOfStringHolder output)
            throws OMIException;

    /** Sets (creating if needed) the internal account password of the person named. */
    void SetInternalPassword(String personName, String password) throws OMIException;

    /** Stores the account options on the person's internal account. */
    void SetInternalLoginUserOptions(String personName, boolean disabled, boolean bypassStrength,
            boolean bypassHistory, boolean useStandardExpiration, int expirationDays, boolean bypassLockout,
            boolean bypassInactivity, boolean unlock, long expirationTime) throws OMIException;
}
