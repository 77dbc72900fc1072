/*
 * Holds a picked file's path, name, size and type, all final.
 */
package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector 2.x's LocalMedia: one picked file.
 */
public class LocalMedia {
    private final String realPath;
    private final String fileName;
    private final long size;
    private final String mimeType;

    public LocalMedia(String realPath, String fileName, long size, String mimeType) {
        this.realPath = realPath;
        this.fileName = fileName;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }
}
