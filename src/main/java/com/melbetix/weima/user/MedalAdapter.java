/*
 * A BaseAdapter that shows one MedalEntity per grid cell as an icon and a name. Each cell view is
 * inflated once, and its ViewHolder is kept in the view tag for reuse. A cell gets an icon and a
 * click listener only when the entity's drawable id is nonzero. setMedals replaces the list and
 * redraws the grid.
 */
package com.melbetix.weima.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.weima.R;
import com.melbetix.weima.entity.MedalEntity;

import java.util.List;

public class MedalAdapter extends BaseAdapter {

    List<MedalEntity> medals;
    Context context;

    public MedalAdapter(List<MedalEntity> medals, Context context) {
        this.medals = medals;
        this.context = context;
    }

    /**
     * MedalActivity passes in the list it already gave the constructor, so this call mostly serves
     * to fire notifyDataSetChanged.
     */
    public void setMedals(List<MedalEntity> medals) {
        this.medals = medals;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid rather than throwing.
        return medals != null ? medals.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end yields null instead of an IndexOutOfBoundsException.
        return (medals != null && medals.size() > position) ? medals.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_medal_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A drawable id of 0 means no icon. The image and the listener are cleared explicitly
        // because a recycled cell still holds the previous medal's ones.
        if (medals.get(position).getDrawble()!=0) {
            holder.icon.setImageResource(medals.get(position).getDrawble());
            // A new listener is created per bind so that it carries this cell's current position.
            holder.icon.setOnClickListener(new MedalItemClickListener(this, position));
        } else {
            holder.icon.setImageDrawable(null);
            holder.icon.setOnClickListener(null);
        }
        holder.description.setText(medals.get(position).getName());

        return convertView;
    }

    class ViewHolder {
        public ImageView icon;
        public TextView description;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_medal);
            description = (TextView) view.findViewById(R.id.tv_medal_describe);
        }
    }

}
