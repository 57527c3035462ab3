/*
 * Renders the team list with two row types: headers at position 0 and at dividerPosition, which
 * show the entity's name, and team rows everywhere else. Team rows with id -1 or -2 show prompt
 * text whose click starts a search or a team creation. Real teams show logo, distance, slogan,
 * member count and icons, and the row click goes through TeamAdapterItemClickListener with its
 * position. setTeams swaps in the list and divider together and redraws every row.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.utils.ImageUtils;

import java.util.List;

/**
 * RecyclerView 适配器
 *
 */
public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TeamEntityDetail> teams;
    /**
     * Receives team clicks; set through setOnTeamClickListener after construction.
     */
    OnTeamClickListener teamClickListener;
    /**
     * Index of the second header row; only rows 0 and this index are headers.
     */
    private int dividerPosition;

    public TeamAdapter(Context context){

    }

    public TeamAdapter(Context context, List<TeamEntityDetail> teams,int dividerPosition) {
        this.context = context;
        this.teams = teams;
        this.dividerPosition = dividerPosition;
    }

    public void setOnTeamClickListener(OnTeamClickListener listener){
        this.teamClickListener = listener;
    }

    interface OnTeamClickListener {
        void onTeamClick(TeamEntityDetail team);
    }

    class TeamHeadViewHolder extends RecyclerView.ViewHolder{
        public TextView headText;

        public TeamHeadViewHolder(View view){
            super(view);
            headText = (TextView) view.findViewById(R.id.rcv_head);
        }

    }

    class TeamItemViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public RelativeLayout teamLayout;//显示队伍
        public ImageView logoImage;//队伍logo
        public TextView nameText;//队伍名称
        public TextView distanceText;
        public TextView membersText;
        public TextView noTeamText;
        public TextView sloganText;//队伍口号
        public ImageView defaultIcon;
        public ImageView recommendIcon;
        public ImageView certifiedIcon;//队伍认证
        public TeamItemViewHolder(View view){
            super(view);
            recommendIcon = (ImageView) view.findViewById(R.id.iv_istuijian);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_rcy_item);
            logoImage = (ImageView) view.findViewById(R.id.iv_team_head);
            teamLayout = (RelativeLayout) view.findViewById(R.id.rl_team);
            noTeamText = (TextView) view.findViewById(R.id.tv_no_team);
            nameText = (TextView) view.findViewById(R.id.tv_team_name);
            sloganText = (TextView) view.findViewById(R.id.tv_team_kouhao);
            distanceText = (TextView) view.findViewById(R.id.tv_team_distance);
            membersText = (TextView) view.findViewById(R.id.tv_team_menbers);
            defaultIcon = (ImageView) view.findViewById(R.id.ivDefault);
            certifiedIcon = (ImageView) view.findViewById(R.id.team_renzheng);
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up at the next
     * notify; GroupFragment passes the same displayList each time.
     */
    public void setTeams(List<TeamEntityDetail> list,int position){
        this.teams = list;
        this.dividerPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the entity's hash code, so two entries with equal hashes get the same id.
        return teams.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Divider 3 makes rows 0 and 3 headers; a divider of 0 leaves row 0 as the only header.
        if(position == 0 || position == dividerPosition){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 判断是否用来载入的item view是header
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item_head, parent, false);
            return new TeamHeadViewHolder(view);
        }else {
            // 载入一般item的view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false);
            return new TeamItemViewHolder(view);
        }
    }

    /**
     * View types decide the holder class in onCreateViewHolder, so the header cast matches
     * whatever getItemViewType returns.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 判断是否是header，是的话就不用顯示距离
        if (getItemViewType(position) == 0){
            ((TeamHeadViewHolder)holder).headText.setText(teams.get(position).getName());
        } else {
            // Every branch sets the visibility of both noTeamText and teamLayout, because a
            // recycled holder may still show a placeholder or another team.
            if (holder instanceof TeamItemViewHolder){
                // Ids -1 and -2 are the placeholders GroupFragment adds for an empty my-teams or
                // about section.
                if (teams.get(position).getId() == -1){
                    ((TeamItemViewHolder) holder).noTeamText.setVisibility(View.VISIBLE);
                    ((TeamItemViewHolder) holder).noTeamText.setBackgroundResource(R.drawable.troops_me_team_bj);
                    ((TeamItemViewHolder) holder).noTeamText.setText("没有队伍，请查询并加入");
                    ((TeamItemViewHolder) holder).teamLayout.setVisibility(View.GONE);
                    ((TeamItemViewHolder) holder).noTeamText.setOnClickListener(new TeamAdapterSearchClickListener(this));
                } else if (teams.get(position).getId() == -2){
                    ((TeamItemViewHolder) holder).noTeamText.setVisibility(View.VISIBLE);
                    ((TeamItemViewHolder) holder).noTeamText.setBackgroundResource(R.drawable.troops_near_team_bj);
                    ((TeamItemViewHolder) holder).noTeamText.setText("没有队伍，您可以创建一个");
                    ((TeamItemViewHolder) holder).teamLayout.setVisibility(View.GONE);
                    ((TeamItemViewHolder) holder).noTeamText.setOnClickListener(new TeamAdapterCreateClickListener(this));
                } else {
                    ((TeamItemViewHolder) holder).noTeamText.setVisibility(View.GONE);
                    ((TeamItemViewHolder) holder).teamLayout.setVisibility(View.VISIBLE);
                    ((TeamItemViewHolder) holder).itemLayout.setOnClickListener(new TeamAdapterItemClickListener(this,position));
                    if (teams.get(position).getLogoURL() != null || !"".equals(teams.get(position).getLogoURL())) {
                        ImageUtils.displayImage(teams.get(position).getLogoURL(), ((TeamItemViewHolder) holder).logoImage);
                    }
                    // Under 1000 the value is shown in metres, otherwise divided by 1000 as km;
                    // 1534 is formatted as 1.534 through oneDecimalFormat with the km suffix.
                    if (teams.get(position).getRelativeDistance() < 1000){
                        ((TeamItemViewHolder) holder).distanceText.setText("< " + CommonConstant.oneDecimalFormat.format(teams.get(position).getRelativeDistance()) + "m");
                    } else {
                        ((TeamItemViewHolder) holder).distanceText.setText("< " + CommonConstant.oneDecimalFormat.format(teams.get(position).getRelativeDistance() / 1000) + "km");
                    }

                    ((TeamItemViewHolder) holder).sloganText.setText(teams.get(position).getSlogan());
                    ((TeamItemViewHolder) holder).membersText.setText("成员" + teams.get(position).getTotalMembers() + "人");
                    ((TeamItemViewHolder) holder).nameText.setText(teams.get(position).getName());
                    // Only level 1 shows the icon; GroupFragment sets it on every nearby team.
                    if (teams.get(position).getRecommendLevel() == 1){
                        ((TeamItemViewHolder) holder).recommendIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((TeamItemViewHolder) holder).recommendIcon.setVisibility(View.GONE);
                    }
                    ((TeamItemViewHolder) holder).defaultIcon.setVisibility(teams.get(position).isDefaultTeam() ? View.VISIBLE : View.GONE);
                }

                // Status "1" and "2" show different icons in certifiedIcon and any other value
                // hides it; this also runs for placeholder rows.
                if("1".equals(teams.get(position).getStatus())){
                    ((TeamItemViewHolder)holder).certifiedIcon.setVisibility(View.VISIBLE);
                    ((TeamItemViewHolder)holder).certifiedIcon.setImageResource(R.drawable.icon_dynamic_member_online);
                }else if("2".equals(teams.get(position).getStatus())){
                    ((TeamItemViewHolder)holder).certifiedIcon.setVisibility(View.VISIBLE);
                    ((TeamItemViewHolder)holder).certifiedIcon.setImageResource(R.drawable.icon_center);
                }else{
                    ((TeamItemViewHolder)holder).certifiedIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes header and placeholder rows, since they are entries of the same list.
        return teams.size();
    }
}
