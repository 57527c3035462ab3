/*
 * Syncs workout records between the local SportDbManager database and the server: it uploads
 * records and zipped track files, pulls record lists, sends uploaded ids for an expiry check and
 * fetches track zips through the system DownloadManager. The static state set up in getInstance is
 * shared with the listener classes, which handle the server replies and write to the database. A
 * track download happens in two steps: downloadZip enqueues the file and remembers its name under
 * the download id, and DownloadCompleteReceiver then unzips it, stores its tracks and marks the
 * record.
 */
package com.melbetix.weima.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.api.WeimaApi;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 运动记录上传
 */
public class SportRecordUtils {
    private static Context appContext;
    private static SportRecordUtils instance;
    /**
     * This is captured only when the instance is first built; a change in the application's user
     * info is not seen until setInstance(null) makes getInstance rebuild.
     */
    private static String userId = "";
    static SportDbManager recordDatabase;
    /**
     * It uses the yyyy-MM-dd HH:mm:ss date format for both outgoing JSON and parsed replies, so
     * server dates must match it.
     */
    static Gson gson;
    private static DownloadManager downloadManager;


    private DownloadCompleteReceiver completeReceiver;

    /**
     * Maps each DownloadManager id to the file name given to downloadZip. The receiver uses that
     * name both for the unzipped text file and as the record id passed to findRecordById, so
     * callers must pass the record id.
     */
    private static Map<Long, String> downloadRecordIds = new HashMap<>();
    /**
     * Only one callback is held, and each downloadZip call replaces it. Every completion therefore
     * reports to the latest caller, or to nobody after the two-argument overload.
     */
    private static DownloadCallback downloadCallback;

    public static SportRecordUtils getInstance(Context context) {

        // Locks on SportDbManager.class. The first call fills the static fields; later calls
        // return the same instance and ignore their context.
        synchronized (SportDbManager.class) {
            if (instance == null) {
                instance = new SportRecordUtils();
                if (null == appContext) {

                    appContext = context.getApplicationContext();
                }
                if (null == recordDatabase) {
                    recordDatabase = SportDbManager.getInstance(appContext);
                }

                if (gson == null) {
                    gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                }

                if (downloadManager == null) {
                    downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                }

                userId = MelbeTixApplication.getInstance().getUserInfo().getUserId();
            }

        }
        return instance;
    }

    private SportRecordUtils() {
    }

    /**
     * Replacing or clearing the instance leaves the other static fields as they are; only userId
     * is reread on the next getInstance after null.
     */
    public static void setInstance(SportRecordUtils instance) {
        SportRecordUtils.instance = instance;
    }

