/*
 * Keeps a crash log in the app-private file crash.txt. write appends text, read returns the whole
 * file decoded as UTF-8, exists checks a named file and delete removes crash.txt. The static
 * report sends a log string through the mobile API, subscribing on the IO scheduler and delivering
 * the ApiResult on the main thread.
 */
package com.elladex.cip.users.util;

import android.content.Context;

import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.ApiResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrashLogFile {
    String fileName;
    Context context;

    public CrashLogFile(Context context) {
        this.fileName = "crash.txt";
        this.context = context;
    }

    /**
     * Sends a crash log to the server's log service; the reply arrives on the main thread.
     */
    public static Observable<ApiResult> report(String log) {
        return ApiServiceFactory.createMobileApi().createLog(log)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean delete() {
        return this.context.deleteFile(this.fileName);
    }

    public void write(String fileContent) {
        try {
            // MODE_APPEND keeps earlier content, so successive writes pile up in one file until
            // delete is called.
            int mode = Context.MODE_APPEND;
            FileOutputStream outputStream = this.context.openFileOutput(this.fileName, mode);
            // Encodes with the platform default charset, which on Android is UTF-8, matching the
            // decoding in read. Any exception, including a null fileContent, is printed and not
            // rethrown.
            outputStream.write(fileContent.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks any file name in the app's files directory, not only crash.txt. getFileStreamPath
     * resolves the name under that directory.
     */
    public boolean exists(String filename) {
        File file = this.context.getFileStreamPath(filename);
        return file != null && file.exists();
    }

    public String read() {
        // Stays "" when the file is absent or when any exception is caught, so callers cannot tell
        // an empty log from a failed read.
        String stream = "";

        try {
            if (this.exists(this.fileName)) {
                FileInputStream inputStream = this.context.openFileInput(this.fileName);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                stream = new String(buffer, "UTF-8");
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stream;
    }

}
