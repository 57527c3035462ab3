/*
 * Stand-in for the Easemob chat SDK's ImageMessageBody (the SDK is not served): the picture file
 * of an IMAGE message; both sides of the in-process chat read the same local file. See README,
 * "Stand-ins".
 */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final String localUrl;
    private final String fileName;

    public ImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
        fileName = imageFile.getName();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
