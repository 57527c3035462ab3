/*
 * Camera provider built on the multi-camera API. The count and the opening come straight from
 * Camera, and a facing counts as present when a scan of the camera ids finds a camera with it.
 */
package com.melbetix.weima.utils.cam;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

/**
 * 相机助手api9
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraHelperApi9 implements CameraHelper.CameraProvider {

    /**
     * 数目
     */
    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * 实例化相机
     *
     * @param id 相机id
     * @return 相机
     */
    @Override
    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    /**
     * 指定朝向摄像头
     *
     * @param facing 方向
     * @return true 存在
     */
    @Override
    public boolean hasCameraFacing(int facing) {
        return findCameraIdByFacing(facing) != -1;
    }

    /**
     * 根据朝向查找相机id
     *
     * @param facing 方向
     * @return 摄像头id
     */
    private int findCameraIdByFacing(int facing) {
        // Scans ids from 0 upward, reusing one CameraInfo, and returns the first id whose facing
        // matches. It returns -1 when none matches, including when there are no cameras.
        int cameraNumber = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < cameraNumber; ++id) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }

        return -1;
    }

}
