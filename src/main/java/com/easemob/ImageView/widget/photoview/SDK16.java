/*
 * Static wrapper around View.postOnAnimation, kept in its own class marked for API level 16.
 */
package com.easemob.ImageView.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/* package */@TargetApi(16)
class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
