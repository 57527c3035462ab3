/*
 * Subclassing TypeToken keeps LinkedList<RecordEntity> at runtime, so gson builds RecordEntity
 * objects rather than generic maps.
 */
package com.melbetix.weima.utils;

import com.google.gson.reflect.TypeToken;
import com.melbetix.db.RecordEntity;

import java.util.LinkedList;

 class RecordListTypeToken extends TypeToken<LinkedList<RecordEntity>> {
final DownloadRecordListener listener;

     RecordListTypeToken(DownloadRecordListener listener) {
        this.listener = listener;
    }
}
