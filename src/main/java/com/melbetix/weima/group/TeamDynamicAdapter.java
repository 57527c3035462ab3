/*
 * RecyclerView adapter for the team's dynamics feed. Each row shows an avatar, nickname, location
 * with contents, a distance label, like count, time and an inline comment list. The comment list
 * is built by inflating one layout per comment. Like and comment taps go through small listener
 * objects that call back into DynamicItemActionListener with the item and its position. The action
 * bar holding those icons is shown only when team.isTeamUser() is true.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.BbsCommentInfoEntity;
import com.melbetix.weima.entity.DynamicEntity;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.utils.ImageUtils;

import java.util.List;

/**
 * TeamDynamicAdapter is a class that used as a adapter of {@link android.support.v7.widget.RecyclerView}
 */
public class  TeamDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so the click listener classes can read items at tap time; setDynamics
     * replaces the reference.
     */
    List<DynamicEntity> dynamics; //动态列表
    public Context context; //上下文
    /**
     * Read by the click listeners when a tap happens, not at bind time, so setListener also
     * affects rows already bound.
     */
    public DynamicItemActionListener listener; //动态条目中的按钮点击

    /**
     * Only isTeamUser() is read, to show or hide each row's action bar.
     */
    private TeamEntityDetail team; // 当前Team信息

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param dynamics 动态列表数据
     * @param team     当前团队
     */
    public TeamDynamicAdapter(Context context, List<DynamicEntity> dynamics, TeamEntityDetail team) {
        this.context = context;
        this.dynamics = dynamics;
        this.team = team;
    }

    /**
     * 设置动态条目中的按钮监听
     *
     * @param listener 对应监听器，没有则值为null
     */
    public void setListener(DynamicItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置动态数据
     *
     * @param dynamics 新的动态数据
     */
    public void setDynamics(List<DynamicEntity> dynamics) {
        // Stores the caller's list reference, not a copy, then asks RecyclerView to rebind all
        // rows.
        this.dynamics = dynamics;
        notifyDataSetChanged();
    }

    /**
     * 得到动态的id
     *
     * @param position 指定位置
     * @return 动态对象的hashCode
     */
    @Override
    public long getItemId(int position) {
        // Ids come from the entity's hashCode, so two entities with equal hash codes get the same
        // id.
        return dynamics.get(position).hashCode();
    }

    /**
     * 交给父类处理
     *
     * @param holder 对应的ViewHolder
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * 实例化ViewHolder在{@link android.support.v7.widget.RecyclerView}
     *
     * @param parent   父布局
     * @param viewType view类型
     * @return ViewHolder实例
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is not used, since there is one row layout.
        return new DynamicViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.team_daynamic_item_layout,
                        parent, false));
    }

    /**
     * 绑定数据到ViewHolder
     *
     * @param holder   which should update created view
     * @param position 对应数据的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //显示head image
        ImageUtils.displayImage(dynamics.get(position).getLogoPath(), ((DynamicViewHolder) holder).headImageView);

        //显示nickname
        ((DynamicViewHolder) holder).nicknameView.setText(dynamics.get(position).getNickName());

        //显示：位置 + 动态内容
        ((DynamicViewHolder) holder).locationView.setText(dynamics.get(position).getLocation() +
                "  " + dynamics.get(position).getContents());

        // Below 1000 the distance is shown in metres, otherwise divided by 1000 as kilometres. For
        // example, 850 gives "<850m", and 2500 gives "<" plus integerFormat's rendering of 2.5,
        // then "km".
        if (dynamics.get(position).getRelatDistance() < 1000)
            ((DynamicViewHolder) holder).distanceView.setText("<" + CommonConstant.integerFormat.format(dynamics.get(position).getRelatDistance()) + "m");
        else
            ((DynamicViewHolder) holder).distanceView.setText("<" + CommonConstant.integerFormat.format((double)dynamics.get(position).getRelatDistance() / 1000) + "km");

        //显示点赞次数
        ((DynamicViewHolder) holder).likeCountView.setText("" + dynamics.get(position).getNum_of_likes());
        //时间显示
        ((DynamicViewHolder) holder).timeView.setText("" + dynamics.get(position).getCreationTime());

        // 设置评论在动态中的显示
        if (dynamics.get(position).getCommentInfos() != null && dynamics.get(position).getCommentInfos().size() != 0) {
            ((DynamicViewHolder) holder).commentList.setVisibility(View.VISIBLE);
            // addCommentViews clears the container first, so a recycled row does not keep the
            // previous item's comment views.
            addCommentViews(((DynamicViewHolder) holder).commentList, dynamics.get(position).getCommentInfos());
        } else ((DynamicViewHolder) holder).commentList.setVisibility(View.GONE);

        //绑定点赞和评论的监听
        ((DynamicViewHolder) holder).likeIcon.setOnClickListener(new DynamicLikeClickListener(this, position));
        ((DynamicViewHolder) holder).commentIcon.setOnClickListener(new DynamicCommentClickListener(this, position));
        // Non-members get no like or comment icons; the listeners above are still attached but
        // cannot be reached while the layout is gone.
        if (team.isTeamUser()) {
            ((DynamicViewHolder) holder).actionLayout.setVisibility(View.VISIBLE);
        } else {
            ((DynamicViewHolder) holder).actionLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 得到数据的数量
     *
     * @return 动态数据数量
     */
    @Override
    public int getItemCount() {
        // dynamics must not be null; an empty list gives zero rows.
        return dynamics.size();
    }

    /**
     * 添加评论布局
     *
     * @param commentLayout 评论区父布局
     * @param comments      评论列表
     */
    private void addCommentViews(LinearLayout commentLayout, List<BbsCommentInfoEntity> comments) {
        // A null container is ignored; a null or empty comment list leaves it cleared of old
        // views.
        if (commentLayout != null) {
            commentLayout.removeAllViews();

            if (comments == null || comments.size() == 0) return;
            View commentItemLayout;

            for (BbsCommentInfoEntity commentEntity : comments) {
                commentItemLayout = createCommentView(commentEntity);

                commentLayout.addView(commentItemLayout);
            }
        }
    }

    /**
     * 创建评论视图
     *
     * @param comment 评论实体
     * @return 评论视图
     */
    private View createCommentView(BbsCommentInfoEntity comment) {
        // Inflated without a parent, so the root's XML layout params are not applied before
        // addView.
        View commentLayout = LayoutInflater.from(context).inflate(R.layout.team_dynamic_item_comment_layout, null);

        //显示用户头像
        ImageUtils.displayImage(comment.getImgs(), (ImageView) commentLayout.findViewById(R.id.iv_team_comment));
        //显示评论内容
        ((TextView) commentLayout.findViewById(R.id.tv_team_comment_connect)).setText(comment.getContent());
        //显示评论者nickname
        ((TextView) commentLayout.findViewById(R.id.tv_team_comment_name)).setText(comment.getNickName());

        return commentLayout;
    }

    /**
     * DynamicViewHolder is a class that used to be holder of {@link RecyclerView.ViewHolder}
     * <p>
     * 复用ViewHolder
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {

        public ImageView headImageView; //用户头像
        public ImageView likeIcon; //点赞按钮
        public ImageView commentIcon; //评论按钮
        public TextView likeCountView; //点赞个数显示
        public TextView nicknameView; //用户nickname显示
        public TextView locationView; //用户位置显示
        public TextView distanceView; //用户距离动态距离显示
        public TextView timeView; //动态时间显示
        /**
         * Holds the like and comment icons; onBindViewHolder shows or hides it by team membership.
         */
        public LinearLayout actionLayout;
        public LinearLayout commentList; //动态评论父布局

        /**
         * ViewHolder构造函数
         *
         * @param itemView 动态条目布局
         */
        public DynamicViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in team_daynamic_item_layout, or the field stays null and binding
            // throws.
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like_num);
            headImageView = (ImageView) itemView.findViewById(R.id.iv_team_daynamic_head);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_team_dynamic_nickname);
            locationView = (TextView) itemView.findViewById(R.id.tv_team_dynamic_km);
            distanceView = (TextView) itemView.findViewById(R.id.tv_team_dynamic_juli);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.ll_team_dynamic_pinlun);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_team_dynamic_like);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_team_dynamice_comment);
            commentList = (LinearLayout) itemView.findViewById(R.id.lv_team_dynamic);
            timeView = (TextView) itemView.findViewById(R.id.tv_team_dynamic_time);
        }
    }

    /**
     * DynamicItemActionListener is a interface that used to click listener for {@link DynamicViewHolder}
     */
    public interface DynamicItemActionListener {
        /**
         * 动态点赞点击
         *
         * @param dynamic  被点击动态对象
         * @param position 动态位置
         */
        public void onLikeClick(DynamicEntity dynamic, int position);

        /**
         * 动态评论点击
         *
         * @param dynamic  被点击动态对象
         * @param position 动态位置
         */
        public void onCommentClick(DynamicEntity dynamic, int position);
    }
}
