/*
 * Hosts a Baidu MapView and implements TrackDisplayCallback with it; incoming GPS coordinates are
 * converted to Baidu coordinates through MapUtils before centering, marking or drawing. Pause,
 * resume and destroy are forwarded to the MapView, and the reference is dropped on destroy, so
 * later MapUtils calls receive null. The static points list is shared by showTrack and resetView,
 * so resetView centers on the last point converted by the most recent showTrack.
 */
package com.melbetix.weima.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduSportingMapFragment extends Fragment implements TrackDisplayCallback {
    private MapView mapView;
    /**
     * Static, so it is shared by every instance; initMap replaces it with a new list each time a
     * view is created.
     */
    private static List<LatLng> points;
    /**
     * Holds the descriptors of markers added through showMarker. A null result is not
     * stored.
     */
    private final List<BitmapDescriptor> markers = new ArrayList<>();

    public MapView getMapView() {
        return mapView;
    }

    public BaiduSportingMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through View.inflate with no parent, so the supplied container is not used.
        return View.inflate(getActivity(), R.layout.baidu_main_sporting_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMap(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public void showPoint(double latitude, double longtitude) {
        LatLng latLng = new LatLng(latitude, longtitude);
        MapUtils.centerMap(mapView, MapUtils.convertGpsToBaidu(latLng));
    }

    @Override
    public void showMarker(double latitude, double longtitude, int resourceId) {
        LatLng latLng = new LatLng(latitude, longtitude);
        BitmapDescriptor marker = MapUtils.addResourceMarkerToView(mapView, MapUtils.convertGpsToBaidu(latLng), resourceId);
        if (marker != null) {
            markers.add(marker);
        }
    }

    @Override
    public void showTrack(List<TrackEntity> tracks, int width, int color) {
        // Conversion runs before the size check, so a track of two points or fewer still refreshes
        // points for resetView even though no line is drawn; only three or more points are drawn.
        List<LatLng> pts = toLatLngList(tracks);
        if (tracks == null || tracks.size() <= 2) {
            return;
        }
        MapUtils.drawPolyline(mapView, pts, width, color);
    }

    @Override
    public void clearTrack() {
        MapUtils.clearMapView(mapView);
    }

    private void initMap(View view) {
        mapView = (MapView) view.findViewById(R.id.bmapView);
        points = new ArrayList<>();
        MapUtils.initMapControls(mapView);
    }

    private List<LatLng> toLatLngList(List<TrackEntity> tracks) {
        if (tracks == null) {
            return null;
        } else {
            // The shared list is cleared and refilled, and that same list object is returned
            // rather than a new one.
            points.clear();
            for (TrackEntity track : tracks) {
                final LatLng wgsPoint = new LatLng(track.getLatitude(), track.getLongitude());
                points.add(MapUtils.convertGpsToBaidu(wgsPoint));
            }
            return points;
        }
    }

    @Override
    public void resetView() {
        // Does nothing until a track has been converted.
        if (points != null && points.size() > 0) {
            MapUtils.centerMap(mapView, points.get(points.size() - 1));
        }
    }
}
