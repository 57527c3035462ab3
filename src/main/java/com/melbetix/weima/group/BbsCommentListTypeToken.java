/*
 * Gson type token for a LinkedList of BbsCommentInfoEntity, so the element type is kept at run
 * time; the fragment is only stored.
 */
package com.melbetix.weima.group;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.BbsCommentInfoEntity;

import java.util.LinkedList;

class BbsCommentListTypeToken extends TypeToken<LinkedList<BbsCommentInfoEntity>> {

    final TeamDynamicFragment fragment;

    BbsCommentListTypeToken(TeamDynamicFragment fragment) {
        this.fragment = fragment;
    }
}
