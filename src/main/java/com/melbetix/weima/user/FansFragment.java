/*
 * Empty support-library fragment that FriendActivity shows for its fans tab.
 */
package com.melbetix.weima.user;

import android.support.v4.app.Fragment;

public class FansFragment extends Fragment {

}
