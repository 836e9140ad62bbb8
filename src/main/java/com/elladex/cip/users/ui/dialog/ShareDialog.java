/*
 * Bottom share dialog that reports which of three buttons was clicked to a ShareCallback, together
 * with the flag and CardProduct set beforehand. Callers construct it, chain setFlag, setContent
 * and setDialogTitle, then show it. The third button needs SMS and contacts permissions; if any is
 * missing, it goes through a ConfirmDialog and an AndPermission request whose grant reports that
 * button. The dialog dismisses itself after each click.
 */
package com.elladex.cip.users.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public class ShareDialog extends BottomDialog {

    @Bind(R.id.text_title)
    TextView mTextTitle;

    private ShareCallback listener;
    private Context context;
    private CardProduct content;
    /**
     * Defaults to false, and content to null; both are passed on as they stand if their setters
     * are never called.
     */
    private boolean flag;

    public ShareDialog(Context context, ShareCallback listener) {
        super(context);
        this.context = context;
        setupWindow();
        // Set after the views are bound. Clicks are its only reader, so it must be non-null by the
        // time a button is tapped.
        this.listener = listener;
    }

    @OnClick({R.id.dialog_close, R.id.dialog_btn_1, R.id.dialog_btn_2})
    void onClick(View view) {
        switch (view.getId()) {
            // Example: after setFlag(true) and setContent(p), a click on the close view calls
            // onShare(0, true, p), and button 1 gives onShare(1, true, p).
            case R.id.dialog_close:
                listener.onShare(0, flag, content);
                break;

            case R.id.dialog_btn_1:
                listener.onShare(1, flag, content);
                break;

            case R.id.dialog_btn_2:
                // All three must be granted to report index 2 directly; if any one is missing, the
                // prompt appears instead. The request below also asks for GET_ACCOUNTS.
                if (!(hasPermission(Manifest.permission.SEND_SMS) &&
                        hasPermission(Manifest.permission.READ_SMS) &&
                        hasPermission(Manifest.permission.READ_CONTACTS))) {
                    new ConfirmDialog(context, R.style.ConfirmDialog, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                        @Override
                        public void onCancel() {}
                        @Override
                        public void onConfirm() {
                            String[] permissions = new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS};
                            // The cast needs the dialog's context to be an Activity; any other
                            // Context throws ClassCastException when the user confirms.
                            ShareDialog.this.requestPermissions(ShareDialog.this.context, (Activity) ShareDialog.this.context, permissions, "读取通讯录与短信相关");
                        }
                    }.show();
                } else {
                    listener.onShare(2, flag, content);
                }
                break;
        }
        // This runs on every branch. When the prompt is shown, a later grant reports index 2 after
        // this dialog is dismissed, using the flag and content held at that time.
        dismiss();
    }

    private void setupWindow() {
        setContentView(R.layout.dialog_invite);
        ButterKnife.bind(this);
    }

    public ShareDialog setFlag(boolean mFlag) {
        flag = mFlag;
        return this;
    }

    public ShareDialog setContent(CardProduct mContent) {
        content = mContent;
        return this;
    }

    public ShareDialog setDialogTitle(int text) {
        // text is a string resource id, since setText(int) looks the string up in resources.
        mTextTitle.setText(text);
        return this;
    }

    /**
     * 获取是否有权限
     *
     * @param context    context
     * @param activity   activity
     * @param permission 权限数组
     * @param alertText  提示文子
     */
    public void requestPermissions(final Context context, Activity activity, final String[] permission, String alertText) {
        // On the first callback, index 2 is reported with the current flag and content. On the
        // second, the settings prompt appears only when
        // AndPermission.hasAlwaysDeniedPermission(context, strings) is true, and cancel or confirm
        // is passed on to request.
        AndPermission.with(context).permission(permission)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> strings) {
                        listener.onShare(2, flag, content);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> strings) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, strings)) {
                            final SettingService request = AndPermission.permissionSetting(context);
                            new ConfirmDialog(context, R.style.ConfirmDialog, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                                @Override
                                public void onCancel() {
                                    request.cancel();
                                }

                                @Override
                                public void onConfirm() {
                                    request.execute();
                                }
                            }.show();
                        }
                    }
                })
                .start();
    }

    /**
     * 当前是否有权限
     */
    public boolean hasPermission(String permission) {
        boolean mhas = false;
        PackageManager pm = context.getPackageManager();
        // 0 is PackageManager.PERMISSION_GRANTED. The package is named by a fixed string rather
        // than context.getPackageName().
        if (pm.checkPermission(permission, "com.elladex.cip.users") == 0) {
            mhas = true;
        }
        return mhas;
    }

    static {
        new Rationale() {
            @Override
            public void showRationale(final Context context, List<String> permissions, final RequestExecutor request) {
                new ConfirmDialog(context, R.style.ConfirmDialog, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                    @Override
                    public void onCancel() {
                        request.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        request.execute();
                    }
                }.show();
            }
        };
    }

    public interface ShareCallback {
        /**
         * code is 0, 1 or 2 according to the button clicked. flag and content are whatever the
         * setters last stored, possibly false and null.
         */
        void onShare(int code, boolean flag, CardProduct content);
    }
}
