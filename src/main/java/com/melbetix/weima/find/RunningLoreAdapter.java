/*
 * RecyclerView adapter for the lore feed. Each row shows an avatar, nickname, time, post picture
 * and post text. The text goes through linkify, which lays a ShareLinkSpan over each URL-like run.
 * The text view gets LinkMovementMethod so those spans receive taps.
 */
package com.melbetix.weima.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.weima.R;
import com.melbetix.weima.entity.DynamicEntity;
import com.melbetix.weima.utils.ImageUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RunningLoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DynamicEntity> entities;
    Context context;
    String linkUrl;
    private Pattern urlPattern = Pattern.compile("[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.]]*", Pattern
            .CASE_INSENSITIVE);

    public RunningLoreAdapter(Context context, List<DynamicEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setEntities(List<DynamicEntity> entities) {
        this.entities = entities;

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return entities.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Constant, because every row uses the same layout; onCreateViewHolder ignores the
        // viewType it is given.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lore_running_item, parent, false);
        return new RunningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageUtils.displayImage(entities.get(position).getLogoPath(), ((RunningViewHolder) holder)
                .headImage);
        ((RunningViewHolder) holder).nicknameText.setText(entities.get(position).getNickName());
        ((RunningViewHolder) holder).timeText.setText(entities.get(position).getCreationTime());
        ((RunningViewHolder) holder).titleText.setMovementMethod(LinkMovementMethod.getInstance());
        ((RunningViewHolder) holder).titleText.setText(linkify(entities.get(position).getContent()));

        ImageUtils.displayImage(entities.get(position).getPicture(), ((RunningViewHolder) holder)
                .runningImage);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return entities.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding only sets their content.
     */
    class RunningViewHolder extends RecyclerView.ViewHolder {

        public ImageView runningImage;
        public ImageView headImage;
        public TextView nicknameText;
        public TextView timeText;
        public TextView titleText;

        public RunningViewHolder(View itemView) {
            super(itemView);

            runningImage = (ImageView) itemView.findViewById(R.id.iv_running_image);
            headImage = (ImageView) itemView.findViewById(R.id.iv_head);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            titleText = (TextView) itemView.findViewById(R.id.tv_runnig_title);

        }
    }

    private SpannableString linkify(String text) {
        SpannableString spannable;
        if (TextUtils.isEmpty(text)) {
            spannable = null;
        } else {

            spannable = new SpannableString(text);
            Matcher matcher = urlPattern.matcher(spannable);

            int start = 0;
            StringBuffer sb = new StringBuffer();
            while (matcher.find(start)) {
                start = matcher.end();
                linkUrl = matcher.group();
                sb.append(linkUrl);
                spannable.setSpan(new ShareLinkSpan(this, linkUrl), start - linkUrl.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
