/*
 * ServedDownloads replaces DownloadManager.enqueue so a queued request completes at once. It
 * registers the request with the standard shadow, copies the URL into the destination file, and
 * sets the status to successful, or to failed on any IOException.
 */
package com.calmemex.driverapp;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plays the download manager: what the app queues is fetched at once into its destination and
 * marked done.
 */
@Implements(DownloadManager.class)
public class ServedDownloads extends ShadowDownloadManager {
    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        // The shadow records the request and issues its id, which is returned even when the copy
        // fails.
        long id = super.enqueue(request);
        ShadowDownloadManager.ShadowRequest download = Shadow.extract(request);
        try (InputStream in = new URL(download.getUri().toString()).openStream()) {
            // REPLACE_EXISTING overwrites a file left by an earlier download to the same path.
            Files.copy(in, new File(download.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (IOException e) {
            download.setStatus(DownloadManager.STATUS_FAILED);
        }
        return id;
    }
}
