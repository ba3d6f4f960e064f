// Stand-in for PRDownloader (com.downloader): not served by any registry here, written from its callers.
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
