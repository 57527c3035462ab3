/*
 * Stand-in for the Easemob UI kit's EaseBaseActivity (the kit is not served): the FragmentActivity
 * base of the chat screens. See README, "Stand-ins".
 */
package com.easemob.ImageView.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
