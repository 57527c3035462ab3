package com.melbetix.weima.find;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melbetix.weima.activity.web.WebActivity;

/**
 * Opens WebActivity with the adapter's linkUrl, read when clicked rather than when the span was
 * set.
 */
class ShareLinkSpan extends ClickableSpan {

    final RunningLoreAdapter adapter;

    ShareLinkSpan(RunningLoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WebActivity.class);
        intent.putExtra("URL", adapter.linkUrl);
        intent.putExtra("title", "分享");
        adapter.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies link colour and underline; only the underline is then dropped.
        super.updateDrawState(ds);
        // 不要下划线
        ds.setUnderlineText(false);
    }
}
