/*
 * Each row of the area list gets its own listener, which holds the row's item and its adapter. A
 * click records the choice on RunPointActivity and loads the next level. The activity's level
 * therefore decides whether the name is stored as the province, the city or the district.
 */
package com.melbetix.weima.find;

import android.view.View;

class AreaItemClickListener implements View.OnClickListener {

    final RunPointActivity.AreaAdapter owner;
    final RunPointActivity.AreaResponse.AreaItem item;

    AreaItemClickListener(RunPointActivity.AreaAdapter owner, RunPointActivity.AreaResponse.AreaItem item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * Each level stores the chosen name, then requests the next with names joined by "_": "X",
     * then "X_Y", then "X_Y_Z".
     */
    @Override
    public void onClick(View v) {
        // level is not changed here; values other than 0 to 2 do nothing.
        switch (owner.activity.level) {
            // Tracing province "A", city "B" and district "C": the three clicks call loadData(1,
            // "A"), loadData(2, "A_B") and loadData(3, "A_B_C").
            case 0:
                owner.activity.selectedProvince = item.getName();
                owner.activity.loadData(1, item.getName());
                break;

            case 1:
                owner.activity.selectedCity = item.getName();
                // This relies on selectedProvince having been set by an earlier level-0 click.
                // Without that click the key starts with "null_".
                owner.activity.loadData(2, (owner.activity.selectedProvince + "_" + item.getName()));
                break;

            case 2:
                // The last level stores its choice in area, not in a selected* field, and asks for
                // level 3, which is the type CurrentAreaTeamsClickListener also uses.
                owner.activity.area = item.getName();
                owner.activity.loadData(3, owner.activity.selectedProvince + "_" + owner
                        .activity.selectedCity + "_" + item.getName());
                break;
            default:
                break;
        }
    }
}
