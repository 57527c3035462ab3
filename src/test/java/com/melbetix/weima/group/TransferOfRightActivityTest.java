/*
 * Tests handing team leadership to another member. The leader opens the transfer screen with the
 * raw getTeamMembers reply as the memberDate extra, picks the only listed member and confirms the
 * dialog. The test then checks StubServer's teamLeadId and the result intent's userid and name
 * extras, and along the way that a recycled row drops an earlier avatar.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferOfRightActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    @Test
    public void handsTheTeamToTheChosenMember() {
        int leader = TeamTests.user("老队长");
        int next = TeamTests.user("新队长");
        int team = TeamTests.team(leader, "转让团", "chat-transfer");
        TeamTests.join(next, team);
        TeamTests.signIn(leader);
        String members = TeamTests.post(leader, "teams/getTeamMembers", "teamId=" + team + "&userId=" + leader);
        TransferOfRightActivity activity = Robolectric.buildActivity(TransferOfRightActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferOfRightActivity.class)
                        .putExtra("teamID", team).putExtra("memberDate", members)).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The team has two members, but only one row shows, the one for the new leader.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ImageView head = (ImageView) row.itemView.findViewById(R.id.ivHead);
        // A leftover bitmap is set before binding, so the bind must replace it with default_male
        // for a member without an avatar.
        head.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(R.drawable.default_male, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals("新队长", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        row.itemView.findViewById(R.id.rl_transfer).performClick();
        // The confirmation dialog is reached through the activity's confirmDialog field; after its
        // positive button the screen finishes, so the test waits on isFinishing before reading the
        // server.
        activity.confirmDialog.getPositiveButton().performClick();
        TeamTests.waitFor(activity::isFinishing);

        assertEquals(next, StubServer.team(team, leader).get("teamLeadId").getAsInt());
        Intent result = shadowOf(activity).getResultIntent();
        // A missing userid extra would read as 0 and fail the comparison.
        assertEquals(next, result.getIntExtra("userid", 0));
        assertTrue("新队长".equals(result.getStringExtra("name")));
    }
}
