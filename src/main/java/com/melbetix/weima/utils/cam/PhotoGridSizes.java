/*
 * Sizes photo grid cells from the screen width: four cells per row, each a quarter of the width
 * less 2dp, with a stride that adds a 4dp gap.
 */
package com.melbetix.weima.utils.cam;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.utils.DensityUtil;

/**
 * 照片网格尺寸
 */
public class PhotoGridSizes {
    /**
     * 照片item宽度加间隔
     *
     * @return 宽度加间隔
     */
    public static int getItemStride() {
        return getItemWidth() + DensityUtil.dpToPx(MelbeTixApplication.getInstance(), 4);
    }

    /**
     * 照片item宽度
     *
     * @return 宽度
     */
    public static int getItemWidth() {
        return CommonConstant.displayMetrics.widthPixels / 4 - DensityUtil.dpToPx(MelbeTixApplication.getInstance(), 2);
    }
}
