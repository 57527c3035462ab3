/*
 * A profile editing form in which each title row opens a wheel picker dialog of fixed choices.
 * showPickedValue writes a picked value into the value TextView selected by the string key that
 * the picker was opened with. Tapping the head image runs a two-step result flow: the gallery pick
 * returns with request code 2, which starts a square crop into head.jpg. The crop returns with
 * request code 3, which loads that file into the head image. headUri links the two steps.
 */
package com.melbetix.weima.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.weima.R;
import com.melbetix.weima.utils.FileUtil;
import com.melbetix.weima.view.MyWheelView;

import java.util.Arrays;

public class MemberUpdataDate extends Activity implements View.OnClickListener {

    /**
     * Set when the crop is launched and read when the crop result arrives; it stays null until a
     * pick returns data.
     */
    private Uri headUri = null;

    private ImageView headImage;
    private TextView sexValue, heightValue, ageValue, weightValue, shoesValue, jacketValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_menber_data);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 2 and 3 match the startActivityForResult calls in pickImage and cropImage;
        // other codes are ignored.
        switch (requestCode) {
        case 2:
            // A pick that returns no data, such as a cancelled one, starts no crop and leaves
            // headUri as it was.
            if (data != null) {
                // cropImage returns its output uri as soon as the crop is launched, before any
                // image is written.
                headUri = cropImage(data.getData());
            }
            break;
        case 3:
            // The image comes from the crop output file, since the crop is asked not to return
            // data. Each crop writes the same file, so the view is cleared first to reload it.
            if (headUri != null && resultCode == RESULT_OK) {
                headImage.setImageURI(null);
                headImage.setImageURI(headUri);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // These ids are the title rows; the value TextViews beside them have no click listener.
        switch (v.getId()) {
        case R.id.iv_head_image:
            pickImage();
            break;
        case R.id.tv_sex:
            showGenderPicker();
            break;
        case R.id.tv_height:
            showHeightPicker();
            break;
        case R.id.tv_age:
            showAgePicker();
            break;
        case R.id.tv_weight:
            showWeightPicker();
            break;
        case R.id.tv_shus:
            showShoesPicker();
            break;
        case R.id.tv_jacket:
            showJacketPicker();
            break;
        }
    }

    private void initViews() {
        EditText etNickName = (EditText) findViewById(R.id.et_vip_naem);
        headImage = (ImageView) findViewById(R.id.iv_head_image);

        TextView sexTitle = (TextView) findViewById(R.id.tv_sex);
        TextView heightTitle = (TextView) findViewById(R.id.tv_height);
        TextView ageTitle = (TextView) findViewById(R.id.tv_age);
        TextView weightTitle = (TextView) findViewById(R.id.tv_weight);
        TextView shoesTitle = (TextView) findViewById(R.id.tv_shus);
        TextView jacketTitle = (TextView) findViewById(R.id.tv_jacket);

        sexValue = (TextView) findViewById(R.id.tv_sex_vanule);
        heightValue = (TextView) findViewById(R.id.tv_height_vanule);
        ageValue = (TextView) findViewById(R.id.tv_age_vanule);
        weightValue = (TextView) findViewById(R.id.tv_weight_vanule);
        shoesValue = (TextView) findViewById(R.id.tv_shus_vanule);
        jacketValue = (TextView) findViewById(R.id.tv_jacket_vanule);

        // Only the head image and the six title rows route clicks to onClick.
        headImage.setOnClickListener(this);
        sexTitle.setOnClickListener(this);
        heightTitle.setOnClickListener(this);
        ageTitle.setOnClickListener(this);
        weightTitle.setOnClickListener(this);
        shoesTitle.setOnClickListener(this);
        jacketTitle.setOnClickListener(this);
    }

    private void showGenderPicker() {
        String[] items = new String[] { "男", "女" };
        // Each key passed here must match a case in showPickedValue, or the pick is dropped.
        showWheelPicker(items, "gender");
    }

    private void showHeightPicker() {
        String[] items = new String[] { "140-145", "145-150", "150-155", "155-160", "160-165", "165-170", "170-175", "175-180", "175-180", "180-190" };
        showWheelPicker(items, "height");
    }

    private void showAgePicker() {
        String[] items = new String[] { "20-30", "30-40", "40-50", "50-60", "60-70", "70-80", "80-90" };
        showWheelPicker(items, "age");
    }

    private void showWeightPicker() {
        String[] items = new String[] { "70-80", "80-90", "90-100", "100-110", "110-120", "120-130", "130-140" };
        showWheelPicker(items, "weight");
    }

    private void showShoesPicker() {
        String[] items = new String[] { "34", "35", "36", "37", "38", "39", "40" };
        showWheelPicker(items, "shus");
    }

    private void showJacketPicker() {
        String[] items = new String[] { "XL", "L", "M", "S", "XS" };
        showWheelPicker(items, "jacket");
    }

    /**
     * The switch on a String compares with equals; a null key throws NullPointerException.
     */
    void showPickedValue(String where, String value) {
        switch (where) {
        case "gender":
            sexValue.setText(value);
            break;
        case "height":
            heightValue.setText(value);
            break;
        case "age":
            ageValue.setText(value);
            break;
        case "weight":
            weightValue.setText(value);
            break;
        case "shus":
            shoesValue.setText(value);
            break;
        case "jacket":
            jacketValue.setText(value);
            break;
        default:
            break;
        }
    }

    /**
     * One layout and wheel are inflated for each call; the items list is backed by the caller's
     * array.
     */
    private void showWheelPicker(String[] items, String where) {
        LayoutInflater inflater = LayoutInflater.from(MemberUpdataDate.this);
        View wheelViewLayout = inflater.inflate(R.layout.wheelview, null);

        MyWheelView wheelView = (MyWheelView) wheelViewLayout.findViewById(R.id.wheel_view_wv);
        wheelView.setOffset(2);
        wheelView.setItems(Arrays.asList(items));
        wheelView.setSeletion(3);
        // The wheel listener is given this activity and the key, which ties its picks to one value
        // field.
        wheelView.setOnWheelViewListener(new MemberDateWheelListener(this, where));

        // The OK button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("WheelView").setView(wheelViewLayout).setPositiveButton("OK", null).show();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); // 调用系统相册
        startActivityForResult(intent, 2);
    }

    private Uri cropImage(Uri uri) {
        // Every crop targets the same head.jpg from FileUtil.createRecordFile, so each new crop
        // overwrites the last one.
        Uri outPutUri = Uri.fromFile(FileUtil.createRecordFile(this, "head.jpg"));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.setDataAndType(uri, "image/*");

        // aspectX and aspectY of 1 ask the crop activity for a square selection.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);

        return outPutUri;
    }
}
