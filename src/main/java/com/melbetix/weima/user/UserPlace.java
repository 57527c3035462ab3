/*
 * Lets the user pick a place on a Baidu map and hands its text back to the caller. onCreate sets
 * up the toolbar, search field and clear button, turns on map gestures and the compass, hides the
 * zoom controls, sets a map click listener, starts a location client and creates a geocoder. The
 * first location callback stops the client, marks the point and fills the search field with its
 * address. On back or the toolbar home button, the field's text is returned with result code 9.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;

public class UserPlace extends BasicActivity {
    /**
     * Package-visible, unlike the other view fields; saveResult returns its text and applyLocation
     * fills it.
     */
    EditText searchInput;
    GeoCoder geoCoder;
    private MapView mapView;
    private Toolbar toolbar;
    private BaiduMap baiduMap;
    /**
     * Last point marked by showPlaceMarker; clearSelection resets it to null.
     */
    private LatLng selectedPoint;
    /**
     * Stays null until startLocating runs, so onDestroy checks it before stopping.
     */
    private LocationClient locationClient = null;

    /**
     * Static bridge so other classes of the package can reach the private showPlaceMarker.
     */
    static void showPlaceMarker(UserPlace place, LatLng point) {
        place.showPlaceMarker(point);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_data_place_layout);
        // initViews runs first: it sets searchInput, mapView and baiduMap, which the map setup and
        // later location callbacks use.
        initViews();
        initSearchCancel();
        initMap();
        initGeoCoder();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a teardown before setup finished; mapView.onDestroy is the
        // MapView's lifecycle hook, and the geocoder is released with destroy.
        if (locationClient != null) locationClient.stop();
        if (baiduMap != null) baiduMap.clear();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, because a result set after
        // finishing would not reach the caller.
        saveResult();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button returns the same result as back.
            saveResult();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * *********************************************************************
     * Initialization
     */
    private void initViews() {
        toolbar = initToolbar("地点");
        searchInput = (EditText) findViewById(R.id.input);
        searchInput.setTextColor(Color.parseColor("#444444"));
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        mapView.setClickable(true);
    }

    private void initSearchCancel() {
        setClickListenerById(R.id.search_cancel, new UserPlaceClearListener(this));
    }

    private void initMap() {
        if (mapView != null) {
            BaiduMap map = mapView.getMap();
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setCompassEnabled(true);
            hideZoomControls(mapView);
            hideZoomControlsCopy(mapView);
            // The map starts at zoom level 18.
            map.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
            map.setMyLocationEnabled(true);
            //百度地图点击事件
            map.setOnMapClickListener(new UserPlaceMapClickListener(this));
            // Location starts only when the map view exists.
            startLocating();
        }
    }

    /**
     * Requests a location every 1000 ms with GPS on, coordinate type bd09ll to match the map's
     * LatLng, and address type all so getAddrStr can carry an address. PlaceLocationListener stops
     * the client after its first callback.
     */
    public void startLocating() {
        BDLocationListener locationListener = new PlaceLocationListener();
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationOption.setAddrType("all");
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    private void initGeoCoder() {
        // Geocode results are delivered to GeoCodeResultListener, which is built with this
        // activity.
        GeoCodeResultListener geoCodeListener = new GeoCodeResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
    }

    /**
     * Returns the search field's text under the extra place with result code 9, the same number as
     * the caller's request code, not RESULT_OK. An empty field returns an empty string.
     */
    private void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("place", searchInput.getText().toString());
        setResult(9, intent);
    }
    /**********************************************************************
     * Helpers
     **********************************************************************
     */

    private void showPlaceMarker(LatLng place) {
        // Null points are ignored. Otherwise every overlay is cleared so only one marker shows,
        // the map recenters on the point, and the point becomes selectedPoint.
        if (mapView != null && place != null) {
            BaiduMap map = mapView.getMap();
            map.clear();
            MarkerOptions marker = new MarkerOptions().position(place).icon(BitmapDescriptorFactory.fromResource(R.drawable.sport_map_endmarker_icon));
            map.addOverlay(marker);
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(place));
            selectedPoint = place;
        }
    }

    final void clearSelection() {
        // Removes every overlay and forgets the selected point; the search text is kept.
        if (mapView != null) {
            BaiduMap map = mapView.getMap();
            map.clear();
            selectedPoint = null;
        }
    }

    private void applyLocation(BDLocation location) {
        showPlaceMarker(new LatLng(location.getLatitude(), location.getLongitude()));
        String address = addressOf(location);
        // A null or empty address leaves the field as it was, so a location without an address
        // keeps what the user typed.
        if (!TextUtils.isEmpty(address)) searchInput.setText(address);
    }

    private String addressOf(BDLocation location) {
        // A null location gives a fixed default text instead of an address.
        return (location != null ? location.getAddrStr() : "中国");
    }

    private void setClickListenerById(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        // A missing view is skipped.
        if (view != null) view.setOnClickListener(listener);
    }

    private void hideZoomControls(MapView mapView) {
        // Hides the first ZoomControls among the map view's direct children, if there is one.
        int childCount = mapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        if (zoom != null) zoom.setVisibility(View.GONE);
    }

    private void hideZoomControlsCopy(MapView mapView) {
        int childCount = mapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        if (zoom != null) zoom.setVisibility(View.GONE);
    }

    /**
     * An inner class, so the callback can reach the activity's locationClient and baiduMap.
     */
    public class PlaceLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping before the null checks means the first callback ends the one-second
            // requests, even when it carries no location.
            locationClient.stop();
            if (location == null || baiduMap == null) return;
            applyLocation(location);
        }
    }
}
