/*
 * Downloads a PDF from a URI with the system DownloadManager into a temporary file, then copies it
 * to a final path and tells a listener whether it worked. doInBackground enqueues the request and
 * keeps querying that download's status until it leaves the pending or running states. On success
 * it copies the file to path, calls sourceActivity.pdfDownloaded with true, deletes the temporary
 * file and removes the download entry; on any other status it reports false. The outcome reaches
 * the caller through the callback, not the task's result.
 */
package com.calmemex.driverapp.ServiceCalls.Coordinators;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.calmemex.driverapp.Interfaces.AsyncPDFDownloaded;
import com.calmemex.driverapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class GetActivityPDFs extends AsyncTask<String, String, Boolean> {

    private final Context mContext;
    private File mFile;
    /**
     * Set by the caller before execute; when null the download still runs but no one is told the
     * outcome.
     */
    public AsyncPDFDownloaded sourceActivity = null;
    private final String mURI;
    private long mDownloadID;
    private final String path;

    /**
     * file is the DownloadManager destination and path is where the finished copy ends up; every
     * callback passes a File for path, not file.
     */
    public GetActivityPDFs(Context context, File file, String uri, String path) {
        mContext = context;
        mFile = file;
        mURI = uri;
        this.path = path;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(mURI))
                .setTitle(mContext.getString(R.string.pdf_downloaded))
                .setDescription(mContext.getString(R.string.downloading))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationUri(Uri.fromFile(mFile))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        DownloadManager systemService = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned ID is what the query below filters on and what is removed from the manager
        // after a successful copy.
        mDownloadID = systemService.enqueue(req);

        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(mDownloadID);
        // Match downloads in any status
        q.setFilterByStatus(1023);

        boolean downloading = true;

        // The query is filtered by this download's ID. If there are no rows, or the row is pending
        // or running, the loop polls again with no delay.
        while (downloading) {
            Cursor cursor = systemService.query(q);
            boolean download_successful = true;

            if (cursor.moveToFirst()) {
                switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        download_successful = true;
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // If the row's ID differs from the enqueued one, polling stops without any
                        // callback.
                        if (mDownloadID != cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID))) {
                            download_successful = false;
                            break;
                        }

                        File moved = new File(path);

                        try {
                            copy(mFile, moved);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // A failed copy still passes the destination File to the listener,
                            // with false.
                            if (sourceActivity != null) sourceActivity.pdfDownloaded(false, mURI, moved);
                            download_successful = false;
                            break;
                        }

                        File newFile = new File(path);
                        if (sourceActivity != null) sourceActivity.pdfDownloaded(true, mURI, newFile);

                        // Once the copy exists, the temporary download file and its
                        // DownloadManager entry are dropped.
                        mFile.delete();
                        ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).remove(mDownloadID);
                        // Set false so the loop ends after the one success.
                        download_successful = false;
                        break;
                    // Any other status, such as failed or paused, reports false to the listener
                    // and stops polling.
                    default:
                        File oldFile = new File(path);
                        if (sourceActivity != null) sourceActivity.pdfDownloaded(false, mURI, oldFile);
                        download_successful = false;
                        break;
                }
            }

            cursor.close();

            downloading = download_successful;
        }

        // Every path reaches this return, so the task's result is always false.
        return false;
    }

    /**
     * Copies the whole source with one FileChannel.transferTo call from position 0;
     * FileOutputStream creates or truncates dst, and try-with-resources closes both streams.
     */
    private void copy(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src)) {
            try (FileOutputStream outStream = new FileOutputStream(dst)) {
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
        }
    }

}
