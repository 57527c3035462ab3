/*
 * Adapts a Volley string listener to DynamicFragment: each successful response string goes
 * unchanged to the fragment's handleResponse.
 */
package com.melbetix.weima.dynamic;

import com.android.volley.Response;

class DataResponseListener implements Response.Listener<String> {

    final DynamicFragment fragment;

    DataResponseListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        fragment.handleResponse(response);
    }

}
