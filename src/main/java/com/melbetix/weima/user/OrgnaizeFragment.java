/*
 * Empty support-library Fragment with no behavior of its own.
 */
package com.melbetix.weima.user;

import android.support.v4.app.Fragment;

public class OrgnaizeFragment extends Fragment {
}
