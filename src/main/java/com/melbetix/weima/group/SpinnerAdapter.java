/*
 * Adapts a list of strings to spinner_item rows, one row per string, with the text shown in
 * tv_name. Recycled rows reuse the holder stored as the view tag, so the lookup by id happens only
 * when a row is first inflated.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbetix.weima.R;

import java.util.List;

/**
 * Spinner 适配器
 *
 */
public class SpinnerAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	private LayoutInflater inflater;

	public SpinnerAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so a given string's id changes if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder;
		if (convertView == null){
			holder = new SpinnerViewHolder();
			// Inflated without a parent, so layout params on the row's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.spinner_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			// A recycled view always carries the holder that was tagged when it was inflated.
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position));
		return convertView;
	}

	final class SpinnerViewHolder {
		TextView label;
	}
}
