/*
 * Stand-in for Google Play services' Result (not served): an answer that carries a Status.
 * See README, "Stand-ins".
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
