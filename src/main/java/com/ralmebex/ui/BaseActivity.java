/*
 * Activity base that owns two progress dialogs, ButterKnife view binding and keyboard hiding. The
 * cancellable dialog is shown by showProgress and its aliases and dismissed by hasPresenter and
 * its aliases, with progressShowing tracking it. The blocking dialog ignores the back key and is
 * dismissed only through dismissBlockingProgress. Views are bound whenever setContentView(int)
 * runs and unbound in onDestroy. extractArguments turns an Intent into a Bundle for fragments.
 */
package com.ralmebex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.ralmebex.R;
import com.ralmebex.utilities.KeyboardUtils;
import com.ralmebex.widget.ProgressLoading;

public class BaseActivity extends BaseSwipeActivity {
    /**
     * Created lazily on first showProgress and reused afterwards; onDestroy nulls it only when
     * progressShowing is still true.
     */
    private ProgressLoading progressDialog;

    private boolean progressShowing;
    private ProgressLoading blockingProgressDialog;

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressLoading(this, R.style.ProgressLoadingTheme);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling by touching outside or pressing back closes the dialog without
                    // going through hasPresenter, so the flag is reset here.
                    progressShowing = false;
                }
            });
        }

        // An empty or null message clears any text left from an earlier call, because the dialog
        // instance is reused.
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(null);
        }

        progressShowing = true;
        progressDialog.show();
    }

    public void showBlockingProgress(String message) {
        if (blockingProgressDialog == null) {
            // The empty onBackPressed override keeps the back key from cancelling this dialog, and
            // outside touches are not enabled for it.
            blockingProgressDialog = new ProgressLoading(this, R.style.ProgressLoadingTheme) {
                @Override
                public void onBackPressed() {

                }
            };
        }

        if (!TextUtils.isEmpty(message)) {
            blockingProgressDialog.setMessage(message);
        } else {
            blockingProgressDialog.setMessage(null);
        }

        blockingProgressDialog.show();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing so it does not linger over the next screen.
        hideKeyboard();
        super.finish();
    }

    /**
     * Dismisses the cancellable progress dialog and resets the flag; it is skipped once the
     * activity is finishing.
     */
    public void hasPresenter() {
        if (progressDialog != null && !isFinishing()) {
            progressShowing = false;
            progressDialog.dismiss();
        }
    }

    /**
     * showLoading, showProgressDialog and showDialog are aliases of showProgress, and the dismiss
     * and hide methods below are aliases of hasPresenter.
     */
    public void showLoading(String message) {
        showProgress(message);
    }

    public void showProgressDialog(String message) {
        showProgress(message);
    }

    public void showDialog(String message) {
        showProgress(message);
    }

    public void dismissLoading() {
        hasPresenter();
    }

    public void hideProgress() {
        hasPresenter();
    }

    public void dismissProgress() {
        hasPresenter();
    }

    public void dismissProgressDialog() {
        hasPresenter();
    }

    public void dismissBlockingProgress() {
        if (blockingProgressDialog != null && !isFinishing()) {
            blockingProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The dialog is dismissed and released only when progressShowing is still true.
        if (isProgressShowing()) {
            if (progressDialog != null) {
                hasPresenter();
                progressDialog = null;
            }
        }
    }

    public void hideKeyboard() {
        try {
            // getCurrentFocus() returns null when no view has focus; the catch swallows the
            // resulting exception, so nothing happens then.
            KeyboardUtils.hideKeyboard(this, getCurrentFocus().getWindowToken());
        } catch (Exception e) {

        }
    }

    /**
     * 判断是否显示进度条
     */
    public boolean isProgressShowing() {
        return progressShowing;
    }

    public void hideAnyKeyboard() {
        try {
            KeyboardUtils.hideAnyKeyboard(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // Binding runs after the layout is inflated so ButterKnife can find the annotated views.
        super.setContentView(layoutResId);
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * Never returns null: a null intent gives an empty Bundle. Extras are copied after the data
     * URI, so an extra named "_uri" replaces the URI stored under that key.
     */
    public static Bundle extractArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }
        Uri intentData = intent.getData();
        if (intentData != null) {
            arguments.putParcelable("_uri", intentData);
        }
        if (intent.getExtras() != null) {
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }
}
