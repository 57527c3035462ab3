/*
 * Queues an authenticated POST with a string body on Volley and routes the outcome to a single
 * listener: network errors arrive as null, and successful bodies pass through
 * VolleyResponseHandler first.
 */
package com.melbetix.weima.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.melbetix.weima.MelbeTixApplication;

public class RequestSender {

    private static RequestQueue queue;

    public static void send(Context context,String url,String body, Response.Listener<String> listener){
        RequestQueue queue = getQueue(context);
        VolleyErrorForwarder errorListener = new VolleyErrorForwarder(listener);
        VolleyResponseHandler volleyResponseHandler = new VolleyResponseHandler(listener,context);
        StringBodyRequest request = new AuthenticatedRequest(url,body, errorListener, volleyResponseHandler);
        // The first attempt times out after 10,000 ms, with one retry. Volley adds timeout ×
        // multiplier per retry, so with 1.0 the retry waits 20,000 ms.
        request.setRetryPolicy(
                new DefaultRetryPolicy(10000,
                        1,                     //最大重试次数
                        1.0F));

        queue.add(request);
    }

    /**
     * Prefers the application's shared queue and only builds a new one from the application
     * context when that queue is null.
     */
    private static RequestQueue getQueue(Context context){
          queue  = MelbeTixApplication.getInstance().getRequestQueue();
          if(queue ==null){
              queue  = Volley.newRequestQueue(context.getApplicationContext());
          }
          return queue;
    }
}
