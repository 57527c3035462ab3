/*
 * Handles the server reply to the record-list request made by SportRecordUtils.downloadRecordList.
 * It parses the JSON and turns the data array into RecordEntity objects through the shared gson
 * and RecordListTypeToken. It then stores them in the shared recordDatabase and reports to the
 * optional ResultCallback. It reads SportRecordUtils' static gson and recordDatabase, so
 * SportRecordUtils.getInstance must have run first.
 */
package com.melbetix.weima.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.melbetix.db.RecordEntity;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 class DownloadRecordListener implements Response.Listener {
final SportRecordUtils sportRecordUtils;
final SportRecordUtils.ResultCallback resultCallback;

     DownloadRecordListener(SportRecordUtils sportRecordUtils, SportRecordUtils.ResultCallback resultCallback) {
        this.sportRecordUtils = sportRecordUtils;
        this.resultCallback = resultCallback;
    }


    @Override
    public void onResponse(Object response) {
        // Volley hands the body over as Object, and this cast assumes a String request; any other
        // type throws ClassCastException here.
        handleDownloadResponse((String) response);


    }
    public void handleDownloadResponse(String response) {
        // An empty or null body is only logged, and neither callback runs.
        if (TextUtils.isEmpty(response)) {
            Logger.t("SportRecordUtils").d("downLoadRecordByUserIds请求失败 ");


        } else {
            Logger.t("SportRecordUtils").d("downLoadRecordByUserIds.s : " + response);

            try {


                JSONObject json = new JSONObject(response);

                int errorCode = json.getInt("errorCode");
                if (errorCode == 200) {

                    // This is read before the success flag is checked, so a 200 reply without a
                    // data array throws and ends in onError(251, ...) rather than the errorMessage
                    // path.
                    JSONArray dataJson = json.getJSONArray("data");
                    if (json.getBoolean("success")) {

                        // With an empty array nothing is stored and neither callback runs.
                        if (dataJson.length() != 0) {
                            Type type = new RecordListTypeToken(this).getType();
                            LinkedList<RecordEntity> records = sportRecordUtils.gson.fromJson(dataJson.toString(), type);


                            for (RecordEntity record : records) {
                                // Every downloaded record gets isUploaded 3 and
                                // isDownloadTrackFile 0; DownloadCompleteReceiver later sets the
                                // latter to 1 once the record's track file is stored.
                                record.setIsUploaded(3);
                                record.setIsDownloadTrackFile(0);
                            }

                            sportRecordUtils.recordDatabase.saveRecords(records);

                            if (null != resultCallback) {
                                resultCallback.onSuccess(response);
                            }

                        }

                    } else {
                        if (null != resultCallback) {
                            resultCallback.onError(errorCode, json.getString("errorMessage"));
                        }


                    }

                } else {
                    if (null != resultCallback) {
                        // If errorMessage is missing, getString throws and the catch below reports
                        // 251 instead of this code.
                        resultCallback.onError(errorCode, json.getString("errorMessage"));
                    }

                }


            } catch (JSONException e) {

                e.printStackTrace();
                Logger.t("SportRecordUtils").d("downLoadRecordByUserIds : " + e.toString());

                if (null != resultCallback) {
                    // Any JSON parse failure reaches the callback as code 251 with the exception
                    // text.
                    resultCallback.onError(251, e.toString());
                }

            }
        }

    }
}
