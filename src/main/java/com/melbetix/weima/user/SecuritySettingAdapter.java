/*
 * Adapter behind the security settings list. getView inflates or reuses a row, binds the title and
 * icon, and attaches a click listener carrying the row position. onItemClick maps that position to
 * an action. Actions depend on position alone, not on the item's title.
 */
package com.melbetix.weima.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.weima.R;
import com.melbetix.weima.activity.ForgetPassActivity;

import java.util.List;

public class SecuritySettingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SecuritySetting.SecuritySettingItem> items;

    public SecuritySettingAdapter(Context context, List<SecuritySetting.SecuritySettingItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() >= position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SecuritySettingViewHolder holder;
        // A new row gets a holder stored in its tag; a recycled row reuses that holder, so the
        // findViewById lookups run once per row view.
        if (view == null) {
            view = View.inflate(context, R.layout.main_person_layout_foot, null);
            holder = new SecuritySettingViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SecuritySettingViewHolder) view.getTag();
        }
        holder.title.setText(items.get(position).getTitle());
        holder.icon.setImageDrawable(context.getResources().getDrawable(items.get(position).getIconRes()));
        // A fresh listener is attached on every bind, so a recycled row reports its current
        // position, not the one it was first built for.
        view.setOnClickListener(new SecuritySettingItemClickListener(this,position));
        return view;
    }
    class SecuritySettingViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout container;
        public SecuritySettingViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.iv_image_user);
            title = (TextView) itemView.findViewById(R.id.tv_item_name);
            container = (LinearLayout) itemView.findViewById(R.id.ll_center);
        }
    }

    /**
     * Position 0 opens ForgetPassActivity; any other position does nothing.
     */
    final void onItemClick(int position) {
        if (position == 0) {
            context.startActivity(new Intent(context,ForgetPassActivity.class));
        }
    }
}
