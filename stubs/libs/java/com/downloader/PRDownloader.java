// Stand-in for PRDownloader (com.downloader): not served by any registry here, written from its callers.
package com.downloader;

public class PRDownloader {

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
