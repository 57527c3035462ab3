/*
 * Turns the server reply to SportRecordUtils.saveRecord into a ResultCallback call. Empty bodies
 * and unmatched codes become onError, while codes 200 and 804 both count as success.
 */
package com.melbetix.weima.utils;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

 class SaveRecordListener implements Response.Listener {
final SportRecordUtils sportRecordUtils;
final SportRecordUtils.ResultCallback resultCallback;

     SaveRecordListener(SportRecordUtils sportRecordUtils, SportRecordUtils.ResultCallback resultCallback) {
        this.sportRecordUtils = sportRecordUtils;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(Object response) {
        handleSaveResponse((String) response);

    }
    public void handleSaveResponse(String response) {
        if (TextUtils.isEmpty(response)) {

            if (null != resultCallback) {
                // This is the same 251 code the other listeners use for an empty body or, in
                // DownloadRecordListener, a parse failure.
                resultCallback.onError(251, "SAVE_RECORDS.error");
            }

        } else {

            try {
                final JSONObject json = new JSONObject(response);
                int errorCode = json.getInt("errorCode");


                if (errorCode == 200 || errorCode == 804) {

                    if (null != resultCallback) {
                        resultCallback.onSuccess(response);
                    }


                } else {

                    if (null != resultCallback) {
                        resultCallback.onError(errorCode, json.getString("errorMessage"));
                    }


                }
            } catch (JSONException e) {
                // A malformed body, or one without errorMessage, is only printed, so the caller
                // gets neither onSuccess nor onError.
                e.printStackTrace();
            }


        }

    }
}
