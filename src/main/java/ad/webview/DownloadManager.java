/*
 * Downloads APK files with OkHttp into an "Apk" cache directory, keyed by an ad id, and reports
 * each state change to a callback registered for that id. startDownload and reStart each enqueue a
 * call whose DownloadCallback writes the body to a ".tmp" file, renames it when complete and then
 * installs it. updateStatus pauses a download by cancelling its call, and tap picks resume, pause,
 * install or start from the last known status. The entities, calls and listeners maps are the
 * shared state, all keyed by id. Status changes made by the worker are posted to the main looper,
 * so listeners see them in the order they were posted.
 */
package ad.webview;

import android.os.Handler;
import android.text.TextUtils;

import com.welsatro.ad.WelsatroAdSdk;
import com.welsatro.ad.callback.AdResultCallback;
import com.welsatro.ad.log.AdLogger;

import ad.splash.AdUtils;
import e.a.a.proxy.entity.DownloadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    /**
     * One DownloadEntity per id. Entries are added only by the fresh-download DownloadCallback
     * constructor, which replaces any earlier entity for the same id; reStart and updateStatus
     * only look them up.
     */
    public Map<String, DownloadEntity> entities = new HashMap<>();

    /**
     * The most recent Call for each id, replaced on every start or restart; updateStatus cancels
     * the call it finds here.
     */
    public Map<String, Call> calls = new HashMap<>();

    /**
     * Filled by startDownload; notifyListener does nothing for an id that has no entry here.
     */
    public Map<String, AdResultCallback> listeners = new HashMap<>();

    public final String apkDirectory;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile DownloadManager instance = null;

    public OkHttpClient client;

    /**
     * Bound to the main looper so that listener callbacks and status writes from posted runnables
     * run on the UI thread.
     */
    public Handler mainHandler;

    public DownloadManager() {
        apkDirectory = AdUtils.getDiskCacheDir(WelsatroAdSdk.getAppContext(), "Apk");
        mainHandler = new Handler(WelsatroAdSdk.getAppContext().getMainLooper());
        client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(25000L, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each building one.
     */
    public static DownloadManager getInstance() {
        if (null == instance) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动下载
     */
    public void startDownload(String url, String id, int type, AdResultCallback listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id) || listener == null) {
            AdLogger.error("welsatro_ad", "部分下载参数为空，请校验");
            return;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File apkFile = new File(new File(apkDirectory), id + "_" + fileName);
        // A file already saved under that name is installed directly, and the caller is told
        // through onFail(id) rather than through a new download.
        if (apkFile.exists()) {
            AdUtils.installApk(WelsatroAdSdk.getAppContext(), apkFile);
            listener.onFail(id);
            return;
        }
        listeners.put(id, listener);
        // Accept-Encoding "identity" asks for the raw bytes, so the body length matches the APK
        // size that onResponse compares and counts against.
        Request request = new Request.Builder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", System.getProperty("http.agent")) // 添加"http.agent"请求头
                .addHeader("Accept-Language", "zh-CN")
                .addHeader("Charset", "UTF-8")
                .addHeader("Connection", "keep-alive")
                .addHeader("Accept-Encoding", "identity")
                .url(url)
                .build();
        Call call = client.newCall(request);
        calls.put(id, call);
        // The prefix passed here is the id, so the callback names the file "id_fileName", the same
        // name the existence check above looks for.
        call.enqueue(new DownloadCallback(url, fileName, id, id, ""));
    }

    /**
     * A tap on a download ad: resumes a paused download, pauses a running one, installs a finished
     * one, or else starts it. task is the ad's last known state of the download, or null.
     */
    public void tap(String url, String id, DownloadEntity task, AdResultCallback listener) {
        // A null task counts as status 0 and falls through to a new download.
        int status = task == null ? 0 : task.status;
        if (status == 150) { // 已暂停
            reStart(id);
        } else if (status == 152) { // 下载中
            updateStatus(id, 150);
        } else if (status == 153) { // 下载完成
            AdUtils.installApk(WelsatroAdSdk.getAppContext(), new File(apkDirectory, task.id + "_" + AdUtils.getFileName(url)));
        } else {
            startDownload(url, id, 100, listener);
        }
    }

    /**
     * Resumes only a download whose entity is already known, asking the server for the bytes after
     * entity.currentLength; an unknown id does nothing.
     */
    public void reStart(String id) {
        AdLogger.debug("welsatro_ad", "reStart : id = " + id);
        DownloadEntity entity = entities.get(id);
        if (entity != null) {
            if (entity.downloading) {
                AdLogger.warn("welsatro_ad", "正在启动下载中，不可重复启动 : id = " + id);
                return;
            } else {
                Call call = calls.get(id);
                // The earlier call for this id is cancelled, so its callback stops before the new
                // one starts appending to the same temp file.
                if (call != null && call.isExecuted()) {
                    AdLogger.warn("welsatro_ad", "reStart call.isExecuted()");
                    call.cancel();
                }
            }
            // While this flag is true, a second reStart and any pause for this id are refused; the
            // callback clears it once a response arrives or the call fails.
            entity.downloading = true;
            AdLogger.info("welsatro_ad", "entity.getCurrentLength() = " + entity.currentLength);
            Request request = new Request.Builder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", System.getProperty("http.agent")) // 添加"http.agent"请求头
                    .addHeader("Accept-Language", "zh-CN")
                    .addHeader("Charset", "UTF-8")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("Accept-Encoding", "identity")
                    .addHeader("Range", "bytes=" + entity.currentLength + "-") // "bytes=8-"
                    .url(entity.url)
                    .build();
            Call call = client.newCall(request);
            calls.put(id, call);
            // Reuses the stored entity, so currentLength, totalLength and progress carry on from
            // where the download stopped.
            call.enqueue(new DownloadCallback(entity));
        }
    }

    /**
     * Only the paused value 150 is acted on; any other updateStatus value is ignored.
     */
    public void updateStatus(String id, int updateStatus) {
        // 150: paused
        if (updateStatus == 150) {
            DownloadEntity entity = entities.get(id);
            if (entity == null) {
                return;
            }
            AdLogger.warn("welsatro_ad", entity.toString());
            if (entity.downloading) {
                AdLogger.debug("welsatro_ad", "正在启动下载中，不可暂停 : id = " + id);
                return;
            }
            int status = entity.status;
            // 152: downloading
            if (status == 152 || status == 150) {
                AdLogger.debug("welsatro_ad", "updateStatus : id = " + id + " , updateStatus:" + updateStatus);
                Call call = calls.get(id);
                if (call != null) {
                    AdLogger.warn("welsatro_ad", "call.cancelDownlaodNotify()");
                    // The status and the listener call are set synchronously on the caller's
                    // thread, not posted to mainHandler.
                    call.cancel();
                    entity.status = 150;
                    if (listeners.containsKey(id)) {
                        listeners.get(id).onResult(entity);
                    }
                } else {
                    AdLogger.warn("welsatro_ad", "call = null");
                }
            }
        }
    }


    /**
     * One instance per enqueued call; its methods run on OkHttp's worker thread and hand state
     * changes to mainHandler.
     */
    public class DownloadCallback implements Callback {

        /**
         * The last whole percentage computed; a new progress post goes out only when this value
         * changes.
         */
        public int progress = 0;
        /**
         * Raised in steps of at least 10 points and then only logged.
         */
        public int lastNotifiedProgress = 0;
        public DownloadEntity entity;
        public String id;
        public String fileName;

        public DownloadCallback(DownloadEntity entity) {
            this.entity = entity;
            id = entity.getId();
            fileName = entity.getFileName();
        }

        /**
         * Used for a fresh download. It builds a new entity and registers it in entities, so later
         * reStart and pause calls for the id can find it.
         */
        public DownloadCallback(String url, String fileName, String id, String prefix, String extra) {
            this.fileName = fileName;
            this.id = id;
            entity = new DownloadEntity();
            entity.setId(id);
            entity.setFileName(fileName);
            entity.setPrefix(prefix);
            entity.setFileKey(id + "_" + fileName);
            entity.setUrl(url);
            entity.setDownloading(false);
            entity.setExtra(extra);
            entities.put(id, entity);
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            // Cleared at once on the worker thread rather than in the post, so reStart may run
            // again straight away.
            entity.downloading = false;
            // Set on the main thread, after the statuses posted before it
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 140: failed
                    entity.status = 140;
                    notifyListener(id, entity);
                }
            });
            AdLogger.error("welsatro_ad", "download fail : exception:" + e.toString());
        }

        @Override
        public void onResponse(Call call, Response response) {
            InputStream is = null;
            byte[] buf = new byte[2048];
            FileOutputStream fos = null;
            File tmpFile;
            // mkdir creates only the last directory level, so the parent cache directory must
            // already exist.
            File destination = new File(apkDirectory);
            if (!destination.exists()) {
                destination.mkdir();
            }
            try {
                is = response.body().byteStream();
                if (!response.isSuccessful()) { // 错误状态的响应体不是安装包
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                long contentLength = response.body().contentLength();
                AdLogger.debug("welsatro_ad", "totalLength：" + contentLength);
                long total = entity.totalLength;
                // Only the first response sets totalLength. A resumed Range response reports only
                // the remaining bytes: for a 10 MB file resumed at 4 MB, contentLength is 6 MB but
                // total stays 10 MB.
                if (total == 0) {
                    entity.totalLength = contentLength;
                    total = contentLength;
                }
                File file = new File(destination, entity.prefix + "_" + fileName);
                // 是否存在 存在是否下载完整
                if (file.exists()) {
                    // A finished file of the expected size only sets finished and notifies, with
                    // no status change; a file of any other size is deleted and downloaded again.
                    if (total == file.length()) {
                        entity.finished = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyListener(id, entity);
                            }
                        });
                        return;
                    } else {
                        file.delete();
                    }
                }
                tmpFile = new File(destination, entity.prefix + "_" + fileName + ".tmp");
                if (tmpFile.exists()) {
                    // A leftover temp file with nothing recorded as saved is discarded, so the new
                    // body is not appended to stale bytes.
                    if (entity.currentLength == 0) {
                        tmpFile.delete();
                        AdLogger.warn("welsatro_ad", "删除缓存文件");
                    }
                    // 如果是首次下载 或者缓存文件 还不支持断点续传
                    if (contentLength == entity.totalLength && entity.currentLength > 0) {
                        // 删除文件
                        tmpFile.delete();
                        // A full-length answer to a Range request means the server ignored the
                        // range, so counting restarts at 0 and the whole body goes into a new temp
                        // file.
                        entity.currentLength = 0;
                        AdLogger.warn("welsatro_ad", "不支持断点续传，删除缓存文件");
                    }
                }
                AdLogger.debug("welsatro_ad", "缓存文件是否存在：" + tmpFile.exists());
                // Opened in append mode, so on a resume the new bytes follow the ones already
                // saved in the temp file.
                fos = new FileOutputStream(tmpFile, true);
                long sum = entity.currentLength > 0 ? entity.currentLength : 0;
                entity.downloading = false;
                // Posted in order: 154 (started), then 152, before any progress post from the loop
                // below.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 154: started
                        entity.status = 154;
                        notifyListener(id, entity);
                    }
                });

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        entity.status = 152;
                        notifyListener(id, entity);
                    }
                });

                int len = -1;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    entity.currentLength += len;
                    // For example, 2,500,000 of 10,000,000 bytes gives 25. When the length is
                    // unknown, contentLength is -1, total is not above 0 and the percentage stays
                    // where it was.
                    int p = total > 0 ? (int) ((sum * 1.0f / total) * 100) : progress; // 长度未知时进度不变
                    if (progress != p) {
                        entity.progress = p;
                        AdLogger.debug("welsatro_ad", "download progress = " + p + " , id = " + entity.prefix);
                        progress = p;
                        // Set on the worker thread before posting; the runnable checks again when
                        // it runs, so a pause that set 150 in the meantime suppresses the stale
                        // progress notice.
                        entity.status = 152;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (entity.status == 152) {
                                    notifyListener(id, entity);
                                }
                                if (p - lastNotifiedProgress >= 10) {
                                    lastNotifiedProgress = p;
                                    AdLogger.debug("通知--lastProgress", lastNotifiedProgress + "");
                                }
                            }
                        });
                    }
                }
                fos.flush();
                // 文件重命名
                boolean rename = tmpFile.renameTo(new File(destination, entity.prefix + "_" + fileName));
                AdLogger.info("welsatro_ad", "download success rename:" + rename + ", name:" + entity.prefix + "_" + fileName);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 153: finished
                        entity.status = 153;
                        notifyListener(id, entity);
                        // install
                        AdUtils.installApk(WelsatroAdSdk.getAppContext(), new File(destination, entity.prefix + "_" + fileName));
                    }
                });
            } catch (Exception e) {
                // A "connection abort" message is reported as paused (150) instead of failed.
                if (e.getMessage() != null && e.getMessage().contains("connection abort")) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            entity.status = 150;
                            notifyListener(id, entity);
                        }
                    });
                } else if (!call.isCanceled()) { // 暂停会取消请求，其余异常为下载失败
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                }
                e.printStackTrace();
            } finally {
                // Both streams are closed on every path, including the early returns above.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called from runnables posted to mainHandler, so listeners receive results on the main
     * thread.
     */
    public void notifyListener(String id, DownloadEntity entity) {
        if (listeners.containsKey(id)) {
            listeners.get(id).onResult(entity);
        }
    }
}
