package com.melbetix.weima.group;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.entity.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Set-up shared by the team screen tests: the stand-in server, accounts, teams, waiting for replies. */
final class TeamTests {
    private static final Map<Integer, String> tokens = new HashMap<>();

    static void start() {
        StubServer.start();
    }

    /** A new account, signed in on the server. */
    static int user(String nickName) {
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
        p.addProperty("name", name + System.nanoTime());
        p.addProperty("description", "每周六早上奥森集合");
        p.addProperty("chatId", chatId);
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
            c.setDoOutput(true);
            c.setRequestProperty("userId", String.valueOf(userId));
            c.setRequestProperty("oauthToken", tokens.get(userId));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void join(int userId, int teamId) {
        post(userId, "teams/addTeamMember", "teamId=" + teamId + "&userId=" + userId);
    }

    static boolean isMember(int teamId, int userId) {
        return StubServer.team(teamId, userId).getAsJsonArray("memberIds").toString().matches(".*\\b" + userId + "\\b.*");
    }

    /** Runs the main looper until done holds (the server's answer has been delivered), at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
