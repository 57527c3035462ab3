/*
 * Shows one stored sport record, chosen by the "RECORD_ID" intent extra, as four tab pages.
 * onCreate reads the record and its track points from SportDbManager. With at least two points it
 * works out the start region and the per-kilometre split paces, then builds the pager. Otherwise
 * it shows a loading dialog and passes the record's track URL to SportRecordUtils.downloadZip with
 * a SportSummaryLoadCallback. When each page fragment is created, the adapter copies the shared
 * fields (tracks, split lists, pace bounds, isChina, recordEntity) into its arguments. The menu
 * shares a layout screenshot or opens a picture-share screen.
 */
package com.melbetix.weima.summary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.ItemWholeKmPaceEntity;
import com.melbetix.weima.utils.CalculationUtil;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.SportMathUtils;
import com.melbetix.weima.utils.SportRecordUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.utils.ViewMarkerUtils;
import com.melbetix.weima.utils.geofence.GeofenceUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

public class SportSummaryActivity extends BasicActivity {

    /**
     * Empty until onCreate copies the extra; it is used for the split query and the share link,
     * and is passed to every page.
     */
    String recordId = "";
    Toolbar toolbar;
    private List<ItemWholeKmPaceEntity> wholeKmPaces;
    /**
     * Points that close each whole kilometre, filled by buildPaceList from listWholeKmTracks.
     */
    private List<TrackEntity> wholeKmTracks;

    /**
     * All track points of the record. The last one's timestamp ends the trailing partial split.
     */
    List<TrackEntity> tracks;

    LoadingDialog trackLoadingDialog;
    private IndicatorViewPager indicatorPager;

    SportDbManager recordDb;
    private SportRecordUtils remoteRecordLoader;
    private CalculationUtil calculator;
    private LinearLayout mainLayout;

    // 运动数据
    private String avrPaceText;// 平均配速
    private double totalDistance;// 总距离
    private double minPace;// 最小配速
    /**
     * Seeds for the scan in buildPaceList. A first split pace of 1000 or less replaces this value,
     * and any non-negative pace replaces minPace's starting 0.
     */
    private double maxPace = 1000;// 最大配速

