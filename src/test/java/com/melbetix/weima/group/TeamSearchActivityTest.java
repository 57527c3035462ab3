/*
 * Checks that searching teams by name on the map screen places one Baidu map marker per team
 * found, at the team's stored base position. It also checks that clicking the marker opens
 * TeamDetailsActivity with that team's detail and finishes the search screen. The name is read
 * back through TeamTests.detail, because TeamTests.team adds a nanoTime suffix to make names
 * unique.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamEntityDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamSearchActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    /** A keyword search puts each found team on the map; tapping its marker opens the team. */
    @Test
    public void searchShowsMarkersAndAMarkerOpensTheTeam() {
        int leader = TeamTests.user("队长");
        int me = TeamTests.user("我");
        int team = TeamTests.team(leader, "湖畔跑团", "chat-search");
        String name = TeamTests.detail(team, me).getName();
        TeamTests.signIn(me);
        TeamSearchActivity activity = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.baiduMap)).getMap();

        EditText input = (EditText) activity.findViewById(R.id.etSearch);
        input.setText(name);
        // The search starts on the IME search action, not on a text change.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one team carries this unique name, so exactly one overlay is expected.
        TeamTests.waitFor(() -> map.getOverlays().size() == 1);

        Marker marker = (Marker) map.getOverlays().get(0);
        // 40.0 is the baseLatitude that TeamTests.team stores for every team.
        assertEquals(40.0, marker.getPosition().latitude, 1e-6);
        map.performMarkerClick(marker);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The serialized teamEntityDetail extra must carry the clicked team's id.
        assertEquals(team, ((TeamEntityDetail) opened.getSerializableExtra("teamEntityDetail")).getId());
        assertTrue(activity.isFinishing());
    }
}
