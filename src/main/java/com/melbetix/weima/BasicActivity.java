/*
 * Base activity that locks screens to portrait, tints the status bar, reports lifecycle and touch
 * events to Bugtags, and owns one loading dialog created lazily. Subclasses call initToolbar after
 * setting their content view and call showLoading or dismissLoading as needed; onStop hides and
 * releases the dialog.
 */
package com.melbetix.weima;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bugtags.library.Bugtags;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.utils.StatusBarHelper;

public class BasicActivity extends AppCompatActivity {

    /**
     * Read inside onCreate, so a subclass must set it in a field initializer or constructor;
     * setting it after super.onCreate has no effect. It is inverted before being passed to
     * applyStatusBar.
     */
    protected boolean darkStatusBar = false;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        applyStatusBar(!darkStatusBar);


    }

    protected void applyStatusBar(boolean dark){
        // API 19 and up only: translucent status and navigation bars let content draw behind them,
        // then the helper sets the bar's text tone and colour.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            StatusBarHelper barHelper = new StatusBarHelper(this);
            // 设置状态栏色系
            barHelper.setDarkMode(dark);
            // 设置状态栏颜色
            barHelper.setColorRes(R.color.activity_head);
        }
    }

    protected Toolbar initToolbar(String title){
        return initToolbar(title, true);
    }

    /**
     * Looks for a view with id toolbar in the current layout; without one, any existing action bar
     * still gets the title and back settings. The back indicator drawable is set even when
     * haveBack is false.
     */
    protected Toolbar initToolbar(String title, boolean haveBack){
        Toolbar toolbar = findView(R.id.toolbar);
        if (toolbar == null) {
            toolbar = findView(R.id.toolbar);
        }
        if (null != toolbar) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this,android.R.color.white));
            setSupportActionBar(toolbar);
        }
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(haveBack);
            actionBar.setHomeButtonEnabled(haveBack);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.selector_btn_back));
            actionBar.setTitle(title);
        }

        return toolbar;
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    protected  <T extends View> T findView(int resId){
        return (T)findViewById(resId);
    }


    protected  <T extends View> T findViewWithClick(int resId, View.OnClickListener listener){
        // The id must exist in the layout, or setOnClickListener throws NullPointerException.
        final View view = findViewById(resId);
        view.setOnClickListener(listener);
        return (T)view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if(loadingDialog!=null){
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is hidden and released on each stop, but the field keeps it; only onDestroy
        // clears the reference.
        if(this.loadingDialog!=null){
            if(this.loadingDialog.isShowing()){
                this.loadingDialog.dismiss();
            }
            this.loadingDialog.release();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates the dialog on first use; calling again while it is showing does nothing.
     */
    public void showLoading(){
        if(loadingDialog==null){
            loadingDialog =LoadingDialog.create(this);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void dismissLoading(){
        if(loadingDialog!=null){
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }


}