    private RecordEntity recordEntity;
    /**
     * Replaced in prepareSportData by a GeofenceUtils.contains test on the first track point, and
     * passed to each page as "IS_CHINA".
     */
    private boolean isChina = true;
    /**
     * Taken from the application singleton because field initializers run before onCreate, and
     * tabTitles below already needs string resources at that point.
     */
    private Context appContext = MelbeTixApplication.getInstance()
            .getApplicationContext();
    /**
     * Its length sets the page count in SummaryTabAdapter, and entry 0 also goes into the toolbar
     * title.
     */
    String[] tabTitles = new String[]{
            appContext.getString(R.string.sport_summary_tab_1),
            appContext.getString(R.string.sport_summary_tab_2),
            appContext.getString(R.string.sport_summary_tab_3),
            appContext.getString(R.string.sport_summary_tab_4)};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_summary);
        recordDb = SportDbManager.getInstance(this);
        calculator = new CalculationUtil(this);
        wholeKmPaces = new ArrayList<ItemWholeKmPaceEntity>();
        // 获取记录Id
        if (null != getIntent() && getIntent().hasExtra("RECORD_ID")) {
            // recordEntity and tracks come from the local database. The code after this branch
            // dereferences recordEntity, so a record with this id is expected to exist.
            recordId = getIntent().getStringExtra("RECORD_ID");
            recordEntity = recordDb.findRecordById(recordId);
            tracks = recordDb.listTracksByRecordId(recordId);
            totalDistance = recordEntity.getMileage();
            // A null stored pace is shown as "00:00" on the splits page.
            avrPaceText = recordEntity.getPace() != null ? SportMathUtils.formatPace(recordEntity.getPace()) : "00:00";
        } else {
            showDataError();
            return;
        }
        Logger.t("SportSummaryActivity").d("recordEntity : " + recordEntity.toString());
        Logger.t("SportSummaryActivity").d("trackEntities : " + tracks.size());
        // With fewer than two local points there is no track to draw, so the track zip is fetched
        // instead.
        if (tracks == null || tracks.size() < 2) {// 如果本地记录不足，则请求远程数据
            if (TextUtils.isEmpty(recordEntity.getTrackUrl())) {
                showDataError();
            }
            // The dialog is shown before the download starts, and the callback is given this
            // activity.
            trackLoadingDialog = LoadingDialog.getInstance(this);
            remoteRecordLoader = SportRecordUtils.getInstance(this);
            trackLoadingDialog.show();
            remoteRecordLoader.downloadZip(recordEntity.getTrackUrl(), recordId,
                    new SportSummaryLoadCallback(this));
        } else {// 负责读取本地数据
            prepareSportData();
            // Pages read tracks, wholeKmPaces and the pace bounds when their fragment is created,
            // so they are built once the data is there (after the download on the remote path).
            initViews();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.summary_menu, menu);
        return true;
    }

    /**
     * Path of the compressed screenshot. Once it is set, later shares reuse it instead of
     * capturing the layout again.
     */
    private String shareImageUrl;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share_trajectory:
                // The bitmap is recycled right after compressing, so only the returned path is
                // kept.
                if (TextUtils.isEmpty(shareImageUrl)) {
                    Bitmap result = ViewMarkerUtils.captureLayout(mainLayout);
                    shareImageUrl = ImageUtils.compressBitmapToSize(result, 100);
                    result.recycle();
                }
                String shareUrl = "http://share.example/SharePage/shareMySport.html?showModel=0&showBtn=1&recordId="
                        + recordId;
                // The share text gives mileage divided by 1000 with two decimals (5234 gives
                // 5.23), then duration, pace and whole kilocalories. The avatar URL is passed only
                // when no screenshot path exists.
                ShareHelper.shareViaOneKey(
                        this,
                        MelbeTixApplication.getInstance().getUserInfo().getNickName(),
                        "微马" + CommonConstant.twoDecimalFormat.format(recordEntity.getMileage() / 1000) + "KM," +
                                "用时" + SportMathUtils.formatDuration(recordEntity.getTimeCost()) + "," +
                                "配速" + SportMathUtils.formatPace(recordEntity.getPace()) + "," +
                                "消耗" + CommonConstant.integerFormat.format(recordEntity.getKilocalorie()) + "大卡",
                        shareImageUrl,
                        TextUtils.isEmpty(shareImageUrl) ? ApiEndpoints.avatarUrl : null,
                        shareUrl,
                        null);
                break;
            case R.id.action_share_picture:
                // The whole record goes to the picture-share screen as a Serializable extra under
                // "recordEntity".
                Bundle bundle = new Bundle();
                bundle.putSerializable("recordEntity", recordEntity);
                Intent intent = new Intent(SportSummaryActivity.this, WaterPictrueShareActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs a non-empty tracks list, since it reads the first point. Latitude and longitude pass
     * through a string to become floats for GeofenceUtils.
     */
    final void prepareSportData() {
        isChina = GeofenceUtils.contains(Float.parseFloat(tracks.get(0)
                .getLatitude() + ""), Float.parseFloat(tracks.get(0)
                .getLongitude() + ""));
        buildPaceList();
    }

    /**
     * 生成每公里配速的集合,并求出配速的最大，最小值
     */
    private void buildPaceList() {
        // Clearing first keeps a repeated call from appending the splits twice.
        wholeKmPaces.clear();
        wholeKmTracks = recordDb.listWholeKmTracks(recordId);
        ItemWholeKmPaceEntity wholeKmPaceEntity;
        // Start time in milliseconds, the base of the first split.
        long recordStartTime = recordEntity.getStartTime().getTime();
        double curr = 0.0D;// 当前的配速
        double last = 0.0D;// 之前的配速
        int tracksSize = wholeKmTracks.size();
        // No whole-kilometre point: a single entry labelled with the total in km (850 gives 0.85).
        // Its pace is the stored one or, when that is null, one calculated from mileage and
        // timeCost times 1000. Both bounds take this value.
        if (tracksSize == 0) {
            if (recordEntity.getPace() == null) {
                curr = calculator.calcPace(recordEntity.getMileage(), recordEntity
                        .getTimeCost() * 1000);
            } else {
                curr = recordEntity.getPace();
            }
            wholeKmPaceEntity = new ItemWholeKmPaceEntity(CommonConstant.twoDecimalFormat.format(recordEntity.getMileage() / 1000), curr);
            wholeKmPaces.add(wholeKmPaceEntity);
            maxPace = curr;
            minPace = curr;
        } else {
            // Each point from listWholeKmTracks ends a 1000 m split: the first split runs from
            // the record start, each later one from the previous such point.
            for (int i = 0; i < tracksSize; i++) {
                // The first split runs from the record start to the first whole-km point.
                if (i == 0) {
                    long kmTimeSubSection = wholeKmTracks.get(i)
                            .getTimeStamp().getTime()
                            - recordStartTime;
                    curr = calculator.calcPace(1000, kmTimeSubSection);
                    wholeKmPaceEntity = new ItemWholeKmPaceEntity((i + 1) + "",
                            curr);
                    wholeKmPaces.add(wholeKmPaceEntity);
                    // With only one whole kilometre and more than 0.09 km beyond it, a trailing
                    // entry is added from that point to the last track point. For example, 1450
                    // gives 450 over that span, labelled 1.45.
                    if (i == tracksSize - 1
                            && (totalDistance / 1000 - tracksSize) > 0.09) {
                        last = curr;
                        kmTimeSubSection = tracks.get(tracks.size() - 1)
                                .getTimeStamp().getTime()
                                - wholeKmTracks.get(i).getTimeStamp()
                                .getTime();
                        curr = calculator.calcPace(
                                totalDistance - tracksSize * 1000,
                                kmTimeSubSection);
                        wholeKmPaceEntity = new ItemWholeKmPaceEntity(
                                CommonConstant.twoDecimalFormat.format(i + (totalDistance / 1000) - (tracksSize - 1)), curr);
                        wholeKmPaces.add(wholeKmPaceEntity);
                    }
                } else if (i == tracksSize - 1
                        && (totalDistance / 1000 - tracksSize) > 0.09) {
                    // Last whole km when a trailing part over 0.09 km follows. Example: 3450 with
                    // three points gives split "3" between the second and third points, then 450
                    // from the third point to the final track point, labelled 2 + 3.45 - 2 = 3.45.
                    // At 3050 the remainder 0.05 is too small, so the plain branch below runs
                    // instead.
                    long kmTimeSubSection = wholeKmTracks.get(i)
                            .getTimeStamp().getTime()
                            - wholeKmTracks.get(i - 1).getTimeStamp()
                            .getTime();
                    // The whole-km pace goes into last so the bound checks below see it as well as
                    // the trailing pace in curr.
                    last = calculator.calcPace(1000, kmTimeSubSection);
                    wholeKmPaceEntity = new ItemWholeKmPaceEntity((i + 1) + "",
                            last);

                    kmTimeSubSection = tracks.get(tracks.size() - 1)
                            .getTimeStamp().getTime()
                            - wholeKmTracks.get(i).getTimeStamp().getTime();
                    curr = calculator
                            .calcPace(
                                    totalDistance - tracksSize * 1000,
                                    kmTimeSubSection);
                    ItemWholeKmPaceEntity curEntity = new ItemWholeKmPaceEntity(
                            CommonConstant.twoDecimalFormat.format(i + (totalDistance / 1000) - (tracksSize - 1)), curr);

                    // Added in this order so the whole kilometre comes before the partial one.
                    wholeKmPaces.add(wholeKmPaceEntity);
                    wholeKmPaces.add(curEntity);

                } else {
                    // Middle kilometres, and the last one when the remainder is 0.09 km or less:
                    // the time between consecutive whole-km points over 1000.
                    long kmTimeSubSection = wholeKmTracks.get(i)
                            .getTimeStamp().getTime()
                            - wholeKmTracks.get(i - 1).getTimeStamp()
                            .getTime();
                    curr = calculator.calcPace(1000, kmTimeSubSection);
                    wholeKmPaceEntity = new ItemWholeKmPaceEntity((i + 1) + "",
                            curr);
                    wholeKmPaces.add(wholeKmPaceEntity);
                }
                // curr and, where a trailing part follows it, the last whole km (last) are
                // compared; maxPace ends as the lowest value and minPace as the highest.
                if (curr <= maxPace) {
                    maxPace = curr;
                }
                if (curr >= minPace) {
                    minPace = curr;
                }
                // last stays 0 until a trailing split is computed, and the > 0 test keeps that 0
                // out of maxPace.
                if (last > 0 && last <= maxPace) {
                    maxPace = last;
                }
                if (last >= minPace) {
                    minPace = last;
                }
            }
        }
    }

    /**
     * Shows a toast and closes. Callers must still return, since finish() does not stop the
     * running method.
     */
    final void showDataError() {
        ToastUtils.show(this, R.string.data_error);
        finish();
    }

    void initViews() {
        toolbar = initToolbar("运动小节", true);
        // This layout is the view captured as the share screenshot.
        mainLayout = findView(R.id.mainLayout);
        SViewPager viewPager = (SViewPager) findViewById(R.id.viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.indicator);
        indicatorPager = new IndicatorViewPager(indicator,
                viewPager);
        indicatorPager.setOnIndicatorPageChangeListener(new SportSummaryPageListener(this));
        indicatorPager.setAdapter(new SummaryTabAdapter(
                getSupportFragmentManager()));
        // Swiping is disabled, so pages change only through the indicator.
        viewPager.setCanScroll(false);
        // A limit of 4 covers all three other pages, so none is dropped when switching tabs.
        viewPager.setOffscreenPageLimit(4);
    }


    /**
     * Supplies tab views and page fragments. Index order is details, map, splits, chart, matching
     * tabTitles and tabIcons.
     */
    private class SummaryTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * SviewPager Tab的图标
         */
        private int[] tabIcons = new int[]{
                R.drawable.sport_summary_1_selector,
                R.drawable.sport_summary_2_selector,
                R.drawable.sport_summary_3_selector,
                R.drawable.sport_summary_4_selector};
        private LayoutInflater inflater;

        public SummaryTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is reused when given; otherwise a tab view is inflated. The icon is
            // drawn above the text.
            TextView tabView = (TextView) convertView;
            if (tabView == null) {
                tabView = (TextView) inflater.inflate(
                        R.layout.sport_summary_tab_layout, container, false);
            }
            tabView.setText(tabTitles[position]);
            tabView.setCompoundDrawablesWithIntrinsicBounds(0,
                    tabIcons[position], 0, 0);
            return tabView;
        }

        @Override
        public Fragment getFragmentForPage(int index) {
            Fragment resFragment = null;
            Bundle bundle = new Bundle();
            // Lists are wrapped in a one-element raw ArrayList because putParcelableArrayList
            // takes an ArrayList. Each page reads element 0 back.
            ArrayList trackEntitiesList;

            ArrayList wholeKmPacesList;
            ArrayList wholeKmTrackEntitiesList;
            switch (index) {
                case 0:
                    resFragment = new SummaryDetailsFragment();
                    trackEntitiesList = new ArrayList<List<TrackEntity>>();
                    trackEntitiesList.add(tracks);
                    bundle.putParcelableArrayList("trackEntities",
                            trackEntitiesList);
                    break;
                case 1:
                    resFragment = new SummaryMapFragment();
                    trackEntitiesList = new ArrayList<List<TrackEntity>>();
                    trackEntitiesList.add(tracks);
                    wholeKmPacesList = new ArrayList<List<ItemWholeKmPaceEntity>>();
                    wholeKmPacesList.add(wholeKmPaces);

                    wholeKmTrackEntitiesList = new ArrayList<List<TrackEntity>>();
                    wholeKmTrackEntitiesList.add(wholeKmTracks);

                    bundle.putParcelableArrayList("trackEntities",
                            trackEntitiesList);
                    bundle.putParcelableArrayList("wholeKmTrackEntitiesList",
                            wholeKmTrackEntitiesList);
                    // The receiving page must read this key with exactly the same spelling.
                    bundle.putParcelableArrayList("trakcWholeKmPaceArrayList",
                            wholeKmPacesList);


                    break;
                case 2:
                    resFragment = new SummarySubsectionFragment();

                    wholeKmPacesList = new ArrayList<List<ItemWholeKmPaceEntity>>();
                    wholeKmPacesList.add(wholeKmPaces);
                    bundle.putParcelableArrayList("trakcWholeKmPaceArrayList",
                            wholeKmPacesList);
                    // The splits page gets both bounds and the average pace text.
                    bundle.putDouble("maxPace", maxPace);
                    bundle.putString("avrPace", avrPaceText);
                    bundle.putDouble("minPace", minPace);
                    break;
                case 3:
                    resFragment = new SummaryChartFragment();
                    trackEntitiesList = new ArrayList<List<TrackEntity>>();
                    trackEntitiesList.add(tracks);
                    bundle.putParcelableArrayList("trackEntities",
                            trackEntitiesList);
                    break;
            }
            // Every page creation resets the toolbar title using the first tab's title.
            if (toolbar != null) {
                toolbar.setTitle("跑步" + tabTitles[0]);
            }
            // Common arguments every page receives besides its own data.
            bundle.putString("name", tabTitles[index]);
            bundle.putString("RECORD_ID", recordId);
            bundle.putBoolean("IS_CHINA", isChina);
            bundle.putSerializable("recordEntity", recordEntity);
            resFragment.setArguments(bundle);
            return resFragment;
        }

    }
}
