/*
 * onCreate creates the medals list, builds the grid adapter around that same list, and then
 * requests the current user's earned medals from WeimaApi. handleMedalResponse parses the reply's
 * "data" array with Gson. It then calls addMedals, which sets each entity's icon from MedalIconMap
 * and appends it to the shared list, so the adapter redraws from it. The earned flag decides the
 * icon set and whether the user's stored medal count is updated. onDestroy releases the Gson
 * instance, the icon map and the list.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.MedalEntity;
import com.melbetix.weima.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of the current user's medals, filled from a server response; the earned medals' reply also
 * starts the request for the others.
 */
public class MedalActivity extends BasicActivity {

    private MedalAdapter adapter;
    private Gson gson;
    /**
     * This is the one list the adapter shows; addMedals appends to it and onDestroy sets it to
     * null.
     */
    private List<MedalEntity> medals;
    /**
     * Created lazily in addMedals and cleared in onDestroy.
     */
    private MedalIconMap iconHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medal);

        // This must exist before initGrid hands it to the adapter, since every later update
        // appends to this same instance.
        medals = new ArrayList<MedalEntity>();

        initGrid();
        requestEarnedMedals();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            break;

        default:
            break;
        }
        // The home case finishes the activity, but the method still returns the superclass result
        // for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        gson = null;
        if (iconHelper != null) {
            iconHelper.clear();
            iconHelper = null;
        }

        if (medals != null) {
            medals = null;
        }

        super.onDestroy();
    }

    private void initGrid() {
        String title = this.getResources().getString(R.string.medal_xunzhang);

        initToolbar(title);

        GridView medalGrid = (GridView) this.findViewById(R.id.gv_medal);
        adapter = new MedalAdapter(medals, MedalActivity.this);
        medalGrid.setAdapter(adapter);

    }

    private void requestEarnedMedals() {
        EarnedMedalsResponseListener listener = new EarnedMedalsResponseListener(this);
        // The stored user id is a string; Integer.parseInt throws if it is not a plain integer.
        WeimaApi.getMedals(this, Integer.parseInt(MelbeTixApplication.getInstance().getUserInfo().getUserId()), listener);
    }

    /**
     * The unearned request is sent before the success check, so it goes out even when the earned
     * reply is not a success.
     */
    final void handleMedalResponse(String response, boolean earned) {
        if (earned) {
            // Started only for the earned medals, so the request for the others runs once per
            // screen.
            requestUnearnedMedals();
        }
        if (JsonUtils.isSuccess(response)) {
            JSONObject root = JsonUtils.parseJsonObject(response);
            JSONArray data = JsonUtils.getJsonArray(root, "data");
            // The type token carries the List<MedalEntity> element type, which Gson cannot recover
            // from a raw List because of erasure.
            Type type = new MedalListTypeToken(this).getType();
            // One Gson is built on the first reply and reused for the second; the pattern
            // yyyy-MM-dd HH:mm:ss must match the server's date strings.
            if (gson == null) {
                gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            }
            addMedals(gson.<List<MedalEntity>> fromJson(data.toString(), type), earned);
        }
    }

    private void addMedals(List<MedalEntity> data, boolean earned) {
        if (iconHelper == null) {
            iconHelper = new MedalIconMap();
        }
        // A null or empty list leaves the grid and the stored medal count unchanged.
        if (data != null && data.size() > 0) {
            for (MedalEntity entity : data) {
                // Icons are resolved from the medal type and whether the medal is earned.
                entity.setDrawble(iconHelper.getIcon(entity.getType(), earned));
            }
            if (earned) {
                // The stored medal count is the number of earned medals only, not of all medals.
                MelbeTixApplication.getInstance().getUserInfo().setMedalCount(data.size());
                // Both branches pass the same list object back to the adapter; the call mainly
                // triggers notifyDataSetChanged.
                medals.addAll(data);
                adapter.setMedals(medals);
            } else {
                medals.addAll(data);
                adapter.setMedals(medals);
            }

        }

    }

    private void requestUnearnedMedals() {
        UnearnedMedalsResponseListener listener = new UnearnedMedalsResponseListener(this);
        // The other medals come from the getUserStats call, with its reply handled by
        // UnearnedMedalsResponseListener.
        WeimaApi.getUserStats(this, Integer.parseInt(MelbeTixApplication.getInstance().getUserInfo().getUserId()), listener);
    }
}
