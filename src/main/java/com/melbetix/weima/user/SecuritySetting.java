/*
 * Security settings screen that lists its entries in a ListView through SecuritySettingAdapter.
 * initItems fills the list before the adapter is created. The adapter picks the action by row
 * position, so the order of the entries decides what each row does.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;

import java.util.ArrayList;
import java.util.List;

public class SecuritySetting extends BasicActivity {

    private Toolbar toolbar;

    /**
     * Filled by initItems; the adapter receives this same list.
     */
    private List<SecuritySettingItem> items;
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
        toolbar=initToolbar(getResources().getString(R.string.secsetting));
        initItems();
        SecuritySettingAdapter adapter = new SecuritySettingAdapter(this, items);
        ListView listView = (ListView) findViewById(R.id.lv_setting);
        listView.setAdapter(adapter);
    }
    private void initItems() {
        items = new ArrayList<>();
        // The single entry sits at index 0, the position at which
        // SecuritySettingAdapter.onItemClick opens ForgetPassActivity; keep the two in step when
        // adding entries.
        items.add(new SecuritySettingItem(getResources().getString(R.string.setting_xiugaimima),R.drawable.icon_change_password));
    }
    /**
     * Row model holding a title and a drawable resource ID.
     */
    class SecuritySettingItem {
        public String title;
        public int iconRes;

        public SecuritySettingItem(String title, int icon) {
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
