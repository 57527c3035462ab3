/*
 * Shows nearby users in a four-column pull-to-refresh grid. onCreateView creates the list, Gson
 * and loading dialog, wires the views and starts the first request. Later requests come from
 * MembersLoadingListener (pull or scroll) and RefreshClickListener (tap on the empty text), which
 * set page and call loadData. Each reply reaches handleResponse through DataResponseListener, and
 * appendMembers merges it into the members list that the adapter shares by reference.
 */
package com.melbetix.weima.dynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DynamicFragment extends Fragment {

    private XRecyclerView recyclerView;

    private List<TeamMembers> members;

    private DynamicAdapter adapter;

    private Gson gson;

    /**
     * Offset sent with each request: 0 for the first load and every refresh, raised by 50 per
     * load-more to match the page size of 50 that loadData asks for. It also decides whether a
     * reply replaces or extends the list.
     */
    int page = 0;

    private Toolbar toolbar;

    private LoadingDialog loadingDialog;

    /**
     * Package-visible so RefreshClickListener can change its text.
     */
    TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dynamic_fragment, container, false);
        members = new ArrayList<>();
        // Date values in the member JSON must use this pattern to map onto Date fields.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        loadingDialog = LoadingDialog.getInstance(getContext());
        initViews(rootView);
        loadData();
        return rootView;
    }

    /**
     * The null check covers calls before onCreateView, when initViews has not yet set toolbar.
     */
    public void clearMenu() {
        if (toolbar != null) {
            toolbar.getMenu().clear();
        }
    }


    @Override
    public void onPause() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.clearInstance();
            loadingDialog = null;
        }
        if (members != null) {
            members.clear();
            members = null;
        }
        gson = null;
        super.onDestroy();
    }

    private void initViews(View root) {
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        emptyText = (TextView) root.findViewById(R.id.tv_no_person);
        emptyText.setOnClickListener(new RefreshClickListener(this));
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        toolbar.setTitle("动态");
        toolbar.setNavigationIcon(null);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        recyclerView = (XRecyclerView) root.findViewById(R.id.gv_dynamic);
        // The adapter receives the same members list object, so changes made in appendMembers are
        // what it draws.
        adapter = new DynamicAdapter(getContext(), members, recyclerView.getWidth());
        // Four spans, so four cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setLoadingListener(new MembersLoadingListener(this));

        if (!DeviceUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), "当前无可用网络，请稍候再试");
        }
    }

    final void loadData() {
        DataResponseListener responseListener = new DataResponseListener(this);
        // Throws NumberFormatException if the stored user id is not a number. Latitude and
        // longitude come from preferences and default to 0.0 when never stored.
        int userId = Integer.parseInt(MelbeTixApplication.getInstance().getUserInfo().getUserId());

        WeimaApi.searchAboutUsers(getContext(), userId, PreferenceHelper.getFloatPref(getContext(), "lat", 0.0f), PreferenceHelper.getFloatPref(getContext(), "lon", 0.0f), page, 50, responseListener);
        // The dialog is closed again at the start of handleResponse, or in onPause.
        loadingDialog.show();
    }

    void handleResponse(String response) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // After onDestroy, members and gson are null: a late response is dropped.
        if (members == null) {
            return;
        }
        if (response != null) {
            // Page 0 means the reply answers a first load or refresh, so the pull-to-refresh
            // header is closed; otherwise the load-more footer is closed.
            if (page == 0) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
            if (JsonUtils.isSuccess(response)) {
                JSONArray array = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(response), "data");
                // The token yields LinkedList<TeamMembers>, so Gson builds a LinkedList of
                // members.
                Type type = new MemberListTypeToken(this).getType();
                List<TeamMembers> items = gson.fromJson(array.toString(), type);
                // A null or empty list hides the grid behind the empty text.
                if (items == null || items.size() <= 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无动态");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    appendMembers(items);
                }
            } else {
                // A failed reply shows the empty text without setting it, so it keeps the text it
                // last had, such as the refreshing message set by RefreshClickListener.
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无动态");
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Page 0 replaces the list, later pages append to it. After onDestroy, members is null and
     * handleResponse drops late responses before they reach here.
     */
    private void appendMembers(List<TeamMembers> newMembers) {
        if (members != null) {
            if (page == 0) {
                members.clear();
            }
            members.addAll(newMembers);
            // Handing over the same list still calls notifyDataSetChanged, which redraws the grid.
            adapter.setMembers(members);
        }
    }

}
