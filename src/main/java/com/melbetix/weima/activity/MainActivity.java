/*
 * Home screen after login. It shows the app version, the channel from manifest meta-data and the
 * current user id, and it offers sharing the app and starting a sport session. On creation it
 * checks preferences for a session left running and, if it finds one, asks whether to continue it.
 * Starting a session opens SportingMainActivity only when GPS is on; otherwise a dialog is shown.
 * The dialog and share callbacks are separate listener classes given this activity, and both
 * dialogs are held in the one sportDialog field.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melbetix.db.SportDbManager;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.map.SportingMainActivity;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.utils.ToastUtils;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 主界面
 *
 */
public class MainActivity extends BasicActivity {

    private StringBuffer userExtraText = new StringBuffer();//获取第三方登录的登陆信息
    SportDbManager dbHelper;
    /**
     * Package-private. It holds whichever dialog was shown last, either the resume dialog or the
     * GPS dialog.
     */
    MaterialDialog sportDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);
        //设置Toolbar
        initToolbar("微马版本：" + DeviceUtils.getVersionName(this), false);
        //接收bundle的扩展数据并且解析
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Any extras bundle at all is treated as a fresh login: the "user" string is appended
            // and a success toast is shown.
            userExtraText.append(getIntent().getExtras().getString("user"));
            ToastUtils.show(this, "登录成功!!");
        }
        FloatingActionButton shareApp = (FloatingActionButton) findViewById(R.id.fab);
        shareApp.setOnClickListener(new MainShareClickListener(this));
        TextView channel = (TextView) this.findViewById(R.id.hello);
        channel.setText("渠道号是：" + getMetaDataString("UMENG_CHANNEL") + "\n\n" + userExtraText.toString() + "   userId :" + MelbeTixApplication.getInstance().getUserInfo().getUserId());
        dbHelper = SportDbManager.getInstance(this);
        //启动程序后，如果有未完成的运动，显示弹框并询问是否恢复
        showUnfinishedSportDialog();
    }

    private void showUnfinishedSportDialog() {

        // Both preferences must agree. The running flag without a stored record id shows no
        // dialog.
        boolean isRunning = PreferenceHelper.getBooleanPref(this, "SPORTTING", false);
        String oldSportRecordId = PreferenceHelper.getStringPref(this, "OLD_SPORT_RECORID", "");
        if (isRunning && !TextUtils.isEmpty(oldSportRecordId)) {
            sportDialog = new MaterialDialog(this)
                    .setTitle("提示")
                    .setMessage("检测到你有未完成的运动，是否继续？")
                    .setNegativeButton("取消，不保存", new MainSportEndClickListener(this))
                    .setPositiveButton(R.string.common_title_confirm, new MainToSportingClickListener(this));
            sportDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening the map screen breaks out of the switch, so the superclass still sees every item
        // and its result is returned.
        switch (item.getItemId()) {

            case R.id.action_map:
                Intent mapIntent = new Intent(this, SportingMainActivity.class);
                startActivity(mapIntent);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * MainActivity 跳转到 SportingMainActivity
     *
     * @param view
     */
    public void startSport(View view) {
        //启动定位，若定位服务打开
        if (DeviceUtils.isGpsEnabled(this)) {
            //启动主页面
            Intent mapActivityIntent = new Intent(this, SportingMainActivity.class);
            // Reached only when GPS is on. Otherwise the dialog below is shown and this screen is
            // not opened.
            startActivity(mapActivityIntent);
        } else {
            // 弹出定位设置界面
            showGpsDialog();
        }
    }

    public void uploadSport(View view) {
    }


    //GPS dialog
    private void showGpsDialog() {
        // Replaces any earlier dialog held in sportDialog, including the resume dialog.
        sportDialog = new MaterialDialog(this)
                .setTitle(R.string.window_title)
                .setMessage(R.string.window_open_gps)
                .setNegativeButton(R.string.common_title_cancel, new MainDismissClickListener(this))
                .setPositiveButton(R.string.common_title_confirm, new LocationSettingsClickListener(this));
        sportDialog.show();
    }


    final void shareApp() {

        // The SDK is initialized again on every share, not once in onCreate.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("我是分享标题");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本，啦啦啦~" + "http://lab.example/");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        Log.d("@@", "root;" + Environment.getExternalStorageDirectory());
        // The path is built from getExternalStorageDirectory, so it depends on the storage root of
        // the device.
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/mishop/splash.jpg");//确保SDcard下面存在此张图片
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://sharesdk.cn");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://www.baidu.com");
        // 启动分享GUI
        oks.setCallback(new ShareCallback(this));
        oks.show(this);
    }


    /**
     * Reads a key from the application's manifest meta-data. It returns "" only when the package
     * lookup throws. An absent key gives null from Bundle.getString, which the channel text then
     * shows as "null".
     */
    private String getMetaDataString(String key) {
        String value = "";
        try {
            value = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

}
