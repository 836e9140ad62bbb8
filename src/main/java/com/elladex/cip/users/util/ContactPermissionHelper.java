/*
 * Asks for runtime permissions through AndPermission and, once they are granted, opens the system
 * picker for phone numbers, whose result arrives in the calling activity's onActivityResult with
 * request code 0. When the user has permanently denied a permission, a confirm dialog offers to
 * open the app's permission settings; any other denial shows nothing. Both public methods first
 * store their name argument in the static rationaleSuffix, which the third rationale dialog in the
 * static block reads when its message is built.
 */
package com.elladex.cip.users.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public class ContactPermissionHelper {


    /**
     * Requests the given permissions and opens the phone contact picker once they are granted.
     */
    public static void pickContactWithRationale(Context context, Activity activity, String[] permissions, String name) {
        // The field is static, so this call overwrites the name for every reader, including any
        // dialog built later by an earlier request.
        rationaleSuffix = name;
        AndPermission.with(context)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        Uri uri = Uri.parse("content://contacts/people");
                        // Phone.CONTENT_URI makes the picker list phone-number rows, so the data
                        // URI returned to the activity points at one number rather than at a whole
                        // contact.
                        uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                        Intent intent = new Intent(Intent.ACTION_PICK, uri);
                        // The result is delivered to this activity, not to context, so the
                        // activity's onActivityResult must check for request code 0.
                        activity.startActivityForResult(intent, 0);
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> deniedPermissions) {
                // Check whether we can go to setting.
                if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                    // Show setting.
                    final SettingService settingRequest = AndPermission.permissionSetting(context);
                    // Only reached for permissions marked "never ask again", where the system
                    // prompt can no longer appear, so going to the settings screen is the only way
                    // left to grant them.
                    ConfirmDialog dialog = new ConfirmDialog(context, R.style.AppDialogTheme, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                        @Override
                        public void onNegativeClick() {
                            // Cancelling tells AndPermission that the user declined to leave; the
                            // settings screen is not opened.
                            settingRequest.cancel();
                        }

                        @Override
                        public void onPositiveClick() {
                            // execute opens the app's permission settings page; the user must
                            // grant the permission there and start the pick again.
                            settingRequest.execute();
                        }
                    };
                    dialog.show();
                }
            }

        }).start();
    }

    /**
     * Shared by all callers and read lazily, so it holds whichever name the most recent pick call
     * passed in.
     */
    public static  String rationaleSuffix = "";


    // Rationale dialogs; they are built here but not attached to any request.
    static {
        new Rationale() {
            @Override
            public void showRationale(Context context, List<String> deniedPermissions, RequestExecutor request) {
                ConfirmDialog dialog = new ConfirmDialog(context, R.style.AppDialogTheme, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                    @Override
                    public void onNegativeClick() {
                        request.cancel();
                    }

                    @Override
                    public void onPositiveClick() {
                        request.execute();
                    }
                };
                dialog.show();
            }
        };

        new Rationale() {
            @Override
            public void showRationale(Context context, List<String> deniedPermissions, RequestExecutor request) {
                ConfirmDialog dialog = new ConfirmDialog(context, R.style.AppDialogTheme, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                    @Override
                    public void onNegativeClick() {
                        request.cancel();
                    }

                    @Override
                    public void onPositiveClick() {
                        request.execute();
                    }
                };
                dialog.show();
            }
        };

        new Rationale() {
            @Override
            public void showRationale(Context context, List<String> deniedPermissions, RequestExecutor request) {
                // rationaleSuffix is read when showRationale runs, not when this object is
                // created, so the message uses the most recent name.
                ConfirmDialog dialog = new ConfirmDialog(context, R.style.AppDialogTheme, "设置权限", "该功能需要设置" + rationaleSuffix + "权限才可正常使用,点击确定去设置") {
                    @Override
                    public void onNegativeClick() {
                        request.cancel();
                    }

                    @Override
                    public void onPositiveClick() {
                        request.execute();
                    }
                };
                dialog.show();
            }
        };
    }

    /**
     * Requests the given permissions and opens the phone contact picker once they are granted.
     */
    public static void pickContact(Context context, Activity activity, String[] permission, String name) {
        // Requests the permissions in the same way and reacts to grant and permanent denial in the
        // same way as pickContactWithRationale.
        rationaleSuffix = name;
        AndPermission.with(context)
                .permission(permission)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        Uri uri = Uri.parse("content://contacts/people");
                        uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                        Intent intent = new Intent(Intent.ACTION_PICK, uri);
                        activity.startActivityForResult(intent, 0);
                    }

                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> deniedPermissions) {
                // Check whether we can go to setting.
                if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                    // Show setting.
                    final SettingService settingRequest = AndPermission.permissionSetting(context);
                    // The message is fixed text and does not include the name argument or
                    // rationaleSuffix.
                    ConfirmDialog dialog = new ConfirmDialog(context, R.style.AppDialogTheme, "设置权限", "为从您通讯录中查找联系人并发送短信，需要设置读取通讯录与短信相关权限，点击确定去设置") {
                        @Override
                        public void onNegativeClick() {
                            settingRequest.cancel();
                        }

                        @Override
                        public void onPositiveClick() {
                            settingRequest.execute();
                        }
                    };
                    dialog.show();
                }
            }

        }).start();
    }
}
