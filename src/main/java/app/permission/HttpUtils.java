/*
 * Blocking HTTP helpers over one shared OkHttpClient: sendPost submits a form and returns the body
 * text, and downloadFile streams a GET into a file whose name is derived from the URL. Both wait
 * for the network, so they must be called off the main thread. Both report failures as null after
 * printing the stack trace and do not throw them. The User-Agent header is set only when a
 * non-empty one is given; otherwise OkHttp's default is sent.
 */
package app.permission;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 同步 HTTP 请求（在后台线程调用）：表单 POST 与文件下载
 */
public class HttpUtils {

    /**
     * Shared by every call so connections and threads are pooled; a connect taking over 15 s or a
     * read stalling over 30 s fails the call with an IOException.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpUtils() {
    }

    /**
     * Posts the params as a form and returns the answer's body, or null when the URL is empty, the
     * request fails or the answer is not 2xx.
     */
    public static String sendPost(String url, Map<String, String> params, String userAgent) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, because FormBody.Builder cannot
                // encode them.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // A null or empty params map still sends a POST, with an empty form body.
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        // try-with-resources closes the response and frees its connection on every path, including
        // the early null return.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // string() reads the whole body into memory and decodes it with the charset from
            // Content-Type, or UTF-8 when none is given.
            return body.string();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads the URL into dir, named by the URL's MD5 and its last path segment (so the
     * extension is kept); returns the file, or null when the download fails (nothing is left
     * behind then).
     */
    public static File downloadFile(String url, String dir, String userAgent) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return null;
        }
        File folder = new File(dir);
        // An existing directory skips mkdirs; a false result from mkdirs means the directory could
        // not be created.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        String segment = Uri.parse(url).getLastPathSegment();
        // Example: ".../img/a.png" becomes "<32 hex digits>_a.png", and a URL with no path gets
        // only the hash. The same URL always maps to the same name, so downloading it again
        // overwrites the earlier file.
        File file = new File(folder, md5(url) + (TextUtils.isEmpty(segment) ? "" : "_" + segment));
        Request.Builder request = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // FileOutputStream truncates any existing file of that name before the new bytes are
            // written.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // Returned only after both streams are closed, so the file on disk is complete.
            return file;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // Removes a partly written file so no truncated download is left under a valid name;
            // if the file was never created, this does nothing.
            file.delete();
            return null;
        }
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return FileUtils.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform, so this branch only keeps a name
            // available; the decimal hashCode is not 32 hex digits.
            return String.valueOf(text.hashCode());
        }
    }
}
