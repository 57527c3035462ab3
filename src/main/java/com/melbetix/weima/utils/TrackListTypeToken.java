/*
 * Keeps LinkedList<TrackEntity> as a runtime type so gson builds TrackEntity objects from a
 * downloaded track file.
 */
package com.melbetix.weima.utils;

import com.google.gson.reflect.TypeToken;
import com.melbetix.db.TrackEntity;

import java.util.LinkedList;

 class TrackListTypeToken extends TypeToken<LinkedList<TrackEntity>> {
final SportRecordUtils.DownloadCompleteReceiver receiver;

     TrackListTypeToken(SportRecordUtils.DownloadCompleteReceiver receiver) {
        this.receiver = receiver;
    }
}
