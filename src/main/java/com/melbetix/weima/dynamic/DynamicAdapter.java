/*
 * Binds a list of TeamMembers to grid cells of a single type, each showing a logo, a distance
 * label, a gender icon and a member-status icon. The list is held by reference and replaced
 * through setMembers, which redraws every cell. A tap is handled by a MemberClickListener that
 * reads this adapter's context and list at tap time, using the position captured when the cell was
 * bound.
 */
package com.melbetix.weima.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.ImageUtils;

import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    List<TeamMembers> members;

    /**
     * Width of the whole grid as passed in; a quarter of it caps each logo's width.
     */
    private float gridWidth;

    public DynamicAdapter(Context context) {
    }

    public DynamicAdapter(Context context, List<TeamMembers> members, float gridWidth) {
        this.context = context;
        this.members = members;
        this.gridWidth = gridWidth;
    }

    public void setMembers(List<TeamMembers> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return members.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type, so onCreateViewHolder always builds an ItemViewHolder
        // and the casts in onBindViewHolder hold.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The int cast binds before the division: a gridWidth of 1081.5 becomes 1081, and 1081 / 4
     * gives a 270-pixel logo cap, matching the four spans of the fragment's grid.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ItemViewHolder) holder).logoImage.setMaxWidth((int) gridWidth / 4);
        ImageUtils.displayImage(members.get(position).getLogoUrl(), ((ItemViewHolder) holder).logoImage);

        // Distances under 1000 are printed with "m"; others are divided by 1000 and printed with
        // "km", so 640 formats 640 and 2500 passes 2.5 to integerFormat.
        if (members.get(position).getRelatDistance() < 1000.0) {
            // A negative distance hides the text. VISIBLE is set again for other rows (here and in
            // the km branch) because a recycled holder may still be GONE from an earlier row.
            if (members.get(position).getRelatDistance() < 0.0) {
                ((ItemViewHolder) holder).distanceText.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).distanceText.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) holder).distanceText.setText("<" + CommonConstant.integerFormat.format(members.get(position).getRelatDistance()) + "m");
        } else {
            ((ItemViewHolder) holder).distanceText.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).distanceText.setText("<" + CommonConstant.integerFormat.format(members.get(position).getRelatDistance() / 1000.0) + "km");
        }

        // Calling equals on the literal keeps a null gender from throwing; only "1" picks the girl
        // icon, and anything else, null included, picks the boy icon.
        if ("1".equals(members.get(position).getGender())) {
            ((ItemViewHolder) holder).genderIcon.setImageResource(R.drawable.dynamic_icon_girl);
        } else {
            ((ItemViewHolder) holder).genderIcon.setImageResource(R.drawable.dynamic_icon_boy);
        }

        // Only "0" selects the offline icon; every other value, null included, selects the online
        // one.
        if ("0".equals(members.get(position).getIsMember())) {
            ((ItemViewHolder) holder).verifiedIcon.setImageResource(R.drawable.icon_dynamic_member_offline);
        } else {
            ((ItemViewHolder) holder).verifiedIcon.setImageResource(R.drawable.icon_dynamic_member_online);
        }

        ((ItemViewHolder) holder).itemLayout.setOnClickListener(new MemberClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // members must be non-null before the adapter is attached; a null list throws here.
        return members.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView verifiedIcon, logoImage, genderIcon;
        public TextView distanceText;
        public FrameLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_dynamic_img);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.iv_dynamic_renzheng);
            distanceText = (TextView) itemView.findViewById(R.id.tv_dynamic_jili);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.dynamic_fl);
            genderIcon = (ImageView) itemView.findViewById(R.id.iv_image_gender);
        }
    }

}
