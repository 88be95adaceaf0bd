/*
 * Downloads a URL to a file on a thread of its own and tells a DownloadListener on the main thread
 * how it went. rangeDownload starts the thread, download does the HTTP work on it, and post moves
 * each listener call onto the main looper, in the order the calls were made.
 */
package com.valretix.adutil.network;

import android.os.Handler;
import android.os.Looper;

import com.valretix.commom.utils.IdsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    /**
     * Holds no state of its own, so the one instance can serve several downloads at once.
     */
    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads url into path on a background thread. The bytes go to path + ".tmp" first, and a
     * part of it left by an earlier try is resumed with a Range request; path appears only once the
     * download is complete.
     */
    public void rangeDownload(final String url, final String path, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, path, listener);
            }
        }).start();
    }

    private void download(String url, String path, final DownloadListener listener) {
        // Started is posted before any network work, so on the main looper it always comes before
        // completed or failed.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadStarted();
            }
        });
        File part = new File(path + ".tmp");
        HttpURLConnection connection = null;
        try {
            // The part file's folder must exist before FileOutputStream can create the part.
            part.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Resumes after the bytes already on disk: a 1000-byte part asks for "bytes=1000-".
            if (part.length() > 0) {
                connection.setRequestProperty("Range", "bytes=" + part.length() + "-");
            }
            int code = connection.getResponseCode();
            // Any other status, for example 404, becomes the IOException "HTTP 404 for url" and
            // goes to onDownloadFailed.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // A server that ignores the Range sends the whole file, which replaces the part.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part, code == HttpURLConnection.HTTP_PARTIAL)) {
                IdsUtil.copy(in, out);
            }
            // Renaming only after the copy means path never holds a partial file. If the rename
            // fails, the part stays and the next try resumes it.
            if (!part.renameTo(new File(path))) {
                throw new IOException("cannot move " + part + " to " + path);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadCompleted();
                }
            });
        } catch (final IOException e) {
            // The reason is the exception's toString. The part file is kept for a later Range
            // request.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed(e.toString());
                }
            });
        } finally {
            // Runs on both the success and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        // A new Handler on the main looper each time, so listener calls run on the main thread
        // whichever thread posts them.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
