/*
 * Stand-in for Google Play services' Drive (not served): the Drive API and file scope a
 * GoogleApiClient is asked for. See README, "Stand-ins".
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    private Drive() { }
}
