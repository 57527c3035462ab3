/*
 * Drives phone registration: the user enters phone, password and code, picks an avatar, nickname,
 * gender and weight, then submits. Taps reach package-private methods here through small listener
 * classes. Submitting runs validateInput stages before WeimaApi.register. A successful reply is
 * parsed, saved to preferences and to the application, then used to log into chat. Avatar images
 * pass through onActivityResult: picked, cropped into headFile, shown and uploaded.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorToasts;
import com.melbetix.weima.api.IconUploadTask;
import com.melbetix.weima.api.UploadManager;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.AccountTypeChecker;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.user.WheelStringAdapter;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.Md5Utils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.CircleImageView;
import com.melbetix.weima.view.ClearEditText;
import com.melbetix.weima.view.InputClearEdit;
import com.melbetix.weima.view.wheelview.weight.WheelScrollListener;
import com.melbetix.weima.view.wheelview.weight.WheelView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BasicActivity implements
		WheelScrollListener {
	private Toolbar toolbar;
	private InputClearEdit phoneEdit;
	private ClearEditText passwordEdit;
	private InputClearEdit codeEdit;
	Button getCodeButton;

	private CircleImageView headView;
	private EditText nicknameEdit;

	/**
	 * Sent to the server as "0" or "1". It is set to "0" in initViews and flipped by toggleGender.
	 */
	private String gender;
	/**
	 * Starts false, but the first toggle makes it true while gender stays "0".
	 */
	private boolean isFemale = false;

	private List<String> weightList;
	private String bindId;
	private String nickname;
	private TextView weightView;
	/**
	 * Set on the first wheel change; after that, gender toggles no longer overwrite the shown
	 * weight.
	 */
	private boolean weightChosen = false;
	UploadManager headPicker;

	/** 头像文件 */
	private File headFile;
	String logoUrl;

	int retryCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_register);
		// Extras must be read before initViews, which uses logoUrl and nickname to fill in the
		// form.
		readIntentExtras();
		headPicker = new UploadManager(this, "个人头像");
		fillWeightList();

		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Avatar results arrive in stages, and each crop writes its target into headFile so the later
	 * case 3 can read it back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3866:
			if (null != data) {
				// The picker turns the result into a file, which is then cropped from its file
				// URI.
				headFile = headPicker.getResultFile(requestCode, resultCode, data);
				headFile = ImageUtils
						.cropImage(this, Uri.fromFile(headFile), "head");
			}
			break;

		case 3868:
			if (null != data) {
				headFile = ImageUtils.cropImage(this, data.getData(), "head");
			}
			break;

		// Relies on headFile from an earlier crop. Any read failure, including a null headFile, is
		// swallowed, and then nothing is uploaded.
		case 3:
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), Uri.fromFile(headFile));
				if (null != bitmap) {
					headView.setImageBitmap(bitmap);
					Logger.t("jiji").d("file:" + headFile.getAbsolutePath());
					uploadHead();
				}

			} catch (Exception e) {
				// 读取失败时忽略
			}
			break;

		default:
			break;
		}
	}

	/**
	 * newValue indexes weightList, so index 35 shows "65kg"; the text colour marks the weight as
	 * chosen.
	 */
	@Override
	public void onChanged(final WheelView wheel, int oldValue, int newValue) {
		weightChosen = true;
		weightView.setText(weightList.get(newValue));
		weightView.setTextColor(ContextCompat.getColor(this, R.color.sport_text_1));

	}

	private void readIntentExtras() {
		bindId = getIntent().getStringExtra("bindId");
		nickname = getIntent().getStringExtra("nickname");
		logoUrl = getIntent().getStringExtra("logourl");
	}

	private void initViews() {
		toolbar = initToolbar(getResources().getString(R.string.btn_register));
		phoneEdit = (InputClearEdit) findViewById(R.id.register_phone);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordEdit = (ClearEditText) findViewById(R.id.register_password);
		codeEdit = (InputClearEdit) findViewById(R.id.register_yanzhengma);

		getCodeButton = (Button) findViewById(R.id.btn_get_yanzhengma);
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));

		findViewById(R.id.btn_register).setOnClickListener(
				new SubmitClickListener(this));
		findViewById(R.id.tv_register_user_description).setOnClickListener(
				new DescriptionClickListener(this));

		headView = (CircleImageView) findViewById(R.id.register_user_head);
		if (!TextUtils.isEmpty(logoUrl)) {
			ImageUtils.displayImage(logoUrl, headView);
		}
		headView.setOnClickListener(new HeadClickListener(this));

		nicknameEdit = (EditText) findViewById(R.id.et_register_nickname);
		if (nickname != null)
			nicknameEdit.setText(nickname);
		nicknameEdit.setTextColor(ContextCompat.getColor(this, R.color.tab_main_text_3));

		ImageView genderView = (ImageView) findViewById(R.id.iv_user_gender);
		gender = "0";
		genderView.setOnClickListener(new GenderClickListener(this,
				genderView));

		weightView = (TextView) findViewById(R.id.tv_register_weight);
		// "65kg" matches index 35 of weightList, where the wheel starts when gender is "0".
		weightView.setText("65kg");
		weightView.setOnClickListener(new WeightClickListener(this));
	}

	/**
	 * Each tap flips isFemale. True gives "0" and 65kg, false gives "1" and 45kg. The weight text
	 * changes only until the user has picked a weight on the wheel.
	 */
	void toggleGender(ImageView genderView) {
		isFemale = !isFemale;
		if (isFemale) {
			if (!weightChosen) {
				weightView.setText("65kg");
			}
			gender = "0";
			genderView.setImageDrawable(getResources().getDrawable(
					R.drawable.personal_data_icon_boy_a));
		} else {
			if (!weightChosen) {
				weightView.setText("45kg");

			}
			gender = "1";
			genderView.setImageDrawable(getResources().getDrawable(
					R.drawable.personal_data_icon_boy_b));
		}
	}

	int countdownSeconds = 60;
	Runnable countdownTask = new RegisterCountdownTask(this);
	Handler countdownHandler = new RegisterCountdownHandler(this);

	/**
	 * Only a phone that passes stage 0 is sent, with the fixed values "1" and "ZH_CN". The reply
	 * goes through VerifyResponseListener to showSendResult.
	 */
	final void sendVerifyCode() {
		if (validateInput(0)) {
			VerifyResponseListener verifyResponse = new VerifyResponseListener(
					this);
			WeimaApi.validateAccountNumber(this,
					phoneEdit.getText().toString(),
					"1",
					"ZH_CN",
					verifyResponse
			);
			// The countdown starts as soon as the request is queued, without waiting for the
			// server's reply.
			countdownHandler.post(countdownTask);
		}
	}

	/**
	 * Uploads the cropped avatar under the "usericon" type, so headFile must already be set.
	 */
	public void uploadHead() {
		new IconUploadTask(new RegisterImageHandler(this), "usericon")
				.execute(headFile.getAbsolutePath());
	}

	/**
	 * Checks run in order and stop at the first failure: phone, password and code present;
	 * password 6 to 20 characters and accepted by AccountTypeChecker; nickname without spaces;
	 * nickname and weight filled.
	 */
	final void submitRegister() {
		String password = passwordEdit.getText().toString();
		String nickname = nicknameEdit.getText().toString();
		if (validateInput(1)) {
			// For example, "abc12" has length 5, fails here and shows the 6-20 message.
			if (isPasswordValid() && AccountTypeChecker.checkPassword(password)) {
				if (nickname.contains(" ")) {
					ToastUtils.show(this, "昵称不能输入空格");
				} else if (validateInput(2) && validateInput(3)) {
					// This toast is only a hint; the request is still sent with logoUrl as it is.
					if (TextUtils.isEmpty(logoUrl)) {
						ToastUtils.show(this, "请设置个人头像");
					}
					RegisterResponseListener userResponse = new RegisterResponseListener(
							this);
					String mobile = phoneEdit.getText().toString().trim();
					String code = codeEdit.getText().toString();
					// Weight is sent as the displayed text, such as "65kg", not as a number.
					String weight = ((TextView) findViewById(R.id.tv_register_weight))
							.getText().toString();
					WeimaApi.register(this, bindId, nickname, gender, weight,
							logoUrl, mobile, "1", password, code, "ZH_CN",
							userResponse);
				}
			} else {
				ToastUtils.show(this, "请输入6-20位不含空格的密码");
			}
		}

	}

	void showSendResult(String response) {
		if (!JsonUtils.isSuccess(response)) {
			ErrorToasts.showRegisterError(this,
					JsonUtils.getErrorCode(response));
		} else {
			ToastUtils.show(this, getResources().getString(R.string.send_sucess));
		}
	}

	final void handleRegisterResponse(String response) {
		if (JsonUtils.isSuccess(response)) {
			saveUserAndEnter(response);
		} else {
			ErrorToasts.showUserInputError(this,
					JsonUtils.getErrorCode(response));
		}
	}

	/**
	 * Takes the first entry of the response data as the new user. It is stored as JSON under
	 * "USERINFO", the key SplashActivity restores on the next start.
	 */
	private void saveUserAndEnter(String response) {
		ResponseEntity<UserInfo> responseEntity = GsonUtil.fromJsonType(response,
				new RegisterUserInfoType(this).getType());
		UserInfo user = responseEntity.getData().get(0);

		PreferenceHelper.putStringPref(this, "USERINFO",
				new Gson().toJson(user));
		PreferenceHelper.saveUserId(this, user.getUserId());
		MelbeTixApplication.getInstance().setUserInfo(user);

		Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
		if (!TextUtils.isEmpty(user.toString())) {
			intent.putExtra("user", user.toString());
		}

		// setUserInfo above must run first, because loginChat reads the user id from the
		// application. The chat password is the MD5 of "WeiMa" followed by that id.
		loginChat(Md5Utils.md5("WeiMa"
				+ MelbeTixApplication.getInstance().getUserInfo().getUserId()));

	}

	/**
	 * Logs into the chat service under the app user's id; the callback also receives chatPass.
	 */
	final void loginChat(String chatPass) {
		EMChatManager.getInstance().login(
				MelbeTixApplication.getInstance().getUserInfo().getUserId(),
				chatPass, new RegisterChatLoginCallback(this, chatPass));
	}

	final void createChatAccount(final String password) {
		new Thread(new RegisterCreateChatAccountTask(this, password)).start();
	}

	/**
	 * Stage 0 checks the phone. Stage 1 checks the phone, then that password and code are not
	 * empty. Stage 2 checks the nickname and stage 3 the weight. The first failure shows a toast
	 * and returns false.
	 */
	private boolean validateInput(int type) {
		if (type == 0 || type == 1) {
			// The phone must match 11 digits that start with 13, 14, 17 or 18, or with 15 followed
			// by any digit but 4, so "15412345678" is rejected.
			String phone = phoneEdit.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.show(this, "手机号码不能为空");
				return false;
			} else if (!matchesRegex(phone,
					"^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$")) {
				ToastUtils.show(this, "请输入正确的手机号码");
				return false;
			}
		}

		if (type == 1) {
			String input = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(input)) {
				ToastUtils.show(this, "密码不能为空");
				return false;
			}

			input = codeEdit.getText().toString();
			if (TextUtils.isEmpty(input)) {
				ToastUtils.show(this, "验证码不能为空");
				return false;
			}
		}
		if (type == 2) {
			// Appending "" turns the Editable into a String; the text "取一个出众的昵称" is treated the
			// same as empty.
			String nick = nicknameEdit.getText() + "";
			if (TextUtils.isEmpty(nick) || "取一个出众的昵称".equals(nick)) {
				ToastUtils.show(this, "请填写昵称");
				return false;
			}
		}

		if (type == 3) {
			String weight = ((TextView) findViewById(R.id.tv_register_weight))
					.getText() + "";
			if (TextUtils.isEmpty(weight) || "请选择体重".equals(weight)) {
				ToastUtils.show(this, "体重不能为空");
				return false;
			}
		}
		return true;
	}

	/**
	 * The OK button only closes the dialog, because onChanged has already applied each change.
	 */
	final void showWeightDialog() {
		View weightView = LayoutInflater.from(this).inflate(
				R.layout.pserson_data_select, null);
		setupWheel(weightView);
		new AlertDialog.Builder(this)
				.setTitle("体重")
				.setView(weightView)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * i + 30 is added before the concatenation, giving 121 entries from "30kg" at index 0 to
	 * "150kg" at index 120.
	 */
	private void fillWeightList() {
		weightList = new ArrayList<String>();
		for (int i = 0; i <= 120; i++) {
			weightList.add(i + 30 + "kg");
		}
	}

	/**
	 * Of the layout's three wheels, only the middle one is shown and wired to this activity.
	 */
	private void setupWheel(View weightView) {
		WheelView cityWheel = (WheelView) weightView
				.findViewById(R.id.id_wheele_first);
		WheelView weightWheel = (WheelView) weightView
				.findViewById(R.id.id_wheele_second);
		WheelView emptyWheel = (WheelView) weightView
				.findViewById(R.id.id_wheele_three);
		weightWheel.addChangingListener(this);
		cityWheel.setVisibility(View.GONE);
		emptyWheel.setVisibility(View.GONE);
		weightWheel.setVisibleItems(7);
		weightWheel.setViewAdapter(new WheelStringAdapter(this, weightList));
		// Start index 15 shows "45kg" for gender "1", and 35 shows "65kg" otherwise, matching
		// toggleGender's defaults.
		if ("1".equals(gender)) {
			weightWheel.setCurrentItem(15);
		} else {
			weightWheel.setCurrentItem(35);
		}
	}

	/**
	 * Returns false if compiling or matching throws, so failures count as no match.
	 */
	private static boolean matchesRegex(String input, String regex) {
		boolean matches = false;
		try {
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(input);
			matches = m.matches();
		} catch (Exception e) {
		}
		return matches;
	}

	/**
	 * True for lengths 6 through 20; a 21-character password fails.
	 */
	private boolean isPasswordValid() {
		String password = passwordEdit.getText().toString();
		int length = password.length();
		return password != null && length >= 6 && length <= 20;
	}
}
