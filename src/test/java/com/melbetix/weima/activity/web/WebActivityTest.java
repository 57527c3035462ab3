/*
 * Robolectric tests of WebActivity opened with URL and title extras. They check the toolbar title
 * and the loaded address. They also check the switch to the no-network layout when the
 * WebViewClient reports an error, the switch back after a retry, and that only the back key
 * finishes the screen. WebViewCrazyClient.loadSucceeded is static, so it is set back to true after
 * each test to keep one test's error from reaching the next.
 */
package com.melbetix.weima.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @After
    public void resetSharedErrorFlag() {
        WebViewCrazyClient.loadSucceeded = true;
    }

    @Test
    public void showsTheAgreementPageAndRetriesAfterALoadError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("URL", ApiEndpoints.agreementUrl)
                .putExtra("title", "用户协议");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("用户协议", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The agreement URL loads as pages/agreement.html under the API base URL.
        assertEquals(ApiEndpoints.getBaseUrl() + "pages/agreement.html", shadowOf(webView).getLastLoadedUrl());
        View page = activity.findViewById(R.id.rl_about);
        View noNetwork = activity.findViewById(R.id.ll_no_network);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, noNetwork.getVisibility());

        // a failed load swaps in the no-network layout; a tap on it loads the page again
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", ApiEndpoints.agreementUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        // Loading another address first lets the later getLastLoadedUrl check prove that the tap
        // really reloads the agreement URL.
        webView.loadUrl("about:blank");
        // the retried load succeeds: the page is back
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        noNetwork.performClick();
        assertEquals(ApiEndpoints.agreementUrl, shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    @Test
    public void onlyBackLeavesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("URL", ApiEndpoints.agreementUrl);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // A volume key must leave the activity open; only KEYCODE_BACK finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
