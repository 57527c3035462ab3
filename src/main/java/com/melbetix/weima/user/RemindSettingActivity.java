/*
 * Shows one voice-reminder switch backed by the boolean preference "voice_remind". onCreate calls
 * loadVoiceSetting before initViews, so the icon is drawn from the stored value, and a missing
 * preference counts as on. initViews attaches a RemindSettingClickListener to the toggle.
 * onVoiceToggleClick flips the field, swaps the icon and writes the new value back.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.PreferenceHelper;

public class RemindSettingActivity extends BasicActivity {
    private Toolbar toolbar;
    /**
     * Holds the current state of the preference; loadVoiceSetting replaces this initial false in
     * onCreate.
     */
    private boolean voiceRemindOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_setting_layout);
        loadVoiceSetting();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadVoiceSetting() {
        voiceRemindOn = PreferenceHelper.getBooleanPref(this,"voice_remind",true);
    }


    private void initViews() {
        toolbar=initToolbar(getResources().getString(R.string.remind_setting));
        ImageView voiceRemindToggle = (ImageView) findViewById(R.id.iv_remind_voice_open);
        if (voiceRemindOn) {
            voiceRemindToggle.setImageResource(R.drawable.privacy_settings_open);
        } else {
            voiceRemindToggle.setImageResource(R.drawable.privacy_settings_close);
        }
        voiceRemindToggle.setOnClickListener(new RemindSettingClickListener(this));
    }

    /**
     * Package-private so same-package code can call it. Clicks from any view other than the toggle
     * are ignored.
     */
    void onVoiceToggleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_remind_voice_open:
                ImageView voiceRemindToggle = (ImageView) v;
                voiceRemindOn = !voiceRemindOn;
                if (voiceRemindOn) {
                    voiceRemindToggle.setImageResource(R.drawable.privacy_settings_open);
                } else {
                    voiceRemindToggle.setImageResource(R.drawable.privacy_settings_close);
                }
                // Written on every toggle, so the stored preference follows the icon without a
                // separate save step.
                PreferenceHelper.putBooleanPref(this,"voice_remind", voiceRemindOn);
                break;
            default:
                break;
        }
    }
}
