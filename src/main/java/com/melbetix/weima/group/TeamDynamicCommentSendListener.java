/*
 * Send-button handler for a comment on one dynamic. It reads the fragment's input text and shows a
 * toast when it is empty. Otherwise it calls sendComment with the entity and position, then hides
 * the keyboard and the comment input.
 */
package com.melbetix.weima.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melbetix.weima.entity.DynamicEntity;

class TeamDynamicCommentSendListener implements View.OnClickListener {
    final TeamDynamicFragment fragment;
    final DynamicEntity entity;
    final int position;
    TeamDynamicCommentSendListener(TeamDynamicFragment fragment, DynamicEntity entity, int position){
        this.fragment=fragment;
        this.entity=entity;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        String text = fragment.getCommentText();
        // Null or empty text only shows a toast and leaves the input open.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(fragment.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            fragment.sendComment(text, entity, position);

            // 隐藏键盘和输入框等相关布局
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.commentViews.get(1).getWindowToken(), 0);
            // Entry 1 of commentViews only supplies the window token for hiding the keyboard;
            // entry 0 is the part hidden after sending.
            fragment.commentViews.get(0).setVisibility(View.GONE);
        }
    }
}
