/*
 * Reports any Volley error to the caller's success listener as a null response, so one listener
 * handles both outcomes and must check for null.
 */
package com.melbetix.weima.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolleyErrorForwarder implements Response.ErrorListener {
    final Response.Listener listener;
    VolleyErrorForwarder(Response.Listener listener){
        this.listener = listener;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        if(listener!=null){
            listener.onResponse(null);
        }
    }
}
