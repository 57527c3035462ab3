/*
 * A Volley POST request that sends a string as its UTF-8 body, decodes the whole reply body as a
 * UTF-8 string, and hands the result to a listener.
 */
package com.melbetix.weima.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class StringBodyRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private String body;

    public StringBodyRequest(String url,String body, Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    /**
     * A null or empty body falls back to Volley's default body built from getParams, which is null
     * unless a subclass supplies params.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] data = null;
        try {
            if(body!=null && body.length()>0){
                data =  body.getBytes("utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(data==null){
            data = super.getBody();
        }
        return data;
    }

    @Override
    protected void deliverResponse(String response) {
        deliverString(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String content = null;
        try {
            content = new String(response.data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports success with getCacheEntry; content stays null if decoding fails, so
        // listeners must accept null.
        return Response.success(content, getCacheEntry());
    }


    protected void deliverString(String content){
        if(listener!=null){
            listener.onResponse(content);
        }
    }
}
