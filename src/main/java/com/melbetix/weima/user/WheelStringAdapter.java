/*
 * Supplies a list of strings to a wheel view: getItemCount is the list size and getItem returns
 * the string at an index.
 */
package com.melbetix.weima.user;

import android.content.Context;

import com.melbetix.weima.view.wheelview.weight.adapter.WheelAdapterBase;

import java.util.List;

/**
 * WheelStringAdapter 滚动视图的适配器。
 */
public class WheelStringAdapter extends WheelAdapterBase{

	// items
	private List<String> items;

	
	/**
	 * 构造方法
	 *
	 * @param context Context
	 * @param items   List<String>
	 */
	public WheelStringAdapter(Context context, List<String> items) {
		// items is stored as given, not copied, so later changes to the caller's list show up in
		// the wheel.
		super(context);
		this.items = items;
	}

	/**
	 * 获取显示项
	 *
	 * @param index this is the position we want in this adapter
	 * @return CharSequence for the given position
	 */
	@Override
	public CharSequence getItem(int index) {
		// Indices outside 0 to size minus one return null instead of throwing; e.g. index 5 on a
		// 5-item list yields null.
		if (index >= 0 && index < items.size()) {
			String item = items.get(index);
			return item instanceof CharSequence ? item : item.toString();
		}
		return null;
	}

	/**
	 * 获取有多少项
	 *
	 * @return count of items
	 */
	@Override
	public int getItemCount() {
		return items.size();
	}
}
