/*
 * Uploads one local file to the cloud store by form POST. put checks the arguments on the caller's
 * thread and hands the work to a shared thread pool. upload builds the form fields in order, sends
 * them with the shared OkHttpClient and turns the answer or the exception into a ResponseInfo. Bad
 * arguments and upload results alike reach the UpCompletionHandler through complete, which posts
 * to the main thread. FileBody streams the file in reads of up to 8192 bytes, checking the
 * cancellation signal and posting progress as it goes.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.storage;

import android.os.Handler;
import android.os.Looper;

import cn.melnotec.app.cunfeng.utils.ngqiniu.http.CancellationHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.http.ResponseInfo;
import cn.melnotec.app.cunfeng.utils.ngqiniu.utils.Crc32;
import cn.melnotec.app.cunfeng.utils.ngqiniu.utils.StringMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Form upload: one multipart POST with the fields key, token and file (plus any "x:" variables
 * and crc32) to the upload host. The host is the system property "qiniu.upload.host", by default
 * the cloud store's own upload host. Results and progress are delivered on the main thread.
 */
public final class UploadManager {

    public static final String DEFAULT_UPLOAD_HOST = "https://upload.qiniup.com";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Creates threads as needed, so several uploads can run at once with no queue limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so completion and progress callbacks run on the UI thread
     * whichever thread called put.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /**
     * Uploads the file at filePath under key; a null key lets the server name it.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        // Without a handler no result could be reported, so this fails at once instead of being
        // posted.
        if (completionHandler == null) {
            throw new IllegalArgumentException("no UpCompletionHandler");
        }
        final UploadOptions opts = options == null ? UploadOptions.defaultOptions() : options;
        // These checks run on the caller's thread but still report through complete, so the
        // handler is called from the main thread just as for a real upload.
        if (filePath == null || !new File(filePath).isFile()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidArgument, "file not found: " + filePath), null);
            return;
        }
        if (token == null || token.length() == 0) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidArgument, "no token"), null);
            return;
        }
        // Network I/O must stay off the main thread, where Android refuses it.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                upload(new File(filePath), key, token, completionHandler, opts);
            }
        });
    }

    private void upload(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions opts) {
        ResponseInfo info;
        JSONObject json = null;
        try {
            // StringMap keeps insertion order, so the form goes out as key, token, the x:
            // variables, crc32 and then the file; a null or empty key is left out so the server
            // names the file.
            StringMap fields = new StringMap();
            fields.putNotEmpty("key", key);
            fields.put("token", token);
            for (Map.Entry<String, String> e : opts.params.entrySet()) {
                if (e.getKey() != null && e.getKey().startsWith("x:")) {
                    fields.putNotEmpty(e.getKey(), e.getValue());
                }
            }
            // The whole file is read once here to compute the checksum before anything is sent.
            if (opts.checkCrc) {
                fields.put("crc32", String.valueOf(Crc32.file(file)));
            }
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : fields.map().entrySet()) {
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            body.addFormDataPart("file", file.getName(), new FileBody(file, opts, key));
            Request request = new Request.Builder().url(uploadUrl()).post(body.build()).build();
            Response response = CLIENT.newCall(request).execute();
            try {
                String text = response.body() == null ? "" : response.body().string();
                json = parse(text);
                // Only 200 counts as success. Otherwise the JSON error text is used, else the raw
                // body, else the HTTP reason phrase: a 502 with an empty body gives text "" and
                // json null, so the error becomes response.message().
                if (response.code() == 200) {
                    info = new ResponseInfo(200, null);
                } else {
                    String error = json != null && json.has("error") ? json.optString("error") : text;
                    info = new ResponseInfo(response.code(), error.length() == 0 ? response.message() : error);
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            // The signal is checked as well, so an I/O failure that happens after the caller
            // cancelled is still reported as a cancellation.
            if (e instanceof CancellationHandler.CancellationException || isCancelled(opts)) {
                info = new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user");
            } else {
                info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
            }
        } catch (RuntimeException e) {
            // Runtime failures, such as a host property that is not a valid URL, are reported as
            // InvalidArgument instead of ending the worker thread.
            info = new ResponseInfo(ResponseInfo.InvalidArgument, e.toString());
        }
        // With no key given, the key the server chose is taken from its JSON answer; if there is
        // no such answer the handler gets null.
        String resultKey = key;
        if (resultKey == null && json != null && json.has("key")) {
            resultKey = json.optString("key");
        }
        complete(completionHandler, resultKey, info, json);
    }

    private static String uploadUrl() {
        // The host can be changed through a system property; a slash is added when it lacks one.
        String host = System.getProperty("qiniu.upload.host", DEFAULT_UPLOAD_HOST);
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * An empty or non-JSON body gives null instead of an exception, so an HTML error page still
     * yields a ResponseInfo.
     */
    private static JSONObject parse(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null signal never cancels; the signal is polled, not listened to.
     */
    private static boolean isCancelled(UploadOptions opts) {
        return opts.cancellationSignal != null && opts.cancellationSignal.isCancelled();
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }

    /**
     * The file part; reports progress and checks the cancellation signal while it is written.
     */
    private final class FileBody extends RequestBody {
        private final File file;
        private final UploadOptions opts;
        private final String key;

        FileBody(File file, UploadOptions opts, String key) {
            this.file = file;
            this.opts = opts;
            this.key = key;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(opts.mimeType);
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long written = 0;
            int lastPercent = -1;
            Source source = Okio.source(file);
            try {
                okio.Buffer buffer = new okio.Buffer();
                long n;
                // Cancellation is checked before each chunk is written, so a cancel takes effect
                // within one chunk of up to 8192 bytes.
                while ((n = source.read(buffer, 8192)) != -1) {
                    if (isCancelled(opts)) {
                        throw new CancellationHandler.CancellationException();
                    }
                    sink.write(buffer, n);
                    written += n;
                    // Only whole-percent steps are reported, so a large file does not flood the
                    // main thread.
                    int percent = total == 0 ? 100 : (int) (written * 100 / total);
                    if (opts.progressHandler != null && percent != lastPercent) {
                        lastPercent = percent;
                        // fraction is exact while percent only throttles posts: with 1,048,576
                        // bytes and full 8192-byte reads each chunk adds about 0.78%, so about 100
                        // posts are made instead of 128.
                        final double fraction = total == 0 ? 1.0 : (double) written / total;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                opts.progressHandler.progress(key, fraction);
                            }
                        });
                    }
                }
            } finally {
                // The file is closed on cancellation and write errors as well.
                source.close();
            }
        }
    }
}
