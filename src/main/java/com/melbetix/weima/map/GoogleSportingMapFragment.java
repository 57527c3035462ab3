/*
 * Shows the live sport track on a Google map and implements TrackDisplayCallback with it.
 * onCreateView inflates a layout holding a child SupportMapFragment and requests that fragment's
 * map asynchronously. onMapReady stores the GoogleMap and then casts the host to
 * SportingMainActivity to start the sport service, so the service starts only once a map exists
 * and any other host throws ClassCastException. Point, marker and clear calls go through
 * GoogleMapHelper, which ignores a null map, while showTrack and resetView share the static points
 * list.
 */
package com.melbetix.weima.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.GoogleMapHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class GoogleSportingMapFragment extends SupportMapFragment implements OnMapReadyCallback, TrackDisplayCallback {
    private GoogleMap map;
    /**
     * Static, and replaced with a new list in onCreateView; fillPoints refills it and resetView
     * reads its last element.
     */
    private static List<LatLng> points;
    private SupportMapFragment mapFragment;

    public GoogleSportingMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.google_map_sport_fragment, container, false);
        points = new ArrayList<>();
        initializeMap();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        Logger.t("GoogleSportingMapFragment").d("onMapReady-->");
        ((SportingMainActivity) getActivity()).startSportService();
    }

    @Override
    public void showPoint(double latitude, double longtitude) {
        GoogleMapHelper.moveToLocation(map, latitude, longtitude);
    }

    @Override
    public void showMarker(double latitude, double longtitude, int resourceId) {
        GoogleMapHelper.addMarker(map, latitude, longtitude, resourceId);
    }

    @Override
    public void showTrack(List<TrackEntity> tracks, int width, int color) {
        // Returns without drawing for null or empty tracks or while the map is not ready; once
        // points are filled, a track needs at least two of them.
        if (tracks == null || tracks.size() <= 0) {
            return;
        }
        if (map == null) {
            return;
        }
        fillPoints(tracks);
        if (points == null || points.size() < 2) {
            return;
        }

        PolylineOptions polylineOptions = new PolylineOptions()
                .width(width)
                .color(color);
        Polyline polyline = map.addPolyline(polylineOptions);
        polyline.setPoints(points);
        // zoomIn is animated first, then zoomTo(15) is animated with a duration of 2 milliseconds
        // and no callback.
        map.animateCamera(CameraUpdateFactory.zoomIn());
        map.animateCamera(CameraUpdateFactory.zoomTo(15), 2, null);
    }

    @Override
    public void clearTrack() {
        GoogleMapHelper.clearMap(map);
    }

    private void initializeMap() {
        if (map == null) {
            Logger.t("GoogleSportingMapFragment").d("initializeMap: " + (getChildFragmentManager().findFragmentById(R.id.map) == null));
            // The child fragment is looked up by R.id.map in the layout just inflated; the log
            // line above records whether that lookup found nothing.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    private void fillPoints(List<TrackEntity> tracks) {
        // Coordinates are used as stored, with no conversion.
        points.clear();
        for (TrackEntity track : tracks) {
            points.add(new LatLng(track.getLatitude(), track.getLongitude()));
        }
    }

    @Override
    public void resetView() {
        if (points != null && points.size() > 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size() - 1), 15));
        }
    }
}
