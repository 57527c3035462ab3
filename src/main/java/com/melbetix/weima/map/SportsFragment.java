/*
 * Runs the sports home screen: a four-page looping pager holds round progress bars for total and
 * weekly distance, with a GPS signal icon, air quality text and a start button around them.
 * onCreateView registers with EventBus, binds the views, fills in the sums and builds a Google API
 * client with Drive. onStart connects the client, onResume starts GPS updates and animates any bar
 * whose sum changed, onStop undoes both, and onDestroy unregisters. Distance sums come from
 * SportDbManager in metres and are kept here in kilometres. Each bar animation runs on its own
 * HandlerThread through MileageProgressHandler, and server requests pass this fragment to separate
 * listener objects.
 */
package com.melbetix.weima.map;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.AQIMessage;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.mapevent.GpsEvent;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.SportMathUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.RoundProgressBar;
import com.melbetix.weima.view.bootstrapstyle.WeiMaBootstrapStyle;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.drakeet.materialdialog.MaterialDialog;

public class SportsFragment extends Fragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, GoogleApiClient.OnConnectionFailedListener {
    MaterialDialog materialDialog;
    ViewPager viewPager;
    String teamName, points, pointsPerKilometer, remainingPoints;
    TextView locationText, scoreText, sportsMultipleText, todayScoreText;
    private List<View> pageViews;
    private GoogleApiClient googleApiClient;
    private TextView conditionText;
    private TextView aqiText;

    private LocationManager locationManager;
    private boolean started = false;
    /**
     * Created with the fragment, so the same instance is registered in onResume and removed in
     * onStop.
     */
    private LocationListener locationListener = new SportLocationListener(this);


    private ImageView gpsImage;
    /**
     * Both mileages are in kilometres; updateStatistics sets them, and onResume animates from
     * them.
     */
    private double totalMileage;
    private double weekMileage;
    private SportDbManager sportRecordDao;

