/*
 * One step of a mileage display: adds 0.01 to the handler's start mileage, then sends it as
 * two-decimal text with a progress percent, after a 30 ms pause.
 */
package com.melbetix.weima.map;

import android.os.Message;

import com.melbetix.weima.CommonConstant;

class MileageUpdateRunnable implements Runnable {
    final SportsFragment.MileageProgressHandler handler;

    MileageUpdateRunnable(SportsFragment.MileageProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.startMileage += 0.01;
        Message message = handler.obtainMessage();
        handler.data.putString("mileage", CommonConstant.twoDecimalFormat.format(handler.startMileage));
        message.setData(handler.data);

        // A zero end mileage reports 100 percent instead of dividing by zero. Example: start 1.50
        // with end 3.00 gives arg1 50.
        if (handler.endMileage == 0) {
            message.arg1 = 100;
        } else {
            message.arg1 = (int) ((handler.startMileage / handler.endMileage) * 100);
        }

        try {
            // The sleep blocks whichever thread runs this step, spacing the messages about 30 ms
            // apart.
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        handler.sendMessage(message);
    }
}
