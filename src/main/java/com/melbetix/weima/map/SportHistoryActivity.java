/*
 * Lists the current user's sport records in a RecyclerView with sticky section headers, and acts
 * as the adapter's click and long-click listener. A tap opens SportSummaryActivity for the record.
 * A long press asks for confirmation and then requests deletion through WeimaApi, whose result
 * goes to a DeleteResultCallback built with this activity and the record. Records are read from
 * SportDbManager once in onCreate, and the toolbar menu offers a help dialog.
 */
package com.melbetix.weima.map;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.transition.Slide;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.summary.SportSummaryActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class SportHistoryActivity extends BasicActivity implements RecordHistoryAdapter.OnItemClickListener, RecordHistoryAdapter.OnItemLongClickListener {

    private Toolbar toolbar;
    List<RecordEntity> records;
    RecordHistoryAdapter adapter;

    SportDbManager recordDao;
    private RecyclerView recyclerView;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide and Explode window transitions exist only from Lollipop on, so older devices keep
        // the default animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Slide());
            getWindow().setExitTransition(new Explode());
        }
        setContentView(R.layout.sport_history);
        toolbar = initToolbar("运动历史");
        recordDao = SportDbManager.getInstance(this);
        // records is read once here and is not reassigned anywhere else in this class.
        records = recordDao.listRecordsByUser(MelbeTixApplication.getInstance().getUserInfo().getUserId());
        // helpDialog is created here, before the menu can be used, because onOptionsItemSelected
        // shows it without a null check.
        helpDialog = new MaterialDialog(this);
        initViews();
    }

    private void initViews() {

        emptyView = (TextView) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new RecordHistoryAdapter(this, R.layout.activity_sport_history_item, records, this, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The decoration takes its header views from the same adapter, so it can only be built
        // after the adapter.
        final StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);

        // The list and the empty view are switched only here, based on the records loaded at
        // creation.
        if (records.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_menu, menu);
        return true;
    }

    MaterialDialog helpDialog;
    MaterialDialog deleteDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The help item shows the dialog and then falls through to the superclass result instead
        // of returning true.
        if (item.getItemId() == R.id.action_help) {
            helpDialog.setContentView(R.layout.dialog_history_help)
                    .setTitle("运动记录说明")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helpDialog.dismiss();
                        }
                    }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(RecordEntity recordEntity) {
        Intent intent = new Intent(this, SportSummaryActivity.class);
        // SportSummaryActivity receives the record id under the extra key RECORD_ID.
        intent.putExtra("RECORD_ID", recordEntity.getRecordId());
        startActivity(intent);
    }


    @Override
    public void onItemLongClick(final RecordEntity recordEntity) {
        // A new dialog is built on each long press and kept in deleteDialog so that both button
        // listeners can dismiss it.
        deleteDialog = new MaterialDialog(this);
        deleteDialog.setTitle("删除记录")
                .setMessage("您确定要删除该条运动记录么？该操作不可复原..")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        deleteRecord(recordEntity);
                    }
                }).show();
    }

    final void deleteRecord(final RecordEntity recordEntity) {
        // A loading indicator is shown before the request, which sends the record id and the
        // current user's id.
        showLoading();
        WeimaApi.deleteRecord(this, recordEntity.getRecordId(), MelbeTixApplication.getInstance().getUserInfo().getUserId(), new DeleteResultCallback(this, recordEntity));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
