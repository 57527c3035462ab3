/*
 * Shows teams in sections loaded from WeimaApi.getTeams in a chain. A refreshing MY_TEAMS load
 * leads to RECOMMEND_TEAMS, which is shown as the nearby section and then requests ABOUT_TEAMS.
 * Each response comes back through GroupRequestResponseListener into handleResponse, which parses
 * the "data" array, issues the next request and updates its section. The my-teams update resets
 * the shared displayList and dividerPosition, and the other two append to it before everything is
 * handed to TeamAdapter. A "refresh" receiver is registered while the view is created and
 * unregistered in onDestroy.
 */
package com.melbetix.weima.group;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.view.recycler.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GroupFragment extends Fragment {
    private Toolbar toolbar;

    /**
     * displayList is what the adapter shows; each of the other three holds one section and is
     * rebuilt by its own update method.
     */
    private List<TeamEntityDetail> displayList,myTeams,aboutTeams,nearbyTeams;
    /**
     * Index of the first row after the my-teams section, where the nearby header sits; set from
     * the size of myTeams.
     */
    private int dividerPosition;
    private TeamAdapter adapter;
    /**
     * 菜单
     */
    private Menu menu;
    private MenuInflater menuInflater;
    /**
     * RecyclerView
     */
    XRecyclerView recyclerView;
    LoadingDialog loadingDialog;

    /**
     * Page number checked by updateAboutTeams; the requests issued in this class pass their page
     * explicitly.
     */
    int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.group_fragment, container,false);
        //我的组队数据
        loadTeams(pageIndex,"MY_TEAMS",true);
        displayList = new ArrayList<>();
        myTeams = new ArrayList<>();
        aboutTeams = new ArrayList<>();
        nearbyTeams = new ArrayList<>();
        // Registered with the view but unregistered only in onDestroy, so it lives as long as the
        // fragment.
        registerRefreshReceiver();
        initToolbar(v);
        initRecyclerView(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the create-team action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu and inflater are kept so refreshMenu can rebuild the menu later.
        this.menu = menu;
        this.menuInflater = inflater;
        inflater.inflate(R.menu.createteammenu, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears and re-inflates the saved menu; does nothing before onCreateOptionsMenu has run.
     */
    public void refreshMenu() {
        if (menu != null && menuInflater != null) {
            menu.clear();
            menuInflater.inflate(R.menu.createteammenu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_team) {
            // Started for a result with request code 1; any other item goes to the default
            // handling.
            startActivityForResult(new Intent(getContext(),
                    TeamCreateActivity.class),1);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        // The dialog is closed when the fragment pauses so it does not stay up over another
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null){
            loadingDialog.release();
            loadingDialog = null;
        }
        myTeams = null;
        aboutTeams = null;
        nearbyTeams = null;
        // Pairs with the registration in registerRefreshReceiver.
        getContext().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    private void initToolbar(View v){
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.team));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_troops_search);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    private void initRecyclerView(View v){
        // displayList and dividerPosition are only the initial values; each section update
        // replaces them through setTeams.
        adapter = new TeamAdapter(getContext(),displayList, dividerPosition);
        recyclerView = (XRecyclerView) v.findViewById(R.id.ryv_team);
        LinearLayoutManager mLayoutManagerTeam = new LinearLayoutManager(getActivity());
        mLayoutManagerTeam.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManagerTeam);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headView = inflater.inflate(R.layout.team_item_head, null);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter.setOnTeamClickListener(new GroupTeamClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // Both pull-to-refresh and load-more go to GroupRefreshListener.
        recyclerView.setLoadingListener(new GroupRefreshListener(this));
    }

    /**
     * Requests page page of the given section, 10 teams at a time, around the saved location, then
     * shows the loading dialog; the response carries the same which and refresh values back to
     * handleResponse.
     */
    void loadTeams(final int page,final String which,boolean refresh){
        String id = MelbeTixApplication.getInstance().getUserInfo().getUserId();
        // Location comes from float preferences widened to double; 0,0 is sent when nothing is
        // saved.
        double lat = PreferenceHelper.getFloatPref(getContext(),"lat",0.0F);
        double lon = PreferenceHelper.getFloatPref(getContext(),"lon",0.0F);
        GroupRequestResponseListener listener = new GroupRequestResponseListener(this,refresh,which);
        WeimaApi.getTeams(getContext(),id,lat,lon,page,10,which,listener);
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getContext());
        }
        // The dialog is created once and shown again for every request, including each step of the
        // chain.
        loadingDialog.show();
    }

    /**
     * Unsuccessful responses are ignored entirely, so the chain stops at the first section that
     * fails.
     */
    void handleResponse(String response,String which,boolean isRefresh){
        if (JsonUtils.isSuccess(response)) {
            Gson gson = new Gson();
            JSONArray jsonArray = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(response),"data");
            Logger.json(response);
            List<TeamEntityDetail> teams;
            Type type = new GroupTeamTypeToken(this).getType();
            teams = gson.fromJson(jsonArray.toString(),type);
            switch (which){
                case "MY_TEAMS":
                    // Only a refresh of my teams starts the chain; a non-refresh MY_TEAMS load
                    // updates just that section.
                    if (isRefresh){
                        loadTeams(0,"RECOMMEND_TEAMS",false);
                    }
                    updateMyTeams(teams);
                    break;
                case "ABOUT_TEAMS":
                    updateAboutTeams(teams);
                    break;
                case "RECOMMEND_TEAMS":
                    // The about section is requested before the nearby list is rendered, but its
                    // rows are appended after it.
                    loadTeams(0,"ABOUT_TEAMS",false);
                    updateNearbyTeams(teams);
                    break;
            }

        }
    }

    /**
     * Rebuilds the my-teams section with a header and resets displayList to it, so it has to run
     * before the other two sections are appended.
     */
    private void updateMyTeams(List<TeamEntityDetail> myTeams){
        if (this.myTeams != null){
            this.myTeams.clear();
        }
        TeamEntityDetail head = new TeamEntityDetail();
        head.setName("我的队伍");
        // With no teams, a placeholder with id -1 follows the header; the adapter shows it as a
        // prompt to search and join.
        if (myTeams != null && myTeams.size() != 0){
            this.myTeams.add(head);
            for (TeamEntityDetail team : myTeams){
                team.setIsMyTeam(true);
                this.myTeams.add(team);
            }
        } else {
            TeamEntityDetail teamEntityDetail = new TeamEntityDetail();
            teamEntityDetail.setId(-1);
            teamEntityDetail.setIsMyTeam(true);
            this.myTeams.add(head);
            this.myTeams.add(teamEntityDetail);

        }
        displayList.clear();
        // The divider equals the section size: a header plus 2 teams gives 3, so row 3 is the next
        // header.
        dividerPosition = this.myTeams.size();
        displayList.addAll(this.myTeams);
        adapter.setTeams(displayList, dividerPosition);
    }

    /**
     * Appends teams from the about response, skipping those for which isTeamUser is true.
     */
    private void updateAboutTeams(List<TeamEntityDetail> aboutTeams){
        if (this.aboutTeams != null){
            this.aboutTeams.clear();
        }
        if (aboutTeams != null && aboutTeams.size() != 0) {
            if (pageIndex==0){
            }
            for (TeamEntityDetail team : aboutTeams) {
                if (!team.isTeamUser()){
                    team.setIsMyTeam(false);
                    this.aboutTeams.add(team);
                }
            }
        } else {
            // A size of 1 means the nearby section holds only its header; with that and page 0, a
            // placeholder with id -2 is added, which the adapter shows as a prompt to create a
            // team.
            if (nearbyTeams.size()==1&&pageIndex==0){
                TeamEntityDetail teamEntityDetail = new TeamEntityDetail();
                teamEntityDetail.setId(-2);
                teamEntityDetail.setIsMyTeam(false);
                this.aboutTeams.add(teamEntityDetail);
            }
        }
        // These rows follow the nearby section without a header of their own.
        displayList.addAll(this.aboutTeams);
        adapter.setTeams(displayList,dividerPosition);
    }

    /**
     * Always adds the nearby header, so the row at dividerPosition is a header even when no teams
     * came back.
     */
    private void updateNearbyTeams(List<TeamEntityDetail> nearbyTeams){
        if (this.nearbyTeams != null){
            this.nearbyTeams.clear();
        }
        TeamEntityDetail head = new TeamEntityDetail();
        head.setName("附近队伍");
        if (nearbyTeams != null && nearbyTeams.size() != 0){
            this.nearbyTeams.add(head);
            for (TeamEntityDetail team : nearbyTeams){
                team.setIsMyTeam(false);
                // Recommend level 1 is what makes the adapter show the recommend icon.
                team.setRecommendLevel(1);
                this.nearbyTeams.add(team);
            }
        } else {
            this.nearbyTeams.add(head);
        }
        displayList.addAll(this.nearbyTeams);
       adapter.setTeams(displayList,dividerPosition);
    }

    /**
     * Built when the fragment is constructed, so it exists before registerRefreshReceiver uses it.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        getContext().registerReceiver(refreshReceiver, filter);
    }
}
