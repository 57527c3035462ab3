/*
 * Static helpers the user tests share. user starts StubServer, adds an account with a unique login
 * name and keeps its token in tokens, so post and run work only for ids made by user in this JVM.
 * signIn copies the server's user JSON into the app through Gson. host, row, text and waitFor
 * drive views: host attaches a fragment at once, row binds one RecyclerView item, and waitFor
 * polls the main looper through ScreenWait.
 */
package com.melbetix.weima.user;


import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.activity.ScreenWait;
import com.melbetix.weima.entity.UserInfo;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Set-up shared by the find, dynamic and user screen tests: server accounts, records, waiting. */
public final class UserTests {
    /**
     * The tokens map is static and never cleared, so it grows across all tests in the JVM. An id
     * that user never made gives a null token.
     */
    private static final Map<Integer, String> tokens = new HashMap<>();

    /** A new account on the stand-in server, signed in there. */
    public static int user(String nickName) {
        StubServer.start();
        // System.nanoTime makes the login name differ on each call, so many accounts can share one
        // nickname.
        int id = StubServer.addUser("u" + System.nanoTime(), "pw", nickName);
        tokens.put(id, StubServer.login(id));
        return id;
    }

    /** Makes the user the app's signed-in user. */
    public static void signIn(int userId) {
        MelbeTixApplication.getInstance().setUserInfo(new Gson().fromJson(StubServer.getUser(userId), UserInfo.class));
    }

    /** Calls an endpoint as the user would (for set-up) and returns the reply. */
    public static String post(int userId, String endpoint, String body) {
        try {
            // "api/" is appended directly, so baseUrl must end with a slash.
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "api/" + endpoint).openConnection();
            // With setDoOutput and a written body, HttpURLConnection sends a POST.
            c.setDoOutput(true);
            c.setRequestProperty("userId", String.valueOf(userId));
            c.setRequestProperty("oauthToken", tokens.get(userId));
            // The body stream is closed before the reply is read, which completes the request.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // "\\A" matches only at the start of input, so next returns the whole reply as one
            // token; an empty reply throws NoSuchElementException, which is wrapped below.
            return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Checked I/O and URL errors become unchecked, so test set-up needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Uploads a run of the user: start "yyyy-MM-dd HH:mm:ss", metres, seconds. */
    public static void run(int userId, String start, int metres, int seconds) {
        // The body is the form field paramsRecord holding JSON; for example, run(id, "2016-05-01
        // 07:00:00", 5000, 1500) uploads 5 km in 25 minutes under a fresh record id.
        post(userId, "saveRecord", "paramsRecord={\"recordId\":\"r" + System.nanoTime() + "\",\"mileage\":" + metres
                + ",\"timeCost\":" + seconds + ",\"startTime\":\"" + start + "\"}");
    }

    /** Shows the fragment in a plain AppCompatActivity, as a tab of the main screen. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // android.R.id.content is the activity's root container, and commitNow means the
        // fragment's view exists when host returns, so callers can use getView at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The row at position bound to a fresh holder, as the list would show it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asking for the view type at that position picks the right layout when the adapter mixes
        // row kinds.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View row, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done holds (the server's answer has been delivered), at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        ScreenWait.until(done);
    }

    private UserTests() {
    }
}
