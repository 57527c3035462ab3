/*
 * Shared fixture for the team screen tests. It starts StubServer, creates accounts and keeps each
 * login token in a static map, so that post can call the server with the userId and oauthToken
 * headers of that user. Teams are added directly on StubServer with a fixed base location. The
 * chat helpers log the Easemob client in as whichever user they need, and waitFor hands off to
 * ScreenWait to pump the UI until a condition holds. user must run for an id before post is called
 * with it, or no token is found.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.fail;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.activity.ScreenWait;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.entity.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Set-up shared by the team screen tests: the stand-in server, accounts, teams, waiting for replies. */
final class TeamTests {
    /**
     * Maps each user id to its token; user fills it and post reads it. Being static, it lasts
     * across tests in the same JVM.
     */
    private static final Map<Integer, String> tokens = new HashMap<>();

    static void start() {
        StubServer.start();
    }

    /** A new account, signed in on the server. */
    static int user(String nickName) {
        // The nanoTime in the login name keeps accounts distinct even when nicknames repeat across
        // tests.
        int id = StubServer.addUser("team" + System.nanoTime(), "pw", nickName);
        tokens.put(id, StubServer.login(id));
        return id;
    }

    /** Makes the user the app's signed-in user. */
    static void signIn(int userId) {
        MelbeTixApplication.getInstance().setUserInfo(new Gson().fromJson(StubServer.getUser(userId), UserInfo.class));
    }

    static int team(int leaderId, String name, String chatId) {
        JsonObject p = new JsonObject();
        // Because the name gets a nanoTime suffix, callers that need the exact name must read it
        // back through detail.
        p.addProperty("name", name + System.nanoTime());
        p.addProperty("description", "每周六早上奥森集合");
        p.addProperty("chatId", chatId);
        // Every team gets the base point 40.0, 116.39; the search test checks the latitude.
        p.addProperty("baseLatitude", 40.0);
        p.addProperty("baseLongtitude", 116.39);
        return StubServer.addTeam(leaderId, p);
    }

    /** The team as the user sees it in the team list. */
    static TeamEntityDetail detail(int teamId, int viewerId) {
        return new Gson().fromJson(StubServer.team(teamId, viewerId), TeamEntityDetail.class);
    }

    static Intent detailsIntent(int teamId, int viewerId) {
        return new Intent(RuntimeEnvironment.getApplication(), TeamDetailsActivity.class)
                .putExtra("teamEntityDetail", detail(teamId, viewerId));
    }

    /** Calls the server as the user would (for set-up), returns the reply. */
    static String post(int userId, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
            // Setting doOutput makes HttpURLConnection send the body as a POST.
            c.setDoOutput(true);
            c.setRequestProperty("userId", String.valueOf(userId));
            // A user id not created through user has no token in the map.
            c.setRequestProperty("oauthToken", tokens.get(userId));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes Scanner return the whole reply as one token; an empty reply
            // makes next throw, which becomes an IllegalStateException below.
            return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so set-up calls need no throws clause and fail
            // the test at once.
            throw new IllegalStateException(e);
        }
    }

    static void join(int userId, int teamId) {
        post(userId, "teams/addTeamMember", "teamId=" + teamId + "&userId=" + userId);
    }

    static boolean isMember(int teamId, int userId) {
        // Word boundaries stop one id from matching inside another: for memberIds [12,21] and
        // userId 1, the regex finds no match.
        return StubServer.team(teamId, userId).getAsJsonArray("memberIds").toString().matches(".*\\b" + userId + "\\b.*");
    }

    /** Logs the chat client in as the user, making the chat account first. */
    static void chatLogin(int userId) {
        try {
            // createAccountOnServer throws when the account already exists; that is expected on
            // repeat logins and ignored.
            EMChatManager.getInstance().createAccountOnServer(userId + "", "pw");
        } catch (EaseMobException alreadyThere) {
            // made by an earlier call
        }
        // The login callback arrives asynchronously, so a latch blocks until onSuccess. onError
        // does nothing, so a failed login shows up as the 5-second timeout failing the test.
        final CountDownLatch done = new CountDownLatch(1);
        EMChatManager.getInstance().login(userId + "", "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        try {
            if (!done.await(5, TimeUnit.SECONDS)) fail("chat login");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A chat group of the owner with these members; returns its id. */
    static String chatGroup(int ownerId, int... memberIds) {
        chatLogin(ownerId);
        String[] members = new String[memberIds.length];
        for (int i = 0; i < memberIds.length; i++) {
            members[i] = memberIds[i] + "";
            // Each member logs in once so that its chat account exists before it is added to the
            // group.
            chatLogin(memberIds[i]);
        }
        // The owner logs in again last, so the group is created while the owner is the logged-in
        // chat user.
        chatLogin(ownerId);
        try {
            // The returned group id is what callers store as the team's chatId.
            return EMGroupManager.getInstance().createPublicGroup("跑团", "", members, false, 200).getGroupId();
        } catch (EaseMobException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the user is in the chat group (asks as that user, then logs back in as current). */
    static boolean inChatGroup(int userId, String groupId, int currentId) {
        chatLogin(userId);
        boolean in = false;
        // getAllGroups is called while logged in as userId; the loop ORs each id comparison into
        // in.
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            in |= group.getGroupId().equals(groupId);
        }
        // Logging back in as currentId restores the chat login the caller had before the check.
        chatLogin(currentId);
        return in;
    }

    /** Runs the main looper until done holds (the server's answer has been delivered), at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        ScreenWait.until(done);
    }
}
