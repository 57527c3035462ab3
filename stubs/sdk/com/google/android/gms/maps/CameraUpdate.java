/*
 * Stand-in for Google Play services maps' CameraUpdate (not served): a camera move, made by
 * CameraUpdateFactory and applied by GoogleMap. See README, "Stand-ins".
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    /**
     * Zoom is not clamped in this stub, whereas Maps keeps it between the map's minimum and
     * maximum zoom levels.
     */
    CameraPosition applyTo(CameraPosition current) {
        return CameraPosition.fromLatLngZoom(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom + zoomBy : zoom);
    }
}
