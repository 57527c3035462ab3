/*
 * Shows a finished run's track on either a Baidu map or a Google map, chosen by the IS_CHINA
 * argument. onCreateViewLazy reads the track points, the whole-kilometre points and their paces
 * from the arguments, and initViews then shows one map layout and starts that map. The Baidu path
 * draws at once, while the Google path draws only when onMapReady hands over the map. drawTrack
 * collects the points and their bounds, draws the line, start and end markers and camera move,
 * then adds a kilometre-and-pace bitmap marker for each whole-kilometre point found in the track.
 * The lifecycle callbacks pause, resume and destroy only the Baidu MapView.
 */
package com.melbetix.weima.summary;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.ItemWholeKmPaceEntity;
import com.melbetix.weima.helper.GoogleMapHelper;
import com.melbetix.weima.helper.MapUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.utils.ViewMarkerUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SummaryMapFragment extends SummaryFragment implements OnMapReadyCallback {
    BaiduMap baiduMap;
    private MapView mapView;
    private UiSettings uiSettings;
    private FrameLayout baiduLayout;
    /**
     * Centre and spans of the track's bounding box in map coordinates, recomputed after every
     * point in drawTrack.
     */
    double centerLongitude, centerLatitude, lngSpan, latSpan;
    /**
     * Track extremes in map coordinates; a minLatitude of zero is read as "not set yet" by
     * drawTrack.
     */
    private double maxLongitude, maxLatitude, minLatitude, minLongitude;

    /**
     * Track points in Baidu coordinates, in track order, so an index into trackEntities is also an
     * index here.
     */
    private List<LatLng> baiduPoints;
    /**
     * Points whose entity is flagged as a whole kilometre.
     */
    private List<LatLng> baiduHighlightPoints;

    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private FrameLayout googleLayout;
    private List<com.google.android.gms.maps.model.LatLng> googlePoints;
    private List<com.google.android.gms.maps.model.LatLng> googleHighlightPoints;

    /**
     * Overwritten from the arguments and then decides which map, lists and lifecycle handling are
     * used everywhere.
     */
    private boolean isChina = true;
    private List<TrackEntity> trackEntities, wholeKmTrackEntities;

    private List<ItemWholeKmPaceEntity> wholeKmPaces;

    /**
     * Runs the delayed MapRefreshTask posted after the Baidu track is drawn.
     */
    Handler handler = new MapHandler(this);

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.summary_sport_map_fragment);
        // The arguments must be read before initViews, because the map setup and drawTrack read
        // isChina and these lists.
        isChina = getArguments().getBoolean("IS_CHINA");
        // Each list arrives as the first element of a parcelable array list and is unwrapped with
        // get(0).
        trackEntities = (List) getArguments().getParcelableArrayList(
                "trackEntities").get(0);
        // Entries here are looked up in trackEntities with indexOf, so they must be equal to
        // entries of that list.
        wholeKmTrackEntities = (List) getArguments().getParcelableArrayList("wholeKmTrackEntitiesList").get(0);
        wholeKmPaces = (List) getArguments().getParcelableArrayList("trakcWholeKmPaceArrayList").get(0);

        initViews();

    }

    @Override
    void initViews() {
        googleLayout = (FrameLayout) findViewById(R.id.google_layout);
        baiduLayout = (FrameLayout) findViewById(R.id.baidu_layout);
        // Exactly one of the two map layouts is visible.
        googleLayout.setVisibility(isChina ? View.GONE : View.VISIBLE);
        baiduLayout.setVisibility(isChina ? View.VISIBLE : View.GONE);
        if (isChina) {
            // Only the chosen map's point lists are created; the other pair stays null.
            baiduPoints = new ArrayList<>();
            baiduHighlightPoints = new ArrayList<>();
            initBaiduMap();
        } else {
            googlePoints = new ArrayList<>();
            googleHighlightPoints = new ArrayList<>();
            initGoogleMap();
        }
    }

    private void initBaiduMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        MapStatusUpdate status = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(9).build());
        baiduMap.setMapStatus(status);
        uiSettings = baiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);

        baiduMap.setMyLocationEnabled(true);

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The Baidu map is ready right away, so the track is drawn here; the Google path waits for
        // onMapReady.
        drawTrack(trackEntities);
    }

    private void drawTrack(List<TrackEntity> trackEntities) {
        int len = trackEntities.size();
        if (len != 0) {
            for (int i = 0; i < len; i++) {
                TrackEntity entity = trackEntities.get(i);
                double lat = entity.getLatitude();
                double lon = entity.getLongitude();
                // Bounds are kept in the chosen map's coordinates, so for Baidu they use the
                // converted point rather than raw GPS.
                double mapLat = 0;
                double mapLon = 0;

                if (isChina) {
                    LatLng baiduLatLng = MapUtils.convertGpsToBaidu(new LatLng(lat, lon));
                    baiduPoints.add(baiduLatLng);
                    mapLat = baiduLatLng.latitude;
                    mapLon = baiduLatLng.longitude;
                    // The flag may be null, which counts as not a whole kilometre.
                    if (entity.getIsIntegerKM()!=null && entity.getIsIntegerKM() == 1) {
                        baiduHighlightPoints.add(baiduLatLng);
                    }
                } else {
                    com.google.android.gms.maps.model.LatLng googlePoint = new com.google.android.gms.maps.model.LatLng(lat, lon);
                    googlePoints.add(googlePoint);
                    mapLat = googlePoint.latitude;
                    mapLon = googlePoint.longitude;
                    if (entity.getIsIntegerKM() !=null && entity.getIsIntegerKM() == 1) {
                        googleHighlightPoints.add(googlePoint);
                    }
                }
                // A zero minimum latitude means the bounds have not been set yet
                if (minLatitude == 0) {
                    minLongitude = mapLon;
                    minLatitude = mapLat;
                    maxLatitude = mapLat;
                    maxLongitude = mapLon;
                } else {
                    minLatitude = mapLat < minLatitude ? mapLat : minLatitude;
                    maxLatitude = maxLatitude < mapLat ? mapLat : maxLatitude;
                    minLongitude = mapLon < minLongitude ? mapLon : minLongitude;
                    maxLongitude = maxLongitude < mapLon ? mapLon : maxLongitude;
                }
                // Example: latitudes 31.2, 31.1, 31.3 set all bounds to 31.2, then lower the
                // minimum to 31.1, then raise the maximum to 31.3, giving centre 31.2 and latSpan
                // 0.2.
                centerLatitude = (maxLatitude + minLatitude) * 0.5;
                centerLongitude = (maxLongitude + minLongitude) * 0.5;
                lngSpan = maxLongitude - minLongitude;
                latSpan = maxLatitude - minLatitude;
            }
            if (isChina) {
                // The refresh task is posted for one second later, the same length as the tilt
                // animation to an overlook of -30.
                handler.postDelayed(new MapRefreshTask(this), 1000);
                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .overlook(-30).build());
                baiduMap.animateMapStatus(status, 1000);
                // Drawn 10 wide in orange; len is non-zero here, so the first and last points used
                // for the markers exist.
                MapUtils.drawPolyline(mapView, baiduPoints, 10, Color.parseColor("#fe7327"));
                MapUtils.addResourceMarkerToView(mapView, baiduPoints.get(0),
                        R.drawable.sport_map_startmarker_icon);
                MapUtils.addResourceMarkerToView(mapView,
                        baiduPoints.get(baiduPoints.size() - 1),
                        R.drawable.sport_map_endmarker_icon);

            } else {
                // googleMap was assigned in onMapReady just before drawTrack was called.
                GoogleMapHelper.drawPolyline(googleMap, googlePoints, 10,
                        Color.parseColor("#fe7327"));
                GoogleMapHelper.addMarker(googleMap, googlePoints.get(0).latitude, googlePoints.get(0).longitude, R.drawable.sport_map_startmarker_icon);
                GoogleMapHelper.addMarker(googleMap, googlePoints.get(googlePoints.size() - 1).latitude, googlePoints.get(googlePoints.size() - 1).longitude, R.drawable.sport_map_endmarker_icon);
                // Only every tenth point is used to build the camera bounds
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                int includedCount = 0;
                // Example: 25 points include indices 0, 10 and 20, so a final point between
                // samples may fall outside the bounds.
                for (int i = 0; googlePoints.size() - 1 >= i; i += 10) {
                    builder.include(googlePoints.get(i));
                    includedCount++;
                }
                // includedCount is at least one whenever points exist, so this check mainly waits for
                // the map to be set.
                if (includedCount > 0 && googleMap != null) {
                    // Zero padding fits the sampled bounds edge to edge.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
                    Logger.t("SummaryMapFragment").d("googleMap : 0");
                }

            }
            // wholeKmPaces is read at the same index, so it needs at least as many entries as
            // wholeKmTrackEntities.
            int wholeKmLen = wholeKmTrackEntities.size();
            for (int i = 0; i < wholeKmLen; i++) {
                View kmView = View.inflate(getActivity(), R.layout.map_overlay, null);
                TextView kmText = (TextView) kmView.findViewById(R.id.sport_summary_km_view_text);
                // Labels count from 1 for the first whole kilometre.
                kmText.setText((i + 1)+"");
                TextView kmPace = (TextView) kmView.findViewById(R.id.sport_summary_pace_view_text);
                kmPace.setText(CommonConstant.twoDecimalFormat.format(wholeKmPaces.get(i).getPace()));
                // The matching index in the track also picks the converted point, because points
                // were appended in track order; entries not found get no marker.
                int index = trackEntities.indexOf(wholeKmTrackEntities.get(i));
                if (index >= 0) {
                    if (isChina) {
                        // The inflated label view is rendered to a bitmap and used as the marker
                        // icon.
                        MapUtils.addBitmapMarker(mapView.getMap(), baiduPoints.get(index), ViewMarkerUtils.getBitmapFromView(kmView));
                    } else {
                        GoogleMapHelper.addBitmapMarker(googleMap, googlePoints.get(index), ViewMarkerUtils.getBitmapFromView(kmView));
                    }
                }
            }
        } else {
            // An empty track closes the screen and shows a failure toast.
            getActivity().finish();
            ToastUtils.showToast(getActivity(), R.string.sport_get_history_failed);
        }

    }

    @Override
    protected void onPauseLazy() {
        if (isChina) {
            // Only the Baidu MapView is driven by this fragment's lifecycle; the Google map lives
            // in a child fragment.
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }
        super.onPauseLazy();
    }

    @Override
    protected void onDestroyViewLazy() {
        if (isChina) {
            // The MapView is released and nulled, so nothing may use it after the view is
            // destroyed.
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyViewLazy();

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (isChina) {
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }
    }

    private void initGoogleMap() {
        // Requests the map only while none is held; getMapAsync reports back through onMapReady.
        if (googleMap == null) {
            Logger.t("SummaryMapFragment").d("initializeMap: " + (getChildFragmentManager().findFragmentById(R.id.map) == null));
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.t("SummaryMapFragment").d("initializeMap: onMapReady");
        this.googleMap = googleMap;
        drawTrack(trackEntities);
    }
}
