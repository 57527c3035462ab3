/*
 * Reads one boolean, dimension or color value from a view's XML attributes, falling back to a
 * default the caller gives. Each method gets a TypedArray for the given styleable set, reads the
 * entry at index id and recycles the array in a finally block, so the array is recycled even when
 * the read throws.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class AttrReader {
    public static boolean getBooleanAttr(Context context, AttributeSet attrs, int[] styleables,
                                  int id, boolean defaultValue) {
        TypedArray typedArray = null;
        boolean result = defaultValue;
        // Any exception is printed and swallowed, so the caller gets defaultValue instead of a
        // crash.
        try {
            typedArray = context.obtainStyledAttributes(attrs, styleables);

            result = typedArray.getBoolean(id, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // typedArray is still null when obtainStyledAttributes itself threw, so recycle is
            // skipped then.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return result;
    }

    public static float getDimensionAttr(Context context, AttributeSet attrs, int[] styleables,
                                  int id, float defaultValue) {
        TypedArray typedArray = null;
        float result = defaultValue;
        try {
            typedArray = context.obtainStyledAttributes(attrs, styleables);

            // getDimension returns the value already scaled to pixels for the current display, as
            // a float.
            result = typedArray.getDimension(id, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return result;
    }

    public static int getColorAttr(Context context, AttributeSet attrs, int[] styleables,
                                   int id, int defaultValue) {
        TypedArray typedArray = null;
        int result = defaultValue;
        try {
            typedArray = context.obtainStyledAttributes(attrs, styleables);

            result = typedArray.getColor(id, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return result;
    }
}
