/*
 * Stand-in for Google Play services' CastRemoteDisplay (not served): holds the result type of a remote
 * display session call. See README, "Stand-ins".
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Result;

public final class CastRemoteDisplay {
    private CastRemoteDisplay() { }

    public interface CastRemoteDisplaySessionResult extends Result {
    }
}
