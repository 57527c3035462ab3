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
        String shortClassName = fragment.getClass().getName();
        List<Fragment> fragments = fragmentManager.getFragments();
        boolean needShow = false;
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f == null)
                    continue;
                // Matches by class name, so an existing instance of that class is reused instead
                // of the one passed in.
                if (shortClassName.compareTo(f.getClass().getName()) == 0) {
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
        commitSafely(fragmentTransaction);
    }

    /**
     * Tries commit first. If that throws, for example after state is saved, it retries allowing
     * state loss and drops a second failure silently.
     */
    private static void commitSafely(FragmentTransaction ft) {
        try {
            ft.commit();
        } catch (Exception ee) {
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }
}
