/*
 * Drives WebActivity through a failed load and a retry by calling its WebViewClient callbacks
 * directly, since the Robolectric WebView does not load pages by itself. Each step idles the main
 * looper so posted view changes land before the visibility checks. The test then fills the shadow
 * WebView's history and sends back keys. The first press must call goBack, and only a later press
 * may finish the activity.
 */
package com.melbetix.weima.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageHistoryTest {

    /** A retry that loads brings the page back; back walks the page history, then leaves. */
    @Test
    public void retryShowsThePageAgainAndBackWalksTheHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("URL", ApiEndpoints.introUrl).putExtra("title", "关于微马");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View page = activity.findViewById(R.id.rl_about);
        View noNetwork = activity.findViewById(R.id.ll_no_network);

        // The error is reported before onPageFinished, as for a real failed load; the no-network
        // view must be visible once both callbacks have run and the looper has idled.
        client.onReceivedError(webView, -2, "offline", ApiEndpoints.introUrl);
        client.onPageFinished(webView, ApiEndpoints.introUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        // Clicking the no-network view is the retry; the start and finish callbacks that follow
        // play the reload that succeeds.
        noNetwork.performClick();
        client.onPageStarted(webView, ApiEndpoints.introUrl, null);
        client.onPageFinished(webView, ApiEndpoints.introUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, noNetwork.getVisibility());

        // a link followed inside the page, then back twice
        shadowOf(webView).pushEntryToHistory(ApiEndpoints.introUrl);
        // With two entries the shadow WebView can go back, so the first back press is expected to
        // call goBack instead of finishing.
        shadowOf(webView).pushEntryToHistory(ApiEndpoints.websiteUrl);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The second press is expected to leave the screen rather than call goBack a second time.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
