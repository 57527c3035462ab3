/*
 * Extends PhotoPicker with a way to upload the picked files as one multipart request to
 * ApiEndpoints.uploadImgsUrl and report the resulting URLs to resultListener.
 */
package com.melbetix.weima.api;

import android.content.Context;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadManager  extends PhotoPicker{
    private Context context;
    /**
     * Package-private so that UploadResultForwarder and UploadErrorForwarder can read them when
     * the task finishes.
     */
    PathListCallback resultListener;
    StringCallback stringListener;

    public interface PathListCallback{
        void onPaths(List<String> paths);
    }

    public interface StringCallback{
        void onValue(String url);
    }

    public UploadManager(Context context,String title){
        super(context,title);
        this.context = context;
    }

    public void uploadFiles(List<File> files) {
        // The type is fixed to "3" and the id is the current time in milliseconds, so each call
        // sends a fresh id.
        MultipartUploadTask task = new MultipartUploadTask("3", String.valueOf(new Date().getTime()), new UploadResultForwarder(this), new UploadErrorForwarder(this),
                ApiEndpoints.uploadImgsUrl, context,
               LoadingDialog.create(context));
        List<String> paths = new ArrayList<>();

        for (File file : files) {
            paths.add(file.getAbsolutePath());

        }
        task.execute(paths);
    }

    public void setResultListener(PathListCallback callback){
        resultListener =callback;
    }

}
