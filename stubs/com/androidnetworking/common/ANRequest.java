// Replacement for Fast Android Networking's com.androidnetworking.common.ANRequest (not served): a
// real multipart/form-data POST of the added files to the URL, on a background thread, with
// HttpURLConnection. Upload progress and the answer come on the main thread: the server's JSON
// object to onResponse, or onError for a failed connection, a status other than 2xx, or a reply
// that is not a JSON object.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ANRequest {

    public static class MultiPartBuilder {

        final String url;
        final Map<String, File> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    private final String url;
    private final Map<String, File> files;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;
    private long reportedPercent = -1;

    ANRequest(MultiPartBuilder builder) {
        url = builder.url;
        files = builder.files;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = upload();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e instanceof ANError ? (ANError) e : new ANError(e.toString(), e));
                        }
                    });
                }
            }
        }, "ANRequest upload").start();
    }

    private JSONObject upload() throws Exception {
        String boundary = "----ANRequest" + UUID.randomUUID().toString().replace("-", "");
        List<byte[]> heads = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, File> part : files.entrySet()) {
            // Every part goes out as application/octet-stream in this stub, whereas the library
            // takes each file's content type from its file name.
            byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + part.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8);
            heads.add(head);
            total += head.length + part.getValue().length() + 2;
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        total += tail.length;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(total);
            long sent = 0;
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[8192];
            int index = 0;
            for (File file : files.values()) {
                byte[] head = heads.get(index++);
                out.write(head);
                sent += head.length;
                InputStream in = new FileInputStream(file);
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        progress(sent, total);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                sent += 2;
            }
            out.write(tail);
            out.close();
            progress(total, total);

            int status = connection.getResponseCode();
            InputStream body = status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (body != null) {
                for (int n; (n = body.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                body.close();
            }
            String text = new String(reply.toByteArray(), StandardCharsets.UTF_8);
            if (status < 200 || status >= 300) {
                // A non-2xx reply becomes an ANError with the status and body only in its message,
                // whereas the library fills the error's code and body fields.
                throw new ANError("HTTP " + status + ": " + text, null);
            }
            return new JSONObject(text);
        } finally {
            connection.disconnect();
        }
    }

    private void progress(final long sent, final long total) {
        final UploadProgressListener listener = uploadProgressListener;
        long percent = total == 0 ? 100 : sent * 100 / total;
        if (listener != null && percent != reportedPercent) {
            reportedPercent = percent;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(sent, total);
                }
            });
        }
    }
}
