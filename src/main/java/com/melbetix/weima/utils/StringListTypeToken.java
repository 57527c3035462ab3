/*
 * Keeps LinkedList<String> as a runtime type so gson can parse the returned id list.
 */
package com.melbetix.weima.utils;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

 class StringListTypeToken extends TypeToken<LinkedList<String>> {
final RecordIdSyncListener listener;

     StringListTypeToken(RecordIdSyncListener listener) {
        this.listener = listener;
    }
}
