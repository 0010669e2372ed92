package com.midera.tqlpencomm.pen;

import android.os.Environment;

import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLEFileUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Appends raw pen records to a text file, one record a line as space-separated hex bytes, the
 * form PenCommAgent.readOfflineFile reads back. Writing happens on this thread, so the receive
 * path never waits for the disk.
 */
public class WriteLogThread extends Thread {

    private static final String TAG = "WriteLogThread";

    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private volatile String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/TQL/PenData" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".txt";

    public WriteLogThread() {
        setDaemon(true);
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    /**
     * Queues one record. online tells live records from offline ones in the log output only; the
     * file keeps the bytes alone so it can be replayed.
     */
    public void addData(byte[] data, boolean online) {
        BLELogUtil.d(TAG, (online ? "online " : "offline ") + BLEByteUtil.bytesToHexString(data));
        lines.offer(BLEByteUtil.bytesToHexString(data));
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                String line = lines.take();
                BLEFileUtil.writeFile(filePath, line + "\n", true);
            } catch (InterruptedException e) {
                interrupt();
            } catch (IOException e) {
                BLELogUtil.e(TAG, "write failed: " + e.getMessage());
            }
        }
    }
}
