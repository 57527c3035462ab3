/*
 * Builds a discovery screen: a toolbar plus a list of two fixed entries, each with a label and an
 * icon. onCreateView first fills `items` through loadItems and then hands that same list to a
 * FindAdapter in setupViews, so the list must be loaded before the views are wired. The adapter
 * inflates one row per entry and attaches a FindItemClickListener that carries the row position.
 * clearMenu lets the host empty the toolbar menu.
 */
package com.melbetix.weima.find;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetix.weima.R;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends Fragment {
    private Toolbar toolbar;
    private List<FindItem> items;

    public FindFragment() {
    }

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_fragment_layout,container,false);
        // loadItems must run before setupViews, because the adapter is created with the current
        // `items` reference; reversing these calls would give the adapter a null list and getCount
        // would return 0.
        loadItems();
        setupViews(view);
        return view;
    }

    /**
     * Removes every menu item from this fragment's toolbar; it does nothing if the views have not
     * been created yet, since `toolbar` is still null then.
     */
    public void clearMenu(){
        if(toolbar !=null){
            toolbar.getMenu().clear();
        }
    }


	private void setupViews(@NonNull View view) {
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		if (toolbar == null) {
			toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		}
		if (toolbar != null) {
			// Makes this toolbar the host activity's action bar, so options menus and titles from
			// the activity are drawn on it.
			toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
			((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
		}

		toolbar.setTitle(getResources().getString(R.string.find));
		// A null icon hides the navigation (up) button, since this screen is a top-level tab.
		toolbar.setNavigationIcon(null);

		ListView lvFindList = (ListView) view.findViewById(R.id.lv_find);
		FindAdapter adapter = new FindAdapter(getContext(),items);
		lvFindList.setAdapter(adapter);
	}

	/**
	 * Adapts the fragment's FindItem list to rows of the ListView, binding each row's icon and
	 * name and its click handling.
	 */
	class FindAdapter extends BaseAdapter {
		// the fragment that owns this adapter, used by the item click listener
		final FindFragment fragment = FindFragment.this;
		private LayoutInflater inflater;
        Context context;
		private List<FindItem> items;

		public  FindAdapter(Context context, List<FindItem> items) {
			super();
            this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.items = items;
            // A single Intent is reused by every FindItemClickListener through adapter.intent.
            intent = new Intent();
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null rather than throwing when the position is past the end: with two items,
			// position 2 gives null.
			return items != null && items.size() > position ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, which stay stable because the item list never changes after
			// loadItems.
			return position;
		}
        Intent intent;
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused view
			// gets its holder back from the tag, so findViewById runs only once per row view.
			ViewHolder holder = null;
			if (view == null) {
				view = View.inflate(context,R.layout.main_person_layout_foot, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			holder.name.setText(items.get(position).getName());
			holder.icon.setImageDrawable(ContextCompat.getDrawable(context, items.get(position).getIconRes()));
			// A new listener is set on every bind, because a recycled row view may now show a
			// different position.
			view.setOnClickListener(new FindItemClickListener(this,position));
			return view;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
		}

		class ViewHolder {
			ImageView icon;
			TextView name;

			public ViewHolder(View view) {
				this.icon = (ImageView) view.findViewById(R.id.iv_image_user);
				this.name = (TextView) view.findViewById(R.id.tv_item_name);
			}
		}
	}

	/**
	 * The order of entries fixes their positions, and FindItemClickListener branches on those
	 * positions (0 and 1).
	 */
	private void loadItems(){
		items = new ArrayList<FindItem>();
		items.add(new FindItem(getResources().getString(R.string.find_quanguo),R.drawable.found_runsome));
		items.add(new FindItem(getResources().getString(R.string.find__paobuzhishi), R.drawable.found_knowledage));
	}

	/**
	 * Holds one row's label and the drawable resource id of its icon.
	 */
	class FindItem{
		public  String name;
		public  int iconRes;

		public FindItem(String name, int iconRes) {
			this.name = name;
			this.iconRes = iconRes;
		}

		public String getName() {
			return name;
		}

		public int getIconRes() {
			return iconRes;
		}
	}

}
