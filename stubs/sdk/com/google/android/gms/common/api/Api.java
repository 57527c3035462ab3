/*
 * Stand-in for Google Play services' Api (not served): names an API a GoogleApiClient is asked to
 * use, such as Drive.API. See README, "Stand-ins".
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
