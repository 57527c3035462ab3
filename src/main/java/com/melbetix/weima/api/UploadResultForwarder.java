/*
 * Hands the URLs from a finished multipart upload to the manager's current resultListener, and
 * does nothing if none is set.
 */
package com.melbetix.weima.api;

import java.util.List;

class UploadResultForwarder implements MultipartUploadTask.ResultCallback {
    final UploadManager manager;
    UploadResultForwarder(UploadManager manager){
        this.manager = manager;
    }

    @Override
    public void onResult(List<String> paths) {
        if(manager.resultListener!=null){
            manager.resultListener.onPaths(paths);
        }
    }
}
