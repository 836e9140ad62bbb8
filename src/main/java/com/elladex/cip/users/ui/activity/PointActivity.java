/*
 * Shows the member's point balance, the point bill list and a paged list of point records, all fed
 * by the same getMyPort call. reload resets the paging and fetches page 1, which fills the bill
 * list and starts the record list. Each further loadMoreRecords call fetches the next page and
 * appends it to records. RecordListDialog is handed the full list with a flag saying whether more
 * remain.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.PointRecord;
import com.elladex.cip.users.model.PointRechargeResponse;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.PointBillItemAdapter;
import com.elladex.cip.users.ui.dialog.RecordListDialog;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分: the member's point balance, the point bills of myPort and its point records, which
 * open page by page in RecordListDialog. Recharge returns with request code 13 and reloads.
 */
public class PointActivity extends TrvokcipBaseActivity {

    private static final int PAGE_SIZE = 20;

    private TextView mTextPoint;
    private PointBillItemAdapter billAdapter;
    private RecordListDialog recordDialog;
    private CipApi pointApi;

    /**
     * Records of every page loaded so far; the dialog is given the whole list each time.
     */
    private List<PointRecord> records = new ArrayList<>();
    /**
     * Number of the last page shown; 0 means none, so the next request is page 1.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        setTitle("我的积分");
        pointApi = ApiServiceFactory.createMobileApi();

        mTextPoint = (TextView) findViewById(R.id.text_point);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new PointBillItemAdapter(this);
        recyclerView.setAdapter(billAdapter);
        recordDialog = new RecordListDialog(this);

        findViewById(R.id.btn_point_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.show();
            }
        });
        findViewById(R.id.btn_point_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startRechargeForResult(PointActivity.this);
            }
        });

        reload();
    }

    private void reload() {
        // The balance comes from the value cached in MembershipManager, not from the response.
        mTextPoint.setText(String.valueOf(MembershipManager.getPoint()));
        // Clearing records and resetting pageIndex before loading makes the fresh page 1 replace
        // the earlier list rather than extend it.
        records.clear();
        pageIndex = 0;
        loadMoreRecords();
    }

    /**
     * Loads the next page of point records; the first page also fills the bill list.
     */
    public void loadMoreRecords() {
        // pageIndex advances only in showPage. A failed request, or one with a nonzero result,
        // leaves it unchanged, so the next call asks for the same page again.
        final int page = pageIndex + 1;
        addSubscription(pointApi.getMyPort(UserSession.getToken(), String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(bindViews())
                .filter(response -> response.result == 0)
                .subscribe(response -> showPage(page, response), Throwable::printStackTrace));
    }

    private void showPage(int page, PointRechargeResponse response) {
        pageIndex = page;
        if (page == 1) {
            billAdapter.replaceData(response.PointRechargeList);
        }
        if (response.data != null) {
            records.addAll(response.data);
        }
        // The flag stays true while fewer records are held than the response's count. With count
        // 45 and 20 a page, it is true after pages 1 and 2 (20, then 40) and turns false after
        // page 3 (45).
        recordDialog.updateRecords(records, records.size() < response.count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful recharge the update service is started before reload, but reload
        // reads whatever balance is cached at that moment.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            ActivityNavigator.startMembershipUpdateService(this);
            reload();
        }
    }
}
