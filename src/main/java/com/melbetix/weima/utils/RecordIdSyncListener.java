/*
 * Handles the reply to SportRecordUtils.deleteExpiredRecords. The string JsonUtils.getData returns
 * is parsed into a list of ids, and each matching record is removed with its tracks from the
 * shared recordDatabase. No callback is involved, so the outcome shows only in the log and the
 * database.
 */
package com.melbetix.weima.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.LinkedList;

 class RecordIdSyncListener implements Response.Listener {
final SportRecordUtils sportRecordUtils;

     RecordIdSyncListener(SportRecordUtils sportRecordUtils) {
        this.sportRecordUtils = sportRecordUtils;
    }


    @Override
    public void onResponse(Object response) {
        handleRecordIdsResponse((String) response);
    }
    public void handleRecordIdsResponse(String response) {
        // 处理拉去的recordId返回结果
        if (TextUtils.isEmpty(response)) {
            Logger.t("SportRecordUtils").d("syncRestRecordId.error");

        } else {
            String dataStr = JsonUtils.getData(response);
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    Type type = new StringListTypeToken(this).getType();
                    // Any exception, whether in parsing or in a delete, stops the loop; ids
                    // handled before it stay deleted.
                    LinkedList<String> delRecordIds = sportRecordUtils.gson.fromJson(dataStr, type);
                    for (String rid : delRecordIds) {
                        Logger.t("SportRecordUtils").d("syncRestRecordId.rid : " + rid);
                        sportRecordUtils.recordDatabase.deleteRecordAndTracks(rid);

                    }

                } catch (Exception e) {
                    Logger.d("syncRestRecordId : " + e.toString());
                }

            }


        }

    }
}
