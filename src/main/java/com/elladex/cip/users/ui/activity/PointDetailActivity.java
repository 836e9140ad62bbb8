/*
 * Shows one point record that arrives through the intent, with no network request. onCreate reads
 * the PointRecord, loadObservable hands it to the controller instead of fetching anything, and
 * save fills the screen from it. save writes a signed, colored point amount and four labeled rows
 * into a table widget. The rows come from an insertion-ordered map, so they appear in the order
 * they are put.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.model.PointRecord;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.valvanor.api.ItemApi;
import com.ralmebex.data.ApiResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

public class PointDetailActivity extends TrvokcipBaseActivity implements ItemApi<PointRecord> {
    @Bind(2131297531)
    SimpleTableView mWidgetPointDetail;
    @Bind(2131297353)
    TextView mTextRechargerDetailConsumePoint;

    /**
     * LinkedHashMap keeps the rows in put order; a repeated save overwrites the same four keys
     * rather than adding rows.
     */
    private Map<String, String> explainMap;

    private PointRecord billItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427439);
        explainMap = new LinkedHashMap<>();
        readBillFromIntent();
    }

    private void readBillFromIntent() {
        // getSerializableExtra returns null when the extra is absent, and save returns early on a
        // null item.
        billItem = (PointRecord) getIntent().getSerializableExtra("extra_point_bill_item");
    }

    @Override
    public Observable<ApiResponse<PointRecord>> loadObservable() {
        // The item is passed in by the intent, so nothing is loaded remotely.
        getController().setData(billItem);
        return null;
    }

    @Override
    public void save(PointRecord item) {

        if (item == null) {
            return;
        }

        showPointChange(item.type, item.point);
        explainMap.put(getString(2131690121), item.type);
        explainMap.put(getString(2131690119), item.date);
        explainMap.put(getString(2131690118), item.info);
        explainMap.put(getString(2131690117), "");
        mWidgetPointDetail.setGravity(Gravity.RIGHT);
        mWidgetPointDetail.setLocationExplainMap(explainMap);

    }

    /**
     * Picks color and sign from the type text: "获取" shows a plus sign, "消费" a minus sign, and
     * anything else the bare number; with point 30 that gives "+30", "-30" or "30".
     */
    private void showPointChange(String type, int point) {
        if ("获取".equals(type)) {
            mTextRechargerDetailConsumePoint.setTextColor(ContextCompat.getColor(this, 2131099819));
            mTextRechargerDetailConsumePoint.setText("+" + point);
        } else if ("消费".equals(type)) {
            mTextRechargerDetailConsumePoint.setTextColor(ContextCompat.getColor(this, 2131099797));
            mTextRechargerDetailConsumePoint.setText("-" + point);
        } else {
            mTextRechargerDetailConsumePoint.setTextColor(ContextCompat.getColor(this, 2131099913));
            mTextRechargerDetailConsumePoint.setText(String.valueOf(point));
        }
    }
}
