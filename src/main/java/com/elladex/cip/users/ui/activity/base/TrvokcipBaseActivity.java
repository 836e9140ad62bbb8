/*
 * Base activity that binds annotated views whenever the content view is set. It installs an
 * optional toolbar as action bar with a close icon and up navigation that finishes, takes the
 * title from the launching intent, and drops touch-downs that arrive too quickly after the
 * previous one. It also supplies one shared Rx transformer for background requests with progress
 * and error logging.
 */
package com.elladex.cip.users.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.util.DebugLog;
import com.ralmebex.ui.BaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TrvokcipBaseActivity extends BaseActivity {
    @Nullable
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(true);
        // Seeds the timestamp, so a touch-down within 1 ms of creation is also dropped.
        lastTouchTime = System.currentTimeMillis();
    }

    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setHomeAsUpIndicator(R.drawable.ic_clear_white);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private long lastTouchTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // A down event must arrive more than 1 ms after the last accepted one. For example, a
            // last mark of 1000 and a current time of 1001 give 1, so the event is consumed and
            // never reaches views; 1002 passes and becomes the new mark.
            if (currentTime - lastTouchTime > 1) {
                lastTouchTime = currentTime;
            } else {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // onContentChanged fires from setContentView, so bound fields exist only after that call,
        // and subclasses must set their content before using them.
        ButterKnife.bind(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            configureActionBar(getSupportActionBar());
        }

        // A non-empty EXTRA_TITLE overrides the title, while an absent or empty one keeps the
        // default.
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The raw type lets one instance serve every element type. Work runs on the io scheduler and
     * results arrive on the main thread. showProgress runs at subscription, errors are logged and
     * still passed on, and hasPresenter runs on completion or error.
     */
    private final Observable.Transformer requestTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        showProgress("");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DebugLog.logError("TAG", "error : " + throwable.getMessage());
                        }
                    }).doOnTerminate(() -> {
                        hasPresenter();
                    });
        }
    };

    /**
     * 返回统一处理线程切换、进度提示和错误日志的转换器
     */
    protected <T> Observable.Transformer<T, T> bindViews() {
        return requestTransformer;
    }
}
