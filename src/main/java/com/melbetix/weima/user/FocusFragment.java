/*
 * Empty support-library fragment that FriendActivity shows for its focus tab.
 */
package com.melbetix.weima.user;

import android.support.v4.app.Fragment;

public class FocusFragment extends Fragment {

}
