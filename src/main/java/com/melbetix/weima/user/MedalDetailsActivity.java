/*
 * Shows one medal that arrives as the serializable "medalEntity" extra. The screen shows the medal
 * name as the toolbar title, a detail icon chosen by the medal type, the name, the remark, and the
 * day the medal was earned. The starting intent must carry extras, because getExtras is
 * dereferenced directly.
 */
package com.melbetix.weima.user;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.MedalEntity;
import com.melbetix.weima.utils.DateUtil;

import java.util.Calendar;

public class MedalDetailsActivity extends BasicActivity {
    private MedalEntity medal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.medal_details_layout);

        loadMedal();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadMedal() {
        medal = (MedalEntity) this.getIntent().getExtras().getSerializable("medalEntity");
        // With no medal in the extras, the layout is left unfilled and no toolbar title is set.
        if (medal != null) {
            bindMedal();
        }
    }

    private void bindMedal() {
        this.initToolbar(medal.getName());

        MedalIconMap iconHelper = new MedalIconMap();
        ImageView medalIcon = (ImageView) this.findViewById(R.id.iv_medal_xiangqing);
        medalIcon.setImageResource(iconHelper.getDetailIcon(medal.getType()));

        TextView nameText = (TextView) this.findViewById(R.id.tv_medal_name);
        nameText.setText(medal.getName());

        TextView rankText = (TextView) this.findViewById(R.id.tv_medal_rank);
        rankText.setText(medal.getRemark());

        Calendar cal = DateUtil.parseCalendar(medal.getCreateTime());
        TextView timeText = (TextView) this.findViewById(R.id.tv_medal_time);
        // Calendar.MONTH is zero-based, so a MONTH of 2 is shown as 3月.
        timeText.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日获得");
    }

}
