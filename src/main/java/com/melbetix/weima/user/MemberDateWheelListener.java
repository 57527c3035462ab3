package com.melbetix.weima.user;

import com.melbetix.weima.view.MyWheelView;

/**
 * MemberDateWheelListener 会员日期时间轮事件监听器。
 */
class MemberDateWheelListener extends MyWheelView.WheelSelectListener{

	final MemberUpdataDate date;
	final String value;

	MemberDateWheelListener(MemberUpdataDate date, String value) {
		this.date = date;
		this.value = value;
	}

	@Override
	public void onValueSelected(int index, String value) {
		date.updateDate(this.value, value);
	}
}
