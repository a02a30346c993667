/*
 * Watches one DownloadManager download and turns each content change into a Handler message
 * carrying the download's status. The constructor fixes a query filtered by the download id. Each
 * onChange reruns that query, reads status and byte counts from the first row, and posts a message
 * whose what is the DownloadManager status constant. Running messages also carry the percent in
 * arg1. Success and failure are posted once only, after which isEnd suppresses repeats.
 */
package com.example.library.downloadmanager;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 功能：下载观察者
 */
public class DownloadObserver extends ContentObserver {

    private final String TAG = getClass().getCanonicalName();
    private final DownloadManager downloadManager;
    private final DownloadManager.Query query;
    private final Handler handler;
    /**
     * Set on the first SUCCESSFUL or FAILED row; after that neither terminal status is posted
     * again, while paused, pending and running still are.
     */
    private boolean isEnd=false;

    public DownloadObserver(Handler handler, DownloadManager downloadManager, long downloadId) {
        // Passing the handler to super makes onChange run on the handler's thread, the same
        // handler that receives the status messages.
        super(handler);
        this.handler = handler;
        this.downloadManager = downloadManager;
        query = new DownloadManager.Query().setFilterById(downloadId);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        queryDownloadStatus();
    }

    private void queryDownloadStatus() {
        // try-with-resources closes the cursor; any exception thrown while reading is printed and
        // that change produces no message.
        try (Cursor cursor = downloadManager.query(query)){
            if (cursor != null&&cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long currentSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // Stays 0 while the total size is 0; e.g. 512 of 2048 bytes gives 51200 / 2048 =
                // 25, with the multiply done in long before dividing.
                int percent = 0;
                if (totalBytes != 0) {
                    percent = (int) (currentSize * 100 / totalBytes);
                }
                Log.d(TAG, String.valueOf(percent));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        handler.sendEmptyMessage(DownloadManager.STATUS_PAUSED);
                        Log.d(TAG, "STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        handler.sendEmptyMessage(DownloadManager.STATUS_PENDING);
                        Log.d(TAG, "STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        // Only running reports carry progress: what holds the status and arg1 the
                        // percent computed above.
                        Message obtain = Message.obtain();
                        obtain.what = DownloadManager.STATUS_RUNNING;
                        obtain.arg1 = percent;
                        handler.sendMessage(obtain);
                        Log.d(TAG, "STATUS_RUNNING");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if(!isEnd) {
                            handler.sendEmptyMessage(DownloadManager.STATUS_SUCCESSFUL);
                            Log.d(TAG, "STATUS_SUCCESSFUL");
                        }
                        isEnd=true;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        if(!isEnd) {
                            handler.sendEmptyMessage(DownloadManager.STATUS_FAILED);
                            Log.d(TAG, "STATUS_FAILED");
                        }
                        isEnd=true;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
