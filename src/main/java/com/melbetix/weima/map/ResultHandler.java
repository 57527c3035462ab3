/*
 * An empty Handler; instances use the creating thread's looper.
 */
package com.melbetix.weima.map;

import android.os.Handler;

final class ResultHandler extends Handler {}
