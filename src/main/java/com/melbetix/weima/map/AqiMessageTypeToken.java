/*
 * Gson type token that keeps the full generic type ResponseEntity<AQIMessage>, so JSON can be
 * parsed into that nested type despite erasure.
 */
package com.melbetix.weima.map;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.AQIMessage;
import com.melbetix.weima.entity.ResponseEntity;

class AqiMessageTypeToken extends TypeToken<ResponseEntity<AQIMessage>> {
    final SportsFragment fragment;

    AqiMessageTypeToken(SportsFragment fragment) {
        this.fragment = fragment;
    }
}
