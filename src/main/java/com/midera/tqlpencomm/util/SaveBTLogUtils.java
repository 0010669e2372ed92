/*
 * Collects timestamped log lines in memory and, on request, writes them to a text file on external
 * storage, reporting progress to an ExportLogListener. addLog appends on a single-thread executor,
 * so lines keep their call order; exportLog picks a new file name and starts a separate thread
 * that snapshots the buffer, writes it through BLEFileUtil and removes the written part. Writing
 * needs BLEFileUtil.mContext and the write-external-storage permission.
 */
package com.midera.tqlpencomm.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.midera.tqlpencomm.listener.ExportLogListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveBTLogUtils {

    private static String TAG = "SaveBTLogUtils";

    private static SaveBTLogUtils saveBTLogUtils;
    /**
     * One thread runs all appends in the order addLog was called.
     */
    public ExecutorService executors = Executors.newFixedThreadPool(1);

    /**
     * format is used only inside addLog tasks, which all run on the single executor thread.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat nameFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

    private String fileNameCaChe;
    private StringBuffer mStringBuffer = new StringBuffer();
    private String fileName;
    /**
     * Computed once, when the class is loaded.
     */
    private final static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TQL/BtLog/";
    private ExportLogListener mExportLogListener;
    private Thread thread;

    private SaveBTLogUtils() {
    }

    public static SaveBTLogUtils getInstance() {
        // The check is repeated inside the lock so two threads racing here build only one
        // instance.
        if (saveBTLogUtils == null) {
            synchronized (TAG) {
                if (saveBTLogUtils == null) {
                    saveBTLogUtils = new SaveBTLogUtils();
                }
            }
        }
        return saveBTLogUtils;
    }


    private boolean writeLogDataToFile(String data) {
        if (BLEFileUtil.mContext == null) return false;
        // Without the permission for the app's own package, nothing is written and false is
        // returned.
        int hasWriteExternalStorage = BLEFileUtil.mContext.getPackageManager().
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, BLEFileUtil.mContext.getPackageName());
        boolean sdCardWritable = hasWriteExternalStorage == PackageManager.PERMISSION_GRANTED;
        if (sdCardWritable) {
            try {
                // Appends to path plus fileName, so exportLog must set fileName before this runs.
                if (BLEFileUtil.writeFile(path + fileName, data, true)) {
                    return true;
                } else {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void addLog(final String data) {
        executors.execute(new Runnable() {
            @Override
            public void run() {
                // Each entry is the time as yyyy-MM-dd HH:mm:ss, then " : ", the text and CRLF.
                mStringBuffer.append(format.format(new Date(System.currentTimeMillis())) +
                        " : " + data + "\r\n");
            }
        });
    }

    public void exportLog(ExportLogListener exportLogListener) {
        this.mExportLogListener = exportLogListener;

        // addLog appends asynchronously, so lines queued just before this call may not be in the
        // buffer yet.
        if (mStringBuffer == null || mStringBuffer.length() <= 0) {
            if (mExportLogListener != null) {
                mExportLogListener.exportLogError("没有日志");
            }
            return;
        }
        if (BLEFileUtil.mContext != null && fileNameCaChe == null) {
            fileNameCaChe = BLEFileUtil.mContext.getExternalFilesDir("journal").getAbsolutePath() + "/Log/";
        }
        // Names have one-second resolution, so two exports in the same second append to the same
        // file.
        fileName = "BtLog" + nameFormat.format(new Date(System.currentTimeMillis())) + ".txt";

        if (mStringBuffer.length() != 0) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mExportLogListener != null) {
                        mExportLogListener.exportLogStart();
                    }
                    // Deleting only the snapshot's length later keeps any lines addLog appended
                    // while the file was being written.
                    String snapshot = mStringBuffer.toString();
                    if (writeLogDataToFile(snapshot)) {
                        // The buffer is cleared only after a successful write, so a failed export
                        // keeps the log; on failure an error is reported.
                        mStringBuffer.delete(0, snapshot.length());
                        if (mExportLogListener != null) {
                            mExportLogListener.exportLogEnd();
                        }
                    } else if (mExportLogListener != null) {
                        mExportLogListener.exportLogError("日志写入失败");
                    }
                }
            });

            thread.start();
        } else {
            if (mExportLogListener != null) {
                mExportLogListener.exportLogError("没有日志");
            }
        }
    }
}
