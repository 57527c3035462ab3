package com.melbetix.weima.easemob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.ImageView.domain.EaseUser;
import com.easemob.ImageView.ui.EaseBaseActivity;
import com.easemob.ImageView.ui.EaseContactListFragment;
import com.easemob.ImageView.ui.EaseConversationListFragment;
import com.melbetix.weima.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts three tabs. Index i ties tabButtons[i] to fragments[i].
 */
public class MainActivity extends EaseBaseActivity {

    private TextView unreadMsgNumber;

    private Button[] tabButtons;

    private Fragment[] fragments;

    private EaseConversationListFragment conversationFragment;
    private EaseContactListFragment contactFragment;
    private SettingsFragment settingsFragment;

    /**
     * Starts at 0, matching the preselected first button and the conversation fragment shown in
     * onCreate.
     */
    private int currentIndex;
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        unreadMsgNumber = (TextView) findViewById(R.id.unread_msg_number);

        // Registers and configures each individual tab button.
        tabButtons = new Button[3];
        tabButtons[0] = (Button) findViewById(R.id.btn_conversation);
        tabButtons[1] = (Button) findViewById(R.id.btn_address_list);
        tabButtons[2] = (Button) findViewById(R.id.btn_setting);

        // Defaults to the first tab.
        tabButtons[0].setSelected(true);

        // Instantiates the Fragment instances.
        conversationFragment = new EaseConversationListFragment();
        contactFragment = new EaseContactListFragment();
        settingsFragment = new SettingsFragment();

        // Ten fixed entries, easeuitest1 to easeuitest10, set before the fragment is attached.
        contactFragment.setContactsMap(buildContactsMap());

        conversationFragment.setConversationListItemClickListener(new MainConversationClickListener(this));
        contactFragment.setContactListItemClickListener(new MainContactClickListener(this));

        // Order must match the indices set in onTabClicked and in tabButtons: 0 conversations, 1
        // contacts, 2 settings.
        fragments = new Fragment[] { conversationFragment, contactFragment, settingsFragment };

        // adds the conversation and contact fragments, hides the contacts and shows the conversations
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, conversationFragment)
                .add(R.id.fragment_container, contactFragment)
                .hide(contactFragment)
                .show(conversationFragment)
                .commit();
    }

    /**
     * onTabClicked
     *
     * Event handler of the tab buttons.
     * Hides the displaying fragment and shows the corresponding one.
     *
     * @param view The button that triggers this event.
     */
    public void onTabClicked(View view) {

        // An unknown id leaves selectedIndex equal to currentIndex from the last click, so nothing
        // changes.
        switch (view.getId()) {
            case R.id.btn_conversation:
                selectedIndex = 0;
                break;
            case R.id.btn_address_list:
                selectedIndex = 1;
                break;
            case R.id.btn_setting:
                selectedIndex = 2;
                break;
        }

        // Clicking the tab that is already active skips the transaction entirely.
        if (currentIndex != selectedIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // hides the displaying fragment and shows the selected fragment.
            transaction.hide(fragments[currentIndex]);
            // settingsFragment is not attached in onCreate, so the first switch to tab 2 takes
            // this branch.
            if (!fragments[selectedIndex].isAdded()) {
                transaction.add(R.id.fragment_container, fragments[selectedIndex]);
            }
            transaction.show(fragments[selectedIndex]).commit();
        }

        // changes styles of the selected and unselected tab buttons.
        tabButtons[currentIndex].setSelected(false);
        // Must follow the deselect above. When both indices are equal, the same button ends up
        // selected.
        tabButtons[selectedIndex].setSelected(true);

        // assigns the index of 'selected tab' to 'currentIndex'(by default, the 0th tab is selected)
        currentIndex = selectedIndex;
    }

    /**
     * Keys equal each user's name, for example "easeuitest3" maps to a user named easeuitest3.
     */
    private Map<String, EaseUser> buildContactsMap() {
        Map<String, EaseUser> contactsMap = new HashMap<>();
        for (int i = 1; i <= 10; i++) {
            EaseUser user = new EaseUser("easeuitest" + i);
            contactsMap.put("easeuitest" + i, user);
        }
        return contactsMap;
    }
}
