/*
 * The settings tab shown by MainActivity. It inflates its layout without attaching it to the
 * parent, because the fragment manager adds it. Once the host activity exists, it wires the logout
 * button to LogoutClickListener.
 */
package com.melbetix.weima.easemob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melbetix.weima.R;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {

        return inflater.inflate(R.layout.fragment_settings, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // By onActivityCreated, onCreateView has already returned the inflated layout, so
        // getView() holds the view that contains the logout button.
        View view = getView();
        Button button = (Button) view.findViewById(R.id.btn_logout);

        button.setOnClickListener(new LogoutClickListener(this));
    }
}
