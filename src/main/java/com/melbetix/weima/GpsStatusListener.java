/*
 * Turns GNSS satellite updates into coarse GPS quality events. Each status callback counts the
 * satellites used in the fix, maps that count to a state from 0 to 3, sets the application's
 * GPS-listening flag, and posts the one shared GpsEvent on the default EventBus when the count has
 * changed.
 */
package com.melbetix.weima;

import android.location.GnssStatus;

import com.melbetix.weima.mapevent.GpsEvent;

import de.greenrobot.event.EventBus;

class GpsStatusListener extends GnssStatus.Callback {
    private GpsEvent gpsEvent;
    final MelbeTixApplication application;
    /**
     * Starts at 0, so a first callback with no satellites in use posts nothing.
     */
    int lastSatelliteCount;

    GpsStatusListener(MelbeTixApplication application) {
        this.application = application;
        gpsEvent = new GpsEvent(0);
        lastSatelliteCount = 0;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus gnssStatus) {
        int satelliteCount = gnssStatus.getSatelliteCount();
        int usedSatellites = 0;
        // count the satellites used in the current fix
        for (int i = 0; i < satelliteCount; i++) {
            if (gnssStatus.usedInFix(i)) {
                usedSatellites++;
            }
        }
        updateGpsState(usedSatellites);
    }

    private void updateGpsState(int usedSatellites) {
        // Bands: 3 or fewer gives state 0 and listening off, 4–10 gives 1, 11–14 gives 2 and 15 or
        // more gives 3. For example, 12 satellites give state 2.
        if (usedSatellites <= 3) {
            gpsEvent.setGpsState(0);
            MelbeTixApplication.getInstance().setGpsListening(false);
        } else {
            MelbeTixApplication.getInstance().setGpsListening(true);
        }
        if (usedSatellites > 3 && usedSatellites < 11) {
            gpsEvent.setGpsState(1);
        }
        if (usedSatellites > 10 && usedSatellites < 15) {
            gpsEvent.setGpsState(2);
        }
        if (usedSatellites >= 15) {
            gpsEvent.setGpsState(3);
        }
        // Posting is keyed to the count, not the state, so a change from 5 to 6 satellites posts
        // state 1 again.
        if (lastSatelliteCount != usedSatellites) {
            EventBus.getDefault().post(gpsEvent);
        }
        lastSatelliteCount = usedSatellites;
    }
}
