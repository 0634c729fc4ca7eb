/*
 * Downloads APK files in a background service, one AsyncTask per distinct URL, and shows the
 * progress in a notification. When a download finishes, it opens the file through the intent
 * IntentUtil builds. onStartCommand keys each task by its startId in taskRecord, and that id is
 * also the notification id; a second request for a URL already in taskRecord only shows a toast.
 * Each task opens its output file and notification in onPreExecute and streams the bytes in
 * doInBackground through downloadAPK. In onPostExecute it removes its record, schedules the file's
 * deletion and stops the service once taskRecord is empty.
 */
package cn.prineza.vegetables.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.FileManager;
import cn.prineza.vegetables.utils.IntentUtil;
import cn.prineza.vegetables.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class APKDownloadService extends Service {

    private String apkName = null;
    private String downloadUrl;
    /**
     * Maps startId to download URL for tasks still running. Entries are added in onStartCommand
     * and removed in onPostExecute, both on the main thread, so stopSelf is reached only after the
     * last recorded task ends.
     */
    private HashMap<Integer, String> taskRecord = new HashMap<Integer, String>();
    private Context mContext;

    public void onCreate() {

        super.onCreate();

        Log.i("APKDownloadService", "APKDownloadService 服务已启动");

        mContext = this;

    }

    @SuppressWarnings("deprecation")
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both fields are overwritten by every start request; each task copies them in its
        // constructor, so a later request does not change a running download.
        downloadUrl = intent.getStringExtra("downloadUrl");
        apkName = intent.getStringExtra("apkName");

        // Duplicate check by URL: a URL already in taskRecord returns early with the default start
        // result and starts no second task.
        Set<Integer> keys = taskRecord.keySet();
        for (Integer k : keys)
            if (taskRecord.get(k).equals(downloadUrl)) {
                ToastUtil.showToast(mContext, "正在下载" + apkName + "请稍候");
                return super.onStartCommand(intent, flags, startId);
            }
        taskRecord.put(startId, downloadUrl);

        DownloadAPKTask downloadAPKTask = new DownloadAPKTask(downloadUrl,
                apkName, startId);

        downloadAPKTask.execute();

        // START_REDELIVER_INTENT asks the system to restart the service with this same intent if
        // the process is killed.
        return Service.START_REDELIVER_INTENT;
    }

    public IBinder onBind(Intent intent) {

        return null;
    }

    public void onDestroy() {

        super.onDestroy();

        Log.i("APKDownloadService", "APKDownloadService 服务已关闭");
    }

    /**
     * One download. Fields set in onPreExecute and doInBackground are read back on the main thread
     * in onProgressUpdate and onPostExecute.
     */
    private class DownloadAPKTask extends AsyncTask<Void, Integer, Boolean> {
        private File apkFile;
        private String savePath;

        private static final String TAG = "DownloadAPKTask";
        /**
         * Bytes written so far. downloadAPK adds each read here, and onProgressUpdate reads it for
         * the progress bar.
         */
        private long downloadSize;
        private int taskId;
        /**
         * Length reported by the server, -1 when it gives none; after the transfer, downloadAPK
         * replaces a value of zero or less with downloadSize.
         */
        private long apkSize;
        /**
         * Gate for doInBackground; it is true only when onPreExecute reaches its end without an
         * exception.
         */
        private boolean initialize = false;

        private String downloadUrl;
        private String apkName;
        private PendingIntent pendingIntent;
        private NotificationManager notificationManager;
        private Notification notification;
        private RemoteViews remoteViews;
        private Intent intent;
        private Uri uri;
        private FileOutputStream outputStream;

        public DownloadAPKTask(String downloadUrl, String apkName, int taskId) {
            this.downloadUrl = downloadUrl;
            this.apkName = apkName;
            this.taskId = taskId;

        }

        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // Rejects null, empty, and any name containing a directory part, so the file stays
                // inside the chosen folder.
                if (!isPlainFileName(apkName)) {
                    throw new IllegalArgumentException("apkName: " + apkName);
                }

                // With external storage the file goes in FileManager's cache path, otherwise in
                // app-private storage via openFileOutput, which writes the same file
                // getFileStreamPath names; in both branches an existing file of that name is
                // deleted first.
                if (FileManager.hasSDCard()) {
                    savePath = FileManager.getFileCachePath(mContext) + apkName
                            + ".apk";
                    apkFile = new File(savePath);
                    if (apkFile.exists())
                        apkFile.delete();

                    outputStream = new FileOutputStream(apkFile);
                } else {
                    apkFile = mContext
                            .getFileStreamPath(apkName + ".apk");
                    savePath = apkFile.getPath();
                    if (apkFile.exists())
                        apkFile.delete();

                    outputStream = openFileOutput(apkName + ".apk",
                            Context.MODE_WORLD_READABLE);
                }

                if (outputStream == null) {
                    Log.e(TAG, "outputStream == null");
                    initialize = false;
                }

                // prepareNotification needs apkFile already set, because its tap intent is built
                // from that file's URI.
                prepareNotification(taskId);

                ToastUtil.showToast(mContext, "正在下载" + apkName);

                initialize = true;
            } catch (Exception e) {
                initialize = false;
                Log.e(TAG, "下载" + apkName + "初始化错误");
                e.printStackTrace();
            }

        }

        /**
         * Example: "app" passes, while "../app" and "dir/app" fail because getName returns only
         * the last path element, which differs from the whole string.
         */
        private boolean isPlainFileName(String name) {
            return name != null && name.length() > 0
                    && name.equals(new File(name).getName());
        }

        protected Boolean doInBackground(Void... params) {
            // 初始化数据不成功，放弃下载操作
            if (!initialize)
                return false;

            Log.i(TAG, "开始下载  " + apkName + "应用");

            // Success means downloadAPK returned exactly apkSize; it returns -1 on a size
            // mismatch, and any exception is logged and becomes false. The progress notification
            // is cancelled only when downloadAPK returns normally.
            try {
                long downloadSize = downloadAPK();
                notificationManager.cancel(taskId);

                if (downloadSize == apkSize) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, "下载出现" + apkName + "出现异常 ");
            }

            return false;
        }

        protected void onPostExecute(Boolean isSuccess) {

            super.onPostExecute(isSuccess);

            if (isSuccess) {
                // 下载成功
                ToastUtil.showToast(mContext, apkName + "下载完毕");

                installApk(apkFile);
            } else {
                // 下载失败
                ToastUtil.showToast(mContext, apkName + "下载失败，请检查网络连接后重试");
            }

            // Removing the record lets the same URL be downloaded again, and the empty check below
            // decides whether the service can stop.
            taskRecord.remove(taskId);

            // delete apk file after 15 minutes.
            final TimerTask deleteTask = new TimerTask() {

                public void run() {

                    if (apkFile != null && apkFile.exists())
                        apkFile.delete();
                }
            };

            // Deletion runs 15 * 60 * 1000 = 900000 ms later on a new Timer thread, whether or not
            // the download succeeded.
            Timer timer = new Timer();

            timer.schedule(deleteTask, 15 * 60 * 1000);

            if (taskRecord.isEmpty())
                stopSelf();
        }

        protected void onProgressUpdate(Integer... progress) {

            Log.i(TAG, "onProgressUpdate() 当前进度 = " + progress[0] + "%");

            // progress[0] is a percentage from 0 to 100, or -1 for a failed transfer, while the
            // bar itself is driven by raw byte counts cast to int, with apkSize as max and
            // downloadSize as current.
            remoteViews.setProgressBar(R.id.progress_download, (int) apkSize,
                    (int) downloadSize, false);

            // Failure and completion both set FLAG_AUTO_CANCEL, so a tap dismisses the
            // notification.
            if (progress[0] == -1) {
                remoteViews.setTextViewText(R.id.progress_info, "网络异常,"
                        + apkName + " 下载失败");
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            } else {
                remoteViews.setTextViewText(R.id.progress_info, "正在下载 :"
                        + apkName + "，当前进度：" + progress[0] + "%");
            }

            notification.contentView = remoteViews;

            // 已经下载完毕
            if (progress[0] == 100) {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // 新版本声音提示
                notification.defaults = Notification.DEFAULT_SOUND;
                remoteViews.setTextViewText(R.id.progress_info, "  " + apkName
                        + "已下载完成,请点击安装!");
            }

            // Posting under taskId replaces this task's existing notification instead of adding
            // another.
            notificationManager.notify(taskId, notification);

        }

        /**
         * 下载APK文件
         * 
         * @return 下载文件的总字节数，否则返回-1
         */
        private long downloadAPK() throws Exception {
            HttpURLConnection httpConnection = null;
            InputStream is = null;

            try {
                URL url = new URL(downloadUrl);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestProperty("User-Agent",
                        "PacificHttpClient");
                // Identity encoding keeps the body uncompressed, so the bytes read match the
                // Content-Length that becomes apkSize and the final file-size check.
                httpConnection.setRequestProperty("Accept-Encoding", "identity");
                if (downloadSize > 0)
                    httpConnection.setRequestProperty("RANGE", "bytes="
                            + downloadSize + "-");
                // Allows 10 s to connect and 20 s between reads; a timeout throws into the catch
                // below.
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(20000);
                apkSize = httpConnection.getContentLength();

                // A 404 response is turned into an exception, so it reaches the catch below like a
                // network error.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new Exception("fail!");
                }

                is = httpConnection.getInputStream();

                byte buffer[] = new byte[1024 * 5];
                int readsize = 0;
                int temp = 0;

                while ((readsize = is.read(buffer)) > 0) {

                    outputStream.write(buffer, 0, readsize);
                    downloadSize += readsize;
                    // Integer percentage; an unknown length keeps it at 0, so there is never a
                    // division by zero.
                    int progress = apkSize > 0 ? (int) (downloadSize * 100 / apkSize) : 0;
                    // Throttles publishing: a percentage is sent when it reaches temp, and each
                    // send raises temp by 3. With apkSize 200000, the first 5120-byte read gives
                    // 2% (sent, temp 3) and the second gives 5% (sent, temp 6).
                    if (progress >= temp || progress == 100) {
                        temp += 3;
                        publishProgress(progress);
                    }
                }
            } catch (Exception e) {
                // Marks the notification as failed (-1) before the exception is rethrown to
                // doInBackground.
                e.printStackTrace();
                // 网络异常，返回错误码 -1
                publishProgress(-1);
                throw e;
            } finally {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                if (is != null) {
                    is.close();
                }
                // The stream is closed and set to null on every path, so this task's output is
                // never written again.
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                    outputStream = null;
                }
            }
            // Without a usable Content-Length, the count of received bytes becomes the expected
            // size, so the check below only confirms the file holds every byte counted.
            if (apkSize <= 0)
                apkSize = downloadSize;
            // A file whose length differs from apkSize gives -1, which doInBackground reports as
            // failure.
            if (apkFile.exists() && apkFile.length() == apkSize) {
                Log.i(TAG, apkName + "下载完毕");
                return apkSize;
            } else {
                // 下载文件大小与提供的实际文件大小不一致,返回错误码-1
                publishProgress(-1);
                return -1;
            }

        }

        /**
         * 安装apk
         */
        public void installApk(File file) {

            Log.i(TAG, "启动安装");

            // Starts the activity for IntentUtil's intent built from the file URI; a missing file
            // is only logged.
            if (file != null && file.exists()) {
                uri = Uri.fromFile(file);
                Intent intent = IntentUtil.getInstallAPKIntent(uri);
                startActivity(intent);
            } else {
                Log.e(TAG, "安装文件不存在");
            }

        }

        private void prepareNotification(int notification_id) {

            Log.i(TAG, "prepareNotification()");

            // Builds a notification with the download_apk layout, its bar at 0 of 100, and posts
            // it under notification_id, the task's startId.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 设置notification 的参数：icon,title,建立时间
            notification = new Notification(R.drawable.icon, "正在下载 ："
                    + apkName, System.currentTimeMillis());

            // 显示在notification 上的 Layout
            remoteViews = new RemoteViews(getPackageName(),
                    R.layout.download_apk);
            remoteViews.setProgressBar(R.id.progress_download, 100, 0, false);
            remoteViews.setTextViewText(R.id.progress_info, "正在下载 ："
                    + apkName + "，进度：0%");

            notification.contentView = remoteViews;
            uri = Uri.fromFile(apkFile);
            intent = IntentUtil.getInstallAPKIntent(uri);
            // Tapping the notification starts the intent built from apkFile's URI.
            pendingIntent = PendingIntent.getActivity(APKDownloadService.this,
                    0, intent, 0);

            notification.contentIntent = pendingIntent;

            notificationManager.notify(notification_id, notification);

        }

    }

}
