/*
 * Bottom invite dialog with three buttons that either share through WeChatShareHelper or open a
 * contact picker. A click goes through onClick to share(index). Indexes 0 and 1 require
 * isWeChatInstalled and hand the stored ShareData on with that index. Index 2 opens the picker
 * when both contact and account permissions are granted; otherwise it asks through a ConfirmDialog
 * and then an AndPermission request. The dialog dismisses itself after every click.
 */
package com.elladex.cip.users.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.wxapi.ShareData;
import com.elladex.cip.users.wxapi.WeChatShareHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 邀请 自定义 Dialog
 */

public class InviteDialog extends BottomDialog {

    private Context context;
    private ShareData shareListener;
    @Bind(R.id.text_title)
    TextView mTextTitle;

    public InviteDialog(Context context, ShareData listener) {
        super(context);
        this.context = context;
        this.shareListener = listener;
        // This runs after BottomDialog's constructor has configured the window, so the content is
        // set only once the title feature has been requested. This private method does not
        // override the base class's method of the same name.
        setupWindow();
    }

    private void setupWindow() {
        setContentView(R.layout.dialog_invite);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.dialog_close, R.id.dialog_btn_1, R.id.dialog_btn_2})
    void onClick(View view) {
        // The close view also goes through share, as index 0; it is handled like button 1 except
        // for the index passed on.
        switch (view.getId()) {
            case R.id.dialog_close:
                share(0);
                break;

            case R.id.dialog_btn_1:
                share(1);
                break;

            case R.id.dialog_btn_2:
                share(2);
        }
        // This runs after every branch, including the one that opens a ConfirmDialog. Those
        // callbacks therefore run after this dialog is dismissed and rely only on its saved
        // context.
        dismiss();
    }


    /**
     * Scans the installed packages for an exact name match and stops at the first hit; a null list
     * yields false. Being static, it needs only a Context.
     */
    public static boolean isWeChatInstalled(Context context) {

        PackageManager pm = context.getPackageManager();// 获取packagemanager

        List<PackageInfo> pinfo = pm.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {// 判断是否存在微信包名
                    return true;
                }
            }
        }
        return false;
    }

    private void share(int index) {
        switch (index) {
            case 0:
                if (isWeChatInstalled(context)) WeChatShareHelper.getInstance(context).share(shareListener, 0);
                else Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                break;

            case 1:
                if (isWeChatInstalled(context)) WeChatShareHelper.getInstance(context).share(shareListener, 1);
                else Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();

                break;

            case 2:
                // Both permissions must be granted to skip the prompt; if only one is granted, the
                // prompt still appears and the request asks for both.
                if (hasPermission(Manifest.permission.READ_CONTACTS) &&
                        hasPermission(Manifest.permission.GET_ACCOUNTS)) {
                    ActivityNavigator.pickContact(context);
                }else {
                    new ConfirmDialog(context, R.style.ConfirmDialog, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                        @Override
                        public void onCancel() {}
                        @Override
                        public void onConfirm() {
                            String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS};
                            // The cast needs the dialog's context to be an Activity; any other
                            // Context throws ClassCastException when the user confirms.
                            InviteDialog.this.requestPermissions(InviteDialog.this.context, (Activity) InviteDialog.this.context, permissions, "读取通讯录与短信相关");
                        }
                    }.show();
                }
                break;
        }
    }

    public boolean hasPermission(String paramString)
    {
        boolean flag = false;
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result leaves flag false. The
        // package is named by a fixed string rather than context.getPackageName().
        if (context.getPackageManager().checkPermission(paramString, "com.elladex.cip.users") == 0)
            flag = true;
        return flag;
    }

    /**
     * The first callback opens the contact picker. The second shows the settings prompt only when
     * AndPermission.hasAlwaysDeniedPermission(context, strings) is true, and passes cancel or
     * confirm on to request.
     */
    public void requestPermissions(final Context context, Activity activity, String[] permissions, String alertText) {
        AndPermission.with(context).permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> strings) {
                        ActivityNavigator.pickContact(InviteDialog.this.context);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> strings) {
                        // When the denial is not permanent, nothing happens, and this dialog is
                        // already dismissed, so the user must open it and tap again.
                        if (AndPermission.hasAlwaysDeniedPermission(context, strings)) {
                            final SettingService request = AndPermission.permissionSetting(context);
                            new ConfirmDialog(context, R.style.ConfirmDialog, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置"){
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

    static {
        new Rationale() {
            @Override
            public void showRationale(final Context context, List<String> strings, final RequestExecutor request) {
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

}
