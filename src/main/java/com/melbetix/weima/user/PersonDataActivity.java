/*
 * Edits the application's current user profile: avatar, nickname, gender, body measurements,
 * sizes, blood type, birthday, certificate number, name, city and signature. The rows are filled
 * from UserInfo and changed through wheel pickers, a gender toggle and screens that return
 * results. When the user leaves, collectInput writes the rows back into userInfo. Leaving by back
 * or up validates first. saveOrExit then finishes at once if nothing is marked modified, or sends
 * the whole UserInfo as JSON to WeimaApi.updateUser, and handleUpdateResponse stores the returned
 * user and closes the screen. A new avatar is cropped, shown and uploaded right away, apart from
 * this save.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.IconUploadTask;
import com.melbetix.weima.api.UploadManager;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.DatePickerData;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.wheelview.weight.WheelScrollListener;
import com.melbetix.weima.view.wheelview.weight.WheelView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class PersonDataActivity extends BasicActivity implements WheelScrollListener {

    private ImageView headImage;// 头像
    private EditText nicknameEdit;
    private TextView shoeSizeView;
    private TextView clothesSizeView;
    private TextView bloodTypeView;
    private TextView weightView;
    private TextView heightView;
    private EditText signEdit;
    private TextView birthdayView;
    private TextView certNoView;
    private EditText userNameEdit;
    private TextView placeView;
    /**
     * Set by the gender toggle, by opening a picker, by a certificate result and by each hasValue
     * hit. saveOrExit sends the update only when this is true.
     */
    private boolean modified = false;
    /**
     * Mirrors the gender code: true for "0", false for "1". toggleGender flips it and writes the
     * matching code back.
     */
    private boolean male;
    /**
     * Holds the latest picked or cropped avatar file between onActivityResult calls. The
     * crop-result case reads it.
     */
    private File photoFile = null;
    /**
     * Picker kind currently open, one of the PickerType constants. onChanged uses it to route
     * wheel values.
     */
    private int pickerType;
    /**
     * The three wheels of the open picker. Single-value pickers use only monthWheel and hide the
     * other two.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Entries of the open picker: the single-value list, or the year list for the birthday picker.
     */
    private List<String> options;
    private List<String> monthList;
    private List<String> dayList;
    private DatePickerData dateSource = new DatePickerData();
    /**
     * Parts of the birthday. updateDate joins them as year-month-day into birthdayView.
     */
    String selectedYear = "";
    String selectedMonth = "";
    String selectedDay = "";
    /**
     * Read from the launching intent, defaulting to 0. Any non-zero value shows the member
     * section, and 2 also shows a prompt to add a certificate number.
     */
    private int requestCode;

    UploadManager avatarPicker;
    MaterialDialog infoDialog;

    /**
     * Profile being edited. collectInput, the gender toggle and the certificate result write into
     * it, and saveOrExit serializes it.
     */
    UserInfo userInfo;

    private Toolbar toolbar;

    /**
     * Package-level bridges that let other classes in this package call the private picker, gender
     * and response methods on a given activity.
     */
    static void showPicker(PersonDataActivity activity, int pickType) {
        activity.showPicker(pickType);
    }

    static void toggleGender(PersonDataActivity activity, ImageView genderView) {
        activity.toggleGender(genderView);
    }

    static void handleUpdateResponse(PersonDataActivity activity, String jsonString) {
        activity.handleUpdateResponse(jsonString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_data_layout);

        userInfo = MelbeTixApplication.getInstance().getUserInfo();

        avatarPicker = new UploadManager(this, "头像选择");

        // readRequestCode must run before initViews, which reads requestCode to decide on the
        // member section and the prompt.
        readRequestCode();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every case needs a non-null result intent, the crop result included. A null intent
        // leaves all state unchanged.
        if (data != null) {
            switch (requestCode) {
                // The returned URI is cropped straight away, and the cropped file is kept in
                // photoFile.
                case 3868:
                    photoFile = ImageUtils.cropImage(this, data.getData(), "head");
                    break;
                // The picker first resolves its own result to a file, which is then cropped the
                // same way.
                case 3866:
                    photoFile = avatarPicker.getResultFile(requestCode, resultCode, data);
                    photoFile = ImageUtils.cropImage(this, Uri.fromFile(photoFile), "head");
                    break;
                // Needs photoFile from an earlier case. It shows the cropped image, points the
                // application's logo URL at the file's local path and uploads it. uploadAvatar
                // reads that path from userInfo, which was taken from the application in onCreate.
                case 3:
                    try {
                        // 经过裁剪后的图片
                        Uri uri = Uri.fromFile(photoFile);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        headImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        // A decode failure only skips the preview. The path is still stored and
                        // uploaded.
                        e.printStackTrace();
                    }
                    MelbeTixApplication.getInstance().getUserInfo().setLogoUrl(photoFile.getAbsolutePath());
                    uploadAvatar();
                    break;

                // Marks the form modified and stores both the certificate number and its type, so
                // the next save sends them.
                case 10:
                    modified = true;
                    String certNo = data.getStringExtra("ID");
                    String certType = data.getStringExtra("type");
                    certNoView.setText(certNo);
                    userInfo.setCertType(certType);
                    userInfo.setCertNo(certNo);
                    break;

                // Only the label changes here. collectInput copies it into currentCity later, and
                // that hasValue check is what marks the form modified.
                case 9:
                    String place = data.getStringExtra("place");
                    placeView.setText(place);
                    break;

                default:

                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press triggers validation and save, not auto-repeats. The press is
        // consumed, so the screen closes from saveOrExit as with the up arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 拦截返回事件
            if(collectInput()) {
                saveOrExit();
            }
            // Returned even when collectInput fails, so an invalid form keeps the screen open
            // behind its toast.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up saves only when validation passes. Otherwise, and for any other item, false is
        // returned and the screen stays open.
        if (id == android.R.id.home && collectInput()) {
            saveOrExit();
            return super.onOptionsItemSelected(item);
        }

        return false;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // A year change replaces the day wheel's adapter with getDayOptions for the year entry's
        // first four characters, and records the year.
        if (wheel == yearWheel) {

            dayList = getDayOptions(options.get(newValue).substring(0, 4));
            dayWheel.setViewAdapter(new WheelStringAdapter(PersonDataActivity.this, dayList));
            updateDate("year", options.get(newValue));
        }

        // The month wheel is routed to the birthday only in birthday mode, because single-value
        // pickers also use that wheel.
        if (wheel == monthWheel && pickerType == PickerType.BIRTHDATE) {
            updateDate("month", monthList.get(newValue));
        }

        if (wheel == dayWheel) {
            updateDate("day", dayList.get(newValue));
        }

        // For single-value pickers options backs the month wheel, so the new index is the picked
        // entry and setFieldText copies it into the matching row. setFieldText ignores BIRTHDATE.
        setFieldText(pickerType, options.get(newValue));
    }

    private void readRequestCode() {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("requestCode", 0);
    }

    private void initViews() {
        toolbar = initToolbar(getResources().getString(R.string.userdate));
        // The member section is hidden only when isMember is not "1" and requestCode is 0.
        if (!"1".equals(userInfo.getIsMember()) && requestCode == 0) {
            findViewById(R.id.ll_huiyuan_setting).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_huiyuan_setting).setVisibility(View.VISIBLE);

            if (2 == requestCode) {
                infoDialog = new MaterialDialog(this);
                infoDialog.setTitle("提示").setMessage("您所在的队伍已经认证成功，您已成为微马会员，请补充证件号码！")
                        .setPositiveButton("确定", new PersonDataDialogListener(this)).show();
            }
        }

        ((TextView) findViewById(R.id.tv_person_data_num)).setText("ID:" + userInfo.getUserId());

        headImage = (ImageView) findViewById(R.id.iv_person_data_head);

        if (userInfo.getLogoUrl() != null && !userInfo.getLogoUrl().equals("")) {
            ImageUtils.displayImage(userInfo.getLogoUrl(), headImage);
        }

        headImage.setOnClickListener(new PersonDataAvatarClickListener(this));

        findViewById(R.id.rl_person_weight).setOnClickListener(new PersonDataWeightClickListener(this));
        findViewById(R.id.rl_person_hight).setOnClickListener(new PersonDataHeightClickListener(this));
        findViewById(R.id.rl_person_blood).setOnClickListener(new PersonDataBloodTypeClickListener(this));
        findViewById(R.id.rl_person_ts).setOnClickListener(new PersonDataClothesSizeClickListener(this));
        findViewById(R.id.rl_person_shus).setOnClickListener(new PersonDataShoeSizeClickListener(this));
        findViewById(R.id.rl_person_usernum).setOnClickListener(new PersonDataIdChoiceClickListener(this));
        findViewById(R.id.rl_person_place).setOnClickListener(new PersonDataPlaceClickListener(this));

        ImageView genderView = (ImageView) findViewById(R.id.iv_pic_gender);
        // 设置性别
        if ("0".equals(userInfo.getGender())) {
            male = true;
            genderView.setImageDrawable(getResources().getDrawable(R.drawable.personal_data_icon_boy_a));
        } else if ("1".equals(userInfo.getGender())) {
            male = false;
            genderView.setImageDrawable(getResources().getDrawable(R.drawable.personal_data_icon_boy_b));
        }

        genderView.setOnClickListener(new PersonDataGenderClickListener(this, genderView));

        ((TextView) findViewById(R.id.tv_person_nickname)).setText(userInfo.getNickName());

        nicknameEdit = (EditText) findViewById(R.id.et_person_data_content);
        nicknameEdit.setTextColor(ContextCompat.getColor(this, R.color.gray));
        if (userInfo.getNickName() != null && !userInfo.getNickName().equals("")) {
            nicknameEdit.setText(userInfo.getNickName());
        }
        // Each row is filled only when UserInfo has a value; otherwise the layout's placeholder
        // text stays. collectInput later treats those placeholders as no value.
        shoeSizeView = (TextView) findViewById(R.id.et_person_data_sign_shus);
        if (userInfo.getShoesSize() != null && !userInfo.getShoesSize().equals("")) {
            shoeSizeView.setText(userInfo.getShoesSize() + "");
        }
        clothesSizeView = (TextView) findViewById(R.id.et_person_data_sign_ts);
        if (userInfo.getShirtSize() != null && !userInfo.getShirtSize().equals("")) {
            clothesSizeView.setText(userInfo.getShirtSize() + "");
        }
        bloodTypeView = (TextView) findViewById(R.id.et_person_data_sign_blood);
        if (userInfo.getBloodType() != null && !userInfo.getBloodType().equals("")) {
            bloodTypeView.setText(userInfo.getBloodType());
        }
        weightView = (TextView) findViewById(R.id.et_person_data_sign_weight);
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            weightView.setText(userInfo.getWeight());
        }
        heightView = (TextView) findViewById(R.id.et_person_data_sign_hight);
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            heightView.setText(userInfo.getHeight());
        }
        signEdit = (EditText) findViewById(R.id.et_person_data_sign_content);
        signEdit.setTextColor(ContextCompat.getColor(this, R.color.gray));
        if (!"".equals(userInfo.getSignature())) {
            signEdit.setText(userInfo.getSignature());
            ((TextView) findViewById(R.id.tv_person_data_sign)).setText(userInfo.getSignature());
        }
        birthdayView = (TextView) findViewById(R.id.et_person_data_sign_bri);
        if (!"".equals(userInfo.getBirthday())) {
            birthdayView.setText(userInfo.getBirthday());
        }
        userNameEdit = (EditText) findViewById(R.id.et_person_data_sign_bname);
        userNameEdit.setTextColor(ContextCompat.getColor(this, R.color.gray));
        if (!"".equals(userInfo.getUserName())) {
            userNameEdit.setText(userInfo.getUserName());
        }
        certNoView = (TextView) findViewById(R.id.et_person_data_sign_usernum);
        if (!"".equals(userInfo.getCertNo())) {
            certNoView.setText(userInfo.getCertNo());
        }
        placeView = (TextView) findViewById(R.id.et_person_data_sign_place);
        if (!"".equals(userInfo.getCurrentCity())) {
            placeView.setText(userInfo.getCurrentCity());
        }
        findViewById(R.id.rl_person_bri).setOnClickListener(new PersonDataBirthdayClickListener(this));
    }

    /**
     * Copies the rows back into userInfo and returns whether leaving may proceed. Nickname and
     * weight are required: an empty value or a placeholder shows a toast and returns false, and
     * nothing after the failing check is copied. Shoe and shirt size are cleared to "" when unset,
     * and the signature is always overwritten. The other fields keep their old value when their
     * row shows no real value. Each hasValue hit sets modified, so a form with any such row filled
     * is sent on exit.
     */
    private boolean collectInput() {
        boolean validInput = false;
        if (!TextUtils.isEmpty(nicknameEdit.getText().toString()) && !"请填写".equals(nicknameEdit.getText().toString())) {
            userInfo.setNickName(nicknameEdit.getText().toString());
            if (hasValue(null, shoeSizeView)) {
                userInfo.setShoesSize(shoeSizeView.getText().toString());
            } else {
                userInfo.setShoesSize("");
            }
            if (!TextUtils.isEmpty(weightView.getText().toString()) && !"计算卡路里用".equals(weightView.getText().toString())) {
                userInfo.setWeight(weightView.getText().toString());
                if (hasValue(null, bloodTypeView)) {
                    userInfo.setBloodType(bloodTypeView.getText().toString());
                }
                if (hasValue(null, placeView)) {
                    userInfo.setCurrentCity(placeView.getText().toString());
                }
                if (hasValue(null, clothesSizeView)) {
                    userInfo.setShirtSize(clothesSizeView.getText().toString());
                } else {
                    userInfo.setShirtSize("");
                }
                // The certificate number and birthday use their own placeholder checks instead of
                // hasValue, so they never set modified here.
                if (!TextUtils.isEmpty(certNoView.getText())
                        && !"请填写".equals(certNoView.getText())) {
                    userInfo.setCertNo(certNoView.getText().toString());
                }
                if (hasValue(userNameEdit, null)) {
                    userInfo.setUserName(userNameEdit.getText().toString());
                }
                if (!TextUtils.isEmpty(birthdayView.getText())
                        && !"请选择出生日期".equals(birthdayView.getText())) {
                    userInfo.setBirthday(birthdayView.getText().toString());
                }
                if (hasValue(null, heightView)) {
                    userInfo.setHeight(heightView.getText().toString());
                }
                // Concatenation turns the Editable into a String, so an empty box stores "".
                String signature = "" + signEdit.getText();
                userInfo.setSignature(signature);
                validInput = true;
            } else {
                ToastUtils.show(this, "体重不能为空");
            }
        } else {
            ToastUtils.show(this, "昵称不能为空");
        }

        return validInput;
    }

    /**
     * Checks the edit text first, then the text view, and returns true if the checked one holds
     * text that is neither empty nor a placeholder. Pass null for the view not in use. The edit
     * text skips "请填写" and "添加", and the text view skips R.string.duihuan and "请选择". A true result
     * also sets modified.
     */
    private boolean hasValue(EditText editText, TextView textView) {
        if (editText != null && !TextUtils.isEmpty(editText.getText())
                && !"请填写".equals(editText.getText().toString()) && !"添加".equals(editText.getText().toString())) {
            modified = true;
            return true;
        } else if (textView != null
                && !getResources().getString(R.string.duihuan).equals(textView.getText())
                && !"请选择".equals(textView.getText()) && !TextUtils.isEmpty(textView.getText())) {
            modified = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flips male and writes the matching gender code and icon. From male, one tap gives "1" and
     * the second icon.
     */
    private void toggleGender(ImageView genderView) {
        modified = true;
        male = !male;
        if (male) {
            userInfo.setGender("0");
            genderView.setImageDrawable(getResources().getDrawable(R.drawable.personal_data_icon_boy_a));
        } else {
            userInfo.setGender("1");
            genderView.setImageDrawable(getResources().getDrawable(R.drawable.personal_data_icon_boy_b));
        }
    }

    /**
     * Marks the form modified as soon as a picker opens, even if OK is pressed with no change. OK
     * has no listener, because onChanged already writes values into the rows as the wheels move.
     */
    private void showPicker(int pickType) {

        modified = true;

        View picker = LayoutInflater.from(this).inflate(R.layout.pserson_data_select, null);

        setupWheels(picker, pickType);

        new AlertDialog.Builder(this).setTitle(getPickerTitle(pickType)).setView(picker)
                .setPositiveButton("OK", null).show();
    }

    /**
     * An unknown picker type gives an empty title.
     */
    private String getPickerTitle(int pickerType) {
        String title = "";
        switch (pickerType) {
            case PickerType.HEIGHT:
                title = "身高";
                break;
            case PickerType.WEIGHT:
                title = "体重";
                break;
            case PickerType.CLOTHE_SIZE:
                title = "T恤尺寸";
                break;
            case PickerType.SHOE_SIZE:
                title = "鞋码";
                break;
            case PickerType.BLOOD_TYPE:
                title = "血型";
                break;
            case PickerType.BIRTHDATE:
                title = "生日";
                break;
            default:
                break;

        }
        return title;
    }

    /**
     * Registers this activity as change listener on all three wheels. showPicker inflates a fresh
     * view each time, so listeners do not pile up on old wheels.
     */
    private void setupWheels(View picker, int pickerType) {
        this.pickerType = pickerType;
        yearWheel = (WheelView) picker.findViewById(R.id.id_wheele_first);
        monthWheel = (WheelView) picker.findViewById(R.id.id_wheele_second);
        dayWheel = (WheelView) picker.findViewById(R.id.id_wheele_three);
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);
        switch (pickerType) {
            case PickerType.HEIGHT:
                options = getHeightOptions();
                yearWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                monthWheel.setVisibleItems(7);
                monthWheel.setViewAdapter(new WheelStringAdapter(this, options));
                break;
            case PickerType.WEIGHT:
                options = getWeightOptions();
                yearWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                monthWheel.setVisibleItems(7);
                monthWheel.setViewAdapter(new WheelStringAdapter(this, options));
                break;
            case PickerType.CLOTHE_SIZE:
                options = getClothesSizeOptions();
                yearWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                monthWheel.setVisibleItems(7);
                monthWheel.setViewAdapter(new WheelStringAdapter(this, options));
                break;
            case PickerType.SHOE_SIZE:
                options = getShoeSizeOptions();
                yearWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                monthWheel.setVisibleItems(7);
                monthWheel.setViewAdapter(new WheelStringAdapter(this, options));
                break;
            case PickerType.BLOOD_TYPE:
                options = getBloodTypeOptions();
                yearWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                monthWheel.setVisibleItems(7);
                monthWheel.setViewAdapter(new WheelStringAdapter(this, options));
                break;
            // Starts from the row's text when it splits into three parts on "-", e.g. "1990-05-12"
            // gives 1990, 05 and 12. Otherwise it starts from 1960-01-01. updateDate with a name
            // other than year or month sets only the day, then rewrites the row.
            case PickerType.BIRTHDATE:
                // 默认显示生日，已有生日时显示已有的
                String[] birthday = birthdayView.getText().toString().split("-");
                selectedYear = birthday.length == 3 ? birthday[0] : "1960";
                selectedMonth = birthday.length == 3 ? birthday[1] : "01";
                selectedDay = birthday.length == 3 ? birthday[2] : "01";
                updateDate("", selectedDay);
                options = getYearOptions();

                monthList = getMonthOptions();
                // The initial day list is built for "2016" whatever year is selected, and is
                // rebuilt only when the year wheel moves.
                dayList = getDayOptions("2016");
                yearWheel.setVisibility(View.VISIBLE);
                dayWheel.setVisibility(View.VISIBLE);

                yearWheel.setVisibleItems(7);
                monthWheel.setVisibleItems(7);
                dayWheel.setVisibleItems(7);
                yearWheel.setViewAdapter(new WheelStringAdapter(this, options));
                monthWheel.setViewAdapter(new WheelStringAdapter(this, monthList));
                dayWheel.setViewAdapter(new WheelStringAdapter(this, dayList));
            default:
                break;

        }
    }

    /**
     * 181 entries, from "60cm" at i=0 to "240cm" at i=180.
     */
    private List<String> getHeightOptions() {
        List<String> options = new ArrayList<String>();
        for (int i = 0; i <= 180; i++) {
            options.add((i + 60) + "cm");
        }
        return options;
    }

    /**
     * 121 entries, from "30kg" to "150kg".
     */
    private List<String> getWeightOptions() {
        List<String> options = new ArrayList<String>();
        for (int i = 0; i <= 120; i++) {
            options.add((i + 30) + "kg");
        }
        return options;
    }

    private List<String> getBloodTypeOptions() {
        List<String> options = new ArrayList<String>();
        options.add("A");
        options.add("B");
        options.add("AB");
        options.add("O");
        return options;
    }

    private List<String> getClothesSizeOptions() {
        List<String> options = new ArrayList<String>();
        options.add("S");
        options.add("M");
        options.add("L");
        options.add("XL");
        options.add("XXL");
        options.add("XXXL");
        return options;
    }

    /**
     * Copies DatePickerData's year array in order, so wheel index i is years[i].
     */
    private List<String> getYearOptions() {
        List<String> options = new ArrayList<String>();

        for (int i = 0; i < dateSource.years.length; i++) {
            options.add(dateSource.years[i]);
        }
        return options;
    }

    private List<String> getMonthOptions() {
        List<String> options = new ArrayList<String>();

        for (int i = 0; i < dateSource.months.length; i++) {
            options.add(dateSource.months[i]);
        }
        return options;
    }

    private List<String> getDayOptions(String year) {
        return dateSource.getDayOptions(year);
    }

    /**
     * Each step adds the half size, then the whole size. At i=0, 36+0-0.5 is double arithmetic and
     * gives "35.5", then the int 36 gives "36". The last step gives "45.5" and "46", 22 entries in
     * all.
     */
    private List<String> getShoeSizeOptions() {
        List<String> options = new ArrayList<String>();
        for (int i = 0; i <= 10; i++) {
            options.add((36 + i - 0.5) + "");
            options.add((36 + i) + "");
        }
        return options;
    }

    /**
     * BIRTHDATE falls to default; the birthday row is written by updateDate instead.
     */
    private void setFieldText(int pickerType, String text) {
        switch (pickerType) {
            case PickerType.HEIGHT:
                heightView.setText(text);
                break;
            case PickerType.WEIGHT:
                weightView.setText(text);
                break;
            case PickerType.CLOTHE_SIZE:
                clothesSizeView.setText(text);
                break;
            case PickerType.SHOE_SIZE:
                shoeSizeView.setText(text);
                break;
            case PickerType.BLOOD_TYPE:
                bloodTypeView.setText(text);
                break;
            default:
                break;
        }
    }

    /**
     * The name is compared by reference, so it matches only the same literal that callers in this
     * class pass. Any other name sets the day. The row is then rewritten, e.g. 1990, 05, 12 gives
     * "1990-05-12".
     */
    private void updateDate(String field, String value) {
        if (field == "year") {

            selectedYear = value;
        } else if (field == "month") {
            selectedMonth = value;
        } else {

            selectedDay = value;
        }
        String birthday = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        birthdayView.setText(birthday);
    }

    /**
     * Uploads the file at userInfo's logo URL under the "usericon" tag, and PersonDataLogoHandler
     * receives the result.
     */
    public void uploadAvatar() {
        new IconUploadTask(new PersonDataLogoHandler(this), "usericon").execute(userInfo
                .getLogoUrl());

    }

    /**
     * Used as switch labels in getPickerTitle, setupWheels and setFieldText, so each value must
     * stay distinct.
     */
    static class PickerType {
        public static final int HEIGHT = 4;
        public static final int WEIGHT = 5;
        public static final int CLOTHE_SIZE = 6;
        public static final int BLOOD_TYPE = 7;
        public static final int SHOE_SIZE = 8;
        public static final int BIRTHDATE = 1;
    }

    /**
     * Without changes the screen closes at once. Otherwise it does not finish here: it serializes
     * the whole userInfo and sends it, and handleUpdateResponse does the finish.
     */
    private void saveOrExit() {
        if (!modified) {
            finish();
        } else {
            String json = GsonUtil.toJson(userInfo);
            WeimaApi.updateUser(PersonDataActivity.this, json,
                    new PersonDataResponseListener(this));

        }
    }

    /**
     * The response is parsed before its status is checked. On success the first item of the data
     * list is saved as JSON under USERINFO and set on the application. Either way a toast shows
     * and the screen closes.
     */
    private void handleUpdateResponse(String jsonString) {
        Type type = new UserInfoTypeToken(this).getType();
        ResponseEntity<UserInfo> response = GsonUtil.fromJsonType(jsonString, type);

        if (JsonUtils.isSuccess(jsonString)) {
            JsonUtils.getData(jsonString);
            UserInfo result = response.getData().get(0);
            PreferenceHelper.putStringPref(PersonDataActivity.this, "USERINFO",
                    new Gson().toJson(result));
            MelbeTixApplication.getInstance().setUserInfo(result);
            ToastUtils.show(PersonDataActivity.this, "修改成功");
        } else {
            ToastUtils.show(PersonDataActivity.this, "修改失败");
        }
        finish();
    }
}
