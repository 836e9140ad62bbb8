/*
 * Settings screen that shows the cache size and app version, clears cached files, logs the user
 * out, and opens web pages, the feedback screen, invite sharing and the app-store listing from its
 * rows. A single onClick dispatches by view id. The cache size comes from calculateSize, which
 * walks the internal cache directory and, when external storage is mounted, the external one as
 * well. The walk accumulates into the cacheSize field, so that field must be reset before each
 * walk. The instance is held in foregroundActivity from onCreate until onDestroy.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.MembershipManager;
import com.ralmebex.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends TrvokcipBaseActivity {

    @Bind(R.id.label_clear_cache)
    SeparateListItem mLabelClearCache;
    @Bind(R.id.label_about_us)
    SeparateListItem mLabelAboutUs;
    @Bind(R.id.label_rank_us)
    SeparateListItem mLabelRankUs;
    @Bind(R.id.label_login_out)
    TextView mLabelLoginOut;
    @Bind(R.id.label_account_introductions)
    SeparateListItem mLabelAccountIntroductions;
    @Bind(R.id.label_account_answer)
    SeparateListItem mLabelAccountAnswer;
    @Bind(R.id.label_account_suggestion)
    SeparateListItem mLabelAccountSuggestion;
    @Bind(R.id.item_account_management)
    SeparateListItem item_account_management;
    @Bind(R.id.item_account_invent)
    SeparateListItem item_account_invent;
    @Bind(R.id.item_account_yinsi)
    SeparateListItem item_account_yinsi;
    /**
     * Running total filled by calculateSize. Callers reset it to zero before each walk; otherwise
     * sizes from an earlier walk would be counted again.
     */
    private long cacheSize;
    /**
     * Set to this instance in onCreate and set back to null in onDestroy.
     */
    public static Activity foregroundActivity;

    // Adds the sizes of all files below the given file to cacheSize and returns the running total
    private long calculateSize(File fileOrDirectory) {
        // The recursion ignores what each child call returns and relies on the shared cacheSize
        // field, so only the top-level return value matters.
        if (fileOrDirectory.isDirectory()) {
            File[] fileList = fileOrDirectory.listFiles();
            // An unreadable or empty directory yields 0, which is also what the caller gets when
            // the root itself is empty.
            if (fileList == null || fileList.length == 0) {
                return 0L;
            }
            for (File child : fileList) {
                calculateSize(child);
            }
        } else {
            cacheSize += fileOrDirectory.length();
        }
        return cacheSize;
    }

    public String getCacheSizeText() {
        // Example: 3000 bytes of internal cache plus 2048 bytes of external cache gives 5048
        // bytes, which formatSize shows as 4.9KB.
        cacheSize = 0;
        long total = calculateSize(getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Reset again so the external walk does not start from the internal total, which is
            // already held in total.
            cacheSize = 0;
            total += calculateSize(getExternalCacheDir());
        }
        return formatSize(total);
    }

    private String formatOneDecimal(double number) {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", number);
    }

    /**
     * 递归删除所有缓存文件
     */
    public void deleteRecursively(File fileOrDirectory) {
        // Only files are removed, and the directories themselves, including the root, stay in
        // place. The result of each delete is ignored.
        if (fileOrDirectory.isDirectory()) {
            File[] fileList = fileOrDirectory.listFiles();
            if (fileList == null || fileList.length == 0) {
                return;
            }
            for (File child : fileList) {
                deleteRecursively(child);
            }
        } else {
            fileOrDirectory.delete();
        }
    }

    private String formatSize(double size) {
        // Values below 1024 KB show as KB, values below 1024 MB show as M, and anything larger
        // shows as G. For example, 1,572,864 bytes is 1536 KB, which is not below 1024, so it
        // shows as 1.5M. Zero bytes shows as 0.0KB.
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return this.formatOneDecimal(kiloByte) + "KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return this.formatOneDecimal(megaByte) + "M";
        }

        double gigaByte = megaByte / 1024;
        return this.formatOneDecimal(gigaByte) + "G";
    }

    private void clearCache() {
        cacheSize = 0;
        deleteRecursively(getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(getExternalCacheDir());
        }
        // getCacheSizeText resets cacheSize itself before measuring, so the label shows what
        // remains after deletion.
        mLabelClearCache.getText2().setText(getCacheSizeText());
    }

    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否清除缓存？");

        builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; the negative listener does nothing beyond
                // letting the dialog close.
                clearCache();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void updateLabels() {
        mLabelClearCache.getText2().setText(getCacheSizeText());
        // The logout row is visible only while a user is logged in.
        mLabelLoginOut.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        // The version name from App.getUtilities() fills the setting_version_info format string.
        mLabelRankUs.getText2().setText(getString(R.string.setting_version_info, App.getUtilities().versionName));
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认退出？");

        builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The session is cleared first so that the visibility check on the next line hides
                // the logout row. Cached files and the passport cache are cleared after that.
                UserSession.clear();
                mLabelLoginOut.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
                clearCache();
                PassportCache.clear();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 4 is acted on, whatever the requestCode. It is passed on as this
        // activity's own result and the screen closes, so the caller also receives 4.
        switch (resultCode) {
            case 4:
                setResult(4);
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.label_clear_cache, R.id.label_about_us, R.id.label_account_introductions, R.id.label_rank_us,
            R.id.label_login_out, R.id.label_account_answer,R.id.label_account_suggestion,R.id.item_account_management,R.id.item_account_invent,
            R.id.item_account_yinsi})
    public void onClick(View view) {
        // The map holds the username label mapped to the phone only when logged in, and only the
        // account-management branch passes it on, to the toast.
        Map<String, Object> option = new HashMap<>();

        if (UserSession.isLoggedIn()){
            option.put(getString(R.string.settings_label_username),UserSession.getPhone());
        }

        switch (view.getId()) {
            case R.id.label_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.label_about_us:
                ActivityNavigator.startSimpleWeb(SettingActivity.this, getString(R.string.setting_about_us_url), getString(R.string.setting_about_us));
                break;
            case R.id.label_account_introductions:
                ActivityNavigator.startSimpleWeb(this, getString(R.string.setting_introduction_url), getString(R.string.setting_introduction));
                break;
            case R.id.label_account_answer:
                ActivityNavigator.startSimpleWeb(this, getString(R.string.setting_question_url), getString(R.string.setting_question));
                break;
            case R.id.label_account_suggestion:
                ActivityNavigator.startSuggestion(this);
                break;
            case R.id.item_account_management:
                // Logged-out users are sent to login, and the rest of this case is skipped.
                if (!UserSession.isLoggedIn()){ActivityNavigator.startLoginOrRegister(this); break;}

                if (UserSession.getMembership() != null) {
                    // With a membership but no membership info loaded, the click does nothing.
                    if (MembershipManager.getMembershipInfo()==null){
                        return;
                    }
                    ToastUtil.show(R.string.authentication,option);
                    ActivityNavigator.startPersonInfoForResult(SettingActivity.this);
                } else {
                    if (!UserSession.isLoggedIn()){
                        ActivityNavigator.startLoginOrRegister(this);
                    }
                }
                break;
            case R.id.item_account_invent://邀请记录
                ActivityNavigator.shareInvite(this);
                break;
            case R.id.item_account_yinsi:
                ActivityNavigator.startPrivacyWebPage(this,
                        getString(R.string.setting_yinsizhengce_url),
                        "隐私政策"
                );
                break;
            case R.id.label_login_out:
                showLogoutDialog();
                break;
            case R.id.label_rank_us:
                openAppMarket();
                break;
            default:
                break;
        }
    }

    private void openAppMarket() {
        // The market URI uses this app's package name, so the store opens this app's own listing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No app store is installed to show the page.
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before updateLabels runs, because it reads mLabelClearCache,
        // mLabelLoginOut and mLabelRankUs.
        ButterKnife.bind(this);
        updateLabels();
        foregroundActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        foregroundActivity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10 is matched. It reads the first grant result when at least one was
        // returned, and any other code leaves the method without action.
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
                return;
        }
    }
}
