/*
 * Forwards a wheel selection to MemberUpdataDate.showPickedValue, tagged with the where string
 * fixed at construction; the selected index is ignored and only the value text is passed.
 */
package com.melbetix.weima.user;

import com.melbetix.weima.view.MyWheelView;

/**
 * MemberDateWheelListener 会员日期时间轮事件监听器。
 */
class MemberDateWheelListener extends MyWheelView.WheelSelectListener{

	final MemberUpdataDate activity;
	final String where;

	MemberDateWheelListener(MemberUpdataDate activity, String where) {
		this.activity = activity;
		this.where = where;
	}

	@Override
	public void onValueSelected(int index, String value) {
		activity.showPickedValue(where, value);
	}
}
