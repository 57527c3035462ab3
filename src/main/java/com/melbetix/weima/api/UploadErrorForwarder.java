/*
 * Turns a failed multipart upload into an empty-string value on the manager's StringCallback, if
 * one is set.
 */
package com.melbetix.weima.api;

class UploadErrorForwarder implements MultipartUploadTask.ErrorCallback{
    final UploadManager manager;
    UploadErrorForwarder(UploadManager manager){
        this.manager = manager;
    }
    @Override
    public void onError() {
        if(manager.stringListener!=null){
            manager.stringListener.onValue("");
        }
    }
}
