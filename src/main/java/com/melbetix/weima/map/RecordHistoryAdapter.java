/*
 * Backs the sport history list: each row shows one record's start time, distance, upload status
 * and points. Sticky headers group the rows by calendar month and show that month's distance and
 * point totals, read from SportDbManager. getHeaderId maps a row to the first instant of its
 * month, so one header covers each run of rows in the same month, and onBindHeaderViewHolder
 * queries with the same month key. Row clicks go through small listener classes to the two
 * callbacks given at construction.
 */
package com.melbetix.weima.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.view.recycler.BaseViewHolder;
import com.melbetix.weima.view.recycler.SimpleRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class RecordHistoryAdapter extends SimpleRecyclerAdapter<RecordEntity> implements StickyRecyclerHeadersAdapter {

    /**
     * Same list object as the items given to the constructor; replaceRecords edits it in place
     * instead of replacing it.
     */
    private List<RecordEntity> records;
    private SimpleDateFormat monthFormat, dayFormat;
    private SportDbManager recordDao;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    private DateFormat yearMonthFormat;

    public RecordHistoryAdapter(Context context, int layoutRes, List<RecordEntity> items, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(context, layoutRes, items);
        records = items;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        // monthFormat labels the headers, dayFormat labels the rows, and yearMonthFormat cuts a
        // time down to its year and month.
        monthFormat = new SimpleDateFormat("yyyy年MM月");
        dayFormat = new SimpleDateFormat("dd日 HH:mm");
        yearMonthFormat = new SimpleDateFormat("yyyy-MM");
        recordDao = SportDbManager.getInstance(context);
        setHasStableIds(true);
    }



    @Override
    public long getItemId(int position) {
        // Stable ids come from the record's hashCode, so an id holds across rebinds only while
        // that hash stays the same for the record.
        return records.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_sport_history_title, parent, false);
        return new HistoryHeaderViewHolder(this,view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        TextView title = (TextView) layout.findViewById(R.id.sport_history_title_time);
        title.setText(monthFormat.format(records.get(position).getStartTime()));
        double totalDistance=0;
        int totalPoints=0;
        try {
            // Formatting the start time as yyyy-MM and parsing it back gives midnight on the first
            // day of that month in the default time zone; the month sums are queried with this
            // key.
            totalDistance=recordDao.sumMonthDistance(MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                    yearMonthFormat.parse(yearMonthFormat.format(records.get(position).getStartTime().getTime())));

            totalPoints=recordDao.sumMonthPoints(MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                    yearMonthFormat.parse(yearMonthFormat.format(records.get(position).getStartTime().getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        TextView distance = (TextView) layout.findViewById(R.id.sport_history_title_distance);
        // Distances are stored in metres, so a month total of 12345 becomes 12.345 km before
        // two-decimal formatting.
        distance.setText(CommonConstant.twoDecimalFormat.format(totalDistance / 1000) + "公里");


        TextView pointsView = (TextView) layout.findViewById(R.id.sport_history_title_cost);
        pointsView.setText(totalPoints + "");

    }

    @Override
    protected void bindItem(BaseViewHolder holder, RecordEntity entity) {
        LinearLayout itemView = (LinearLayout) holder.itemView;
        // Listeners are attached only when a callback was given; with a null callback the row gets
        // no handler of that kind.
        if (itemClickListener != null) {
            itemView.setOnClickListener(new HistoryItemClickListener(this, entity));
        }
        if (itemLongClickListener != null) {
            itemView.setOnLongClickListener(new HistoryItemLongClickListener(this, entity));
        }
        TextView timeView = holder.getTextView(
                R.id.sport_history_item_time);
        timeView.setText(dayFormat.format(entity.getStartTime()));
        ImageView typeView = holder.getImageView(
                R.id.sport_history_item_type);
        typeView.setBackgroundResource(R.drawable.motion_records_icon_run_some_no);
        TextView distanceView = holder.getTextView(
                R.id.sport_history_item_distance);
        distanceView.setText(CommonConstant.twoDecimalFormat.format(entity.getMileage() / 1000) + "公里");

        // Only state 3, which ResultSaveCallback sets after the track list upload, counts as
        // uploaded; any other value shows the not-uploaded icon.
        if (entity.getIsUploaded() != 3) {
            holder.getImageView(R.id.ivUpload).setImageResource(R.drawable.icon_motion_records_not_upload);
        } else {
            holder.getImageView(R.id.ivUpload).setImageResource(R.drawable.icon_motion_records_upload);
            // An uploaded record is marked abnormal in two cases: its mileage is at most 1000 and
            // its non-sport share is above 0.6, or its mileage is above 1000 and its non-sport
            // mileage alone exceeds 1000.
            if(entity.getMileage()<=1000&&(entity.getNonSportMileage()/entity.getMileage())>0.6){
                holder.getImageView(R.id.ivUpload).setImageResource(R.drawable.icon_motion_records_abnormal);
            }else if(entity.getMileage()>1000&&(entity.getNonSportMileage()>1000)) {
                holder.getImageView(R.id.ivUpload).setImageResource(R.drawable.icon_motion_records_abnormal);
            }
        }
        TextView pointsView = holder.getTextView(
                R.id.sport_history_item_cost);
        pointsView.setText((entity.getPoint() == null ? 0 : entity.getPoint()) + "");


    }

    // Records of the same month share one header
    @Override
    public long getHeaderId(int position) {


        // Rows whose start times fall in the same year and month map to the same first-of-month
        // time, so they share a header; position -1 and a parse failure both give -1.
        long time = -1;
        try {
            if (position != -1) {
                time = yearMonthFormat.parse(yearMonthFormat.format(records.get(position).getStartTime().getTime())).getTime();
            } else {
                time = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;

    }

    public void replaceRecords(List<RecordEntity> recordEntityList) {
        // The list is cleared before copying, so the argument must be a different list from the
        // one held here, or the adapter ends up empty.
        records.clear();
        records.addAll(recordEntityList);
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onItemClick(RecordEntity item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecordEntity item);
    }
}
