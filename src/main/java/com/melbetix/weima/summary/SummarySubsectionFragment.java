/*
 * Draws a bar chart of the pace for each kilometre, with the average and fastest pace shown above
 * it. onCreateViewLazy reads the pace list, the maximum and minimum pace and the average pace text
 * from the arguments, finds the views, derives the chart sizes, and then calls drawChart.
 * drawChart clears the chart and adds one inflated row per kilometre, holding a mileage label and
 * a bar whose width grows with the gap between that kilometre's pace and maxPace.
 */
package com.melbetix.weima.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.weima.R;
import com.melbetix.weima.entity.ItemWholeKmPaceEntity;
import com.melbetix.weima.utils.DensityUtil;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.utils.SportMathUtils;

import java.util.List;

public class SummarySubsectionFragment extends SummaryFragment {

    private LinearLayout chartLayout;
    private int chartWidth;
    private TextView averagePaceView;
    private TextView fastestPaceView;
    private List<ItemWholeKmPaceEntity> wholeKmPaces;
    private double maxPace;
    private double minPace;
    /**
     * maxPace minus minPace, the divisor that scales every bar's variable width.
     */
    private double paceRange;
    private LayoutInflater inflater;
    private String averagePace;
    /**
     * Width every bar starts from, so the bar at maxPace still shows its text.
     */
    private int minBarWidth;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.summary_sport_subsection_fragment);
        wholeKmPaces = (List) getArguments().getParcelableArrayList("trakcWholeKmPaceArrayList").get(0);

        maxPace = getArguments().getDouble("maxPace");
        averagePace = getArguments().getString("avrPace");
        minPace = getArguments().getDouble("minPace");
        // initViews must run before drawChart, which uses the chart layout and the inflater it
        // sets.
        initViews();
        // Width shared out among the bars beyond minBarWidth; for example, a 1080 px screen at
        // density 3 loses 660 px to 220 dp, leaving 420 px.
        chartWidth = DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 220);
        paceRange = maxPace - minPace;
        minBarWidth = DensityUtil.dip2px(getActivity(), 100);
        drawChart();
    }

    private void drawChart() {
        // Clearing first keeps a repeated call from adding duplicate rows.
        chartLayout.removeAllViews();
        
        
        averagePaceView.setText(averagePace);
        // A zero maxPace is shown as "00:00" instead of being formatted.
        fastestPaceView.setText(maxPace == 0 ? "00:00" : SportMathUtils.formatPace(maxPace));
        
        int barHeight = DensityUtil.dip2px(getContext(), 30);
        for (ItemWholeKmPaceEntity itemWholeKmPaceEntity : wholeKmPaces) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.sport_map_chart_item, null);
            LinearLayout.LayoutParams barLayoutParams = 
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
            LinearLayout.LayoutParams kmLayoutParams = 
                    new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 78), barHeight);
            Button kmView = (Button) item.findViewById(R.id.btnMileage);
            Button barView = (Button) item.findViewById(R.id.btnPace);
            kmView.setText(itemWholeKmPaceEntity.getNumMileage());
            // Example for the width set next: maxPace 6.0, minPace 4.0 and chartWidth 420 give a
            // pace of 5.0 a width of 1.0 × 420 / 2.0 = 210 plus minBarWidth, and a pace of 6.0
            // gets only minBarWidth.
            barView.setText(SportMathUtils.formatPace(itemWholeKmPaceEntity.getPace()));
            // Slower kilometres get longer bars, scaled over the pace range (maxPace holds the fastest)
            barLayoutParams.width = ((int) ((maxPace - itemWholeKmPaceEntity.getPace()) * chartWidth / paceRange)) + minBarWidth;
            barLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 5);
            barLayoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 5);
            kmLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 5);
            kmLayoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 5);
            barView.setLayoutParams(barLayoutParams);
            kmView.setLayoutParams(kmLayoutParams);

            // Rows are added in the list's order, one per kilometre.
            chartLayout.addView(item);
        }

    }

    /**
     * Left empty because the chart is built in onCreateViewLazy.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    void initViews() {
        averagePaceView = (TextView) findViewById(R.id.textAveragePace);
        fastestPaceView = (TextView) findViewById(R.id.textFastestPace);
        chartLayout = (LinearLayout) findViewById(R.id.chartLayout);
        // The activity's inflater is used to create each chart row.
        inflater = getActivity().getLayoutInflater();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }


}
