package com.melbetix.weima.utils.cam;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

/**
 * 相机助手
 */
public class CameraHelper {
    /**
     * Chosen once in the constructor; every query delegates to it.
     */
    private final CameraProvider provider;

    /**
     * 构造
     *
     * @param context 环境
     */
    public CameraHelper(Context context) {
        // From API 9 cameras can be enumerated along with their facing. Older releases fall back
        // to a provider that only knows whether any camera feature exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.provider = new CameraHelperApi9();
        } else {
            this.provider = new CameraHelperBase(context);
        }
    }

    /**
     * 获取相机数目
     *
     * @return 相机数目
     */
    public int getCameraCount() {
        return this.provider.getCameraCount();
    }

    /**
     * 实例化摄像头
     *
     * @param id 相机id
     * @return 相机
     */
    public Camera openCamera(int id) {
        return this.provider.openCamera(id);
    }

    /**
     * 是否有前置摄像头
     *
     * @return true 存在
     */
    public boolean hasFrontCamera() {
        // With the fallback provider this is always false, since only back-facing cameras can be
        // reported there.
        return this.provider.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * 是否有后置摄像头
     *
     * @return true 存在
     */
    public boolean hasBackCamera() {
        return this.provider.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 摄像头提供商
     */
    public interface CameraProvider {
        /**
         * 数目
         *
         * @return 数目
         */
        int getCameraCount();

        /**
         * 实例化
         *
         * @param id 相机id
         * @return 相机
         */
        Camera openCamera(int id);

        /**
         * 指定方向相机
         *
         * @param facing 方向
         * @return true 存在
         */
        boolean hasCameraFacing(int facing);
    }
}
