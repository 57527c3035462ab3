/*
 * Shares one base URL, read once at class load, with API subclasses.
 */
package com.melbetix.weima.api;

import com.melbetix.weima.ApiEndpoints;

public class ApiBase {
    static final String baseUrl = ApiEndpoints.getBaseUrl();
}
