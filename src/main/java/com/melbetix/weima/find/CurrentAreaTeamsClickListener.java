/*
 * Handles the button that shows teams for the current location. It reads province, city and
 * district from RunPointActivity and asks for teams there. showingTeams is raised before loadData
 * runs, so it is already true while that request is handled.
 */
package com.melbetix.weima.find;

import android.view.View;

class CurrentAreaTeamsClickListener implements View.OnClickListener {

    final RunPointResponseListener owner;

    CurrentAreaTeamsClickListener(RunPointResponseListener owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {

        owner.activity.showingTeams = true;
        // Key joins province, city and district with "_", e.g. "A_B_C", sent as request type 3.
        owner.activity.loadData(3, owner.activity.province + "_" + owner.activity
                .city + "_" + owner.activity.district);
    }
}
