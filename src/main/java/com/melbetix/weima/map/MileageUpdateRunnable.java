package com.melbetix.weima.map;

import android.os.Message;

import com.melbetix.weima.CommonConstant;

class MileageUpdateRunnable implements Runnable {
    final SportsFragment.MileageProgressHandler progress;

    MileageUpdateRunnable(SportsFragment.MileageProgressHandler progress) {
        this.progress = progress;
    }

    @Override
    public void run() {
        // Each run adds 0.01 and reports percent of endMileage in arg1; for example, 1.50 of 3.00
        // gives 50.
        progress.startMileage += 0.01;
        Message m = progress.obtainMessage();
        progress.data.putString("mileage", CommonConstant.twoDecimalFormat.format(progress.startMileage));
        m.setData(progress.data);

        // An endMileage of zero reports 100 instead of dividing by zero.
        if (progress.endMileage == 0) {
            m.arg1 = 100;
        } else {
            m.arg1 = (int) ((progress.startMileage / progress.endMileage) * 100);
        }

        try {
            // This 30 ms pause paces the count-up.
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        progress.sendMessage(m);
    }
}
