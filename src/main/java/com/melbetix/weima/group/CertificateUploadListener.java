/*
 * Registered in TeamCertificateActivity.onCreate as photoHelper's result listener, so the URL list
 * from the upload that submit starts reaches handleUploadedUrls and from there applyCert.
 */
package com.melbetix.weima.group;

import com.melbetix.weima.api.UploadManager;

import java.util.List;

/**
 * 路径列表回调
 */
class CertificateUploadListener implements UploadManager.PathListCallback {
    final TeamCertificateActivity activity;

    CertificateUploadListener(TeamCertificateActivity teamCertificateActivity) {
        activity = teamCertificateActivity;
    }

    @Override
    public void onPaths(List<String> paths) {
        // Forwards the uploaded photos' URLs unchanged to the activity for handling.
        activity.handleUploadedUrls(paths);
    }
}
