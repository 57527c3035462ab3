/*
 * Turns the server reply to SportRecordUtils.uploadTrackList into a ResultCallback call. Codes 200
 * and 804 both count as success and are logged; any other code passes errorMessage to onError.
 */
package com.melbetix.weima.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

 class UploadTrackListener implements Response.Listener {
final SportRecordUtils sportRecordUtils;
final SportRecordUtils.ResultCallback resultCallback;

     UploadTrackListener(SportRecordUtils sportRecordUtils, SportRecordUtils.ResultCallback resultCallback) {
        this.sportRecordUtils = sportRecordUtils;
        this.resultCallback = resultCallback;
    }


    @Override
    public void onResponse(Object response) {
        // Assumes Volley delivers a String; any other type throws ClassCastException.
        handleUploadResponse((String) response);


    }
    public void handleUploadResponse(String response) {

        if (TextUtils.isEmpty(response)) {


            if (null != resultCallback) {
                // An empty body reports 251 with a fixed message.
                resultCallback.onError(251, "uploadTrackList.error");
            }

        } else {

            try {
                final JSONObject json = new JSONObject(response);

                int errorCode = json.getInt("errorCode");
                if (errorCode == 200 || errorCode == 804) {
                    Logger.t("SportRecordUtils").d("上传运动数据成功");

                    if (null != resultCallback) {
                        resultCallback.onSuccess(response);
                    }

                } else {
                    if (null != resultCallback) {
                        // A missing errorMessage throws here and, like any malformed body, is only
                        // printed, so neither callback runs.
                        resultCallback.onError(errorCode, json.getString("errorMessage"));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
