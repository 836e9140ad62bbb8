/*
 * Dialog that lists a PointActivity's point records, pages them with an XListView and opens a
 * record's detail on tap. The activity pushes data in through showRecords, which also shows the
 * dialog, and through updateRecords, which also sets hasMore. A load-more pull asks the activity
 * for more via loadMoreRecords. The window is resized to 80% of screen width whenever it gains
 * focus.
 */
package com.elladex.cip.users.ui.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.PointRecord;
import com.elladex.cip.users.ui.activity.PointActivity;
import com.elladex.cip.users.ui.adapter.RecordDialogAdapater;
import com.elladex.cip.users.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class RecordListDialog extends Dialog implements XListView.OnLoadListener {

    @Bind(R.id.listView)
    XListView mListView;
    @Bind(R.id.dialog_record_text)
    TextView dialog_record_text;

    private RecordDialogAdapater adapter;
    /**
     * Stays false until updateRecords sets it, so a load-more pull does nothing before the first
     * update.
     */
    private boolean hasMore;

    private PointActivity activity;
    /**
     * Created in initView on the constructing thread's Looper, so the dialog must be built on a
     * thread that has one, such as the main thread.
     */
    private Handler handler;

    /**
     * Filled by showRecords and updateRecords. Both give this list to the adapter.
     */
    private List<PointRecord>records = new ArrayList<>();

    public RecordListDialog(PointActivity activity) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        initView();
    }

    @OnClick(R.id.dialog_test_btn)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus loss is ignored; each gain re-applies the size, which also covers the first show.
        if (!hasFocus) {
            return;
        }
        resizeWindow();
    }

    private void initView() {
        setContentView(R.layout.dialog_point_record);
        ButterKnife.bind(this);
        handler = new Handler();
        adapter = new RecordDialogAdapater(getContext());
        mListView.setAdapter(adapter);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used directly as the index into records, the same list
                // given to the adapter.
                ActivityNavigator.startPointDetail(getContext(), records.get(position));
            }
        });
    }

    private void resizeWindow() {
        Window window = getWindow();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080 px wide screen gives 864 px; the int cast truncates any fraction.
        params.width = (int) (displayMetrics.widthPixels * 0.8);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_round);
    }

    public void showRecords(List<PointRecord> records) {
        this.records.clear();
        // A null argument still clears the list and shows an empty dialog; hasMore is left as it
        // was.
        if (records != null) {
            this.records.addAll(records);
        }
        adapter.setRecords(this.records);
        show();
    }

    public void updateRecords(List<PointRecord> records, boolean hasMore) {
        // Replaces the list rather than appending to it, so callers pass the full list loaded so
        // far. A null argument changes neither records nor hasMore.
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
            adapter.setRecords(this.records);
            this.hasMore = hasMore;
        }
    }

    /**
     * Posted with a 1 ms delay on the handler created in the constructor. loadMoreRecords is
     * called only when hasMore is true; both branches stop the refresh and load-more indicators.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载更多
                if (!hasMore) {
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                } else {
                    // The indicators stop as soon as loadMoreRecords returns, not when
                    // updateRecords later delivers the data.
                    activity.loadMoreRecords();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                }
            }
        }, 1);

    }
}
