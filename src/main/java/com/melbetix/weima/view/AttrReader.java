package com.melbetix.weima.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Each call obtains its own TypedArray and recycles it in finally. Any exception is printed and
 * the default is returned.
 */
public class AttrReader {
    /**
     * id is an index into styleables, not an attribute resource id.
     */
    public static boolean getBooleanAttr(Context context, AttributeSet attrs, int[] styleables,
                                  int id, boolean defaultValue) {
        TypedArray a = null;
        boolean result = defaultValue;
        try {
            a = context.obtainStyledAttributes(attrs, styleables);

            result = a.getBoolean(id, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        return result;
    }

    public static float getDimensionAttr(Context context, AttributeSet attrs, int[] styleables,
                                  int id, float defaultValue) {
        TypedArray a = null;
        float result = defaultValue;
        try {
            a = context.obtainStyledAttributes(attrs, styleables);

            result = a.getDimension(id, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        return result;
    }

    public static int getColorAttr(Context context, AttributeSet attrs, int[] styleables,
                                   int id, int defaultValue) {
        TypedArray a = null;
        int result = defaultValue;
        try {
            a = context.obtainStyledAttributes(attrs, styleables);

            result = a.getColor(id, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        return result;
    }
}
