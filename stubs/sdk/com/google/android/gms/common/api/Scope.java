/*
 * Stand-in for Google Play services' Scope (not served): an OAuth scope a GoogleApiClient asks for.
 * See README, "Stand-ins".
 */
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
