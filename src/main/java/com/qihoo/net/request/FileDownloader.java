/*
 * Downloads a URL into a file synchronously, blocking the calling thread until the body is
 * written. It uses its own static OkHttp client holder. downloadFile builds and executes a GET,
 * and writeResponseToFile checks the response, streams the body to the path in 10240-byte chunks
 * and closes the streams and the response.
 */
package com.qihoo.net.request;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {
    private static final HttpClientHolder clientHolder = new HttpClientHolder();

    /**
     * Returns false for an empty URL, a missing client, a null call, an error status or any
     * exception from building or executing the request.
     */
    public static boolean downloadFile(String url, String fileSavePath) {
        if (TextUtils.isEmpty(url) || clientHolder.getClient() == null) {
            return false;
        }
        try {
            Request request = new Request.Builder().url(url).build();
            Call call = clientHolder.getClient().newCall(request);
            if (call == null) {
                return false;
            }
            // Runs on the calling thread; an IOException here lands in the catch and gives false.
            Response response = call.execute();
            return writeResponseToFile(response, fileSavePath);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only for a successful status with a body of known positive length that was copied
     * without an exception.
     */
    private static boolean writeResponseToFile(Response response, String fileSavePath) {
        if (response == null || TextUtils.isEmpty(fileSavePath)) {
            return false;
        }
        InputStream in = null;
        FileOutputStream out = null;
        boolean isOk = true;
        try {
            ResponseBody entity = response.body();
            if (entity == null || !response.isSuccessful()) {
                isOk = false;
                return isOk;
            }
            long loadedLength = 0;
            long totalLength = entity.contentLength();
            // A length of 0, or the -1 OkHttp reports for an unknown length, refuses the download,
            // so responses without a Content-Length are not saved.
            if (totalLength <= 0) {
                isOk = false;
                return isOk;
            }
            in = entity.byteStream();
            if (in == null) {
                isOk = false;
                return isOk;
            }
            byte[] buf = new byte[10240];
            int length = 0;
            // An existing file at the path is truncated and overwritten.
            File file = new File(fileSavePath);
            out = new FileOutputStream(file);
            int lastProgress = 0;
            // progress in percent, tracked but not reported
            while ((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
                loadedLength += length;
                // Example: 5120 of 20480 bytes gives 25.0, so lastProgress becomes 25.
                float progress = loadedLength * 1.0F / totalLength * 100.0F;
                if (lastProgress != (int) progress) {
                    lastProgress = (int) progress;
                }
            }
            out.flush();
        } catch (Exception e) {
            isOk = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            // Streams and the response close in finally on every path; an earlier return after
            // opening the output still closes it, but a partial file stays on disk.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            response.close();
        }
        return isOk;
    }
}
