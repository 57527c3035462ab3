/*
 * Subclasses Gson's TypeToken to capture the generic type LinkedList<MedalEntity>, so a medal list
 * deserializes with its element type.
 */
package com.melbetix.weima.user;

import com.google.gson.reflect.TypeToken;
import com.melbetix.weima.entity.MedalEntity;

import java.util.LinkedList;

/**
 * MedalListTypeToken 华丽的勋章列表类型。
 */
class MedalListTypeToken extends TypeToken<LinkedList<MedalEntity>> {

	final MedalActivity activity;

	MedalListTypeToken(MedalActivity activity) {
		this.activity = activity;
	}
}
