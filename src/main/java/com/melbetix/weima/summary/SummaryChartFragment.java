/*
 * Chart page of the sport summary. Once its lazy view is created, it reads the track list from the
 * "trackEntities" argument and finds a bar chart with its left and right axis views. It then fills
 * them with per-point values: altitudes feed the bars and right axis, speeds feed the line and
 * left axis.
 */
package com.melbetix.weima.summary;

import android.os.Bundle;

import com.melbetix.db.TrackEntity;
import com.melbetix.weima.R;
import com.melbetix.weima.view.AltitudeBarChar;
import com.melbetix.weima.view.AltitudeBarCharRightYAxis;
import com.melbetix.weima.view.AltitudeBarCharYAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题:图表
 */
public class SummaryChartFragment extends SummaryFragment {
    private List<TrackEntity> tracks;
    private AltitudeBarChar altitudeSpeedChart;
    private AltitudeBarCharYAxis leftYAxis;
    private AltitudeBarCharRightYAxis rightYAxis;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.summary_sport_chart_fragment);
        // Element 0 of the wrapped list sent by SportSummaryActivity is the track list.
        tracks = (List) getArguments()
                .getParcelableArrayList("trackEntities").get(0);
        initViews();
        this.setChartData();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved with the same key and the same one-element wrapping as the arguments.
        ArrayList trackEntities = new ArrayList<List<TrackEntity>>();

        trackEntities.add(tracks);

        outState.putParcelableArrayList("trackEntities", trackEntities);

        super.onSaveInstanceState(outState);
    }

    @Override
    void initViews() {

        altitudeSpeedChart = (AltitudeBarChar) findViewById(R.id.sport_summary_altitude_speed_BarChar);
        leftYAxis = (AltitudeBarCharYAxis) findViewById((R.id.sport_summary_altitude_speed_BarCharY));
        rightYAxis = (AltitudeBarCharRightYAxis) findViewById(R.id.sport_summary_altitude_speed_BarCharY2);
    }

    private void setChartData() {
        List<Double> altitudes = new ArrayList<Double>();
        List<Double> speeds = new ArrayList<Double>();
        for (TrackEntity trackEntity : tracks) {
            // Points whose isIntegerKM is 1 get -100000 in place of their altitude; a null flag
            // counts as an ordinary point.
            if (trackEntity.getIsIntegerKM() != null && trackEntity.getIsIntegerKM() == 1) {
                altitudes.add(-100000d);
            } else {
                altitudes.add(trackEntity.getAltitude());
            }
            speeds.add(trackEntity.getSpeed());
        }
        if (altitudes != null && speeds != null) {
            rightYAxis.setBarValues(altitudes);
            // The bar count is one less than the number of points, e.g. 120 points give 119.
            altitudeSpeedChart.setBarCount(altitudes.size() - 1);
            altitudeSpeedChart.setBarValues(altitudes);
            leftYAxis.setBarValues(speeds);
            altitudeSpeedChart.setLineData(speeds);
        }
    }


    @Override
    protected void onResumeLazy() {

        super.onResumeLazy();
    }

}
