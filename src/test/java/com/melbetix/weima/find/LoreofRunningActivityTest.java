/*
 * Seeds StubServer with one "special" topic for the banner and one "system" topic for the article
 * list, signs in, and starts LoreofRunningActivity. Each topic's content is JSON whose "content"
 * holds a URL or text containing one. A banner click and an article's ClickableSpan both start
 * WebActivity with that URL as "URL". The second half adds ten articles, pulls to refresh, reloads
 * the banners with loadBanners and scrolls to load the next page. After each step it checks the
 * item counts and the indicator dots.
 */
package com.melbetix.weima.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.web.WebActivity;
import com.melbetix.weima.user.UserTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoreofRunningActivityTest {

    /** Banners and articles come from the server; a banner or a link in an article opens the page. */
    @Test
    public void showsBannersAndArticlesThatOpenTheirPages() {
        int editor = UserTests.user("小编");
        String intro = ApiEndpoints.getBaseUrl() + "pages/intro.html";
        String site = ApiEndpoints.getBaseUrl() + "pages/website.html";
        // The banner topic's content is the page URL and its comment is the caption.
        StubServer.addTopic("special", 0, editor, "{\"content\":\"" + site + "\",\"comment\":\"夏季跑步指南\"}", null);
        StubServer.addTopic("system", 0, editor, "{\"content\":\"跑前热身很重要，详见 " + intro + "\"}", null);
        UserTests.signIn(editor);
        LoreofRunningActivity activity = Robolectric.buildActivity(LoreofRunningActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.xrv_running);

        // Both loads are asynchronous: the wait is for one banner and one article together.
        UserTests.waitFor(() -> activity.viewPager.getAdapter().getCount() == 1 && list.getAdapter().getItemCount() == 1);
        // One indicator dot per banner.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.running_indicator_group)).getChildCount());
        // instantiateItem builds the page view directly, so its image can be clicked without the
        // pager laying it out.
        View banner = (View) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 0);
        banner.findViewById(R.id.iv_rnning_page_pic).performClick();
        assertEquals(site, shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));

        View article = UserTests.row(list, 0);
        assertEquals("小编", UserTests.text(article, R.id.tv_nickname));
        TextView title = (TextView) article.findViewById(R.id.tv_runnig_title);
        assertEquals("跑前热身很重要，详见 " + intro, title.getText().toString());
        ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class)[0].onClick(title);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(intro, page.getStringExtra("URL"));

        // a pull reloads the list's first page, the banners stay; the list then loads its next page
        for (int i = 1; i <= 10; i++) {
            // Ten more articles make 11 in all, more than the 10 the first page returns below.
            StubServer.addTopic("system", 0, editor, "{\"content\":\"第" + i + "篇 " + site + "?n=" + i + "\"}", null);
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down at y=10 and up at y=1000 make a downward drag, which the list takes as a pull to
        // refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1000, 0));
        // The refresh returns only the first page: 10 of the 11 articles.
        UserTests.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Still one dot, so the pull did not reload the banners.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.running_indicator_group)).getChildCount());
        // a banner reply that comes again replaces the banners and their dots
        StubServer.addTopic("special", 0, editor, "{\"content\":\"" + intro + "\",\"comment\":\"冬季跑步指南\"}", null);
        activity.loadBanners();
        // Waiting for at least two and then asserting exactly two catches a reply added after the
        // old banner instead of replacing it.
        UserTests.waitFor(() -> activity.viewPager.getAdapter().getCount() >= 2);
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.running_indicator_group)).getChildCount());
        // Scrolling to the last row loads the next page, which holds the one remaining article.
        list.scrollToPosition(9);
        UserTests.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // each row's link opens its own page
        TextView newest = (TextView) UserTests.row(list, 0).findViewById(R.id.tv_runnig_title);
        // Fetching row 10 binds another row before row 0's link is clicked, so row 0's link must
        // still carry its own URL.
        UserTests.row(list, 10);
        ((Spanned) newest.getText()).getSpans(0, newest.length(), ClickableSpan.class)[0].onClick(newest);
        assertEquals(site + "?n=10", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
    }
}
