/*
 * A WebViewClient that sets up a WebView (JavaScript on, database and DOM storage kept in a
 * private app directory), installs itself and a chrome client, and loads the given URL inside the
 * constructor. The page callbacks update mWebStauts and show or hide the optional loading image.
 * They also set the static loadSucceeded flag, and on finish or error they send message 10 with
 * the last received title to the optional handler. Because loadSucceeded is static, a load started
 * or failed by any instance changes what every handler reads.
 */
package com.melbetix.weima.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;
import com.orhanobut.logger.Logger;

@SuppressLint("JavascriptInterface")
public class WebViewCrazyClient extends WebViewClient {

    public static final String TAG = "WebViewCrazyClient";

    /**
     * Becomes START on construction and at each page start, FINISH when a page finishes, and ERROR
     * on a load error.
     */
    public CommonConstant.WebStauts mWebStauts;


    private Gson gson;


    public WebView mWebView;
    protected Activity mActivity;
    private String umengKey;

    public ImageView ivLoading;
    /**
     * Loaded only when a loading image is given, so it is non-null exactly when ivLoading is.
     */
    private Animation mRefreshAnimation = null;

    /**
     * Static, so it is shared by every instance. It is set back to true when a load starts and to
     * false on a load error.
     */
    public static boolean loadSucceeded = true;
    private Handler handler;
    /**
     * Stays empty until onReceivedTitle fires; this is the value sent as message.obj.
     */
    public String webTitle = "";
    public static final String AGREEMENT = "fkzr://";




    /**
     * Passes no loading image and leaves handler null, so this form shows no spinner and sends no
     * messages.
     */
    public WebViewCrazyClient(Activity activity, WebView webView, String url) {
        this.init(activity, webView, url, null);
    }

    public WebViewCrazyClient(Activity activity, WebView webView,String url, ImageView loadingImage, Handler handler) {
        this.handler = handler;
        this.umengKey = umengKey;
        init(activity, webView, url, loadingImage);
    }


    public void init(Activity activity, WebView webView, String url, ImageView loadingImage) {
        if (loadingImage != null) {
            ivLoading = loadingImage;
            mRefreshAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
        }
        mWebStauts = CommonConstant.WebStauts.START;
        gson = new Gson();
        mActivity = activity;
        mWebView = webView;
        WebSettings settings = mWebView.getSettings();
        // Installed before loadUrl at the end of init, so the first load already reaches these
        // callbacks.
        mWebView.setWebViewClient(this);
        // getDir returns the app-private "database" directory, creating it if needed, and it is
        // used as the WebView database path.
        String dbPath = activity.getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setJavaScriptEnabled(true);
        settings.setDatabasePath(dbPath);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Goes back only on the first press (repeat count 0), so holding back moves one
                // page at a time; returning false leaves the key to the next handler, such as the
                // activity's onKeyDown.
                if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants 5 * 1024 * 1024 = 5,242,880 bytes whatever the estimated size or current
                // usage.
                quotaUpdater.updateQuota(5 * 1024 * 1024);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                //返回的html标题
                WebViewCrazyClient.this.webTitle = title;
                Logger.e("onReceivedTitle:"+(title));
                super.onReceivedTitle(view, title);
            }
        });

        // 调取页面
       mWebView.loadUrl(url);

    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every requested URL itself rather than handing it
        // to the app.
        Uri.decode(url);
        return false;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        mWebStauts = CommonConstant.WebStauts.FINISH;
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
            ivLoading.clearAnimation();
        }

        //获取到webview的title通过handler传回主线程
        if (handler != null) {
            // Message code 10; WebActivityHandler reads only loadSucceeded, which stays true here
            // unless an error came in during this load.
            Message message = handler.obtainMessage(10);
            message.obj = webTitle;
            message.sendToTarget();
        }
        Logger.e("onPageFinished:"+(view.getTitle()));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mWebStauts = CommonConstant.WebStauts.START;
        // Reset at each start so an earlier failure does not stick; only onReceivedError sets it
        // false again.
        loadSucceeded = true;
        if (ivLoading != null) {
            ivLoading.setVisibility(View.VISIBLE);
            // Safe to pass because mRefreshAnimation is loaded together with ivLoading in init.
            ivLoading.startAnimation(mRefreshAnimation);
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The spinner is hidden here as well, because after an error it is not certain that
        // onPageFinished follows.
        mWebStauts = CommonConstant.WebStauts.ERROR;
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
            ivLoading.clearAnimation();
        }
        //返回错误页
        loadSucceeded = false;


        //获取到webview的title通过handler传回主线程
        if (handler != null) {
            // Sent after loadSucceeded is set false, so the handler shows the no-network layout.
            Message message = handler.obtainMessage(10);
            message.obj = webTitle;
            message.sendToTarget();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
