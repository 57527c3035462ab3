/*
 * Lets the user pick another team member to take over the team. Members arrive in the intent as a
 * serialized list or as a JSON string. The current user is removed, and filteredMembers, which the
 * adapter shows, starts as a copy. Each search is scheduled 500 ms later on a thread pool, and
 * only a runnable whose query still equals currentQuery posts to SearchHandler, which filters by
 * nickname on the UI thread. Rows get TransferMemberClickListener, showTransferConfirm asks for
 * confirmation, transferRight sends changeTeamCreator, and onTransferResult handles the reply.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorToasts;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.recycler.BaseViewHolder;
import com.melbetix.weima.view.recycler.SimpleRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONArray;

public class TransferOfRightActivity extends BasicActivity {
    /**
     * Full candidate list without the current user; every filter starts again from this list.
     */
    private List<TeamMembers> memberList;
    /**
     * What the adapter shows. refreshList and SearchHandler refill it and call
     * notifyDataSetChanged after each change.
     */
    private List<TeamMembers> filteredMembers;
    private int teamId;
    private TransferMemberAdapter adapter;
    private ScheduledExecutorService scheduler;
    /**
     * Created in onCreate on the UI thread, so its messages are handled there even though
     * SearchRunnable runs on a pool thread.
     */
    private Handler searchHandler;
    /**
     * One dialog reused for every confirmation; showTransferConfirm resets its message and buttons
     * each time.
     */
    MaterialDialog confirmDialog;
    /**
     * Package-private, so other classes in the package can set it; SearchRunnable acts only while
     * its own query still equals this value.
     */
    String currentQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_manager);
        // A pool of ten threads; search runnables only compare strings and post a message, so each
        // run is short.
        scheduler = Executors.newScheduledThreadPool(10);
        // Must exist before any search is scheduled, since SearchRunnable posts to it.
        searchHandler = new SearchHandler();
        confirmDialog = new MaterialDialog(this);
        // Runs before initViews, so filteredMembers already exists when the adapter first asks for
        // its size.
        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void readIntentExtras() {
        // The serialized list under "teamMemberses" takes priority; the JSON string under
        // "memberDate" is parsed only when that list is missing.
        memberList =  (ArrayList<TeamMembers>) getIntent().getExtras().getSerializable("teamMemberses");
        String memberData = getIntent().getStringExtra("memberDate");
        if(memberList == null && memberData != null){
            memberList = parseMembers(memberData);
        }
        if(memberList == null)
            return;
        // The current user cannot transfer the team to themselves
        for(TeamMembers member : memberList){
            // Ids are compared as strings, so a member id of 42 matches "42".
            if(MelbeTixApplication.getInstance().getUserInfo().getUserId().equals(member.getUserId() + "")) {
                // The break follows the removal at once, so the loop's iterator never advances
                // over the changed list and no ConcurrentModificationException is thrown. Only the
                // first matching member is removed.
                memberList.remove(member);
                break;
            }
        }
        // Read from "teamID", 0 when absent; transferRight sends it as the team to change.
        teamId = getIntent().getIntExtra("teamID", 0);
        filteredMembers = new ArrayList<>();
        filteredMembers.addAll(memberList);
    }

    /**
     * Reads the "data" array from a JSON object and maps it to a TeamMembers list using the type
     * from TransferRightTypeToken. Returns null when Gson yields null.
     */
    public List<TeamMembers> parseMembers(String data){
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONArray jsonArray = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(data), "data");
        Type typeToken = new TransferRightTypeToken(this).getType();
        List<TeamMembers> teamMemberses = gson.fromJson(jsonArray.toString(), typeToken);
        if (teamMemberses == null) {
            return null;
        }
        return teamMemberses;
    }

    private void initViews() {
        initToolbar("选择新队长");
        SearchView searchView = (SearchView) findView(R.id.searchView);
        SearchView.SearchAutoComplete textArea = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        textArea.setTextColor(ContextCompat.getColor(this, R.color.sport_text_1));
        // Expands the search field at once instead of showing only its icon.
        searchView.setIconified(false);
        searchView.setOnCloseListener(new TransferSearchCloseListener(this));
        searchView.setOnQueryTextListener(new TransferSearchTextListener(this));
        XRecyclerView recyclerView = (XRecyclerView) findView(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The whole list comes from the intent, so paging and pull-to-refresh are turned off.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        // Built without a data list; the overrides below make it read filteredMembers instead.
        adapter = new TransferMemberAdapter(this, R.layout.transfer_item);
        recyclerView.setAdapter(adapter);
    }

    class TransferMemberAdapter extends SimpleRecyclerAdapter<TeamMembers> {
        final TransferOfRightActivity activity = TransferOfRightActivity.this;

        public TransferMemberAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        /**
         * Indexes filteredMembers, so a position always refers to what is currently shown, not to
         * memberList.
         */
        public TeamMembers getMember(int position) {
            return filteredMembers.get(position);
        }

        /**
         * A missing logo or name resets what a recycled row showed. Clicking a row acts on that
         * row's member.
         */
        protected void bindMember(BaseViewHolder holder, TeamMembers teamMembers) {
            if (!TextUtils.isEmpty(teamMembers.getLogoUrl())) {
                ImageLoader.getInstance().displayImage(teamMembers.getLogoUrl(), holder.getImageView(R.id.ivHead));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.getImageView(R.id.ivHead));
                holder.getImageView(R.id.ivHead).setImageResource(R.drawable.default_male);
            }
            if (!TextUtils.isEmpty(teamMembers.getNickName())) {
                holder.getTextView(R.id.tvName).setText(teamMembers.getNickName());
            } else {
                holder.getTextView(R.id.tvName).setText("");
            }
            // A new listener is set on each bind, so a recycled row acts on the member it now
            // shows.
            holder.getView(R.id.rl_transfer).setOnClickListener(new TransferMemberClickListener(this, teamMembers));
        }

        @Override
        public int getItemCount() {
            // Overridden so the row count follows filteredMembers rather than the base adapter's
            // own data.
            return filteredMembers.size();
        }

        @Override
        protected void bindItem(BaseViewHolder holder, TeamMembers item) {
            bindMember(holder, item);
        }

        @Override
        public TeamMembers getItem(int position) {
            return getMember(position);
        }

    }

    /**
     * Restores the full list, for example when the query is cleared.
     */
    final void refreshList() {
        filteredMembers.clear();
        filteredMembers.addAll(memberList);
        adapter.notifyDataSetChanged();
    }

    // Filters only if the query is still the latest one when the delay ends
    class SearchRunnable implements Runnable{
        String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // A stale runnable sends nothing. If currentQuery has moved from "a" to "ab" before
            // the "a" runnable fires, only the "ab" runnable filters. A null query never sends.
            if(query != null && query.equals(currentQuery))
                searchHandler.sendMessage(searchHandler.obtainMessage(1, query));
        }
    }

    private class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty query restores the full list. Otherwise the filter keeps members
                    // whose nickname contains the query, case-sensitively, and skips null
                    // nicknames. For example, "ru" keeps "runner" but not "Runner".
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        refreshList();
                    } else {
                        filteredMembers.clear();
                        for (TeamMembers teamMembers : memberList) {
                            if (teamMembers.getNickName() != null
                                    && teamMembers.getNickName().contains((String) msg.obj)) {
                                filteredMembers.add(teamMembers);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Each call schedules a fresh runnable. Earlier runnables are not cancelled, but they find a
     * changed currentQuery when they run.
     */
    public void scheduleSearch(String key) {
        SearchRunnable searchRunnable = new SearchRunnable(key);
        schedule(searchRunnable, 500);
    }

    /**
     * Delay is in milliseconds; callers here ignore the returned future.
     */
    public ScheduledFuture<?> schedule(Runnable command, long delay) {
        return scheduler.schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    void showTransferConfirm(String nickName, int userId) {
        // The nickname is joined into the message, and nickName and userId go to the positive
        // button's listener for the transfer.
        confirmDialog.setMessage("确定选择" + nickName + "为新队长、您将主动放弃管理权限。")
                .setPositiveButton("确定", new TransferConfirmClickListener(this, nickName, userId)).setNegativeButton("取消", new TransferDismissClickListener(this)).show();
    }

    /**
     * Shows the shared loading dialog, then sends the current user's id, the chosen member's id
     * and teamId. The stored user id must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException.
     */
    final void transferRight(String nickName, int userId) {
        TransferRightResponseListener listener = new TransferRightResponseListener(this, nickName, userId);
        LoadingDialog.getInstance(this).show();
        WeimaApi.changeTeamCreator(this, Integer.parseInt(
                MelbeTixApplication.getInstance().getUserInfo().getUserId()), userId, teamId, listener);
    }

    /**
     * On success, returns userid and name to the caller and finishes. Result code 0 equals
     * Activity.RESULT_CANCELED, so the caller receives that code along with the extras. On
     * failure, the error code is mapped to a toast and the activity stays open.
     */
    final void onTransferResult(String result, String nickName, int userId) {
        if (JsonUtils.isSuccess(result)) {
            ToastUtils.show(this, "队伍转让成功");
            Intent data = new Intent();
            data.putExtra("userid", userId);
            data.putExtra("name", nickName);
            setResult(0, data);
            finish();
        } else {
            int errorCode = JsonUtils.getErrorCode(result);
            ErrorToasts.showTeamPermissionError(this, errorCode);
        }
    }

}
