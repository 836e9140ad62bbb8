package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that loads the next page at its end. With pull-load on, a footer row sits under the
 * items: tapping it, or (with auto-load on) scrolling to it and letting the list come to rest,
 * calls OnLoadListener.onLoadMore once, and the footer says it is loading until stopLoadMore.
 * The listener has no refresh callback, so there is no pull-to-refresh here: setPullRefreshEnable
 * and stopRefresh have nothing to act on.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private static final String FOOTER_NORMAL = "查看更多";
    private static final String FOOTER_LOADING = "正在加载...";

    private OnLoadListener listener;
    private final TextView footerView;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;
    private boolean loading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText(FOOTER_NORMAL);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        } else if (!enable) {
            removeFooterView(footerView);
            stopLoadMore();
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText(FOOTER_NORMAL);
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerView.setText(FOOTER_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
