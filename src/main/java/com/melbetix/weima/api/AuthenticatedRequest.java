/*
 * Sends a POST request whose headers come entirely from the application's auth parameters, so
 * every call made through RequestSender carries the signed-in user's credentials.
 */
package com.melbetix.weima.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melbetix.weima.MelbeTixApplication;

import java.util.Map;

final class AuthenticatedRequest extends StringBodyRequest {

    AuthenticatedRequest(String url, String body,  Response.ErrorListener errorListener, Response.Listener listener) {
        super(url, body, errorListener,listener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return MelbeTixApplication.getInstance().getAuthParams();
    }
}
