/*
 * Handles the button on the certification-success dialog. It closes the dialog, returns result
 * code 2 with a refresh extra set to true, and finishes the certificate activity.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

/**
 * 好的，返回
 */
class CertificateDoneClickListener implements View.OnClickListener {
    final TeamCertificateResponseListener listener;

    CertificateDoneClickListener(TeamCertificateResponseListener teamCertificateResponseListener) {
        listener = teamCertificateResponseListener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.dialogBuilder.dismiss();
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        // setResult runs before finish so the caller receives this result.
        listener.activity.setResult(2, intent);
        listener.activity.finish();
    }
}
