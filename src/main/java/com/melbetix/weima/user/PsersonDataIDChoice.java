/*
 * Lets the user choose an ID card or a passport as the certificate type, enter the number, attach
 * a photo, and hand the number back to the calling screen. onCreate reads the UserInfo from the
 * application and creates the photo picker, then initViews fills the screen from the saved type,
 * number and photo URL. Clicking a type button restyles both buttons and writes the type into that
 * UserInfo. A photo that comes back through onActivityResult is cropped or decoded, shown, and
 * sent by uploadCertPhoto. submitCert checks the number, sets the result and closes the screen.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.IconUploadTask;
import com.melbetix.weima.api.UploadManager;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.AccountTypeChecker;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.ToastUtils;

import java.io.File;

public class PsersonDataIDChoice extends BasicActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView certImageView;
    private Button idCardButton;
    private Button passportButton;
    private EditText certNumInput;
    /**
     * Null until onActivityResult assigns it, so uploadCertPhoto is reached only after a photo
     * result has set it.
     */
    private File certPhotoFile;
    private UploadManager picChooser;
    /**
     * Obtained in onCreate; the type buttons and initViews write the chosen certificate type
     * directly into this object.
     */
    UserInfo userInfo;

    /**
     * Type codes compared against UserInfo.getCertType() and returned in the result extra "type";
     * "0" selects the ID card button and anything else the passport button.
     */
    private final String idCardType = "0";
    private final String passportType = "1";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_data_layout_certnum);
        // Must be read before initViews, which reads the saved type, number and photo URL from it.
        userInfo=MelbeTixApplication.getInstance().getUserInfo();
        picChooser = new UploadManager(this, "证件照片");
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_user_idcard:
			// The button styling and the stored type change together, so the highlighted button
			// matches the type that submitCert validates against.
			updateTypeButtons(idCardType);
			userInfo.setCertType(idCardType);
			break;
		case R.id.ib_user_passport:
			updateTypeButtons(passportType);
			userInfo.setCertType(passportType);
			break;
		case R.id.ll_user_data_cert_pic:
			// Only opens the chooser; the chosen photo arrives later in onActivityResult.
			picChooser.showPickDialog();
			break;
        case R.id.bt_user_data_commit:
            submitCert();
            break;
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop brings no photo.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // photo returned by the picker: crop, show and upload it
            case 3866:
                certPhotoFile = picChooser.getResultFile(requestCode, resultCode, data);
                // The picked file is replaced by the cropped copy, so both the preview and the
                // upload use the cropped image.
                certPhotoFile = ImageUtils.cropImage(this,Uri.fromFile(certPhotoFile),"passpic");
                certImageView.setVisibility(View.VISIBLE);
                certImageView.setImageURI(Uri.fromFile(certPhotoFile));
                uploadCertPhoto();
                break;
            // photo already written to certPhotoFile: show and upload it
            case 3:
                try {
                    // If decoding fails, the error is only logged; the upload below still runs
                    // with the same file.
                    Bitmap userPic = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(certPhotoFile));
                    certImageView.setVisibility(View.VISIBLE);
                    certImageView.setImageBitmap(userPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploadCertPhoto();
            break;
            case 3868:
                // Only stores the cropped file from the returned URI; nothing is shown or uploaded
                // on this path.
                certPhotoFile = ImageUtils.cropImage(this, data.getData(),"passpic");
                break;
        }
    }

	private void initViews(){
		toolbar=initToolbar(getResources().getString(R.string.user_id));
		certImageView = (ImageView) findViewById(R.id.iv_user_data_passport);
        // A photo uploaded earlier is shown from its URL when the screen opens.
        if(!TextUtils.isEmpty(userInfo.getCertUrl())){
            ImageUtils.displayImage(userInfo.getCertUrl(), certImageView);
        }

		// 获取证件类型按钮
		idCardButton = (Button) findViewById(R.id.ib_user_idcard);
		idCardButton.setOnClickListener(this);
		passportButton = (Button) findViewById(R.id.ib_user_passport);
		passportButton.setOnClickListener(this);
		// 设置证件类型按钮
		if (TextUtils.isEmpty(userInfo.getCertType())) {
			userInfo.setCertType(idCardType);
			updateTypeButtons(idCardType);
		}
		updateTypeButtons(userInfo.getCertType());

		// 获取证件号码
		certNumInput = (EditText) findViewById(R.id.et_user_certnum);
		certNumInput.setTextColor(ContextCompat.getColor(this,R.color.gray_pressed));

		// A saved number fills the input unless it is empty or equals the literal "请填写".
		if (!TextUtils.isEmpty(userInfo.getCertNo()) && !"请填写".equals(userInfo.getCertNo())) {
			certNumInput.setText(userInfo.getCertNo());
		}
        findViewById(R.id.bt_user_data_commit).setOnClickListener(this);
		findViewById(R.id.ll_user_data_cert_pic).setOnClickListener(this);
	}

	/**
	 * Highlights one button and greys the other. Example: type "1" takes the else branch, which
	 * highlights the passport button.
	 */
	private void updateTypeButtons(String type) {
		if (type.equals(idCardType)) {
			idCardButton.setBackgroundResource(R.drawable.login_btn);
			idCardButton.setTextColor(Color.parseColor("#FFFFF0"));
			passportButton.setBackgroundResource(R.drawable.button_passport);
			passportButton.setTextColor(Color.parseColor("#A9A9A9"));
		} else {
			idCardButton.setBackgroundResource(R.drawable.button_passport);
			idCardButton.setTextColor(Color.parseColor("#A9A9A9"));
			passportButton.setBackgroundResource(R.drawable.login_btn);
			passportButton.setTextColor(Color.parseColor("#FFFFF0"));
		}
	}

    private void submitCert() {
        String certNum = certNumInput.getText().toString();
        // Only ID card numbers are validated. Example: with type "1", an input of "abc" passes
        // this check.
        if(idCardType.equals(userInfo.getCertType()) && !AccountTypeChecker.isValidIdCard(certNum)){
            ToastUtils.showToast(this,"请输入正确的身份证号");
            return;
        }
        // A missing photo URL only shows a toast. Submission continues past this check.
        if(TextUtils.isEmpty(userInfo.getCertUrl())){
            ToastUtils.showToast(this,"未上传认证照片不能加入微马认证队伍！！");
        }
        // Result code 10 with extras "ID" and "type" is set only for a non-empty number; an empty
        // input closes the screen without setting a result.
        if (certNum != null && !"".equals(certNum)) {
            Intent intent = new Intent();
            intent.putExtra("ID",certNum);
            intent.putExtra("type",userInfo.getCertType());
            setResult(10,intent);
        }
        finish();
    }

    /**
     * Sends the absolute path of the current photo to an IconUploadTask tagged "certicon", with an
     * IdChoiceMessageHandler built on this activity.
     */
    public void uploadCertPhoto() {
        String iconType = "certicon";
        IconUploadTask task = new IconUploadTask(new IdChoiceMessageHandler(this), iconType);
        task.execute(certPhotoFile.getAbsolutePath());
    }

}
