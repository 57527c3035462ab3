/*
 * Runs on each timer tick of a sport session. It updates the service's shared timer entity with
 * elapsed time, pace, calories and distance, then posts it on EventBus. It then decides whether a
 * new whole thousand of distance was reached and a voice reminder is due. Distance is always the
 * sum of totalDistance, stepDistance and gapDistance. All state is read and written in place on
 * the service's fields.
 */
package com.melbetix.weima.map;

import com.melbetix.weima.helper.PreferenceHelper;

import java.util.TimerTask;

class SportTimerTask extends TimerTask {
    final SportService service;

    SportTimerTask(SportService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Elapsed time is counted from a begin time kept in preferences, which defaults to 0 when
        // absent.
        service.timerEntity.setTime(System.currentTimeMillis() -
                PreferenceHelper.getLongPref(service, "OLD_SPORT_POINT_BEGIN_TIME", 0L));
        service.pace = service.calculator.calcPace(service.totalDistance + service.stepDistance + service.gapDistance, service.timerEntity.getTimeCount());
        service.timerEntity.setPace(service.pace);
        service.timerEntity.setBurn(service.calories);
        service.timerEntity.setDistance(service.totalDistance + service.stepDistance + service.gapDistance);
        de.greenrobot.event.EventBus.getDefault().post(service.timerEntity);
        // Ready when the distance is at least 1000 and its thousands count is higher than at the
        // previous tick. Example: last tick 1990, now 2010 gives 2 - 1 = 1, so it is ready.
        service.distanceReady = (service.totalDistance + service.stepDistance + service.gapDistance) >= 1000
                && (((int) (service.totalDistance + service.stepDistance + service.gapDistance) / 1000)
                - ((int) service.lastTickDistance) / 1000) >= 1;
        if (service.distanceReady) {
            // lastRemindedKm keeps the last thousand reminded, so the same thousand never fires twice.
            if (service.lastRemindedKm != ((int) (service.totalDistance + service.stepDistance + service.gapDistance) / 1000)) {
                service.lastRemindedKm = (int) (service.totalDistance + service.stepDistance + service.gapDistance) / 1000;
            } else {
                service.distanceReady = false;
            }
        }
        // Kept for the next tick's comparison.
        service.lastTickDistance = service.totalDistance + service.stepDistance + service.gapDistance;

        // The notification refreshes only on ticks whose second count is a multiple of 10.
        if (service.timerEntity.getSecond() % 10 == 0) {
            service.updateNotification();
        }

        if (service.distanceReady) {
            // The flag is cleared after the reminder, so each crossing is spoken once.
            service.sendVoiceRemind(true);

            if (service.distanceReady) {
                service.distanceReady = false;
            }
        }
    }
}
