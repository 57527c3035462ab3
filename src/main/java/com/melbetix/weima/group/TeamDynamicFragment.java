/*
 * Pages a team's topics from WeimaApi.findTopic into the dynamics list, which TeamDynamicAdapter
 * draws, and sends likes and comments for single items. Each request gets a small listener object
 * that calls back into the package-private result methods here. Those methods change the same list
 * in place and then call notifyDataSetChanged. The host must be a TeamDetailsActivity, and the
 * arguments must hold "teamEntityDetail", because onCreateView and the request methods cast and
 * read them directly. Showing the tab through onHiddenChanged starts a first-page load, and that
 * must come after onCreateView has built the views.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorToasts;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.BbsCommentInfoEntity;
import com.melbetix.weima.entity.DynamicEntity;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.view.IMMListenerLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The team's dynamics, ten a page, with likes and comments for members. Scrolling the list down
 * hides the host's header and footer, scrolling up shows them again.
 */
public class TeamDynamicFragment extends Fragment implements TeamDynamicAdapter.DynamicItemActionListener {
    /**
     * Start index sent to findTopic. When it is 0, the reply replaces the list; any other value
     * appends the reply after the items already shown.
     */
    int offset = 0;
    InputMethodManager inputMethodManager;
    /** 0: the comment input row, 1: its text field. */
    List<View> commentViews;
    IMMListenerLinearLayout commentPanel;
    /**
     * Height of the comment panel, read when the input row opens and before the soft keyboard has
     * changed the layout.
     */
    int originalHeight;
    /**
     * False only while a comment is being written: onCommentClick clears it, and sendComment sets
     * it again before its request.
     */
    boolean commentHidden = true;
    private VisibilityListener visibilityListener;
    private TeamEntityDetail team;
    private XRecyclerView recyclerView;
    private TeamDynamicAdapter adapter;
    private final List<DynamicEntity> dynamics = new ArrayList<>();
    private EditText commentEdit;
    /**
     * Dates in the replies must match this pattern for Gson to parse them into date fields of the
     * entities.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public interface VisibilityListener {
        void onHide();

        void onShow();
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so a fragment created without arguments throws
        // NullPointerException here.
        team = (TeamEntityDetail) getArguments().getSerializable("teamEntityDetail");
        View view = inflater.inflate(R.layout.team_dynamic_layout, container, false);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        commentPanel = (IMMListenerLinearLayout) view;
        commentPanel.setKeyboardListener(new TeamDynamicKeyboardListener(this));
        commentEdit = (EditText) view.findViewById(R.id.et_team_comment);
        commentEdit.setOnEditorActionListener(new TeamDynamicEditorActionListener(this));
        // The order matters: index 0 is the row that onCommentClick makes visible.
        commentViews = Arrays.asList(view.findViewById(R.id.ll_team_comment_input), (View) commentEdit);
        recyclerView = (XRecyclerView) view.findViewById(R.id.rv_team_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TeamDynamicAdapter(getContext(), dynamics, team);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new TeamDynamicRefreshListener(this));
        // Reports every scroll step to the host, so hiding and showing the header and footer
        // follow the finger direction.
        recyclerView.addOnScrollListener(new HeaderScrollListener());
        return view;
    }

    /** Loads the first page each time the tab is shown. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // With the offset back at 0, onDynamicsLoaded replaces the old items instead of
            // appending to them.
            offset = 0;
            loadDynamics();
        }
    }

    void loadDynamics() {
        ((TeamDetailsActivity) getActivity()).showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("teamId", team.getId());
            params.put("userId", MelbeTixApplication.getInstance().getUserInfo().getUserId());
            params.put("offset", offset);
            // Ten items per request; for example, offset 20 asks for items 20 to 29.
            params.put("length", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WeimaApi.findTopic(getContext(), params.toString(), new TeamDynamicLoadResponseListener(this));
    }

    void onDynamicsLoaded(String response) {
        // Both loading indicators stop before the success check, so they also stop when the
        // request fails.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!JsonUtils.isSuccess(response)) {
            ErrorToasts.showTeamDynamicError(getContext(), JsonUtils.getErrorCode(response));
            return;
        }
        List<DynamicEntity> page = gson.fromJson(JsonUtils.getDataArray(response).toString(),
                new DynamicListTypeToken(this).getType());
        // Example: with offset 0, the ten parsed items replace the list; with offset 10, they
        // follow the first ten.
        if (offset == 0) {
            dynamics.clear();
        }
        dynamics.addAll(page);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeClick(DynamicEntity dynamic, int position) {
        WeimaApi.addTopicLike(getContext(), dynamic.getId() + "",
                MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                new TeamDynamicLikeResponseListener(this, position));
    }

    void onLikeResult(String response, int position) {
        if (JsonUtils.isSuccess(response)) {
            DynamicEntity dynamic = dynamics.get(position);
            // The count is raised locally without reloading; position is the index captured when
            // the like was clicked.
            dynamic.setNum_of_likes(dynamic.getNum_of_likes() + 1);
            adapter.notifyDataSetChanged();
        } else {
            ErrorToasts.showTeamDynamicError(getContext(), JsonUtils.getErrorCode(response));
        }
    }

    /** Opens the input row under the list; the send button comments on this dynamic. */
    @Override
    public void onCommentClick(DynamicEntity dynamic, int position) {
        // Taken before showSoftInput, so it is the height without the keyboard.
        originalHeight = commentPanel.getHeight();
        commentHidden = false;
        // Clears any text left from an earlier comment.
        commentEdit.setText("");
        commentViews.get(0).setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit, 0);
        // The send listener is replaced on every click, so a send always targets the dynamic
        // clicked last.
        getView().findViewById(R.id.btn_team_comment_send)
                .setOnClickListener(new TeamDynamicCommentSendListener(this, dynamic, position));
    }

    String getCommentText() {
        return commentEdit.getText().toString();
    }

    void sendComment(String text, DynamicEntity dynamic, int position) {
        ((TeamDetailsActivity) getActivity()).showLoading();
        // Marked hidden before the reply arrives; the text has already been read by the caller.
        commentHidden = true;
        JSONObject params = new JSONObject();
        try {
            params.put("topicId", dynamic.getId());
            params.put("userId", MelbeTixApplication.getInstance().getUserInfo().getUserId());
            params.put("content", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WeimaApi.saveBbsComment(getContext(), params.toString(), new TeamDynamicCommentResponseListener(this, position));
    }

    /** The reply holds the new comment; it goes under the dynamic's other comments. */
    void onCommentResult(String response, int position) {
        if (JsonUtils.isSuccess(response)) {
            List<BbsCommentInfoEntity> added = gson.fromJson(JsonUtils.getDataArray(response).toString(),
                    new BbsCommentListTypeToken(this).getType());
            DynamicEntity dynamic = dynamics.get(position);
            // A dynamic with no comments yet takes the parsed list itself; otherwise the new
            // comments are appended to the existing list.
            if (dynamic.getCommentInfos() == null) {
                dynamic.setCommentInfos(added);
            } else {
                dynamic.getCommentInfos().addAll(added);
            }
            adapter.notifyDataSetChanged();
        } else {
            ErrorToasts.showTeamDynamicError(getContext(), JsonUtils.getErrorCode(response));
        }
    }

    private class HeaderScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (visibilityListener == null) {
                return;
            }
            // dy is positive when the content moves up (scrolling down the list) and negative the
            // other way. A dy of 0 changes nothing, and a null listener ignores every scroll.
            if (dy > 0) {
                visibilityListener.onHide();
            } else if (dy < 0) {
                visibilityListener.onShow();
            }
        }
    }
}
