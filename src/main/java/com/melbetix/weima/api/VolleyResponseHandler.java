/*
 * Screens each successful Volley reply before it reaches the caller's listener. An empty body
 * becomes null. Other bodies are logged under the context's class name, and error code 855 logs
 * the user out and opens LoginActivity instead of delivering the reply.
 */
package com.melbetix.weima.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.activity.LoginActivity;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.JsonUtils;
import com.orhanobut.logger.Logger;

final class VolleyResponseHandler implements Response.Listener {
    final Response.Listener listener;
    final Context context;
    VolleyResponseHandler(Response.Listener listener,Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);

    }


    public void handleResponse(String response) {
        if(TextUtils.isEmpty(response)){
            if(listener!=null){
                listener.onResponse(null);
            }
        }else{
            // Logs the body as formatted JSON when GsonUtil.isNotEmpty accepts it, and as plain
            // info text otherwise.
            if(GsonUtil.isNotEmpty(response)){
                Logger.t(context.getClass().getSimpleName()).json(response);
            }else{

                Logger.t(context.getClass().getSimpleName()).i(response);
            }
            //处理登录过期
            int errorCode  = JsonUtils.getErrorCode(response);
            if(errorCode == 855){
                MelbeTixApplication.getInstance().logout();

                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK lets startActivity work even when context is not an Activity; the
                // listener is never called in this branch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("overdue", true);
                context.startActivity(intent);
            }else {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }
    }
}
