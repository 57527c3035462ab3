package com.melbetix.weima.group;

import com.melbetix.weima.api.UploadManager;

import java.util.List;

/**
 * 路径列表回调
 */
class TeamCertificateSelectListener implements UploadManager.PathListCallback {
    final TeamCertificateActivity activity;

    TeamCertificateSelectListener(TeamCertificateActivity teamCertificateActivity) {
        activity = teamCertificateActivity;
    }

    @Override
    public void onPaths(List<String> paths) {
        // Forwards the selected file paths unchanged to the activity for handling.
        activity.handleSelectedPaths(paths);
    }
}
