/*
 * Static toast helpers, all LENGTH_SHORT; the showToast overloads call show, and Toast must be
 * created on a thread with a Looper, normally the main thread.
 */
package com.melbetix.weima.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from text or a string resource.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // resId must name a string resource.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