    private RoundProgressBar totalProgressBar;
    private RoundProgressBar weekProgressBar;
    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_sports_layout, container, false);
        // Registered here and unregistered in onDestroy. onEvent receives GpsEvent updates while
        // registered. A view made again after a detach finds it still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        sportRecordDao = SportDbManager.getInstance(getContext());
        bindViews(view);
        // The dao must be assigned and the views bound before this call, because it queries the
        // dao and writes into both progress bars.
        updateStatistics();
        // Failures reach onConnectionFailed; the client is connected in onStart and disconnected
        // in onStop.
        googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(Drive.API).addScope(Drive.SCOPE_FILE).addOnConnectionFailedListener(this).build();
        // A cached AQI message skips the request. showAqi ignores a null message, so with no cache
        // the text waits for handleAqiResponse.
        if (MelbeTixApplication.getInstance().getAqiMessage() == null) {
            loadAqi();
        }
        showAqi(MelbeTixApplication.getInstance().getAqiMessage());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("SportsFragment.onResume");
        // Fetched lazily here; onStop reuses it to remove the listener.
        if (locationManager == null) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        }
        // Updates come from the GPS provider with a minimum interval of 5000 ms and a minimum
        // distance of 10 m, and are not requested when no location permission is held.
        if (!isLocationPermissionDenied())
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);
        // The week sum is divided by 1000 (12345 m gives 12.345) and passed through
        // twoDecimalFormat and back to a double before the comparison.
        double weekKm = Double.parseDouble(CommonConstant.twoDecimalFormat.format(sportRecordDao.sumWeekDistance(MelbeTixApplication.getInstance().getUserInfo().getUserId()) / 1000.0));
        if (weekMileage != weekKm) {
            // Animates the week bar from the previous value to the new one; 15 matches the weekly
            // target given to setSportTarget in initPager.
            animateProgress(weekProgressBar, weekMileage, weekKm, 15);
        }
        double totalKm = Double.parseDouble(CommonConstant.twoDecimalFormat.format(sportRecordDao.sumDistanceForUser(MelbeTixApplication.getInstance().getUserInfo().getUserId()) / 1000.0));
        if (totalMileage != totalKm) {
            // Same for the total bar, with an end value of 0.
            animateProgress(totalProgressBar, totalMileage, totalKm, 0);
        }
        // Refreshes the stored mileages, so the next onResume compares against these sums.
        updateStatistics();
    }

    // True only when neither fine nor coarse location permission is granted.
    private boolean isLocationPermissionDenied() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only when the application's needsRefresh flag is false and the client is not
        // already connected.
        if (!MelbeTixApplication.getInstance().needsRefresh && !googleApiClient.isConnected())
            googleApiClient.connect();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("SportsFragment.onStop");
        // Removal runs under the same permission check as registration in onResume.
        if (!isLocationPermissionDenied())
            if (locationListener != null)
                locationManager.removeUpdates(locationListener);
        if (googleApiClient.isConnected())
            googleApiClient.disconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void bindViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
        // The spinner's end offset is 24 dp, converted to pixels for this screen.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        refreshLayout.setRefreshing(true);

        gpsImage = (ImageView) view.findViewById(R.id.imageViewGps);
        // The starting icon shows whether the application is listening for GPS; onEvent changes it
        // later.
        gpsImage.setImageResource(MelbeTixApplication.getInstance().isGpsListening() ? R.drawable.runing_signal_two : R.drawable.runing_signal_one);
        // initPager creates the progress bars, so it must run before anything writes to them.
        initPager(view);
        locationText = (TextView) view.findViewById(R.id.textLocation);
        todayScoreText = (TextView) view.findViewById(R.id.tv_running_today_score);
        scoreText = (TextView) view.findViewById(R.id.tv_ruuning_fenshu);
        sportsMultipleText = (TextView) view.findViewById(R.id.tv_sports_beishu);
        conditionText = (TextView) view.findViewById(R.id.textCondition);
        aqiText = (TextView) view.findViewById(R.id.textConditionAqi);
        view.findViewById(R.id.imageViewShare).setVisibility(View.GONE);
        BootstrapButton bootstrapStartSportButton = (BootstrapButton) view.findViewById(R.id.ll_running_start_sports);
        bootstrapStartSportButton.setBootstrapBrand(new WeiMaBootstrapStyle(getActivity()));
        bootstrapStartSportButton.setOnClickListener(new StartSportClickListener(this));

        ImageView leftArrow = (ImageView) view.findViewById(R.id.running_left);
        // Brought to the front so the left arrow draws above the pager.
        leftArrow.bringToFront();
        leftArrow.setOnClickListener(new PrevPageClickListener(this));
        view.findViewById(R.id.running_right).setOnClickListener(new NextPageClickListener(this));
    }

    private void initPager(View view) {
        pageViews = new ArrayList<View>();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // All four pages share one layout. Only the second and third get progress bars; the first
        // and last exist for the wrap-around in onPageSelected.
        View page1 = inflater.inflate(R.layout.running_page, null);
        View page2 = inflater.inflate(R.layout.running_page, null);
        View page3 = inflater.inflate(R.layout.running_page, null);
        View page4 = inflater.inflate(R.layout.running_page, null);
        // 将View装入数组
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        pageViews.add(page4);
        viewPager = (ViewPager) view.findViewById(R.id.vp_running);

        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.addOnPageChangeListener(this);
        // Starts on index 1, the total mileage page, without animation.
        viewPager.setCurrentItem(1, false);

        totalProgressBar = (RoundProgressBar) page2.findViewById(R.id.mRoundProgressBar2);
        totalProgressBar.setShape(0);
        // The total bar starts full at 100; its text carries the value.
        totalProgressBar.setProgress(100, true);
        totalProgressBar.setFirstText(getResources().getString(R.string.sport_hole_km));
        // On first creation totalMileage is still 0, so this shows 0.0 until updateStatistics
        // replaces the text.
        totalProgressBar.setSecondText(totalMileage + "");

        weekProgressBar = (RoundProgressBar) page3.findViewById(R.id.mRoundProgressBar2);

        weekProgressBar.setFirstText(getResources().getString(R.string.sport_week_km));
        // A weekly target of 15, the same divisor updateStatistics uses for the week percentage.
        weekProgressBar.setSportTarget(15);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Wraps the outer pages around so the pager loops between the two middle pages
    @Override
    public void onPageSelected(int position) {
        if (pageViews.size() > 1) {
            // Swiping from index 1 to 0 jumps to 2, and from 2 to 3 jumps to 1, so the two bar
            // pages alternate without end.
            if (position < 1) {
                viewPager.setCurrentItem(2, false);
            } else if (position > 2) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showAqi(AQIMessage aqiMessage) {

        // A null message leaves the text as it was.
        if (aqiMessage != null) {
            String condition = aqiMessage.getArea() + "  AQI " + aqiMessage.getAqi();
            conditionText.setText(condition);
            SportMathUtils.setAqiText(aqiText, aqiMessage.getAqi(), aqiMessage.getQuality());

        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh syncs the records with the server, reloads the sums and resends the
        // location.
        getActivity().startService(new Intent(getActivity(), SportDataService.class));
        updateStatistics();
    }

    /**
     * Drives one progress animation on its own HandlerThread. The constructor posts
     * progressRunnable, and each message carrying a mileage string, with a progress value in arg1,
     * updates the bar. The loop stops once that mileage reaches targetMileage.
     */
    class MileageProgressHandler extends Handler {
        Bundle data = new Bundle();
        double startMileage;
        double endMileage;
        Runnable progressRunnable = new MileageUpdateRunnable(this);
        private double targetMileage;
        private RoundProgressBar progressBar;
        private HandlerThread worker;

        public MileageProgressHandler(Looper looper, RoundProgressBar bar, double start, double target,
                                      double end, HandlerThread worker) {
            super(looper);
            this.startMileage = start;
            this.targetMileage = target;
            this.progressBar = bar;
            this.worker = worker;
            this.endMileage = end;
            post(progressRunnable);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle bundle = message.getData();
            String mileage = bundle.getString("mileage");
            // Messages without a mileage string are ignored, including the empty message
            // animateProgress sends right after construction.
            if (!TextUtils.isEmpty(mileage)) {
                progressBar.setProgress(message.arg1, true);
                // For a target of 12.5, a message with 12.5 stops the loop, while one with 12.4
                // posts progressRunnable again.
                if (Double.parseDouble(bundle.getString("mileage")) >= targetMileage) {
                    progressBar.setSecondText(bundle.getString("mileage"));
                    removeCallbacks(progressRunnable);
                    // Quitting ends the worker thread, so a finished animation leaves no thread
                    // running.
                    worker.quit();
                } else {
                    progressBar.setSecondText(bundle.getString("mileage"));
                    post(progressRunnable);
                }
            }
        }
    }


    /**
     * EventBus delivers GpsEvent here by the onEvent method name while the fragment is registered.
     * The four known states map to four signal icons, and any other state leaves the icon as it
     * is.
     */
    public void onEvent(GpsEvent gpsEvent) {
        Logger.t("@@").d("Gps_EXCELLENT.re");
        if (gpsEvent.getGpsState() == GpsEvent.Gps_NONE) {
            gpsImage.setImageResource(R.drawable.runing_signal_one);
        } else if (gpsEvent.getGpsState() == GpsEvent.Gps_SOSO) {
            gpsImage.setImageResource(R.drawable.runing_signal_two);
        } else if (gpsEvent.getGpsState() == GpsEvent.Gps_GOOD) {
            gpsImage.setImageResource(R.drawable.runing_signal_three);
        } else if (gpsEvent.getGpsState() == GpsEvent.Gps_EXCELLENT) {
            gpsImage.setImageResource(R.drawable.runing_signal_four);
        }
    }


    private void animateProgress(RoundProgressBar progressBar, double start, double target, double end) {
        // A target of zero or less starts no thread, so an empty history never animates.
        if (target <= 0)
            return;
        // Each animation gets a new thread, named after the bar's view id.
        HandlerThread progressThread = new HandlerThread(progressBar.getId() + "");
        progressThread.start();
        MileageProgressHandler mileageProgressHandler = new MileageProgressHandler(progressThread.getLooper(), progressBar, start, target, end, progressThread);
        mileageProgressHandler.sendEmptyMessage(0);
    }

    private void updateStatistics() {
        loadAqi();
        // Database sums are in metres; dividing by 1000.0 keeps the fraction, so 12345 becomes
        // 12.345 km.
        this.totalMileage = sportRecordDao.sumDistanceForUser(MelbeTixApplication.getInstance().getUserInfo().getUserId()) / 1000.0;
        this.weekMileage = sportRecordDao.sumWeekDistance(MelbeTixApplication.getInstance().getUserInfo().getUserId()) / 1000.0;
        Logger.d("totalMileage : " + totalMileage + "    weekTotalMileage : " + weekMileage);
        totalProgressBar.setSecondText(CommonConstant.twoDecimalFormat.format(totalMileage));
        weekProgressBar.setSecondText(CommonConstant.twoDecimalFormat.format(weekMileage));
        // Week percentage against a 15 km target, cut to an int: 6 km gives 40, and 18 km gives
        // 120, which is above full.
        weekProgressBar.setProgress((int) (weekMileage * 100 / 15), true);
        // Shows the current month's point sum, formatted with integerFormat.
        weekProgressBar.setThirdText("已得:" + CommonConstant.integerFormat.format(sportRecordDao.sumCurrentMonthPoints(MelbeTixApplication.getInstance().getUserInfo().getUserId())) + " 码");

        // The nearby team query runs only once the application holds a location, and it sends
        // latitude and longitude as strings.
        if (MelbeTixApplication.getInstance().getLocation() != null) {
            WeimaApi.getNearbyTeam(getContext(), MelbeTixApplication.getInstance().getLocation().getLatitude()
                    + "", MelbeTixApplication.getInstance().getLocation().getLongitude() + "", MelbeTixApplication.getInstance().getUserInfo().getUserId(), new TeamInfoResponseListener(this));//送到后台
        }
    }


    private void loadAqi() {
        AqiResponseListener aqiResponseListener = new AqiResponseListener(this);
        // Coordinates come from stored preferences; with none stored, both default to 0 and the
        // query sends 0.0,0.0.
        LatLng location = new LatLng(PreferenceHelper.getFloatPref(getContext(), "lat", 0),
                PreferenceHelper.getFloatPref(getContext(), "lon", 0));
        String data = location.latitude + "," + location.longitude;
        WeimaApi.queryAqi(getContext(), MelbeTixApplication.getInstance().getUserInfo().getUserId(), data, aqiResponseListener);
    }

    void handleAqiResponse(final String responseString) {
        // The type token keeps the generic ResponseEntity<AQIMessage> type for Gson.
        Type type = new AqiMessageTypeToken(this).getType();
        final ResponseEntity<AQIMessage> responseEntity = GsonUtil.fromJsonType(responseString, type);
        if (responseEntity.getSuccess()) {
            // Only the first data entry is used; an empty list makes get(0) throw.
            AQIMessage aqiMessage = responseEntity.getData().get(0);
            // Caching it lets onCreateView skip the request next time.
            MelbeTixApplication.getInstance().setAqiMessage(aqiMessage);
            showAqi(aqiMessage);
        } else {
            JsonUtils.getErrorCode(responseString);
        }
    }

    final void showGpsDialog() {
        // Kept in a field; the cancel and settings buttons get listener objects bound to this
        // fragment.
        materialDialog = new MaterialDialog(getActivity()).setTitle(R.string.window_title).setMessage(R.string.window_open_gps)
                .setNegativeButton(R.string.common_title_cancel, new CancelClickListener(this))
                .setPositiveButton(R.string.common_title_confirm, new LocationSettingsClickListener(this));
        materialDialog.show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Five service-level errors show the platform's resolution dialog; any other code only
        // shows a toast.
        if (connectionResult.getErrorCode() == ConnectionResult.SERVICE_DISABLED
                || connectionResult.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || connectionResult.getErrorCode() == ConnectionResult.SERVICE_INVALID
                || connectionResult.getErrorCode() == ConnectionResult.SERVICE_MISSING
                || connectionResult.getErrorCode() == ConnectionResult.SERVICE_MISSING_PERMISSION
        ) {
            showGoogleError(connectionResult.getErrorCode());
        } else {
            ToastUtils.showToast(getActivity(), "google service is install");
        }
    }

    private void showGoogleError(int errorCode) {
        // Create a fragment for the error dialog
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getFragmentManager(), "errordialog");
    }

    // Called from ErrorDialogFragment when the dialog is dismissed.
    public static void onErrorDialogDismissed() {
    }

    // A fragment to display an error dialog
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = getArguments().getInt("dialog_error");
            // The key matches the one showGoogleError writes; 1001 is the request code the dialog
            // reports back to the activity with.
            return GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1001);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Calls the static hook when the dialog is dismissed.
            onErrorDialogDismissed();
        }
    }
}
