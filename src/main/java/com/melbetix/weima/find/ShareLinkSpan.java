/*
 * Clickable span that linkify lays over each URL match. A tap launches the web screen from the
 * adapter's context with the fixed title 分享.
 */
package com.melbetix.weima.find;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melbetix.weima.activity.web.WebActivity;

/**
 * Opens WebActivity with the link this span was set on.
 */
class ShareLinkSpan extends ClickableSpan {

    final RunningLoreAdapter adapter;
    final String url;

    ShareLinkSpan(RunningLoreAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "分享");
        adapter.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the paint's link colour and underline, so turning the underline
        // off afterwards keeps only the colour.
        super.updateDrawState(ds);
        // 不要下划线
        ds.setUnderlineText(false);
    }
}
