/*
 * Activity that adds nothing to BasicActivity; onCreate only calls the superclass.
 */
package com.melbetix.weima.group;

import android.os.Bundle;

import com.melbetix.weima.BasicActivity;

public class GruopListActivity extends BasicActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
