/*
 * Creates a team through TeamCreateActivity against the stub server and the chat SDK's group
 * manager. fill sets the address the geocoder answers with, picks a province and uploads the logo
 * through PhotoSteps. It then taps the map for the base point and types the name, waiting on the
 * activity's fields after each asynchronous step. The test submits once, finds the new team on the
 * server and matches it to the chat group. It then submits the same name again and checks that the
 * second group is removed.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonObject;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TeamCreateActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
        // a selection fires once, as on a device, not again on each setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void resetSpinners() {
        // Cleared after the class so the property does not change spinner behaviour for later test
        // classes in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Logo, name, region and base point: the chat group is made, then the team on the server
     * under the group's id. The same name again gives the app's message and the new chat group
     * is deleted.
     */
    @Test
    public void createsTheChatGroupThenTheTeamAndUndoesTheGroupForATakenName() throws Exception {
        int me = TeamTests.user("队长");
        TeamTests.signIn(me);
        TeamTests.chatLogin(me);
        // A nanoTime suffix keeps the name unused on the shared server, so the first submit cannot
        // hit the taken-name path.
        String name = "江边跑团" + System.nanoTime();

        TeamCreateActivity activity = fill(name);
        // The province is fixed text while city and district come from the activity, so this
        // checks that the selection chain landed on them.
        assertEquals("广东省_广州市_越秀区", "广东省_" + activity.cityName + "_" + activity.districtName);
        activity.findViewById(R.id.btn_submit).performClick();
        TeamTests.waitFor(activity::isFinishing);
        assertEquals("队伍创建成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(EMGroupManager.getInstance().getGroup(activity.groupId));
        JsonObject team = null;
        // Walks team ids upward from 1 until the team with this name turns up, which the
        // successful create above means exists.
        for (int id = 1; team == null || !name.equals(team.get("name").getAsString()); id++) {
            team = StubServer.team(id, me);
        }
        assertEquals(activity.groupId, team.get("chatId").getAsString());
        assertEquals("广东省_广州市_越秀区", team.get("area").getAsString());
        // The base latitude is compared within 1e-6 because it travels as a double.
        assertEquals(23.13, team.get("baseLatitude").getAsDouble(), 1e-6);
        assertEquals("广州市", team.get("baseCity").getAsString());
        assertNotNull(StubServer.file(team.get("logoURL").getAsString()));

        // The group count before the second try is the baseline the removal must return to.
        int groups = EMGroupManager.getInstance().getAllGroups().size();
        TeamCreateActivity again = fill(name);
        again.findViewById(R.id.btn_submit).performClick();
        // Both must hold together: the taken-name message, and the group count back at its earlier
        // value.
        TeamTests.waitFor(() -> "名称已存在".equals(ShadowToast.getTextOfLatestToast())
                && EMGroupManager.getInstance().getAllGroups().size() == groups);
        assertNull(EMGroupManager.getInstance().getGroup(again.groupId));
        // A refused create leaves the screen open.
        assertTrue(!again.isFinishing());
    }

    /** The create screen with every field filled in: Guangdong chosen, logo uploaded, base point tapped. */
    private static TeamCreateActivity fill(String name) throws Exception {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        address.setSubLocality("越秀区");
        address.setThoroughfare("北京路");
        address.setAddressLine(0, "广东省广州市越秀区");
        address.setLatitude(23.13);
        address.setLongitude(113.26);
        // The geocoder answers with this address; the map tap below expects its thoroughfare at
        // the end of tv_team_address.
        GeoCoder.testAddress = address;

        TeamCreateActivity activity = Robolectric.buildActivity(TeamCreateActivity.class).setup().get();
        Spinner provinces = (Spinner) activity.findViewById(R.id.sp_province);
        // Index 2 is the province whose city and district the wait below expects.
        provinces.setSelection(2);
        TeamTests.waitFor(() -> "广州市".equals(activity.cityName) && "越秀区".equals(activity.districtName));
        activity.findViewById(R.id.iv_team_logo).performClick();
        PhotoSteps.pickFromGallery(activity);
        // The logo is uploaded as soon as it is cropped, before any submit.
        TeamTests.waitFor(() -> activity.logoUploaded);
        ((MapView) activity.findViewById(R.id.baiduMap)).getMap().performMapClick(new LatLng(23.13, 113.26));
        // The map tap is geocoded asynchronously, and baseCity is set on teamEntity when that
        // finishes.
        TeamTests.waitFor(() -> activity.teamEntity.getBaseCity() != null);
        assertTrue(((TextView) activity.findViewById(R.id.tv_team_address)).getText().toString().endsWith("北京路"));
        ((TextView) activity.findViewById(R.id.et_team_name)).setText(name);
        return activity;
    }
}
