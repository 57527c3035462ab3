package com.melbetix.weima.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentUtils {

    /**
     * Shows fragment in layoutId by detaching every other fragment and reattaching an existing one
     * of the same class. The fragment is added only when none exists and it is not yet added.
     */
    public static void switchFragment(FragmentManager fragmentManager, Fragment
            fragment, int layoutId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String className = fragment.getClass().getName();
        List<Fragment> fragments = fragmentManager.getFragments();
        boolean needShow = false;
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f == null)
                    continue;
                // Matches by class name, so an existing instance of that class is reused instead
                // of the one passed in.
                if (className.compareTo(f.getClass().getName()) == 0) {
                    needShow = true;
                    if (f.isDetached())
                        fragmentTransaction.attach(f);
                } else {
                    if (!f.isDetached())
                        fragmentTransaction.detach(f);
                }
            }
        }
        // getFragments() lists added fragments only, so a detached one passed in is reattached here.
        if (!needShow && fragment.isDetached())
            fragmentTransaction.attach(fragment);
        else if (!needShow && !fragment.isAdded())
            fragmentTransaction.add(layoutId, fragment);
        commitSafely(fragmentManager, fragmentTransaction);
    }

    /**
     * Commits, allowing state loss once the state is saved (where commit would throw, and a
     * transaction cannot be committed twice). Other failures are dropped silently.
     */
    private static void commitSafely(FragmentManager fragmentManager, FragmentTransaction transaction) {
        try {
            if (fragmentManager.isStateSaved())
                transaction.commitAllowingStateLoss();
            else
                transaction.commit();
        } catch (Exception e) {
        }
    }
}
