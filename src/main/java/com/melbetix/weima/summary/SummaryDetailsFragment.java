/*
 * Details page of the sport summary. After the lazy view is created, it takes the record from the
 * "recordEntity" argument and the track list, then fills text views and a round progress bar once
 * in initViews. Mileage values are divided by 1000 for display, and the time cost is split from
 * whole seconds into hours, minutes and seconds. A null pace, calorie or point value falls back to
 * "00:00" or "0".
 */
package com.melbetix.weima.summary;

import android.os.Bundle;
import android.widget.TextView;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;
import com.melbetix.weima.utils.CalculationUtil;
import com.melbetix.weima.utils.SportMathUtils;
import com.melbetix.weima.view.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 标题:详情
 */
public class SummaryDetailsFragment extends SummaryFragment {
    private RecordEntity recordEntity;
    private List<TrackEntity> tracks;
    /**
     * Pattern gives year, month and day, then 24-hour time and a fixed suffix, in the default
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm 开始");
    private CalculationUtil calculator;
    private RoundProgressBar progressBar;
    private TextView startTimeView;
    private TextView allMileageView;
    private TextView notRunMileageView;
    private TextView timeCostView;
    private TextView averagePaceView;
    private TextView calorieView;
    private TextView recordView;
    /**
     * Stays 0 when the record has no non-sport mileage.
     */
    private double notRunDistance = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.summary_sport_details_fragment);
        recordEntity = (RecordEntity) getArguments().getSerializable(
                "recordEntity");
        tracks = (List) getArguments().getParcelableArrayList(
                "trackEntities").get(0);
        calculator = new CalculationUtil(getActivity());
        if (recordEntity.getNonSportMileage() != null) {
            notRunDistance = recordEntity.getNonSportMileage();
        }
        initViews();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    void initViews() {
        startTimeView = (TextView) findViewById(R.id.textStartTime);
        allMileageView = (TextView) findViewById(R.id.textAllMileage);
        notRunMileageView = (TextView) findViewById(R.id.textNotRunMileage);
        timeCostView = (TextView) findViewById(R.id.textTimeCost);
        averagePaceView = (TextView) findViewById(R.id.textAveragePace);
        calorieView = (TextView) findViewById(R.id.textCalorie);
        recordView = (TextView) findViewById(R.id.textRecord);
        progressBar = (RoundProgressBar) findViewById(R.id.mRoundProgressBar);

        startTimeView.setText(dateFormat.format(recordEntity.getStartTime()));
        // Progress is mileage divided by 50, truncated: 2500 gives 50 and 5000 gives 100.
        progressBar.setProgress((int) (recordEntity.getMileage() / 50.0),
                true);
        progressBar.setFirstText(getResources().getString(R.string.details_mileage));
        progressBar.setSportTarget(5);
        progressBar.setSecondText(CommonConstant.twoDecimalFormat.format((recordEntity.getMileage() / 1000)));
        // The run distance excludes the non-sport part: (5200 - 200) / 1000 shows 5.00.
        allMileageView.setText(CommonConstant.twoDecimalFormat.format((recordEntity.getMileage() -
                notRunDistance) / 1000));
        notRunMileageView.setText(CommonConstant.twoDecimalFormat.format(notRunDistance / 1000));
        // timeCost is taken as whole seconds: 3725 gives 1 h, 2 min and 5 s, shown as 01:02:05.
        int totalSeconds = recordEntity.getTimeCost().intValue();
        int hours = totalSeconds / 3600;

        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        timeCostView.setText(formatTwoDigits(hours) + ":"
                + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
        averagePaceView.setText(recordEntity.getPace() != null ? SportMathUtils.formatPace(recordEntity.getPace()) : "00:00");
        calorieView.setText(recordEntity.getKilocalorie() != null ? CommonConstant.twoDecimalFormat.format((recordEntity.getKilocalorie())) : "0");
        recordView.setText(recordEntity.getPoint() != null ? recordEntity.getPoint() + "" : "0");
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    /**
     * Pads single digits: 7 gives "07", and 12 stays "12".
     */
    private String formatTwoDigits(int value) {
        return value > 9 ? value + "" : "0" + value;
    }
}
