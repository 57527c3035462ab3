/*
 * Hosts the five tab fragments under one TabChange bar, whose taps go to a TabChangeListener
 * holding this activity. showTab creates each fragment on first use, hides the rest and passes the
 * action bar to the shown fragment's toolbar. A static reference to the live instance lets
 * updatePushPoint be called from anywhere to toggle the unread dot on the last tab. On start it
 * either shows the relogin dialog or offers to resume an unfinished run, and EventBus events
 * refresh the dot or close the screen.
 */
package com.melbetix.weima;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.activity.LoginActivity;
import com.melbetix.weima.dynamic.DynamicFragment;
import com.melbetix.weima.find.FindFragment;
import com.melbetix.weima.group.GroupFragment;
import com.melbetix.weima.group.NavigationClickListener;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.map.SportService;
import com.melbetix.weima.map.SportsFragment;
import com.melbetix.weima.mapevent.ChangeHomeUIEvent;
import com.melbetix.weima.mapevent.ExitEvent;
import com.melbetix.weima.user.UserFragment;
import com.melbetix.weima.view.TabChange;

import de.greenrobot.event.EventBus;
import me.drakeet.materialdialog.MaterialDialog;

/**
 * The main screen: five tabs (sport, teams, nearby runners, find, me) under one TabChange bar.
 * Each tab's fragment puts its own Toolbar into the action bar when it is shown.
 */
public class NavigationActivity extends AppCompatActivity {

    private static final int[] TAB_TITLES = {R.string.nav_tab_sport, R.string.nav_tab_group,
            R.string.nav_tab_dynamic, R.string.nav_tab_find, R.string.nav_tab_user};
    /**
     * Index of R.string.nav_tab_user in TAB_TITLES; it must move with that entry, or the unread
     * dot lands on the wrong tab.
     */
    private static final int USER_TAB = 4;

    /**
     * Set in onCreate and cleared in onDestroy; it is null whenever no instance is alive, which
     * updatePushPoint checks for.
     */
    private static NavigationActivity current;

