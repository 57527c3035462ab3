/*
 * Gson type token for ResponseEntity<UserInfo>, created for each parse by SplashUserInfoListener
 * so the generic type survives erasure.
 */
package com.melbetix.weima.activity;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;

class SplashUserInfoType extends TypeToken<ResponseEntity<UserInfo>> {
    final SplashUserInfoListener listener;

    SplashUserInfoType(SplashUserInfoListener listener) {
        this.listener = listener;
    }
}
