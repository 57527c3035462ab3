/*
 * Binds the sporting activity to SportService: on connect it stores the service taken from the
 * binder, enables the pause button and shows the share image; on disconnect it clears the
 * reference.
 */
package com.melbetix.weima.map;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.orhanobut.logger.Logger;

class SportServiceConnection implements ServiceConnection {
    final SportingMainActivity activity;

    SportServiceConnection(SportingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The controls enabled on connect are left as they are; from here on, sportService stays
        // null until the next connect.
        activity.sportService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast only succeeds for SportService's own SportBinder, which a local service in the
        // same process hands out.
        activity.sportService = ((SportService.SportBinder) service).getService();
        activity.pauseBtn.setEnabled(true);
        activity.shareImage.setVisibility(View.VISIBLE);
        Logger.t("SportingMainActivity").d("onServiceConnected");
    }
}
