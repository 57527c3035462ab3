/*
 * Adapter for the user menu built from UserFragment.UserMenuItem rows: getView binds the title and
 * icon and attaches a click listener carrying the position. onItemClick uses two independent
 * checks. A row titled "历史记录" opens sport history, and the position switch opens chat history at 1
 * and settings at 2. openSportHistory needs the context to be a NavigationActivity on API 21 and
 * above.
 */
package com.melbetix.weima.user;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.easemob.ChatHistoryActivity;
import com.melbetix.weima.map.SportHistoryActivity;

import java.util.List;

public class UserAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UserFragment.UserMenuItem> items;

    public UserAdapter(Context context, List<UserFragment.UserMenuItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
        UserViewHolder holder;
        // A new row gets a holder stored in its tag; a recycled row reuses that holder.
        if (view == null) {
            view = View.inflate(context, R.layout.main_person_layout_foot, null);
            holder = new UserViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }
        holder.title.setText(items.get(position).getTitle());
        holder.icon.setImageDrawable(context.getResources().getDrawable(items.get(position).getIconRes()));
        // A fresh listener is attached on every bind so a reused row reports its current position.
        view.setOnClickListener(new UserAdapterItemClickListener(this,position));
        return view;
    }
    class UserViewHolder {
        ImageView icon;
        TextView title;
        public UserViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.iv_image_user);
            title = (TextView) itemView.findViewById(R.id.tv_item_name);
        }
    }

   final void onItemClick(int position) {
        // The title check is an exact string match. It runs in addition to the position switch
        // below, so a row with this title at position 1 or 2 would start two activities.
        if(items.get(position).getTitle().equals("历史记录")){
            openSportHistory();
        }
        switch (position) {
            case 1:
                context.startActivity(new Intent(context,ChatHistoryActivity.class));
                break;
            case 2:
                context.startActivity(new Intent(context,SettingActivity.class));
                break;
        }
    }

    private void openSportHistory() {
        Intent intent = new Intent(context,SportHistoryActivity.class);
        // Scene transitions exist from API 21. The cast requires this adapter to have been built
        // with a NavigationActivity as context, otherwise it throws ClassCastException.
        if(Build.VERSION.SDK_INT >= 21){
            ActivityOptions options=ActivityOptions.makeSceneTransitionAnimation((NavigationActivity) context);
            context.startActivity(intent,options.toBundle());
        }else{
            // Below API 21 the history screen starts without a transition.
            context.startActivity(intent);
        }
    }

}
