/*
 * Captures LinkedList of TeamMembers as a full generic type for Gson through a TypeToken subclass;
 * the activity field is stored and not read here.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.TeamMembers;

import java.util.LinkedList;

class TransferRightTypeToken extends TypeToken<LinkedList<TeamMembers>> {
    final TransferOfRightActivity activity;

    TransferRightTypeToken(TransferOfRightActivity transferOfRightActivity) {
        super();
        activity = transferOfRightActivity;
    }
}
