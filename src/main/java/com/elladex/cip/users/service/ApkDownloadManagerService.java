/*
 * Downloads an APK from a URL passed in the start intent through the system DownloadManager, then
 * opens the package installer once the download succeeds. onStartCommand reads the URL and cuts
 * the file name from it, and startDownload enqueues a request aimed at the app's external
 * downloads folder. It keeps the download id and the absolute file path in fields and registers a
 * receiver for download-complete broadcasts. Each broadcast re-queries the stored id: success
 * hands the saved path to installApk, and failure shows a toast and unregisters the receiver.
 * Binding is not supported.
 */
package com.elladex.cip.users.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.elladex.cip.users.R;

import java.io.File;

public class ApkDownloadManagerService extends Service {
    /**
     * Key of the string extra that carries the APK URL in the start intent.
     */
    private static final String APP_LINK = "extra_apk_url";
    private String apkUrl = null;
    private String apkFileName = null;
    private String apkFilePath;
    private String appName;
    /**
     * Id returned by enqueue, used later to filter the status query to this one download.
     */
    private long downloadId;
    private DownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        apkUrl = intent.getStringExtra(APP_LINK);
        appName = getApplication()
                .getResources()
                .getText(R.string.app_name)
                .toString();
        // The file name is everything after the last slash, e.g. "a/b/app.apk" gives "app.apk";
        // with no slash, lastIndexOf returns -1 and the whole string is used.
        apkFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        startDownload(apkUrl, apkFileName);
        // If the process is killed, the system does not recreate the service, so a download only
        // begins from an explicit start.
        return START_NOT_STICKY;
    }

    private void startDownload(String apkUrl, String apkFileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // Roaming is disallowed, and the notification stays visible while the download runs.
        request.setAllowedOverRoaming(false);
        //设置通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("空港易行");
        request.setDescription("空港易行新版下载中...");
        request.setVisibleInDownloadsUi(true);
        //设置下载apk路径
        File apkFilePathFile =
                new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        // The destination is the app-specific external downloads folder; the same path is kept in
        // apkFilePath so installApk can find the finished file.
        request.setDestinationUri(Uri.fromFile(apkFilePathFile));
        apkFilePath = apkFilePathFile.getAbsolutePath();
        //将下载请求入队
        if (downloadManager == null) {
            downloadManager =
                    (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // If the system service is unavailable, nothing is enqueued and downloadId keeps its
        // previous value.
        if (downloadManager != null) {
            //添加请求,开始下载
            downloadId = downloadManager.enqueue(request);
        }
        //注册广播接收者,监听下载状态
        getApplicationContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 检查下载状态
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId); //筛选下载任务，传入任务ID，可变参数
        // Filtering by the stored id means the cursor holds at most one row, so only the first row
        // is read.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // In-progress states do nothing; a later broadcast triggers the check again.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk();
                    c.close();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    c.close();
                    getApplicationContext().unregisterReceiver(downloadReceiver);
                    break;
            }
        }
    }

    /**
     * 广播监听下载的各个状态
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    private void installApk() {
        chmodFile(apkFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            File file = new File(apkFilePath);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.elladex.cip.users.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd" + ".android.package-archive");
        }
        getApplicationContext().startActivity(intent);
    }

    /**
     * Makes the APK readable by all users so the installer can open it through a plain file URI.
     */
    private void chmodFile(String apkFilePath) {
        File apkFile = new File(apkFilePath);
        apkFile.setReadable(true, false);
    }
}
