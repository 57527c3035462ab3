/*
 * Gathers a new team's data and creates it in two stages. Province, city and district spinners are
 * filled from a bundled JSON file, and updateCityList and updateDistrictList refill the lower
 * ones. A map tap goes to MapClickListener, and geocoder results go to ReverseGeoCodeListener. The
 * logo goes through photoHelper, a crop and IconUploadTask. Submit validates the input, fills
 * teamEntity and starts CreateGroupTask on a worker thread, which leads to createTeam. The reply
 * comes back through TeamCreateResponseListener to handleTeamResponse, which either finishes with
 * a refresh broadcast or deletes the chat group again.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorToasts;
import com.melbetix.weima.api.IconUploadTask;
import com.melbetix.weima.api.UploadManager;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.CityModel;
import com.melbetix.weima.entity.DistrictModel;
import com.melbetix.weima.entity.ProvinceModel;
import com.melbetix.weima.entity.TeamEntity;
import com.melbetix.weima.helper.MapUtils;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates a team: logo, name, slogan, introduction, region and a base point tapped on the map. The
 * chat group is created first (CreateGroupTask), then the team on the server under the group's id;
 * when the server refuses, the chat group is deleted again (DeleteGroupTask).
 */
public class TeamCreateActivity extends BasicActivity implements View.OnClickListener {
    /**
     * submit treats base coordinates of 0,0 as not chosen; this class never sets them.
     */
    TeamEntity teamEntity = new TeamEntity();
    String groupId;
    UploadManager photoHelper;
    /**
     * Required by submit; this class only reads it.
     */
    boolean logoUploaded;
    Spinner provinceSpinner;
    private Spinner citySpinner;
    private Spinner districtSpinner;
    /**
     * Each list is index-aligned with its spinner's names, so a selected position picks the model
     * at the same index.
     */
    List<ProvinceModel> provinceList;
    List<CityModel> cityList;
    List<DistrictModel> districtList;
    String provinceName;
    String cityName;
    String districtName;
    String zipcode;
    GeoCoder geoCoder;
    TextView addressView;
    private ImageView logoView;
    private EditText nameEdit;
    private EditText sloganEdit;
    private EditText descriptionEdit;
    private MapView mapView;
    private File logoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_create_activity);
        initToolbar("创建队伍", true);
        photoHelper = new UploadManager(this, "队伍标志");
        logoView = findView(R.id.iv_team_logo);
        logoView.setOnClickListener(new TeamLogoClickListener(this));
        nameEdit = findView(R.id.et_team_name);
        sloganEdit = findView(R.id.et_team_slogan);
        descriptionEdit = findView(R.id.et_team_description);
        addressView = findView(R.id.tv_team_address);
        findViewWithClick(R.id.btn_submit, this);

        provinceSpinner = findView(R.id.sp_province);
        citySpinner = findView(R.id.sp_city);
        districtSpinner = findView(R.id.sp_district);
        // An unreadable asset gives an empty list, and the province spinner is then simply empty.
        provinceList = readProvinces();
        List<String> names = new ArrayList<>();
        for (ProvinceModel province : provinceList) {
            names.add(province.getName());
        }
        // Only the province spinner gets data here; city and district stay empty until
        // updateCityList and updateDistrictList run.
        provinceSpinner.setAdapter(new SpinnerAdapter(this, names));
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
        districtSpinner.setOnItemSelectedListener(new DistrictSelectListener(this));

        mapView = findView(R.id.baiduMap);
        mapView.getMap().setOnMapClickListener(new MapClickListener(this));
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
        // 0,0 is the default and means no saved position, so the map centres only when either
        // coordinate is non-zero; lat 0 with lon 116.4 still centres.
        float lat = PreferenceHelper.getFloatPref(this, "lat", 0.0F);
        float lon = PreferenceHelper.getFloatPref(this, "lon", 0.0F);
        if (lat != 0 || lon != 0) {
            MapUtils.centerMap(mapView, new LatLng(lat, lon));
        }
    }

    /**
     * The region list shipped in assets/province_data.json.
     */
    private List<ProvinceModel> readProvinces() {
        try {
            InputStreamReader reader = new InputStreamReader(getAssets().open("province_data.json"), "UTF-8");
            // Arrays.asList returns a fixed-size list backed by the array, so callers must not add
            // or remove provinces.
            List<ProvinceModel> provinces = Arrays.asList(new Gson().fromJson(reader, ProvinceModel[].class));
            reader.close();
            return provinces;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    void updateCityList(List<CityModel> cities) {
        // The field and the adapter are replaced together, so positions in the city spinner keep
        // pointing at cityList entries.
        cityList = cities;
        List<String> names = new ArrayList<>();
        for (CityModel city : cities) {
            names.add(city.getName());
        }
        citySpinner.setAdapter(new SpinnerAdapter(this, names));
    }

    void updateDistrictList(List<DistrictModel> districts) {
        districtList = districts;
        List<String> names = new ArrayList<>();
        for (DistrictModel district : districts) {
            names.add(district.getName());
        }
        districtSpinner.setAdapter(new SpinnerAdapter(this, names));
    }

    /**
     * Marks the tapped base point on the map and centres the map on it.
     */
    void showLocation(LatLng latLng) {
        // Clearing first keeps a single marker: each new tap removes the previous one.
        mapView.getMap().clear();
        MapUtils.addResourceMarker(mapView.getMap(), latLng, R.drawable.icon_center);
        MapUtils.centerMap(mapView, latLng);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "请输入队伍名称");
            return;
        }
        if (!logoUploaded) {
            ToastUtils.show(this, "请上传队伍标志");
            return;
        }
        // 0,0 counts as no base point, the same value that means no saved position in onCreate.
        if (teamEntity.getBaseLatitude() == 0 && teamEntity.getBaseLongtitude() == 0) {
            ToastUtils.show(this, "请在地图上点选队伍据点");
            return;
        }
        teamEntity.setName(name);
        teamEntity.setSlogan(sloganEdit.getText().toString().trim());
        teamEntity.setDescription(descriptionEdit.getText().toString().trim());
        // With province P, city C and district D, the area becomes P_C_D.
        teamEntity.setArea(provinceName + "_" + cityName + "_" + districtName);
        // Loading stays up across the chat-group step; onGroupCreateFailed or handleTeamResponse
        // dismisses it.
        showLoading();
        // The chat group is created off the UI thread, which is why onGroupCreateFailed has to go
        // back through runOnUiThread.
        new Thread(new CreateGroupTask(this)).start();
    }

    /**
     * Runs on CreateGroupTask's worker thread.
     */
    void onGroupCreateFailed() {
        // Toasts and the loading dialog must be touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtils.show(TeamCreateActivity.this, "创建聊天群组失败，请稍后再试");
            }
        });
    }

    /**
     * Sends the team, under the new chat group's id, to the server.
     */
    void createTeam(String groupId) {
        // The chat group id is stored in the entity so that the server's team is linked to the
        // group.
        teamEntity.setChatId(groupId);
        // The user id and the whole entity as JSON go to addTeam. Only a non-null reply on a
        // screen that is not finishing reaches handleTeamResponse.
        WeimaApi.addTeam(this, MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                new Gson().toJson(teamEntity), new TeamCreateResponseListener(this));
    }

    void handleTeamResponse(String result) {
        dismissLoading();
        if (JsonUtils.isSuccess(result)) {
            ToastUtils.show(this, "队伍创建成功");
            // The refresh broadcast makes GroupFragment's RefreshReceiver reload the team list
            // from page 0.
            sendBroadcast(new Intent("refresh"));
            setResult(RESULT_OK);
            finish();
        } else {
            ErrorToasts.showCreateError(this, JsonUtils.getErrorCode(result));
            // Deleting the chat group on refusal leaves no group behind for a team that does not
            // exist.
            new Thread(new DeleteGroupTask(this)).start();
        }
    }

    /**
     * The logo, taken (3866) or picked (3868), is cropped (3), shown and uploaded; LogoUpdateHandler
     * keeps its URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3866:
                File photo = photoHelper.getResultFile(requestCode, resultCode, data);
                if (photo != null) {
                    // Only the crop target is kept here; the logo view and the upload wait for the
                    // crop result.
                    logoFile = ImageUtils.cropImage(this, Uri.fromFile(photo), "teamlogo");
                }
                break;
            case 3868:
                if (data != null && data.getData() != null) {
                    logoFile = ImageUtils.cropImage(this, data.getData(), "teamlogo");
                }
                break;
            case 3:
                // A cancelled crop leaves the previous logo and upload state unchanged.
                if (resultCode == RESULT_OK && logoFile != null) {
                    logoView.setImageBitmap(BitmapFactory.decodeFile(logoFile.getAbsolutePath()));
                    // The upload runs asynchronously, so this call itself does not change
                    // logoUploaded.
                    new IconUploadTask(new LogoUpdateHandler(this), "teamicon").execute(logoFile.getAbsolutePath());
                }
                break;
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

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu's MapView needs the activity lifecycle forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder and the map before the activity itself is torn down.
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
