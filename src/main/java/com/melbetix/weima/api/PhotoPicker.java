/*
 * The caller first calls showPickDialog and later passes its Activity's onActivityResult arguments
 * to getResultFile. photoFile carries state between those two calls, so the same PhotoPicker
 * instance must handle both. For a gallery pick, getResultFile returns null, and the caller reads
 * the URI from the intent itself.
 */
package com.melbetix.weima.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.melbetix.weima.utils.FileUtil;
import com.melbetix.weima.utils.ImageUtils;

import java.io.File;

/**
 * Picks a picture for an upload: a dialog under the given title offers the camera (result 3866,
 * the photo lands in a file of this object) or the gallery (result 3868, the picked URI comes
 * back in the result intent). The context must be the Activity that receives the result.
 */
public class PhotoPicker {
    private final Context context;
    private final String title;
    /**
     * Set only when the camera item is chosen. A later camera choice replaces it with a new file.
     */
    private File photoFile;

    public PhotoPicker(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void showPickDialog() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the camera item. Every other index, including 1, opens the
                        // gallery.
                        if (which == 0) {
                            // The file is named from the current time in milliseconds, for example
                            // "<millis>.jpg", so repeated shots do not overwrite each other.
                            photoFile = FileUtil.createRecordFile(context, System.currentTimeMillis() + ".jpg");
                            Intent intent = ImageUtils.createCameraIntent();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            ((Activity) context).startActivityForResult(intent, 3866);
                        } else {
                            ((Activity) context).startActivityForResult(ImageUtils.createPickImageIntent(), 3868);
                        }
                    }
                })
                .show();
    }

    /**
     * The camera's photo file for result 3866, else null.
     */
    public File getResultFile(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK are required. A cancelled camera shot therefore
        // gives null, even though photoFile was already created.
        if (requestCode == 3866 && resultCode == Activity.RESULT_OK) {
            return photoFile;
        }
        return null;
    }
}
