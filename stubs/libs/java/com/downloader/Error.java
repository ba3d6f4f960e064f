// Stand-in for PRDownloader (com.downloader): not served by any registry here, written from its callers.
package com.downloader;

/**
 * A failed download: bad URL, connection failure, an HTTP status other than 2xx, or a write error.
 */
public class Error {
}
