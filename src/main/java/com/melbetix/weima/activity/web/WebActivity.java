/*
 * Shows one web page in a WebView, taking the address from the "URL" intent extra and the toolbar
 * title from the "title" extra, or "微马" if there is none. initViews hands the WebView, URL,
 * refresh image and a WebActivityHandler to WebViewCrazyClient, which starts the load. When the
 * page finishes or fails, the client messages the handler, which switches between aboutLayout and
 * noNetworkLayout. Tapping the no-network layout reloads the URL, and the back key walks the
 * WebView history before it closes the activity.
 */
package com.melbetix.weima.activity.web;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;

public class WebActivity extends BasicActivity implements View.OnClickListener{

    private WebView webView;
    private String url;
    private String defaultTitle = "微马";
    private ImageView refreshImage;
    private Toolbar toolbar;
    RelativeLayout aboutLayout;
    RelativeLayout noNetworkLayout;
    private WebViewCrazyClient webClient;

    /**
     * Created when the activity is constructed, so it exists before initViews passes it to the
     * client.
     */
    Handler handler = new WebActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Read before initViews because the WebViewCrazyClient constructor loads this URL at once.
        url = getIntent().getStringExtra("URL");
        toolbar = initToolbar(defaultTitle, true);
        toolbar.setTitle(getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : defaultTitle);
        // Must follow setContentView, since initViews looks up views in the inflated layout.
        initViews();
    }

    private void initViews() {
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.ll_no_network);
        noNetworkLayout.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        // These settings are applied before the client is built, because building the client
        // already starts the load.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 加载js
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        refreshImage = (ImageView) findViewById(R.id.img_post_detail_refresh);
        webClient = new WebViewCrazyClient(WebActivity.this,webView,url,refreshImage,handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_no_network:
                // A missing or empty URL makes the tap do nothing instead of loading a blank
                // address.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //源生键盘的点击时间走到WebView中进行处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the page has history, back goes back one page and is consumed; only with no history
        // does it fall through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
