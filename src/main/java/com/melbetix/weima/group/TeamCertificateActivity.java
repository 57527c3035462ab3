/*
 * Collects three certificate photos for one team and submits them. A tap on a photo records its
 * slot in photoIndex and opens a small menu. Choosing goes through photoHelper, and the returned
 * image is cropped; on the crop result it is stored in that slot's view and file field. Submit
 * uploads the files only when all three are set, and the URLs come back through
 * CertificateUploadListener to handleUploadedUrls. photoIndex and cropFile carry state across
 * activity results, so only one slot can be in progress at a time.
 */
package com.melbetix.weima.group;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.UploadManager;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Certification of a team (extra "teamId"): three photos, each taken or picked and cropped, are
 * uploaded together through UploadManager; their URLs then go to applyCert.
 */
public class TeamCertificateActivity extends BasicActivity implements View.OnClickListener {
    ImageView firstPhotoView;
    ImageView secondPhotoView;
    ImageView thirdPhotoView;
    /**
     * Null until setPhoto fills the slot; submit needs all three.
     */
    File firstPhoto;
    File secondPhoto;
    File thirdPhoto;
    Dialog photoMenu;
    UploadManager photoHelper;
    MaterialDialog dialogBuilder;
    /**
     * Defaults to 0 when the starting intent has no teamId extra.
     */
    private int teamId;
    /**
     * Slot 0, 1 or 2 chosen in showPhotoMenu; it is read again when the capture, pick and crop
     * results come back.
     */
    private int photoIndex;
    /**
     * Target of the latest crop: set on the 3866 or 3868 result and used on result 3.
     */
    private File cropFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_certificate_activity);
        initToolbar("队伍认证", true);
        teamId = getIntent().getIntExtra("teamId", 0);
        photoHelper = new UploadManager(this, "认证照片");
        photoHelper.setResultListener(new CertificateUploadListener(this));
        dialogBuilder = new MaterialDialog(this);
        firstPhotoView = findViewWithClick(R.id.iv_cert_photo_1, this);
        secondPhotoView = findViewWithClick(R.id.iv_cert_photo_2, this);
        thirdPhotoView = findViewWithClick(R.id.iv_cert_photo_3, this);
        findViewWithClick(R.id.btn_cert_submit, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cert_submit) {
            submit();
        } else {
            // Every other registered view is a photo: the first view gives 0, the second 1, and
            // anything else 2.
            showPhotoMenu(v == firstPhotoView ? 0 : v == secondPhotoView ? 1 : 2);
        }
    }

    /**
     * Offers to choose a photo for this place or to clear it.
     */
    private void showPhotoMenu(int index) {
        photoIndex = index;
        // A new dialog per tap replaces the field, so CertificatePhotoChooseListener dismisses the
        // menu that is currently open.
        photoMenu = new Dialog(this);
        photoMenu.setContentView(R.layout.team_certificate_photo_menu);
        photoMenu.findViewById(R.id.tv_photo_choose).setOnClickListener(new CertificatePhotoChooseListener(this));
        photoMenu.findViewById(R.id.tv_photo_delete).setOnClickListener(new CertificatePhotoResetListener(this, index));
        photoMenu.show();
    }

    private void submit() {
        if (firstPhoto == null || secondPhoto == null || thirdPhoto == null) {
            ToastUtils.show(this, "请选择三张认证照片");
            return;
        }
        // Upload order is first, second, third, which handleUploadedUrls turns into certUrl1 to
        // certUrl3.
        photoHelper.uploadFiles(Arrays.asList(firstPhoto, secondPhoto, thirdPhoto));
    }

    /**
     * The URLs of the uploaded photos, in the order sent.
     */
    void handleUploadedUrls(List<String> urls) {
        // LinkedHashMap keeps insertion order, so the JSON reads userId, teamId, then the
        // certificate URLs. With three URLs the loop adds certUrl1 to certUrl3; an empty list
        // sends only the two ids.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", MelbeTixApplication.getInstance().getUserInfo().getUserId());
        params.put("teamId", String.valueOf(teamId));
        for (int i = 0; i < urls.size(); i++) {
            params.put("certUrl" + (i + 1), urls.get(i));
        }
        // hideLoading below gives classes in this package access to dismissLoading.
        showLoading();
        WeimaApi.applyCert(this, new Gson().toJson(params), new TeamCertificateResponseListener(this));
    }

    void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3866:
                File photo = photoHelper.getResultFile(requestCode, resultCode, data);
                if (photo != null) {
                    // The crop name includes the slot, for example teamcert1 for slot 1.
                    cropFile = ImageUtils.cropImage(this, Uri.fromFile(photo), "teamcert" + photoIndex);
                }
                break;
            case 3868:
                if (data != null && data.getData() != null) {
                    cropFile = ImageUtils.cropImage(this, data.getData(), "teamcert" + photoIndex);
                }
                break;
            case 3:
                // A cancelled crop, or a result with no crop started, leaves the slot unchanged.
                if (resultCode == RESULT_OK && cropFile != null) {
                    setPhoto(photoIndex, cropFile);
                }
                break;
        }
    }

    private void setPhoto(int index, File file) {
        // Any index other than 0 or 1 falls to the third photo, which matches onClick's mapping.
        ImageView view = index == 0 ? firstPhotoView : index == 1 ? secondPhotoView : thirdPhotoView;
        view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        if (index == 0) {
            firstPhoto = file;
        } else if (index == 1) {
            secondPhoto = file;
        } else {
            thirdPhoto = file;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
