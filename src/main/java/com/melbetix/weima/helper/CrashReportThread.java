/*
 * Worker thread, given a CrashHandler, that shows a long toast through that handler's context
 * field.
 */
package com.melbetix.weima.helper;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user, from a thread of its own (the crashed one can't show UI), that the app is about
 * to close.
 */
class CrashReportThread extends Thread {
    final CrashHandler crashHandler;

    CrashReportThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        // A Toast needs a Looper on the thread that shows it. prepare() creates one, and loop()
        // keeps the thread running so the toast can be displayed.
        Looper.prepare();
        Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
