/*
 * Gathers text fields and files into one form-data body and posts it with OkHttp, returning the
 * reply as text. Call addString and addFile first, then execute, which builds the body from every
 * part added so far.
 */
package tr.brirovex.dubai.sahelnom_cafe.extras;

import android.content.Context;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking multipart/form-data POST of text fields and files, so execute must run off the main
 * thread.
 */
public class MultipartRequest {

    /**
     * Parts accumulate across calls. Each execute builds from everything added up to that point,
     * including parts sent before.
     */
    private final MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public MultipartRequest(Context context) {
    }

    public void addString(String name, String value) {
        mBuilder.addFormDataPart(name, value);
    }

    public void addFile(String name, String filePath, String fileName) {
        // Guessed from the file name's extension: "a.png" gives image/png, and an unknown
        // extension falls back to a generic binary type.
        String type = URLConnection.guessContentTypeFromName(fileName);
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        // The file is read only when execute writes the body, so it has to still exist at that
        // time.
        mBuilder.addFormDataPart(name, fileName, RequestBody.create(mediaType, new File(filePath)));
    }

    /**
     * Returns the reply's body, or "fail" when the request could not be made or answered.
     */
    public String execute(String url) {
        try {
            Request request = new Request.Builder().url(url).post(mBuilder.build()).build();
            // try-with-resources closes the response and its body after the text is read.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // Error status replies still return their body text. Only a thrown exception leads
                // to "fail".
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "fail";
        }
    }
}