    SportDbManager dbManager;
    MaterialDialog dialog;
    TabChange tabChange;
    int currentTab;
    /**
     * One slot per tab title, filled lazily by showTab; a filled slot is never replaced, so each
     * tab keeps its fragment and state while hidden.
     */
    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];
    private ConnectionListener connectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        current = this;
        dbManager = SportDbManager.getInstance(this);
        tabChange = (TabChange) findViewById(R.id.nav_tabs);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int title : TAB_TITLES) {
            View tab = inflater.inflate(R.layout.navigation_tab, tabChange, false);
            ((TextView) tab.findViewById(R.id.nav_tab_text)).setText(title);
            tabChange.addTab(tab);
        }
        tabChange.setOnTabChangedListener(new TabChangeListener(this));
        // Shows the sport tab at once, before EventBus registration and the dialogs below.
        showTab(0);
        tabChange.post(new SetTabRunnable(this));
        EventBus.getDefault().register(this);
        connectionListener = new ConnectionListener(this);
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        // A relogin request wins: the old-run dialog is offered only when no relogin dialog was
        // shown.
        if (!handleRelogin(getIntent())) {
            offerOldSport();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Here a new intent can only bring a relogin request; the old run is not offered again.
        handleRelogin(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePushPoint();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        // Cleared only if it still points here, so a newer instance that has already replaced it
        // is not lost.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the fragment of the tab at index, hiding the others, and hands the action bar to its
     * toolbar.
     */
    void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        // The first visit adds the fragment and later visits only show it. For example, tabs 0,
        // then 2, then 0 create SportsFragment and DynamicFragment once each and afterwards only
        // toggle their visibility.
        if (fragments[index] == null) {
            fragments[index] = newTabFragment(index);
            transaction.add(R.id.nav_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow rather than commit, so the fragment's view exists before onTabShown looks up
        // its toolbar below.
        transaction.commitNow();
        currentTab = index;
        tabChange.setCurrentTab(index);
        onTabShown(fragments[index]);
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new SportsFragment();
            case 1:
                return new GroupFragment();
            case 2:
                return new DynamicFragment();
            case 3:
                return new FindFragment();
            // USER_TAB and any other index fall through to UserFragment.
            default:
                return new UserFragment();
        }
    }

    private void onTabShown(Fragment fragment) {
        View view = fragment.getView();
        // A fragment whose view is not yet created, or that has no R.id.toolbar, leaves the
        // current action bar in place.
        Toolbar toolbar = view == null ? null : (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (fragment instanceof GroupFragment) {
            ((GroupFragment) fragment).refreshMenu();
            // setSupportActionBar took over the toolbar's search icon; give it back its screen.
            toolbar.setNavigationOnClickListener(new NavigationClickListener((GroupFragment) fragment));
        } else if (fragment instanceof DynamicFragment) {
            ((DynamicFragment) fragment).clearMenu();
        } else if (fragment instanceof FindFragment) {
            ((FindFragment) fragment).clearMenu();
        } else if (fragment instanceof UserFragment) {
            ((UserFragment) fragment).refreshIfStale();
        }
        // Rebuilds the options menu so it matches the toolbar and fragment just shown.
        supportInvalidateOptionsMenu();
    }

    /**
     * A run that was not finished (its record id still stored, no service running) is offered to
     * be continued or discarded.
     */
    private void offerOldSport() {
        // Nothing is offered when no record id is stored, or when SportService.isBind is set.
        if (!MelbeTixApplication.getInstance().isSporting() || SportService.isBind) {
            return;
        }
        // A touch outside can't dismiss it, so the user must pick continue or clear.
        dialog = new MaterialDialog(this)
                .setTitle(R.string.nav_old_sport_title)
                .setMessage(R.string.nav_old_sport_message)
                .setPositiveButton(R.string.nav_old_sport_continue, new OpenSportingListener(this))
                .setNegativeButton(R.string.nav_old_sport_clear, new ClearRecordListener(this))
                .setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * RELOGIN (the chat account was signed in elsewhere): a dialog whose dismissal logs out.
     */
    private boolean handleRelogin(Intent intent) {
        // False means no relogin was asked for, a null intent included, which lets onCreate go on
        // to offer the old run.
        if (intent == null || !intent.getBooleanExtra("RELOGIN", false)) {
            return false;
        }
        MaterialDialog reloginDialog = new MaterialDialog(this)
                .setTitle(R.string.nav_relogin_title)
                .setMessage(R.string.nav_relogin_message)
                .setCanceledOnTouchOutside(false);
        // The button only closes the dialog through DismissDialogListener, so the button and any
        // other dismissal both end in the same dismiss listener.
        reloginDialog.setPositiveButton(R.string.nav_relogin_ok, new DismissDialogListener(this, reloginDialog))
                .setOnDismissListener(new NavigationDismissListener(this));
        reloginDialog.show();
        return true;
    }

    /**
     * Signs out of the app and the chat account, then opens login.
     */
    void logout() {
        // The app logout posts ExitEvent, which this activity also receives and finishes on; the
        // chat logout and the login screen still follow here.
        MelbeTixApplication.getInstance().logout();
        EMChatManager.getInstance().logout();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Shows the unread dot on the "me" tab while PUSH_POINT is set.
     */
    public static void updatePushPoint() {
        // Read once into a local, so current being cleared by onDestroy cannot turn it null
        // partway through.
        NavigationActivity activity = current;
        if (activity == null) {
            return;
        }
        boolean show = PreferenceHelper.getBooleanPref(activity, "PUSH_POINT", false);
        // Looks up the dot inside the tab view at USER_TAB, so the navigation_tab layout must
        // contain nav_tab_point.
        activity.tabChange.getTabView(USER_TAB).findViewById(R.id.nav_tab_point)
                .setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so the tab view can be
     * changed directly.
     */
    public void onEventMainThread(ChangeHomeUIEvent event) {
        updatePushPoint();
    }

    /**
     * Posted by MelbeTixApplication.logout, so a sign-out anywhere closes this screen.
     */
    public void onEventMainThread(ExitEvent event) {
        finish();
    }
}
