/*
 * Shows running-knowledge content: a banner ViewPager with dot indicators over a pull-to-refresh,
 * load-more list. onCreate creates the lists and a Gson with a fixed date format, wires the views,
 * then requests banners and list entries from WeimaApi. Responses come back through listener
 * objects into onBannerResponse and onListResponse, which parse the "data" array, derive display
 * fields from each entity's JSON contents and push the lists into their adapters. The `page` field
 * decides whether a list response replaces or extends the entries. While the activity is started,
 * a scheduler thread advances `currentPosition` every three seconds and hands display work to the
 * UI thread.
 */
package com.melbetix.weima.find;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.DynamicEntity;
import com.melbetix.weima.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class LoreofRunningActivity extends BasicActivity {
    private RunningLoreAdapter adapter;
    List<DynamicEntity> entities;
    private XRecyclerView recyclerView;
    private LinearLayout indicatorGroup;
    private View[] indicators;

    private List<DynamicEntity> banners;
    private ScheduledExecutorService scheduler;
    private DynamicPagerAdapter bannerAdapter;

    ViewPager viewPager;
    int page = 0;
    int currentPosition = 0;
    private Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lore_runnig_layout);
        entities = new ArrayList<DynamicEntity>();
        banners = new ArrayList<DynamicEntity>();
        // Gson parses any date fields of DynamicEntity in this pattern, for example "2016-05-01
        // 08:30:00".
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        initViews();
        loadBanners();
        loadEntities();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    private void initViews(){
        // The title is set both on init and again on the returned toolbar.
        initToolbar("跑步知识").setTitle("跑步知识");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (XRecyclerView) findViewById(R.id.xrv_running);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RunningLoreAdapter(this,entities);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh and load-more callbacks go to LoreRefreshListener, which holds this
        // activity.
        recyclerView.setLoadingListener(new LoreRefreshListener(this));

        viewPager = (ViewPager) findViewById(R.id.running_viewpager);
        // PageChangeListener keeps the title text, the dot indicators and `currentPosition` in
        // step with the visible banner.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        bannerAdapter = new DynamicPagerAdapter(this, banners);
        viewPager.setAdapter(bannerAdapter);
        indicatorGroup = (LinearLayout) findViewById(R.id.running_indicator_group);
    }

    final void loadBanners() {
        BannerResponseListener listener = new BannerResponseListener(this);
        // Banners are requested with the same `page` offset as the list, 10 at a time, and
        // answered through BannerResponseListener.
        WeimaApi.findSpecialTopic(this,page,10,listener);
    }

    void loadEntities(){
        // The list is requested from the current page offset, 10 entries at a time.
        WeimaApi.findSystemTopic(this,page,10,new LoreListResponseListener(this));
    }

    /**
     * Handles the list response: the spinner matching the request is stopped first, so it also
     * stops when the response is a failure.
     */
    void onListResponse(String response){
        // Page 0 is treated as a pull-to-refresh, any other page as load-more.
        if(page == 0){
            recyclerView.refreshComplete();
        }else{
            recyclerView.loadMoreComplete();
        }
        if(JsonUtils.isSuccess(response)){
            JSONArray array = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(response), "data");

            // The TypeToken subclass supplies the generic List<DynamicEntity> type that Gson needs
            // to build a typed list.
            Type listType = new LoreListTypeToken(this).getType();
            addEntities(gson.fromJson(array.toString(), listType));
        }
    }

    private void addEntities(List<DynamicEntity> received){
        // An empty or null result leaves the current entries untouched.
        if(received != null && received.size() > 0){
            if(entities == null) {
                entities = new ArrayList<DynamicEntity>();
            }
            // On page 0 the list is replaced, on later pages the new entries are appended after
            // the old ones.
            if(page == 0){
                entities.clear();
            }
            for (DynamicEntity entity : received){
                // Each entity's display text is taken from the "content" field of the JSON string
                // held in its contents.
                entity.setContent(extractField(entity.getContents(),"content"));
            }
            entities.addAll(received);
            adapter.setEntities(entities);
        }
    }

    void onBannerResponse(String response){
        if(JsonUtils.isSuccess(response)){
            JSONArray array = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(response), "data");

            Type listType = new BannerListTypeToken(this).getType();
            onBannersReceived(gson.fromJson(array.toString(), listType));
        }
    }

    /**
     * Banners reuse the contents JSON differently from list entries: "content" becomes the link
     * and "comment" becomes the text shown as the banner title.
     */
    private void onBannersReceived(List<DynamicEntity> received){
        if(received != null && received.size() > 0) {
            for (DynamicEntity entity : received){
                entity.setContentUrl(extractField(entity.getContents(), "content"));
                entity.setContent(extractField(entity.getContents(), "comment"));
            }
            banners.clear();
            banners.addAll(received);
            // Old dots are removed before rebuilding, so a repeated banner response does not add a
            // second row of indicators.
            indicatorGroup.removeAllViews();
            buildIndicators(received);
            bannerAdapter.setEntities(banners);
        }
    }

    /**
     * Parses the JSON object in `response` and returns the string under `field`.
     */
    private String extractField(String response, String field) {
        return JsonUtils.getStringValue(JsonUtils.parseJsonObject(response), field);
    }

    /**
     * Creates one dot per banner, 20 by 20 pixels with 5 pixel side margins; the first dot starts
     * focused because the pager starts on page 0.
     */
    private void buildIndicators(List<DynamicEntity> bannerItems) {
        indicators = new View[bannerItems.size()];
        for (int i = 0; i < bannerItems.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            indicators[i] = imageView;
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.dot_normal);
            }
            indicatorGroup.addView(indicators[i], params);
        }
    }

    /**
     * `previousPosition` remembers which dot is focused, so only two dots change per page move:
     * going from page 0 to page 1 focuses dot 1, resets dot 0 and stores 1.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        int previousPosition = 0;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Writing `currentPosition` here lets the next ScrollTask step go on from the page the
            // user swiped to.
            currentPosition = position;
            if(banners.size() > 0) {
                String title = banners.get(position).getContent();
                ((TextView) findViewById(R.id.tv_head_title)).setText(title);
                if (indicators != null && position >= 0 && position < indicators.length) {
                    indicators[position].setBackgroundResource(R.drawable.dot_focused);
                    indicators[previousPosition].setBackgroundResource(R.drawable.dot_normal);
                    previousPosition = position;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The null check keeps a second scheduler from starting; the first step runs 3 seconds after
     * start and the next ones every 3 seconds.
     */
    private void startAutoScroll(){
        if(scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new ScrollTask(), 3, 3, TimeUnit.SECONDS);
        }
    }

    private void stopAutoScroll(){
        if(scheduler != null) {
            // A shut-down executor cannot take new tasks, so the field is cleared and the next
            // onStart builds a new one.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    // advances the banner position and lets the UI thread show it
    class ScrollTask implements Runnable {
        final LoreofRunningActivity activity = LoreofRunningActivity.this;

        private ScrollTask() {
        }

        @Override
        public void run() {
            // Runs on the scheduler thread and locks on the pager so that position updates from
            // this task do not overlap.
            synchronized (viewPager) {
                if (banners == null || banners.size() == 0) {
                    return;
                }
                // The position wraps around: with 3 banners, position 2 becomes (2 + 1) % 3 = 0.
                currentPosition = (currentPosition + 1) % banners.size();
                runOnUiThread(new LoreAutoScrollTask(this));
            }
        }
    }

}
