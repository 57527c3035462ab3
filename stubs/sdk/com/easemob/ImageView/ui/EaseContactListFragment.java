/*
 * Stand-in for the Easemob UI kit's EaseContactListFragment (the kit is not served): lists the
 * contacts it is given by user name; a tap reaches the item click listener. See README,
 * "Stand-ins".
 */
package com.easemob.ImageView.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.ImageView.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the given contacts' user names in map-key order and hands a tapped one to the listener;
 * the kit's list sorts by initial letter and adds avatars and search.
 */
public class EaseContactListFragment extends Fragment {

    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }

    private Map<String, EaseUser> contactsMap = new HashMap<String, EaseUser>();
    private EaseContactListItemClickListener listItemClickListener;

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<EaseUser> contacts = new ArrayList<EaseUser>(new TreeMap<String, EaseUser>(contactsMap).values());
        List<String> names = new ArrayList<String>();
        for (EaseUser user : contacts) {
            names.add(user.getUsername());
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(contacts.get(position));
                }
            }
        });
        return listView;
    }
}
