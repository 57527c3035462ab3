/*
 * Builds a four-tab bar from icon resources and swaps one fragment per tab into
 * R.id.content_panel. initTabs inflates the tab views and attaches the change listener. It then
 * posts a switcher to the tab bar's message queue. selectTab maps a tab id to a getter that lazily
 * creates that tab's fragment, then hands it to FragmentUtils.switchFragment. The fragments sit
 * behind soft references, so the system may reclaim them under memory pressure; the getters then
 * make a new instance.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.FragmentUtils;
import com.melbetix.weima.view.TabChange;

import java.lang.ref.SoftReference;

/**
 * 人脉主界面
 */
public class FriendActivity extends BasicActivity {
    /**
     * These are the ids that selectTab's switch matches; currentTab starts on the first one.
     */
    private final int tabHuFen = 1, tabFans = 2, tabOrganize = 3,tabFocus=4;
    int currentTab = tabHuFen;
    /**
     * Each getter below rebuilds its fragment when this is null or has been cleared, so a tab may
     * come back as a fresh fragment that kept no state.
     */
    private SoftReference<HuFenFreagment> huFenRef;
    private SoftReference<FocusFragment> focusRef;
    private SoftReference<OrgnaizeFragment> organizeRef;
    private SoftReference<FansFragment> fansRef;
    TabChange tabChange;
    /**
     * One tab view is inflated per entry, in this array order; the tab bar's positions follow this
     * order.
     */
    private final int[] tabIcons =
                                   new int[] {
                                           R.drawable.icon_user_focus, R.drawable.icon_user_fans_selsector,
                                           R.drawable.icon_user_hufen_selector,R.drawable.icon_user_organization_selector
                                   };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_friend_layout);
        initTabs();
    }

    private void initTabs() {
        tabChange = (TabChange) this.findViewById(R.id.friend_tab_change);

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabIcons.length; i++) {
            View tabView = inflater.inflate(R.layout.main_tab_friend, null);
            View item=tabView.findViewById(R.id.tb_item);
            item.setBackgroundResource(tabIcons[i]);
            tabChange.addTab(tabView);
        }
        tabChange.setOnTabChangedListener(new FriendTabChangeListener(this));
        // post queues the switcher on the tab view's UI message queue, so it runs after onCreate
        // returns and not during initTabs.
        tabChange.post(new FriendTabSwitcher(this));
    }

    /**
     * Takes tab ids 1 to 4 (the tab index plus one); values outside 0 to 4 are dropped without
     * changing currentTab.
     */
    void selectTab(int tab) {
        if(tab<0||tab>4){
            return ;
        }
        currentTab = tab;
        Fragment fragment = null;
        // A tab of 0 passes the range check but matches no case, so fragment stays null and no
        // switch happens, although currentTab is already 0.
        switch (currentTab) {
        case tabHuFen:
            fragment = getHuFenFragment();
            break;
        case tabFans:
            fragment = getFansFragment();
            break;
        case tabOrganize:
            fragment = getOrganizeFragment();
            break;
        case tabFocus:
            fragment=getFocusFragment();
            break;
        default:
            break;
        }
        if (fragment != null) {
            // A failed switch is only printed; the caller gets no signal, and currentTab already
            // holds the new value.
            try {
                FragmentUtils.switchFragment(getSupportFragmentManager(), fragment, R.id.content_panel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Fragment getHuFenFragment() {
        // A new fragment is made both on first use and after the garbage collector has cleared the
        // soft reference.
        if (huFenRef == null || huFenRef.get() == null) {
            huFenRef = new SoftReference<HuFenFreagment>(new HuFenFreagment());
        }
        return huFenRef.get();
    }


    Fragment getOrganizeFragment() {
        if (organizeRef == null || organizeRef.get() == null) {
            organizeRef = new SoftReference<OrgnaizeFragment>(new OrgnaizeFragment());
        }
        return organizeRef.get();
    }

    Fragment getFansFragment() {
        if (fansRef == null || fansRef.get() == null) {
            fansRef = new SoftReference<FansFragment>(new FansFragment());
        }
        return fansRef.get();
    }
    
    Fragment getFocusFragment(){
    	if (focusRef == null || focusRef.get() == null) {
            focusRef = new SoftReference<FocusFragment>(new FocusFragment());
        }
        return focusRef.get();
    }
}
