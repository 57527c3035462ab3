/*
 * Main settings screen: five fixed rows in a ListView, plus a logout button and a link area.
 * initItems builds the rows in the order SettingAdapter relies on: 0 security, 1 reminders, 2
 * rating, 3 feedback, 4 about. Logout clicks go to a SettingLogoutClickListener and clicks on the
 * link go to a SettingWebLinkClickListener, both built on this activity. It uses the same
 * setting_layout as SecuritySetting, and this screen explicitly makes the exit button and the link
 * area visible.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.view.bootstrapstyle.WeiMaBootstrapStyle;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BasicActivity {

    private Toolbar toolbar;

    private List<SettingActivityItem> items;

    private BootstrapButton exitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        toolbar=initToolbar("设置");
        initItems();
        SettingAdapter adapter = new SettingAdapter(this, items);
        ListView listView = (ListView) findViewById(R.id.lv_setting);
        exitButton=(BootstrapButton)findViewById(R.id.btnExit);
        // Visibility is set here because the layout is shared with SecuritySetting, which leaves
        // these views alone.
        exitButton.setVisibility(View.VISIBLE);
        exitButton.setBootstrapBrand(new WeiMaBootstrapStyle(this));
        exitButton.setOnClickListener(new SettingLogoutClickListener(this));
        listView.setAdapter(adapter);
        findViewById(R.id.ll_haopeng).setVisibility(View.VISIBLE);
        findViewById(R.id.hipal).setOnClickListener(new SettingWebLinkClickListener(this));
    }
    private void initItems() {
        // Order is fixed. SettingAdapter dispatches positions 0 to 4 and shows the extra container
        // only at position 4, so inserting or reordering rows changes what each row does.
        items = new ArrayList<SettingActivityItem>();
        items.add(new SettingActivityItem("安全中心",R.drawable.system_settings_icon_security_center));
        items.add(new SettingActivityItem("提醒设置",R.drawable.system_settings_icon_remind_set));
        items.add(new SettingActivityItem("评分意见",R.drawable.system_settings_icon_rating_opinion));
        items.add(new SettingActivityItem("客服中心",R.drawable.system_settings_icon_customer_service));
        items.add(new SettingActivityItem("关于微马  ",R.drawable.system_settings_icon_about));
    }
    /**
     * Row model holding a title and a drawable resource ID.
     */
    class SettingActivityItem {
        public String title;
        public int iconRes;

        public SettingActivityItem(String title, int icon) {
            this.title = title;
            this.iconRes = icon;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
