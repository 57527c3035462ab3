/*
 * Camera provider for devices without per-camera queries. It treats the device as having at most
 * one camera, back-facing, present exactly when the package manager reports the camera feature.
 */
package com.melbetix.weima.utils.cam;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * 相机助手旧版本
 */
public class CameraHelperBase implements CameraHelper.CameraProvider {
    private final Context context;

    /**
     * 构造
     *
     * @param context 环境
     */
    public CameraHelperBase(Context context) {
        this.context = context;
    }

    @Override
    public int getCameraCount() {
        return hasCameraFeature() ? 1 : 0;
    }

    /**
     * 实例化
     */
    @Override
    public Camera openCamera(int id) {
        // The id is ignored; the no-argument open returns the first back-facing camera.
        return Camera.open();
    }

    /**
     * 是否有指定方向的相机
     */
    @Override
    public boolean hasCameraFacing(int facing) {
        return facing == Camera.CameraInfo.CAMERA_FACING_BACK ? hasCameraFeature() : false;
    }

    /**
     * 是否有相机功能
     *
     * @return true
     */
    private boolean hasCameraFeature() {
        return this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