    /**
     * 注册监听下载完成的广播
     */
    public void registerCompleteReceiver() {
        // The guard makes repeated calls, such as the one in every downloadZip, register only
        // once.
        if (completeReceiver == null) {

            completeReceiver = new DownloadCompleteReceiver();
            appContext.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * 取消监听，退出页面时
     */
    public void unregisterCompleteReceiver() {

        // Must follow registerCompleteReceiver. The field is cleared, so a later
        // registerCompleteReceiver call registers again.
        appContext.unregisterReceiver(completeReceiver);
        completeReceiver = null;
    }

    /**
     * 下载zip文件
     *
     * @param url 文件的url下载地址
     */
    public void downloadZip(String url, String fileName, DownloadCallback callback) {
        // Registering here ensures the completion broadcast is caught even if the caller never
        // registered.
        registerCompleteReceiver();
        downloadCallback = callback;

        // An empty url fails at once through the new callback, without enqueueing anything.
        if (TextUtils.isEmpty(url)) {
            if (downloadCallback != null)
                downloadCallback.onDownloadFailure();
        } else {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            Logger.t("SportRecordUtils").d("url * " + url);
            // The file is saved as <fileName>.zip in the public Downloads folder, and the receiver
            // later unzips it in the same folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".zip");
            long downloadId = downloadManager.enqueue(request);

            downloadRecordIds.put(downloadId, fileName);

        }

    }

    public void downloadZip(String url, String fileName) {
        downloadZip(url, fileName, null);
    }

    /**
     * 批量上传记录
     */
    public void deleteExpiredRecords() {
        // Lists the user's uploaded records and sends their ids to the server;
        // RecordIdSyncListener deletes whichever ids come back. When there are no such records, no
        // request is made.
        List<RecordEntity> uploadEntities = recordDatabase.listUploadedRecords(userId);
        if (uploadEntities.size() > 0) {
            final StringBuffer sb = new StringBuffer();
            sb.append("[");
            if (uploadEntities.size() > 0) {
                for (RecordEntity recordEntity : uploadEntities) {
                    sb.append(recordEntity.getRecordId() + ",");
                }
                // Drops the trailing comma, so ids a and b give [a,b], with no quotes around the
                // ids.
                sb.replace(sb.length() - 1, sb.length(), "");
            }

            String recordIds = sb.append("]").toString();

            WeimaApi.getExpiredRecords(appContext, userId, recordIds, new RecordIdSyncListener(this));
        }

    }


    /**
     * 从云端拉去记录数据
     */
    public void downloadRecordList(ResultCallback resultCallback) {

        // 先从本地把已有的数据查出
        List<RecordEntity> localRecords = recordDatabase.listRecordsByUser(userId);
        // The ids become a JSON string array such as ["a","b"], sent with the user id;
        // DownloadRecordListener stores the records in the reply.
        List<String> recordIds = new ArrayList<>();
        for (RecordEntity record : localRecords) {
            recordIds.add(record.getRecordId());
        }

        JSONArray recordIdListJson = new JSONArray(recordIds);
        Logger.t("SportRecordUtils").d("downLoadRecordByUserIds.recordIdListJson :  " + recordIdListJson.toString());

        WeimaApi.getUserRecord(appContext, recordIdListJson.toString(), userId, new DownloadRecordListener(this, resultCallback));


    }

    // 保存
    public void saveRecord(RecordEntity recordEntity, final ResultCallback resultCallback) {
        Logger.t("SportRecordUtils").d(recordEntity.toString());

        String json = gson.toJson(recordEntity);
        Logger.t("SportRecordUtils").json(json);
        WeimaApi.saveRecord(appContext, json, json, new SaveRecordListener(this, resultCallback));
    }


    public void uploadTrackList(final String recordId, final ResultCallback resultCallback) {

        try {

            // Tracks are listed with isFinish false. A null result means there were no tracks or
            // the build failed before the zip path was set.
            File zipFile = buildTrackZip(recordId, false);
            if (null != zipFile && zipFile.exists()) {
                String fileZipBase64 = encodeFileToBase64(zipFile);
                // The zip is deleted as soon as it is encoded; the upload sends only the string.
                zipFile.delete();
                WeimaApi.uploadTrack(appContext, userId, recordId, fileZipBase64, new UploadTrackListener(this, resultCallback));

            } else {
                // When nothing was built, the failure is only logged and the callback is not
                // called.
                Logger.t("SportRecordUtils").d("上传运动数据异常");

            }
        } catch (Exception e) {
            Logger.t("SportRecordUtils").d("uploadTrackList.error : " + e.toString());

        }


    }

    /**
     * 构建一个zip文件
     */
    private File buildTrackZip(String recordId, boolean isFinish) {

        // Returns null when the record has no matching tracks or when building fails before the
        // zip path is set.
        List<TrackEntity> trackEntityList = recordDatabase.listTracksByRecordIdFiltered(recordId, isFinish);
        File zipFile = null;
        if (null != trackEntityList && trackEntityList.size() > 0) {

            try {

                JSONObject json = new JSONObject();
                json.put("recordId", recordId);
                // The track list is stored as a JSON string inside the data field, not as a nested
                // array.
                json.put("data", gson.toJson(trackEntityList));
                Logger.t("SportRecordUtils").json(gson.toJson(trackEntityList));
                String txtStr = json.toString();


                File dir = new File(CommonConstant.tempDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File trackFile = new File(CommonConstant.tempDir + "/" + recordId + ".txt");


                // An existing text file with this name is zipped as it is, without being
                // rewritten.
                if (!trackFile.exists()) {
                    OutputStream os = new FileOutputStream(trackFile);
                    byte[] bytes = txtStr.getBytes();
                    os.write(bytes, 0, bytes.length);
                    os.flush();
                    if (os != null) {
                        os.close();
                    }
                }

                String txtFileName = trackFile.getName();
                // Cuts the name at its first dot, so r1.txt gives r1.zip beside it, but a record
                // id containing a dot is shortened.
                String zipFileName = txtFileName.substring(0, txtFileName.indexOf("."));
                zipFile = new File(trackFile.getParent() + "/" + zipFileName + ".zip");

                zipFile(trackFile, zipFile);

                // The text file is removed once zipped, so only the zip remains for
                // uploadTrackList.
                trackFile.delete();
            } catch (Exception e) {

            }
        }

        return zipFile;
    }

    private String encodeFileToBase64(File zipFile) throws Exception {
        String fileZipBase64 = "";
        if (null != zipFile && zipFile.exists()) {
            FileInputStream fileInputStream = new FileInputStream(zipFile);
            byte[] buffer = new byte[(int) zipFile.length()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            String base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
            // Base64.DEFAULT adds line breaks, and URL encoding then escapes them together with +,
            // / and =.
            fileZipBase64 = URLEncoder.encode(base64, "UTF-8");


        }

        return fileZipBase64;
    }

    /*
     * 把source文件压缩到target
     */
    private void zipFile(File source, File target) throws IOException {

        if (source.exists()) {

            if (!target.exists()) {
                target.createNewFile();
            }
            FileInputStream fis = new FileInputStream(source);
            FileOutputStream fos = new FileOutputStream(target);
            ZipOutputStream zos = new ZipOutputStream(fos);
            String fileName = source.getName();
            // The zip holds one entry named after the source file, copied in 512-byte chunks.
            ZipEntry entry = new ZipEntry(fileName);
            zos.putNextEntry(entry);

            int len = 0;
            byte[] buffer = new byte[512];
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
            zos.close();
            fos.close();
            fis.close();
        }
    }

    public static File unzipFile(File file, String absolutePath, String fileName) {

        try {
            FileInputStream fis = new FileInputStream(file);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            File txtFile = null;
            // Every entry is written to the same absolutePath/fileName.txt, so with several
            // entries only the last survives, and a zip with no entries returns null.
            while (zis.getNextEntry() != null) {
                try {

                    byte[] buffer = new byte[4096];//读取缓冲区

                    txtFile = new File(absolutePath + "/" + fileName + ".txt");
                    File dir = new File(txtFile.getParent());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(txtFile);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);
                    int len = 0;
                    while ((len = zis.read(buffer, 0, 4096)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            zis.close();
            // The source zip is deleted only after a full pass; if opening or reading the stream
            // throws, the zip is kept and null is returned.
            file.delete();
            return txtFile;
        } catch (Exception e) {
            System.out.println("解压异常： " + e.toString());
            return null;
        }
    }


    /**
     * 读文本文件内容
     */
    public static String readFileAndDelete(File file) {
        // Returns the UTF-8 text and deletes the file, also deleting it when reading fails; a null
        // or missing file gives an empty string.
        String content = "";
        if (null != file && file.exists()) {

            try {
                InputStream in = null;
                byte[] buffer = new byte[(int) file.length()];
                in = new FileInputStream(file);
                in.read(buffer);
                in.close();
                content = new String(buffer, "utf-8");
                file.delete();
                System.out.println("内容:" + content);
            } catch (Exception e) {
                System.out.println("error34 = " + e.toString());
                file.delete();
                content = "";
            }


        } else {
            System.out.println("文件不存在:");
        }

        return content;

    }


    /**
     * Runs on each ACTION_DOWNLOAD_COMPLETE broadcast while registered. Any exception, including
     * bad JSON or a null record lookup, ends in onDownloadFailure.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        private DownloadCompleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            try {
                String downloadPath = queryLocalUri(downloadManager, completeDownloadId);
                File zipFile = new File(Uri.parse(downloadPath).getPath());
                if (zipFile.exists()) {
                    // Unzips beside the download as <name>.txt, using the name downloadZip stored
                    // for this id; unzipFile deletes the zip itself.
                    File unZipTxtFile = SportRecordUtils.unzipFile(zipFile, zipFile.getParent(), downloadRecordIds.get(completeDownloadId));
                    String content = SportRecordUtils.readFileAndDelete(unZipTxtFile);

                    JSONObject json = new JSONObject(content);
                    String recordId = JsonUtils.getStringValue(json, "recordId");

                    Type type = new TrackListTypeToken(this).getType();
                    LinkedList<TrackEntity> trackEntities = gson.fromJson(JsonUtils.getData(content), type);
                    Logger.t("SportRecordUtils").d("CompleteReceiver.downloadId : " + completeDownloadId + "\\n recordId--> " + recordId + "\\n trackEntities.size--> " + trackEntities.size());

                    // Only the first track is checked: if it has no record id, the file's recordId
                    // is copied to every track.
                    if (trackEntities.size() > 0 && TextUtils.isEmpty(trackEntities.get(0).getRecordId()) && !TextUtils.isEmpty(recordId)) {

                        for (TrackEntity trackEntity : trackEntities) {
                            trackEntity.setRecordId(recordId);
                        }
                    }

                    // The uploading device's row ids may clash with this device's: store new ones.
                    for (TrackEntity trackEntity : trackEntities) {
                        trackEntity.setTrackListId(null);
                    }
                    SportRecordUtils.recordDatabase.saveTracks(trackEntities);

                    //修改record表中的isDownloadTrackFile（是否获取到轨迹文件）为已下载的状态（1：已获取）
                    RecordEntity recordEntity = recordDatabase.findRecordById(downloadRecordIds.get(completeDownloadId));
                    recordEntity.setIsDownloadTrackFile(1);
                    SportRecordUtils.recordDatabase.updateRecord(recordEntity);


                    if (downloadCallback != null) {
                        downloadCallback.onDownloadSuccess();
                    }


                } else {
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailure();
                    }
                }


            } catch (Exception e) {

                Logger.t("SportRecordUtils").e(e.toString());
                if (downloadCallback != null) {
                    downloadCallback.onDownloadFailure();
                }
            }


        }
    }

    /**
     * The receiver calls one of these on completion, and downloadZip calls onDownloadFailure
     * directly for an empty url.
     */
    public interface DownloadCallback {
        public void onDownloadSuccess();

        public void onDownloadFailure();
    }

    /**
     * Returns the last matching row's local URI, or an empty string when the query finds no row.
     */
    private static String queryLocalUri(DownloadManager downloadManager, long completeDownloadId) {
        //查询下载地址
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(completeDownloadId);

        Cursor cursor = downloadManager.query(query);
        String downloadUri = "";
        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            downloadUri = cursor.getString(columnIndex);
        }
        cursor.close();
        return downloadUri;
    }

    /**
     * onSuccess gets the raw reply text and onError gets a code and message; 251 is used for empty
     * replies and, in DownloadRecordListener, for JSON failures.
     */
    public interface ResultCallback {
        void onSuccess(String result);

        void onError(int code, String msg);

    }
}
