/*
 * Adapter for the settings list: binds rows and dispatches clicks by position to the security
 * screen, reminder settings, an app-market page, a feedback screen or the about page. The rows
 * come from SettingActivity in a fixed order that the position switch relies on. For feedback,
 * setupFeedbackUser copies the current user's ID, nickname, email and gender into the feedback
 * agent. It then starts a thread with a FeedbackUpdateRunnable.
 */
package com.melbetix.weima.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.web.WebActivity;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SettingActivity.SettingActivityItem> items;

    public SettingAdapter(Context context, List<SettingActivity.SettingActivityItem> items) {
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
        SettingViewHolder holder;
        // A new row gets a holder stored in its tag; a recycled row reuses that holder.
        if (view == null) {
            view = View.inflate(context, R.layout.main_person_layout_foot, null);
            holder = new SettingViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SettingViewHolder) view.getTag();
        }
        // Only position 4 shows the container. Recycled rows keep their old visibility, so every
        // other position must set GONE explicitly.
        if (position == 4) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        holder.title.setText(items.get(position).getTitle());
        holder.icon.setImageDrawable(context.getResources().getDrawable(items.get(position).getIconRes()));
        // A fresh listener is attached on every bind so a reused row reports its current position.
        view.setOnClickListener(new SettingItemClickListener(this, position));
        return view;
    }
    class SettingViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout container;
        public SettingViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.iv_image_user);
            title = (TextView) itemView.findViewById(R.id.tv_item_name);
            container = (LinearLayout) itemView.findViewById(R.id.ll_center);
        }
    }

    /**
     * Positions 0 to 4 each start one screen; other positions do nothing.
     */
    void onItemClick(int position) {
        switch (position) {
            case 0:
                context.startActivity(new Intent(context,SecuritySetting.class));
                break;
            case 1:
                context.startActivity(new Intent(context,RemindSettingActivity.class));
                break;
            case 2:
                Intent intent = DeviceUtils.getMarketIntent(context);
                // The intent is checked before starting it, because startActivity throws when no
                // installed app can handle it; in that case a toast is shown instead.
                if (DeviceUtils.isIntentAvailable(context, intent)){
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.weima_update_no_market));
                }
                break;
            case 3:
                // A new agent is made on each click; the welcome text and user info are set before
                // the feedback screen opens.
                FeedbackAgent agent = new FeedbackAgent(context);
                agent.setWelcomeInfo(context.getResources().getString(R.string.app_feedback));
                setupFeedbackUser(agent);
                agent.startFeedbackActivity();
                break;
            case 4:
                Intent aboutIntent= new Intent(context,WebActivity.class);
                // The about page opens in WebActivity, which receives the page address in the
                // "URL" extra and the screen title in the "title" extra.
                aboutIntent.putExtra("URL", ApiEndpoints.introUrl);
                aboutIntent.putExtra("title",context.getString(R.string.app_about));
                context.startActivity(aboutIntent);
                break;
        }
    }

    /**
     * Reuses the agent's existing user info and contact map when present and creates them
     * otherwise; entries other than the ones written below are kept.
     */
    private void setupFeedbackUser(FeedbackAgent agent) {
        UserInfo appUser = MelbeTixApplication.getInstance().getUserInfo();

        com.umeng.fb.model.UserInfo feedbackUser = agent.getUserInfo();
        if (feedbackUser == null) {
            feedbackUser = new com.umeng.fb.model.UserInfo();
        }

        Map<String, String> contact = feedbackUser.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        }

        // uid and nickname are written unconditionally; email is added only when non-empty.
        contact.put("uid", appUser.getUserId());
        contact.put("nickname", appUser.getNickName());

        if (appUser.getEmail() != null && !TextUtils.isEmpty(appUser.getEmail())) {
            contact.put("email", appUser.getEmail());
        }

        feedbackUser.setContact(contact);

        if (appUser.getGender() != null && !TextUtils.isEmpty(appUser.getGender())) {
            // Gender "0" maps to "male", and any other non-empty value maps to "female". Example:
            // "1" gives "female".
            String genderStr = appUser.getGender().equals("0") ? "male" : "female";
            feedbackUser.setGender(genderStr);
        }

        // The updated info is set on the agent before the thread is started with that same agent.
        agent.setUserInfo(feedbackUser);

        // Push the feedback user info in the background.
        new Thread(new FeedbackUpdateRunnable(this, agent)).start();
    }

}
