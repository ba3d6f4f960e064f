// Stand-in for PRDownloader (com.downloader): not served by any registry here, written from its callers.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download of url into dirPath/fileName. The body goes to fileName + ".temp" first and is
 * renamed when complete, so a failed download never leaves a file under the final name.
 */
public class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;
    private Handler handler;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    // Nothing pauses or cancels a download, so these listeners are never called.
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /**
     * Downloads on a background thread; every listener is called on the main thread.
     */
    public void start(final OnDownloadListener listener) {
        // start returns nothing in this stub, unlike PRDownloader, where it returns a download id
        // that pause, resume and cancel take.
        handler = new Handler(Looper.getMainLooper());
        if (startListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startListener.onStartOrResume();
                }
            });
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = fetch();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(new Error());
                        }
                    }
                });
            }
        }, "PRDownloader");
        thread.setDaemon(true);
        thread.start();
    }

    private boolean fetch() {
        File dir = new File(dirPath);
        File part = new File(dir, fileName + ".temp");
        try {
            dir.mkdirs();
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long done = 0;
                InputStream in = body.byteStream();
                // This stub always writes the temp file from the start. PRDownloader instead
                // resumes a partial temp file with a range request.
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Without a known length there is no progress to report.
                        if (progressListener != null && total > 0) {
                            final Progress progress = new Progress(done, total);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressListener.onProgress(progress);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            if (part.renameTo(new File(dir, fileName))) {
                return true;
            }
        } catch (Exception e) {
            // Reported to the caller through onError.
        }
        part.delete();
        return false;
    }
}
