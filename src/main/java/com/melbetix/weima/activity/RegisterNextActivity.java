/*
 * Declares a registration follow-up screen that adds nothing to BasicActivity.
 */
package com.melbetix.weima.activity;

import com.melbetix.weima.BasicActivity;

public class RegisterNextActivity extends BasicActivity {
}
